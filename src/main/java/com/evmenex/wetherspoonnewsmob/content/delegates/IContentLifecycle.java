/*
 * Defines the contract between the collection view and a piece of content. The view calls one
 * lifecycle method as the content's distance from the visible position changes, and the content
 * loads or releases its data accordingly. Progress is reported as a ReadyState, which handlers
 * added through addReadyToDisplayHandler learn of.
 */
package com.evmenex.wetherspoonnewsmob.content.delegates;

import com.evmenex.wetherspoonnewsmob.collectionview.controller.WindowLocation;
import com.evmenex.wetherspoonnewsmob.content.IContent;
import com.evmenex.wetherspoonnewsmob.signal.Signal;

/**
 * Moves a content through its lifecycle as it comes near to and goes away from the view, and
 * reports how ready it is to be displayed.
 */
public interface IContentLifecycle {

	enum LifecycleState {
		/** Shown to the user. */
		IN_VIEW,
		/** Next to the content in view. */
		NEAR,
		/** Further away, still inside the memory window. */
		FAR,
		/** Outside the memory window: kept, but its loaded content is released. */
		OUTSIDE,
		/** Leaving for good: everything is released. */
		EXIT_FAR
	}

	enum ReadyState {
		/** Nothing loaded yet. */
		NONE,
		/** Loading has started. */
		LOADING,
		/** Fully loaded and ready to be displayed. */
		FULL
	}

	void onInView();

	void onNear(int distance, WindowLocation location);

	void onFar(int distance, WindowLocation location);

	void onOutside();

	void onExitFar();

	/**
	 * Read after a ready handler fires, to learn which state was reached.
	 */
	ReadyState getReadyState();

	/**
	 * The handler gets the content each time its ready state changes.
	 */
	void addReadyToDisplayHandler(Signal.Handler<IContent> handler);
}
