/*
 * Tells whether the caller is on the main thread and runs work there.
 */
package com.evmenex.wetherspoonnewsmob.utils.concurrent;

import android.os.Handler;
import android.os.Looper;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ThreadUtils {

	private final Handler _uiHandler = new Handler(Looper.getMainLooper());

	@Inject
	public ThreadUtils() {
	}

	public boolean isUiThread() {
		return Looper.myLooper() == Looper.getMainLooper();
	}

	/**
	 * Runs the runnable at once when called on the UI thread, otherwise posts it there.
	 */
	public void runOnUiThread(Runnable runnable) {
		if (isUiThread()) {
			// Runs before runOnUiThread returns. From any other thread, the runnable waits in the
			// main queue, so the caller cannot rely on it having run.
			runnable.run();
		} else {
			_uiHandler.post(runnable);
		}
	}
}
