package com.evmenex.wetherspoonnewsmob.operation.refresh;

import com.evmenex.wetherspoonnewsmob.model.Collection;
import com.evmenex.wetherspoonnewsmob.model.vo.CollectionDescriptor;
import com.evmenex.wetherspoonnewsmob.model.vo.EntityDescriptor;
import com.evmenex.wetherspoonnewsmob.operation.helpers.CollectionDependencyHelper;

import javax.inject.Inject;

/**
 * Operation that refreshes a {@link com.evmenex.wetherspoonnewsmob.model.Collection} entity.
 *
 * @see EntityRefreshOperation
 *
 */
public class CollectionRefreshOperation extends EntityRefreshOperation {
    /**
     * Filled by the inject adapter after construction, so it is null inside the constructor and
     * set before doWork runs.
     */
    @Inject
    CollectionDependencyHelper _helper;

    private final Collection _collection;

    /**
     * Creation ctor.
     *
     * @param collection - the collection
     */
    public CollectionRefreshOperation(Collection collection) {
        super(collection);
        _collection = collection;
    }

    /**
     * Processes dependent entities.
     *
     * @param newDesc - entity descriptor, possibly from a different version
     */
    @Override
    protected void processDependencies(EntityDescriptor newDesc) throws Throwable {
        CollectionDescriptor cd = (CollectionDescriptor)newDesc;

        // The last flag is true when there is no content visibility data, either because the
        // response or its map is null. The second flag is always false from this path.
        this._helper.updateDependencies(cd, false,
                cd.contentVisibilityResponse == null || cd.contentVisibilityResponse.contentVisibilityMap == null);
    }

}
