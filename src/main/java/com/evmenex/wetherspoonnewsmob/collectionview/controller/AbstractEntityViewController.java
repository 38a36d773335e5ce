/*
 * Holds the context and the collection element, both fixed at construction. Subclasses supply the
 * view and release their resources in unloadController.
 */
package com.evmenex.wetherspoonnewsmob.collectionview.controller;

import android.view.View;

import com.evmenex.wetherspoonnewsmob.collectionview.CollectionContext;
import com.evmenex.wetherspoonnewsmob.model.joins.CollectionElement;

/**
 * Shows one collection element: a collection (BrowseViewController) or an article
 * (ArticleViewController). NavigationController shows its view and unloads it when it is left
 * for good.
 */
public abstract class AbstractEntityViewController {
	protected final CollectionContext _context;
	/**
	 * Fixed for the controller's life, so a controller shows exactly one element.
	 */
	protected final CollectionElement _collectionElement;

	protected AbstractEntityViewController(CollectionContext context, CollectionElement collectionElement) {
		_context = context;
		_collectionElement = collectionElement;
	}

	public CollectionElement getCollectionElement() {
		return _collectionElement;
	}

	public abstract View getView();

	/**
	 * Releases what the controller holds; it is not shown again afterwards.
	 */
	public abstract void unloadController();
}
