/*
 * createSearchCollectionElement gets or creates the search collection for a keyword through
 * EntityFactory, persists it, and returns a new CollectionElement that refers to it.
 */
package com.evmenex.wetherspoonnewsmob.search;

import com.evmenex.wetherspoonnewsmob.model.Collection;
import com.evmenex.wetherspoonnewsmob.model.factory.EntityFactory;
import com.evmenex.wetherspoonnewsmob.model.joins.CollectionElement;

import java.sql.SQLException;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Starts searches: a search is a collection of the publication, refreshed by
 * SearchRefreshOperation when a browse view shows it.
 */
@Singleton
public class SearchService {
	@Inject EntityFactory _entityFactory;

	@Inject
	public SearchService() {
	}

	/**
	 * @return a new element holding the search collection for the keyword
	 */
	public CollectionElement createSearchCollectionElement(String keyword) throws SQLException {
		final Collection collection = _entityFactory.getOrCreateSearchCollection(keyword);
		collection.persist();
		// The element refers to the collection by its entity type and id, passing null and 0 for
		// the other arguments. Each call builds a new element, even when the factory returns an
		// existing collection.
		return _entityFactory.createCollectionElement(null, 0, collection.getEntityType(), collection.getId());
	}
}
