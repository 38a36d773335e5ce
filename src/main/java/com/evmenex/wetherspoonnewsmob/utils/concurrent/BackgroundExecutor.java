/*
 * Passes work straight to the injected scheduled executor with no delay; which thread runs it and
 * how failures are handled depend on that executor.
 */
package com.evmenex.wetherspoonnewsmob.utils.concurrent;

import java.util.concurrent.ScheduledExecutorService;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Runs work off the UI thread on the application's scheduled executor.
 */
@Singleton
public class BackgroundExecutor {

	@Inject
	ScheduledExecutorService _executor;

	@Inject
	public BackgroundExecutor() {
	}

	public void execute(Runnable runnable) {
		_executor.execute(runnable);
	}
}
