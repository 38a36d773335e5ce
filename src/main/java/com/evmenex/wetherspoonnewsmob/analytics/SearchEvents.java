/*
 * Records an "emptySearchResults" event, with no data, through the tracker.
 */
package com.evmenex.wetherspoonnewsmob.analytics;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class SearchEvents {

	@Inject
	AnalyticsTracker _analyticsTracker;

	@Inject
	public SearchEvents() {
	}

	public void trackEmptySearchViewResults() {
		_analyticsTracker.trackEvent("emptySearchResults");
	}
}
