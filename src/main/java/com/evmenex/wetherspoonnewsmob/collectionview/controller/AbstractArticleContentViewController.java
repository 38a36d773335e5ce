/*
 * Subclasses supply the view and the lifecycle steps. The base keeps the shared context, the
 * article's index among the viewable elements, and a readiness flag that is dispatched on each
 * change. ArticleViewController shows the view, listens to the ready signal to toggle visibility,
 * and sets the lifecycle state from IN_VIEW to EXIT_FAR.
 */
package com.evmenex.wetherspoonnewsmob.collectionview.controller;

import android.view.View;

import com.evmenex.wetherspoonnewsmob.articlemodel.Dimension;
import com.evmenex.wetherspoonnewsmob.collectionview.CollectionContext;
import com.evmenex.wetherspoonnewsmob.content.delegates.IContentLifecycle;
import com.evmenex.wetherspoonnewsmob.signal.Signal;
import com.evmenex.wetherspoonnewsmob.signal.SignalFactory;

/**
 * Shows the content of one article inside its ArticleView and moves it through the content
 * lifecycle. Tells its ready-to-display signal when the content can be shown.
 */
public abstract class AbstractArticleContentViewController {
	protected final CollectionContext _context;
	/** The index of the article among the viewable elements. */
	protected int _viewableElementIndex = 0;
	private final SignalFactory.SignalImpl<Boolean> _readyToDisplaySignal;
	private boolean _isReadyToDisplay = false;

	public AbstractArticleContentViewController(CollectionContext context, SignalFactory signalFactory) {
		_context = context;
		// Created from the factory once, and kept for the controller's lifetime.
		_readyToDisplaySignal = signalFactory.createSignal();
	}

	public abstract void setImmediateVisibility(boolean visibleToUser);

	public abstract View getView();

	/**
	 * Subclasses size their view to fit maxDimensions.
	 */
	public void setMaxDimensions(Dimension maxDimensions, int viewableElementIndex) {
		// The base stores only the index, and an override that does not call super leaves it
		// unchanged.
		_viewableElementIndex = viewableElementIndex;
	}

	public abstract void unloadController();

	public abstract void setDistanceFromFocusArticle(int distance, boolean visibleToUser);

	public abstract void onLifecycleUpdateStarting();

	/**
	 * @return whether the content's memory estimate was added to the window at location
	 */
	public abstract boolean addMemoryEstimate(WindowLocation location);

	public abstract void updateWindowSize(WindowSize maxSize);

	public abstract void setContentLifecycle(WindowLocation location, IContentLifecycle.LifecycleState state);

	public abstract void setContentScaleToDefault();

	public boolean isReadyToDisplay() {
		return _isReadyToDisplay;
	}

	/**
	 * Dispatches the new readiness each time it changes.
	 */
	public Signal<Boolean> getReadyToDisplaySignal() {
		// Listeners added later get no dispatch of the current value, so they read
		// isReadyToDisplay first.
		return _readyToDisplaySignal;
	}

	protected void setReadyToDisplay(boolean isReadyToDisplay) {
		// Repeated values are not dispatched: for example false, true, true, false dispatches true
		// and then false.
		if (_isReadyToDisplay != isReadyToDisplay) {
			_isReadyToDisplay = isReadyToDisplay;
			_readyToDisplaySignal.dispatch(isReadyToDisplay);
		}
	}
}
