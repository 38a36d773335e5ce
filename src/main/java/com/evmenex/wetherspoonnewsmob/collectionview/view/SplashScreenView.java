/*
 * Starts with a progress indicator and the loading text, which postConstruct sets, and switches to
 * a final message through showMessage. postConstruct must run before showMessage, because that is
 * where the status line is found.
 */
package com.evmenex.wetherspoonnewsmob.collectionview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evmenex.wetherspoonnewsmob.R;

/**
 * Shown while the publication loads (view_splash): a progress indicator and a status line.
 */
public class SplashScreenView extends FrameLayout {
	private TextView _status;

	public SplashScreenView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Called by ViewFactory once the view is inflated.
	 */
	public void postConstruct() {
		_status = (TextView) findViewById(R.id.splash_status);
		_status.setText(R.string.splash_loading);
	}

	/**
	 * Stops the progress indicator and shows the message instead of the loading text.
	 */
	public void showMessage(CharSequence message) {
		findViewById(R.id.splash_progress).setVisibility(GONE);
		_status.setText(message);
	}
}
