/*
 * Stores nothing: the constructor receives the top-level element, drawer collection, mode, signal
 * factory and open-to flag and discards them all, so every instance behaves alike. BROWSE is the
 * only mode.
 */
package com.evmenex.wetherspoonnewsmob.collectionview.controller;

import com.evmenex.wetherspoonnewsmob.model.Collection;
import com.evmenex.wetherspoonnewsmob.model.joins.CollectionElement;
import com.evmenex.wetherspoonnewsmob.signal.SignalFactory;

/**
 * Made for each collection context and handed to its download manager. The app browses one
 * collection at a time and keeps no scroll position.
 */
public class CollectionScrollPositionManager {
	public enum ScrollPositionManagerMode {
		BROWSE
	}

	public CollectionScrollPositionManager(CollectionElement topLevelCollectionElement, Collection drawerCollection,
										   ScrollPositionManagerMode mode, SignalFactory signalFactory, boolean isExecutingOpenTo) {
	}
}
