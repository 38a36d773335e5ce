/*
 * Rechecks only the visibility of the current filtered collection, without downloading a new
 * descriptor. A minimal descriptor is built from the current entity's id and self href and given a
 * response from the entitlement service for its restricted content metadata. The matching filtered
 * collection is then fetched or created, persisted and set as latest. The reference's
 * update-completed flag is not set here.
 */
package com.evmenex.wetherspoonnewsmob.operation.update;

import com.evmenex.wetherspoonnewsmob.entitlement.EntitlementService;
import com.evmenex.wetherspoonnewsmob.model.FilteredCollection;
import com.evmenex.wetherspoonnewsmob.model.joins.UnversionedReference;
import com.evmenex.wetherspoonnewsmob.model.vo.CollectionDescriptor;

import javax.inject.Inject;

public class CollectionVisibilityCheckOperation extends EntityUpdateCheckOperation {


	@Inject
	EntitlementService _entitlementService;

	private UnversionedReference<FilteredCollection> _collection;

	public CollectionVisibilityCheckOperation(UnversionedReference<FilteredCollection> collection) {
		super(collection);
		_collection = collection;
	}

	@Override
	protected void doWork() throws Throwable {

		FilteredCollection currentEntity = _collection.getCurrent();

		CollectionDescriptor desc = new CollectionDescriptor();
		desc.entityId = currentEntity.getEntityId();
		desc.selfHref = currentEntity.getEdsCollection().getSelfHref();
		// Marked as not sideloaded because it is built locally from existing entity data.
		desc.isSideloaded = false;
		desc.contentVisibilityResponse = _entitlementService.getContentVisibility(_collection.getCurrent().getRestrictedContentMetadataMap());
		if(desc.contentVisibilityResponse != null) {
			// Expiry is timestamp plus duration. A null response keeps the earlier expiry.
			_collection.setVisibilityExpireTimestamp(desc.contentVisibilityResponse.timestamp + desc.contentVisibilityResponse.duration);
		}
		FilteredCollection latestEntity = _entityFactory.getOrCreateFilteredCollection(desc);

		// Persisted before becoming the reference's latest.
		latestEntity.persist();
		_collection.setLatest(latestEntity);
		_collection.persist();
	}

	@Override
	public String getThreadDescription() {
		return _collection.toString();
	}

}
