package com.evmenex.wetherspoonnewsmob.content.overlays.binding;

import com.evmenex.wetherspoonnewsmob.collectionview.CollectionFragment;
import com.evmenex.wetherspoonnewsmob.utils.concurrent.BackgroundExecutor;

/**
 * Made by ViewControllerFactory for a collection fragment; this app has no overlay bindings.
 */
public class OverlayBindingActionService {
	private final BackgroundExecutor _executor;
	private final CollectionFragment _collectionFragment;

	public OverlayBindingActionService(BackgroundExecutor executor, CollectionFragment collectionFragment) {
		_executor = executor;
		_collectionFragment = collectionFragment;
	}
}
