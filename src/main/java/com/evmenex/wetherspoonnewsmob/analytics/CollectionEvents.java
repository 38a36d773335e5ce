/*
 * Records a "collectionOpen" event named by the element's content, remembering the last name so
 * that repeated opens of the same collection are logged once. The name lives in this singleton and
 * is shared across callers.
 */
package com.evmenex.wetherspoonnewsmob.analytics;

import com.evmenex.wetherspoonnewsmob.collectionview.CollectionContext;
import com.evmenex.wetherspoonnewsmob.debug.log.DpsLog;
import com.evmenex.wetherspoonnewsmob.model.joins.CollectionElement;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class CollectionEvents {

	@Inject
	AnalyticsTracker _analyticsTracker;

	/**
	 * The collection whose open was tracked last; opening it again (article after article in it)
	 * is not tracked again until the cache is cleared.
	 */
	private String _openedCollectionName = null;

	@Inject
	public CollectionEvents() {
	}

	public synchronized void trackOpen(CollectionElement element, CollectionContext context) {
		final String name = DpsLog.getName(element.getContentElement());
		// For example, opens of A, A, B, A log A, B, A: only a change of name is logged.
		if (!name.equals(_openedCollectionName)) {
			_openedCollectionName = name;
			_analyticsTracker.trackEvent("collectionOpen", name);
		}
	}

	/**
	 * The next open is logged even if it is the same collection as before.
	 */
	public synchronized void clearCachedCollectionMetrics() {
		_openedCollectionName = null;
	}
}
