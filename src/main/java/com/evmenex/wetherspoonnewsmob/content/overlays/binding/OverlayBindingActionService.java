/*
 * Takes an executor and a collection fragment but keeps neither, so constructing one has no
 * effect.
 */
package com.evmenex.wetherspoonnewsmob.content.overlays.binding;

import com.evmenex.wetherspoonnewsmob.collectionview.CollectionFragment;
import com.evmenex.wetherspoonnewsmob.utils.concurrent.BackgroundExecutor;

/**
 * Made by ViewControllerFactory for a collection fragment; this app has no overlay bindings.
 */
public class OverlayBindingActionService {

	public OverlayBindingActionService(BackgroundExecutor executor, CollectionFragment collectionFragment) {
	}
}
