/*
 * Forms a fixed set of log tags; renaming a constant changes the tag seen in the log.
 */
package com.evmenex.wetherspoonnewsmob.debug.log;

/**
 * The area a log line belongs to. The category's name is the log tag.
 */
public enum DpsLogCategory {
	ANALYTICS,
	ARTICLE_DOWNLOAD,
	DATABASE,
	DOWNLOAD,
	ENTITLEMENT,
	JS_BRIDGE,
	LOGGING,
	MODEL,
	OPERATION,
	PERFORMANCE,
	SETTINGS,
	SHARED_RESOURCE,
	UI,
	WEBVIEW
}
