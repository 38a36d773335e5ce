/*
 * An injectable singleton that builds a new InAppBrowserClient on every call and passes the given
 * content element (null allowed) straight through.
 */
package com.evmenex.wetherspoonnewsmob.webview;

import com.evmenex.wetherspoonnewsmob.model.ContentElement;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Creates the clients of the app's web views.
 */
@Singleton
public class WebViewClientFactory {

	@Inject
	public WebViewClientFactory() {
	}

	/**
	 * @param contentElement The article whose shared resources are served from local files, or null
	 */
	public InAppBrowserClient createInAppBrowserClient(ContentElement contentElement) {
		// Nothing is cached, so each web view gets its own client.
		return new InAppBrowserClient(contentElement);
	}
}
