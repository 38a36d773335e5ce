/*
 * Reasons a viewer exception can carry: a bad server response, or a search with no results.
 */
package com.evmenex.wetherspoonnewsmob;

/**
 * Codes carried by the viewer's exceptions.
 */
public enum ViewerExceptionCode {
	BAD_RESPONSE,
	SEARCH_COLLECTION_NO_RESULTS
}
