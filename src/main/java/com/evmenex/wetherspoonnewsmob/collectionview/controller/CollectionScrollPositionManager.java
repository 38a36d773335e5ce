package com.evmenex.wetherspoonnewsmob.collectionview.controller;

import com.evmenex.wetherspoonnewsmob.model.Collection;
import com.evmenex.wetherspoonnewsmob.model.joins.CollectionElement;
import com.evmenex.wetherspoonnewsmob.signal.SignalFactory;

/**
 * The browse position of a collection context, handed to its download manager.
 */
public class CollectionScrollPositionManager {
	/**
	 * BROWSE: one collection at a time; LAYERED_BROWSE: collections shown in layers.
	 */
	public enum ScrollPositionManagerMode {
		BROWSE,
		LAYERED_BROWSE
	}

	private final CollectionElement _topLevelCollectionElement;
	private final Collection _drawerCollection;
	private final ScrollPositionManagerMode _mode;
	private final boolean _isExecutingOpenTo;

	public CollectionScrollPositionManager(CollectionElement topLevelCollectionElement, Collection drawerCollection,
										   ScrollPositionManagerMode mode, SignalFactory signalFactory, boolean isExecutingOpenTo) {
		_topLevelCollectionElement = topLevelCollectionElement;
		_drawerCollection = drawerCollection;
		_mode = mode;
		_isExecutingOpenTo = isExecutingOpenTo;
	}
}
