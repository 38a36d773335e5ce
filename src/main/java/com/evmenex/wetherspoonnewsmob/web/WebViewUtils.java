/*
 * Turns on the settings shared by all viewer web views.
 */
package com.evmenex.wetherspoonnewsmob.web;

import android.webkit.WebSettings;
import android.webkit.WebView;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class WebViewUtils {

	@Inject
	public WebViewUtils() {
	}

	/**
	 * The settings every viewer web view needs: JavaScript and DOM storage on.
	 */
	public void applyViewerConfig(WebView webView) {
		// This settings object belongs to the given web view only, so other views are unaffected.
		final WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setDomStorageEnabled(true);
	}
}
