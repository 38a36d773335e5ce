/*
 * Update check for a publication. Before a new publication entity is created, it makes sure the
 * top-level collection named in the new descriptor exists. That collection and its unversioned
 * reference are fetched or created through the factory. When its id differs from the current
 * publication's top-level content, the collection is loaded and the method blocks until that
 * finishes. As a result, the base doWork creates the publication only after its new top-level
 * collection is in place.
 */
package com.evmenex.wetherspoonnewsmob.operation.update;

import com.evmenex.wetherspoonnewsmob.model.Collection;
import com.evmenex.wetherspoonnewsmob.model.Publication;
import com.evmenex.wetherspoonnewsmob.model.joins.UnversionedReference;
import com.evmenex.wetherspoonnewsmob.model.vo.CollectionDescriptor;
import com.evmenex.wetherspoonnewsmob.model.vo.EntityDescriptor;
import com.evmenex.wetherspoonnewsmob.model.vo.PublicationDescriptor;

public class PublicationUpdateCheckOperation extends EntityUpdateCheckOperation {

	private UnversionedReference<Publication> _publication;

	public PublicationUpdateCheckOperation(UnversionedReference<Publication> entity) {
		super(entity);
		_publication = entity;
	}

	@Override
	protected void processDependencies(EntityDescriptor newDesc) throws Throwable {
		// before updating the publication, make sure that it has a top level collection
		PublicationDescriptor desc = (PublicationDescriptor) newDesc;

		CollectionDescriptor topLevelContentDescriptor = Publication.getTopLevelContentDescriptor(desc);
		if (topLevelContentDescriptor == null) {
			// Throwing aborts the base doWork before the publication is created or marked
			// complete.
			throw new Exception("No top level collection in the publication descriptor");
		}
		Collection topLevelCollection = _entityFactory.getOrCreateFilteredCollection(topLevelContentDescriptor);
		UnversionedReference<Collection> reference = _entityFactory.getOrCreateUnversionedReference(topLevelContentDescriptor.entityId, topLevelCollection);
		// Only load the top level collection when it differs from the current one
		if (!_publication.getCurrent().getTopLevelContent().getContentElement().getEntityId().equals(topLevelCollection.getEntityId())) {
			// A shell collection gets a full refresh, and any other collection gets an update
			// check. Both calls wait for completion before returning.
			if (reference.getCurrent().isShell()) {
				reference.getCurrent().refresh().waitForCompletion();
			}
			else {
				reference.checkForUpdate(true, false).waitForCompletion();
			}
		}
	}
}
