/*
 * Refreshes one filtered collection reference by fetching its latest descriptor through the
 * inherited getLatestVersion, then settling its visibility data before the entity is built.
 * Visibility either comes from the previously stored collection data or from a fresh check through
 * the injected helper. The helper also updates dependencies, but only when the entity factory
 * holds no matching filtered collection yet. The resulting entity is persisted, made the
 * reference's latest, and the reference is marked complete and persisted. _helper is set by the
 * members injector after construction, so doWork and processDependencies need injection to have
 * run first.
 */
package com.evmenex.wetherspoonnewsmob.operation.update;

import com.evmenex.wetherspoonnewsmob.debug.log.DpsLog;
import com.evmenex.wetherspoonnewsmob.debug.log.DpsLogCategory;
import com.evmenex.wetherspoonnewsmob.entitlement.ContentVisibilityResponse;
import com.evmenex.wetherspoonnewsmob.model.FilteredCollection;
import com.evmenex.wetherspoonnewsmob.model.FilteredCollectionData;
import com.evmenex.wetherspoonnewsmob.model.joins.UnversionedReference;
import com.evmenex.wetherspoonnewsmob.model.vo.CollectionDescriptor;
import com.evmenex.wetherspoonnewsmob.model.vo.EntityDescriptor;
import com.evmenex.wetherspoonnewsmob.operation.helpers.CollectionDependencyHelper;

import javax.inject.Inject;

public class CollectionUpdateCheckOperation extends EntityUpdateCheckOperation {

	@Inject
	CollectionDependencyHelper _helper;

	/**
	 * Same reference handed to the superclass, kept with its FilteredCollection type so
	 * collection-specific calls need no cast.
	 */
	private UnversionedReference<FilteredCollection> _collection;
	/**
	 * Passed unchanged to the helper's updateDependencies in processDependencies.
	 */
	private boolean _isTopLevelCollection;
	/**
	 * When true, the reuse branch in doWork can never be taken, so visibility is fetched fresh.
	 */
	private boolean _forceVisibilityCheck;

	public CollectionUpdateCheckOperation(UnversionedReference<FilteredCollection> collection, boolean isTopLevelCollection, boolean forceVisibilityCheck) {
		super(collection);
		_collection = collection;
		_isTopLevelCollection = isTopLevelCollection;
		_forceVisibilityCheck = forceVisibilityCheck;
	}

	@Override
	protected void doWork() throws Throwable {
		// Search collections return here with nothing fetched, marked complete or persisted.
		if (_collection.getCurrent().isSearch())
			return;

		DpsLog.i(DpsLogCategory.PERFORMANCE, "Update Requested: %s", DpsLog.getName(_collection.getCurrent()));
		// The cast relies on the current collection's jsonToDescriptor producing a
		// CollectionDescriptor.
		CollectionDescriptor desc = (CollectionDescriptor)getLatestVersion();
		DpsLog.i(DpsLogCategory.PERFORMANCE, "Update Response: %s", DpsLog.getName(_collection.getCurrent()));

		// Throwing here leaves the reference neither marked complete nor persisted.
		if (desc == null) {
			throw new Throwable("Get latest version did not produce a new descriptor.");
		}

		// Reuse needs all five conditions: no forced check, content unchanged per isSame, expiry
		// still in the future, and neither auto-update flag set. With an expiry 1000 ms ahead the
		// old data is reused; an expiry equal to now fails the strict comparison and triggers a
		// fresh check.
		if (!_forceVisibilityCheck && _collection.getLatest().getEdsCollection().isSame(desc) && _collection.getVisibilityExpireTimestamp() > System.currentTimeMillis() &&
				!_collection.shouldForceAutoUpdate() && !_collection.shouldTryAutoUpdate()) {
			// If the content is the same, no check was forced or requested and the
			// visibility has not yet expired, we will not make calls out to check the
			// visibility again

			// Reinject the previous entitlement information
			FilteredCollectionData previousData = _collection.getLatest().getFilteredCollectionData();
			// With no earlier data, the descriptor keeps the response it was parsed with.
			if (previousData != null) {
				// Only the map and hash are copied, and the stored expiry is left as it was.
				desc.contentVisibilityResponse = new ContentVisibilityResponse();
				desc.contentVisibilityResponse.contentVisibilityMap = previousData.getVisibilityMap();
				desc.contentVisibilityResponse.hash = previousData.getVisibilityHash();
			}
		}
		else {
			// The new expiry is timestamp plus duration, e.g. 5000 and 60000 give 65000. A null
			// response keeps the old expiry.
			desc.contentVisibilityResponse = _helper.checkRestrictedContentVisibility(desc);
			if (desc.contentVisibilityResponse != null) {
				_collection.setVisibilityExpireTimestamp(desc.contentVisibilityResponse.timestamp + desc.contentVisibilityResponse.duration);
			}
		}

		// Dependencies are updated only for descriptors the factory does not already hold.
		if (!_entityFactory.hasFilteredCollection(desc)) {
			processDependencies(desc);
		}

		FilteredCollection latestEntity = _entityFactory.getOrCreateFilteredCollection(desc);
		// Saved before setLatest so the reference is pointed at a stored entity.
		latestEntity.persist();

		_collection.setLatest(latestEntity);

		// Set this before the persist in case it throws an exception
		_collection.setUpdateCompleted();
		_collection.persist();

		DpsLog.i(DpsLogCategory.PERFORMANCE, "Update Done: %s", DpsLog.getName(_collection.getCurrent()));
	}

	@Override
	protected void processDependencies(EntityDescriptor newDesc) throws Throwable {
		CollectionDescriptor cd = (CollectionDescriptor) newDesc;
		// The third argument is true when there is no visibility map, whether the response or its
		// map is null.
		_helper.updateDependencies(cd, _isTopLevelCollection, cd.contentVisibilityResponse == null || cd.contentVisibilityResponse.contentVisibilityMap == null);
	}

	@Override
	public String getThreadDescription() {
		return _collection.toString();
	}
}
