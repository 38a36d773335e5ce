/*
 * Records article views and scrolls as "articleView" and "articleScroll" events, named by the
 * element's content. The tracker drops them while the user is opted out.
 */
package com.evmenex.wetherspoonnewsmob.analytics;

import com.evmenex.wetherspoonnewsmob.debug.log.DpsLog;
import com.evmenex.wetherspoonnewsmob.model.joins.CollectionElement;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ArticleEvents {

	@Inject
	AnalyticsTracker _analyticsTracker;

	@Inject
	public ArticleEvents() {
	}

	public void trackView(CollectionElement element) {
		_analyticsTracker.trackEvent("articleView", DpsLog.getName(element.getContentElement()));
	}

	public void trackScroll(CollectionElement element) {
		_analyticsTracker.trackEvent("articleScroll", DpsLog.getName(element.getContentElement()));
	}
}
