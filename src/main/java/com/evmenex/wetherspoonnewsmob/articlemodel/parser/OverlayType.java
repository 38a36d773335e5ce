/*
 * Only one kind exists: content shown in a web view.
 */
package com.evmenex.wetherspoonnewsmob.articlemodel.parser;

/**
 * The kind of overlay that content comes from, reported with the links it opens.
 */
public enum OverlayType {
	WEBVIEW
}
