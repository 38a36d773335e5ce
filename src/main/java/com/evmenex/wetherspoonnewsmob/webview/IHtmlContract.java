package com.evmenex.wetherspoonnewsmob.webview;

/**
 * Implemented by viewers whose HTML can enable or disable page navigation.
 */
public interface IHtmlContract {
	/**
	 * Determines whether the current viewer HTML has navigation enabled
	 * (ability to flip between pages and/or slide horizontally)
	 * @return True if navigation is enabled; false otherwise
	 */
	boolean isViewerNavigationEnabled();
}
