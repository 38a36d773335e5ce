/*
 * An injectable singleton with no state or methods; the graph always hands out the same one
 * instance.
 */
package com.evmenex.wetherspoonnewsmob.webview;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The collection view's web view factory; one instance in the graph.
 */
@Singleton
public class DpsCordovaWebViewFactory {

	@Inject
	public DpsCordovaWebViewFactory() {
	}
}
