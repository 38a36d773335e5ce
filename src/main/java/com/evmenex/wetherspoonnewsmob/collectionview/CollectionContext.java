/*
 * Gathers what one collection screen's controllers share, and in its constructor wires the
 * download side. A scroll-position manager in browse mode is created from the top-level element
 * and the drawer collection. The download manager is built over them and bound to the HUD, and a
 * NavigationController is given this context. The drawer element's content must be a Collection,
 * or getDrawerCollection fails with a ClassCastException. isExecutingOpenTo is passed only to the
 * scroll-position manager, and applicationDownloadManager is not stored.
 */
package com.evmenex.wetherspoonnewsmob.collectionview;

import com.evmenex.wetherspoonnewsmob.collectionview.controller.CollectionScrollPositionManager;
import com.evmenex.wetherspoonnewsmob.collectionview.controller.HudViewController;
import com.evmenex.wetherspoonnewsmob.collectionview.controller.NavigationController;
import com.evmenex.wetherspoonnewsmob.collectionview.controller.ViewControllerFactory;
import com.evmenex.wetherspoonnewsmob.model.Collection;
import com.evmenex.wetherspoonnewsmob.model.Publication;
import com.evmenex.wetherspoonnewsmob.model.joins.CollectionElement;
import com.evmenex.wetherspoonnewsmob.model.joins.UnversionedReference;
import com.evmenex.wetherspoonnewsmob.operation.article.ApplicationDownloadManager;
import com.evmenex.wetherspoonnewsmob.operation.article.CollectionDownloadManager;

/**
 * What the controllers of one collection activity share: the activity, its fragment and HUD, the
 * publication with its top-level and drawer elements, the collection's download manager (shown
 * by the HUD's progress indicator) and the navigation.
 */
public class CollectionContext {
	private final CollectionActivity _activity;
	private final CollectionElement _topLevelCollectionElement;
	private final UnversionedReference<Publication> _publication;
	private final CollectionElement _drawerCollectionElement;
	private final CollectionFragment _fragment;
	private final ViewControllerFactory _controllerFactory;
	private final CollectionDownloadManager _downloadManager;
	private final NavigationController _navigationController;

	public CollectionContext(CollectionActivity activity, HudViewController hud, CollectionElement topLevelCollectionElement,
							 UnversionedReference<Publication> publication, CollectionElement drawerCollectionElement,
							 CollectionFragment fragment, ApplicationDownloadManager applicationDownloadManager,
							 ViewControllerFactory controllerFactory, boolean isExecutingOpenTo) {
		_activity = activity;
		_topLevelCollectionElement = topLevelCollectionElement;
		_publication = publication;
		_drawerCollectionElement = drawerCollectionElement;
		_fragment = fragment;
		_controllerFactory = controllerFactory;
		// getDrawerCollection reads the drawer field, so that field must be assigned above this
		// call.
		final CollectionScrollPositionManager scrollPositionManager = controllerFactory.createCollectionScrollPositionManager(
				topLevelCollectionElement, getDrawerCollection(),
				CollectionScrollPositionManager.ScrollPositionManagerMode.BROWSE, isExecutingOpenTo);
		_downloadManager = controllerFactory.createCollectionDownloadManager(topLevelCollectionElement, scrollPositionManager);
		// The HUD shows this manager's progress from now on.
		hud.bindDownloadManager(_downloadManager);
		// Created last, so a NavigationController constructor that reads the context finds the
		// download manager set but getNavigationController still null.
		_navigationController = new NavigationController(this);
	}

	public CollectionActivity getActivity() {
		return _activity;
	}

	public CollectionFragment getFragment() {
		return _fragment;
	}

	/**
	 * The publication's top-level collection element.
	 */
	public CollectionElement getCollectionElement() {
		return _topLevelCollectionElement;
	}

	public CollectionElement getDrawerCollectionElement() {
		return _drawerCollectionElement;
	}

	public Collection getDrawerCollection() {
		// The cast throws if the drawer element's content is not a Collection.
		return (Collection) _drawerCollectionElement.getContentElement();
	}

	public UnversionedReference<Publication> getPublication() {
		return _publication;
	}

	public CollectionDownloadManager getDownloadManager() {
		return _downloadManager;
	}

	public ViewControllerFactory getViewControllerFactory() {
		return _controllerFactory;
	}

	public NavigationController getNavigationController() {
		return _navigationController;
	}
}
