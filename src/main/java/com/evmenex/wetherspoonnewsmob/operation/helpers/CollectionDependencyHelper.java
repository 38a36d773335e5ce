/*
 * Prepares a collection descriptor's dependencies. updateDependencies can first fill in visibility
 * through checkRestrictedContentVisibility, then persists an entity for each element, then
 * persists the layout and, if the layout is still a shell, refreshes it and blocks until that
 * refresh ends. Any refresh outcome other than COMPLETED is thrown as an Exception, so a caller
 * continues only once the layout is complete.
 */
package com.evmenex.wetherspoonnewsmob.operation.helpers;

import com.evmenex.wetherspoonnewsmob.debug.log.DpsLog;
import com.evmenex.wetherspoonnewsmob.debug.log.DpsLogCategory;
import com.evmenex.wetherspoonnewsmob.entitlement.ContentVisibilityResponse;
import com.evmenex.wetherspoonnewsmob.entitlement.EntitlementService;
import com.evmenex.wetherspoonnewsmob.model.Layout;
import com.evmenex.wetherspoonnewsmob.model.factory.EntityFactory;
import com.evmenex.wetherspoonnewsmob.model.vo.CollectionDescriptor;
import com.evmenex.wetherspoonnewsmob.model.vo.ContentElementDescriptor;
import com.evmenex.wetherspoonnewsmob.operation.OperationState;
import com.evmenex.wetherspoonnewsmob.operation.refresh.EntityRefreshOperation;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * What a collection needs before it can take a new descriptor: its elements' entities, its
 * layout with the card templates, and the visibility of its restricted elements.
 */
@Singleton
public class CollectionDependencyHelper {

	@Inject
	EntityFactory _entityFactory;
	@Inject
	EntitlementService _entitlementService;

	@Inject
	public CollectionDependencyHelper() {
	}

	/**
	 * Stores the entities of the descriptor's elements (collections as shells) and its layout, and
	 * refreshes the layout while it is a shell, waiting for it.
	 *
	 * @param isTopLevelCollection whether the collection is the publication's top-level one
	 * @param checkVisibility      whether the descriptor lacks visibility data, which is then asked for
	 */
	public void updateDependencies(CollectionDescriptor desc, boolean isTopLevelCollection, boolean checkVisibility) throws Exception {
		DpsLog.d(DpsLogCategory.MODEL, "Dependencies of %s%s", desc.selfHref, isTopLevelCollection ? " (top level)" : "");
		if (checkVisibility) {
			// Overwrites the descriptor's field, with null when no element is restricted.
			desc.contentVisibilityResponse = checkRestrictedContentVisibility(desc);
		}
		if (desc.elements != null) {
			for (ContentElementDescriptor element : desc.elements.items) {
				// Each element's entity is persisted whether it was found or created.
				_entityFactory.getOrCreateEntity(element).persist();
			}
		}
		if (desc.layout != null) {
			final Layout layout = _entityFactory.getOrCreateLayout(desc.layout);
			layout.persist();
			if (layout.isShell()) {
				final EntityRefreshOperation operation = layout.refresh();
				// Blocks this thread; a FAILED or a CANCELLED refresh both count as failure below.
				operation.waitForCompletion();
				if (operation.getState() != OperationState.COMPLETED) {
					// The refresh's throwable becomes the cause, so the underlying error is kept.
					throw new Exception("Failed to refresh the layout of " + desc.selfHref, operation.getThrowable());
				}
			}
		}
	}

	/**
	 * Asks the entitlement service which of the descriptor's restricted elements may be shown.
	 *
	 * @return its answer, or null when no element is restricted
	 */
	public ContentVisibilityResponse checkRestrictedContentVisibility(CollectionDescriptor desc) throws IOException {
		final Map<String, List<String>> restricted = new HashMap<>();
		if (desc.elements != null) {
			for (ContentElementDescriptor element : desc.elements.items) {
				if (element.isRestricted) {
					// If an entityId repeats, only the last element's product ids are kept.
					restricted.put(element.entityId, element.productIds);
				}
			}
		}
		// When nothing is restricted, the service is never called and null is returned.
		return restricted.isEmpty() ? null : _entitlementService.getContentVisibility(restricted);
	}
}
