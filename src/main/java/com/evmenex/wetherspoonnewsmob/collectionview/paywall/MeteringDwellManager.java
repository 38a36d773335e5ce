/*
 * Accepts the collection context and scroll position manager when it is built for a collection
 * view, but stores neither, so an instance holds no state and does nothing.
 */
package com.evmenex.wetherspoonnewsmob.collectionview.paywall;

import com.evmenex.wetherspoonnewsmob.collectionview.CollectionContext;
import com.evmenex.wetherspoonnewsmob.collectionview.controller.CollectionScrollPositionManager;

/**
 * Metered reading (free articles counted by dwell time) is not offered by this app's entitlement
 * service, so the manager made for each collection view has nothing to count.
 */
public class MeteringDwellManager {

	public MeteringDwellManager(CollectionContext collectionContext, CollectionScrollPositionManager collectionScrollPositionManager) {
	}
}
