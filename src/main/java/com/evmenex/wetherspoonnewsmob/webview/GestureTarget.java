package com.evmenex.wetherspoonnewsmob.webview;

/**
 * Indicates which container should process a specific type of scroll
 * and interpret scroll events
 */
public enum GestureTarget {
	/**
	 * Prioritize interpreting the scroll events in the webview
	 */
	WEBVIEW,
	/**
	 * Prioritize interpreting the scroll events in the central container
	 */
	CENTRAL,
	/**
	 * Indicates that it can not be determined which element should receive
	 * the scrolls
	 */
	UNKNOWN;
}
