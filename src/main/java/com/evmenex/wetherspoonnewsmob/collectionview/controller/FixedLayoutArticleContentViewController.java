/*
 * Builds one ImageView per tile in a vertical LinearLayout inside the scroll view, paired by index
 * with a FixedLayoutTileHelper that tracks the tile's download and load state. The memory manager
 * drives it through setContentLifecycle, which decides per tile whether to show, request, release
 * or cancel. The last location and state are kept, so the windows-invalidated handler can replay
 * them once tiles are installed. setMaxDimensions sizes the tile views, and focus changes trigger
 * persistence and analytics.
 */
package com.evmenex.wetherspoonnewsmob.collectionview.controller;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evmenex.wetherspoonnewsmob.MainApplication;
import com.evmenex.wetherspoonnewsmob.analytics.ArticleEvents;
import com.evmenex.wetherspoonnewsmob.analytics.CollectionEvents;
import com.evmenex.wetherspoonnewsmob.articlemodel.Dimension;
import com.evmenex.wetherspoonnewsmob.collectionview.CollectionContext;
import com.evmenex.wetherspoonnewsmob.content.MemoryManager;
import com.evmenex.wetherspoonnewsmob.content.ScrollView2D;
import com.evmenex.wetherspoonnewsmob.content.delegates.IContentLifecycle;
import com.evmenex.wetherspoonnewsmob.model.Article;
import com.evmenex.wetherspoonnewsmob.model.Tile;
import com.evmenex.wetherspoonnewsmob.model.joins.CollectionElement;
import com.evmenex.wetherspoonnewsmob.signal.Signal;
import com.evmenex.wetherspoonnewsmob.signal.SignalFactory;
import com.evmenex.wetherspoonnewsmob.utils.factories.ViewFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Shows a fixed-layout article: its tiles, one page each, stacked in a ScrollView2D. A tile is
 * downloaded when the article comes near and shown once installed.
 */
public class FixedLayoutArticleContentViewController extends AbstractArticleContentViewController {
	@Inject ViewFactory _viewFactory;
	@Inject MemoryManager _memoryManager;

	private final CollectionElement _collectionElement;
	private final Article _article;
	private final boolean _isScrollable;
	private final CollectionEvents _collectionEvents;
	private final ArticleEvents _articleEvents;
	private final ScrollView2D _scrollView;
	private final LinearLayout _tileContainer;
	/**
	 * Parallel to _tileViews: index i in both lists is the same tile, in the article's tile order.
	 */
	private final List<FixedLayoutTileHelper> _tileHelpers = new ArrayList<>();
	private final List<ImageView> _tileViews = new ArrayList<>();
	/**
	 * 0 means this article has focus.
	 */
	private int _distanceFromFocusArticle;
	/**
	 * Together with _state, the last arguments to setContentLifecycle, kept for the handler's
	 * replay. Both are null before the first call.
	 */
	private WindowLocation _location = null;
	private IContentLifecycle.LifecycleState _state = null;

	/**
	 * A tile was installed: the last lifecycle is applied again on the UI thread, which shows it.
	 */
	private final Signal.Handler<MemoryManager> _windowsInvalidatedHandler = new Signal.Handler<MemoryManager>() {
		@Override
		public void onDispatch(MemoryManager memoryManager) {
			_scrollView.post(new Runnable() {
				@Override
				public void run() {
					// Null means no lifecycle has been set yet. EXIT_FAR is skipped because
					// replaying it would run unloadController again.
					if (_state != null && _state != IContentLifecycle.LifecycleState.EXIT_FAR) {
						setContentLifecycle(_location, _state);
					}
				}
			});
		}
	};

	public FixedLayoutArticleContentViewController(CollectionContext collectionContext,
												   CollectionElement collectionElement,
												   int distanceFromFocusArticle,
												   boolean isScrollable,
												   SignalFactory signalFactory,
												   CollectionEvents collectionEvents,
												   ArticleEvents articleEvents) {
		super(collectionContext, signalFactory);
		MainApplication.getApplication().getApplicationGraph().inject(this);
		_collectionElement = collectionElement;
		_article = (Article) collectionElement.getContentElement();
		_distanceFromFocusArticle = distanceFromFocusArticle;
		_isScrollable = isScrollable;
		_collectionEvents = collectionEvents;
		_articleEvents = articleEvents;

		_scrollView = _viewFactory.createScrollView(collectionContext.getActivity());
		_scrollView.setScrollEnabled(isScrollable);
		_tileContainer = new LinearLayout(collectionContext.getActivity());
		_tileContainer.setOrientation(LinearLayout.VERTICAL);
		// WRAP_CONTENT lets the container grow to the summed height of all tiles, which the scroll
		// view then scrolls.
		_scrollView.addView(_tileContainer, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		for (Tile tile : _article.getTiles()) {
			_tileHelpers.add(new FixedLayoutTileHelper(collectionElement, _article, tile,
					collectionContext.getDownloadManager(), _memoryManager));
			final ImageView tileView = new ImageView(collectionContext.getActivity());
			// FIT_XY stretches the image to the view size that setMaxDimensions gives, which keeps
			// the page's aspect ratio.
			tileView.setScaleType(ImageView.ScaleType.FIT_XY);
			_tileViews.add(tileView);
			_tileContainer.addView(tileView);
		}
		// Removed again in unloadController.
		_memoryManager.getLifecycleWindowsInvalidatedSignal().add(_windowsInvalidatedHandler);
		// setDistanceFromFocusArticle reacts only to a change to 0, so an article created already
		// in focus tracks open and view here.
		if (distanceFromFocusArticle == 0) {
			onFocus();
		}
	}

	@Override
	public void setImmediateVisibility(boolean visibleToUser) {
		_scrollView.setVisibility(visibleToUser ? View.VISIBLE : View.INVISIBLE);
	}

	@Override
	public View getView() {
		return _scrollView;
	}

	/**
	 * Each tile is one page of the article's size, scaled to the maximum width when the article
	 * scrolls, or to fit whole otherwise.
	 */
	@Override
	public void setMaxDimensions(Dimension maxDimensions, int viewableElementIndex) {
		super.setMaxDimensions(maxDimensions, viewableElementIndex);
		// With no maximum, earlier layout params are left in place.
		if (maxDimensions == null) {
			return;
		}
		_scrollView.setLayoutParams(new ViewGroup.LayoutParams(maxDimensions.width, maxDimensions.height));
		final Dimension pageDimensions = _article.getDimensions();
		// Example: max 1080x1200 and page 768x1024 give widthScale 1.40625. A scrollable article
		// gets tiles of 1080x1440 and scrolls. Otherwise the height scale of 1.171875 is smaller,
		// so tiles are 900x1200 and fit whole.
		final float widthScale = (float) maxDimensions.width / pageDimensions.width;
		final float scale = _isScrollable ? widthScale
				: Math.min(widthScale, (float) maxDimensions.height / pageDimensions.height);
		for (ImageView tileView : _tileViews) {
			tileView.setLayoutParams(new LinearLayout.LayoutParams(
					(int) (pageDimensions.width * scale), (int) (pageDimensions.height * scale)));
		}
	}

	@Override
	public void unloadController() {
		// Also run for EXIT_FAR: it persists the element, stops replays, and cancels and releases
		// every tile.
		_collectionElement.backgroundPersist();
		_memoryManager.getLifecycleWindowsInvalidatedSignal().remove(_windowsInvalidatedHandler);
		for (int i = 0; i < _tileHelpers.size(); i++) {
			_tileHelpers.get(i).cancelTileDownload();
			releaseTile(i);
		}
	}

	@Override
	public void setDistanceFromFocusArticle(int distance, boolean visibleToUser) {
		// As for HTML articles: leaving focus persists the element, gaining it tracks open and view.
		if (_distanceFromFocusArticle == 0 && distance != 0) {
			_collectionElement.backgroundPersist();
		} else if (_distanceFromFocusArticle != distance && distance == 0) {
			onFocus();
		}
		_distanceFromFocusArticle = distance;
	}

	private void onFocus() {
		final CollectionElement parentCE = _context.getCollectionElement();
		if (null != parentCE) {
			_collectionEvents.trackOpen(parentCE, _context);
		}
		_articleEvents.trackView(_collectionElement);
	}

	@Override
	public void onLifecycleUpdateStarting() {
	}

	@Override
	public boolean addMemoryEstimate(WindowLocation location) {
		// Tiles are released as the article leaves the near window, so the estimate always fits.
		return true;
	}

	@Override
	public void updateWindowSize(WindowSize maxSize) {
		// Claims one vertical slice, whatever the tile count.
		maxSize.consumeVerticalSlice();
	}

	/**
	 * In view and near: installed tiles are shown, the others requested. Far: tiles are requested
	 * but not shown. Outside: requests are cancelled. Ready once every tile is shown in view.
	 */
	@Override
	public void setContentLifecycle(WindowLocation location, IContentLifecycle.LifecycleState state) {
		_location = location;
		_state = state;
		// EXIT_FAR drops the invalidation handler through unloadController, so no later replay
		// occurs.
		if (state == IContentLifecycle.LifecycleState.EXIT_FAR) {
			unloadController();
			return;
		}
		boolean allShown = true;
		for (int i = 0; i < _tileHelpers.size(); i++) {
			final FixedLayoutTileHelper helper = _tileHelpers.get(i);
			final boolean isInstalled =
					helper.getInstallationState() == FixedLayoutTileHelper.TileInstallationState.INSTALLED;
			switch (state) {
				case IN_VIEW:
				case NEAR:
					if (isInstalled) {
						showTile(i);
					} else {
						// One missing tile holds back readiness until a later replay finds every
						// tile installed.
						allShown = false;
						requestTile(helper);
					}
					break;
				case FAR:
					// FAR frees the images but keeps downloads running, so the tiles are ready
					// when the article comes near.
					releaseTile(i);
					if (!isInstalled) {
						requestTile(helper);
					}
					break;
				case OUTSIDE:
					helper.cancelTileDownload();
					releaseTile(i);
					break;
				// EXIT_FAR returned earlier; any other state not handled above throws.
				default:
					throw new IllegalStateException("Unhandled lifecycle state: " + state);
			}
		}
		// Only IN_VIEW with every tile shown sets readiness; NEAR shows tiles without doing so.
		if (state == IContentLifecycle.LifecycleState.IN_VIEW && allShown) {
			setReadyToDisplay(true);
		}
	}

	private void requestTile(FixedLayoutTileHelper helper) {
		// Only a tile in state NONE is requested, so repeated lifecycle calls never start a second
		// download for a tile already under way.
		if (helper.getInstallationState() == FixedLayoutTileHelper.TileInstallationState.NONE) {
			helper.requestTileDownload(_viewableElementIndex);
		}
	}

	private void showTile(int index) {
		final FixedLayoutTileHelper helper = _tileHelpers.get(index);
		// The load state keeps an image that is already set from being reloaded on every replay.
		// releaseTile resets it to NONE.
		if (helper.getLoadState() == FixedLayoutTileHelper.TileLoadState.NONE) {
			// The tile's href is resolved against the article's root directory.
			_tileViews.get(index).setImageURI(Uri.fromFile(new File(_article.getRoot(), helper.tile.getHref())));
			helper.setLoadState(FixedLayoutTileHelper.TileLoadState.TILE_ASSETS_ONLY);
		}
	}

	private void releaseTile(int index) {
		_tileViews.get(index).setImageDrawable(null);
		_tileHelpers.get(index).setLoadState(FixedLayoutTileHelper.TileLoadState.NONE);
	}

	@Override
	public void setContentScaleToDefault() {
		// Resets the view to its top-left corner.
		_scrollView.scrollTo(0, 0);
	}
}
