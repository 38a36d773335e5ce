package com.evmenex.wetherspoonnewsmob.operation.refresh;

import com.evmenex.wetherspoonnewsmob.ViewerExceptionCode;
import com.evmenex.wetherspoonnewsmob.analytics.CollectionEvents;
import com.evmenex.wetherspoonnewsmob.analytics.SearchEvents;
import com.evmenex.wetherspoonnewsmob.model.Collection;
import com.evmenex.wetherspoonnewsmob.model.vo.CollectionDescriptor;
import com.evmenex.wetherspoonnewsmob.model.vo.EntityDescriptor;
import com.evmenex.wetherspoonnewsmob.operation.exceptions.ModelObjectException;

/**
 * Operation to refresh a Search entity.
 *
 * @see CollectionRefreshOperation
 *
 */
public class SearchRefreshOperation extends CollectionRefreshOperation {
    private final Collection _collection;
    // analytics for the search view
    private SearchEvents _searchEvents;
    private CollectionEvents _collectionEvents;

    /**
     * Creation ctor.
     *
     * @param collection - the {@link Collection} to refresh
     * @param searchEvents - the {@link SearchEvents} analytics
     * @param collectionEvents - the {@link CollectionEvents} analytics
     */
    public SearchRefreshOperation(Collection collection, SearchEvents searchEvents, CollectionEvents collectionEvents) {
        // This class keeps its own reference to the collection for reading the search keyword.
        super(collection);

        this._collection = collection;
        this._searchEvents = searchEvents;
        this._collectionEvents = collectionEvents;
    }

    /**
     * Updates the collection after a search refresh.
     *
     * @param newDesc - entity descriptor, possibly from a different version
     * @throws Throwable - if an error occurs
     */
    @Override
    protected void processDependencies(EntityDescriptor newDesc) throws Throwable {
        // The parent's dependency update runs first, so it happens even when the result is empty
        // and this method then throws. The search flags set below are not yet on the descriptor at
        // that point, but they are set before the entity update reads them.
        super.processDependencies(newDesc);

        CollectionDescriptor cd = (CollectionDescriptor)newDesc;

        // make sure there are some elements
        if (cd.elements.totalNumberOfItems <= 0) {
            // report the empty result
            _searchEvents.trackEmptySearchViewResults();
            // Cached metrics are cleared so an empty search leaves no stale collection figures
            // behind.
            _collectionEvents.clearCachedCollectionMetrics();

            // fail
            throw new ModelObjectException(ViewerExceptionCode.SEARCH_COLLECTION_NO_RESULTS, "Elements list contain zero results", null);
        }

        // mark as search with its keyword
        cd.isSearch = true;
        cd.searchKeyword = this._collection.getSearchKeyword();
    }
}
