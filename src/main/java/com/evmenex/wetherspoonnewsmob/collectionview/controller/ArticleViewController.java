/*
 * Builds the article view at construction, then either runs the download pipeline at once or, for
 * a protected article, first checks entitlement on a background executor. Entitlement is checked
 * again on each sign-in change. A finished download posts showContent to the UI thread, which
 * creates the content controller, puts its view in the article view and moves it to IN_VIEW. Its
 * ready signal switches the view between visible and invisible. Background results reach the UI
 * thread as posted callbacks, which check _isUnloaded, so nothing is shown after unloadController.
 * The download operation and content controller are created at most once per instance.
 */
package com.evmenex.wetherspoonnewsmob.collectionview.controller;

import android.util.DisplayMetrics;
import android.view.View;

import com.evmenex.wetherspoonnewsmob.MainApplication;
import com.evmenex.wetherspoonnewsmob.articlemodel.Dimension;
import com.evmenex.wetherspoonnewsmob.auth.AuthenticationModel;
import com.evmenex.wetherspoonnewsmob.collectionview.CollectionContext;
import com.evmenex.wetherspoonnewsmob.collectionview.view.ArticleView;
import com.evmenex.wetherspoonnewsmob.content.delegates.IContentLifecycle;
import com.evmenex.wetherspoonnewsmob.debug.log.DpsLog;
import com.evmenex.wetherspoonnewsmob.debug.log.DpsLogCategory;
import com.evmenex.wetherspoonnewsmob.entitlement.Entitlement;
import com.evmenex.wetherspoonnewsmob.entitlement.EntitlementService;
import com.evmenex.wetherspoonnewsmob.model.Article;
import com.evmenex.wetherspoonnewsmob.model.Collection;
import com.evmenex.wetherspoonnewsmob.model.enums.AccessState;
import com.evmenex.wetherspoonnewsmob.model.joins.CollectionElement;
import com.evmenex.wetherspoonnewsmob.operation.Operation;
import com.evmenex.wetherspoonnewsmob.operation.OperationFactory;
import com.evmenex.wetherspoonnewsmob.operation.OperationProgress;
import com.evmenex.wetherspoonnewsmob.operation.OperationState;
import com.evmenex.wetherspoonnewsmob.operation.exceptions.OperationException;
import com.evmenex.wetherspoonnewsmob.signal.Signal;
import com.evmenex.wetherspoonnewsmob.signal.SignalFactory;
import com.evmenex.wetherspoonnewsmob.utils.DeviceUtils;
import com.evmenex.wetherspoonnewsmob.utils.concurrent.BackgroundExecutor;
import com.evmenex.wetherspoonnewsmob.utils.concurrent.ThreadUtils;
import com.evmenex.wetherspoonnewsmob.utils.factories.ViewFactory;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;

import javax.inject.Inject;

/**
 * Shows one article in an ArticleView. A protected article the user is not entitled to shows the
 * paywall, checked again when the user signs in or out. Otherwise the article's download pipeline
 * runs, then its content controller shows it in view.
 */
public class ArticleViewController extends AbstractEntityViewController {
	@Inject OperationFactory _operationFactory;
	@Inject EntitlementService _entitlementService;
	@Inject AuthenticationModel _authenticationModel;

	/**
	 * One location object shared by every instance, used both to bring content in view and to send
	 * it to EXIT_FAR.
	 */
	private static final WindowLocation IN_VIEW_LOCATION = new WindowLocation();

	private final Article _article;
	private final int _layeredBrowseLevel;
	private final ViewFactory _viewFactory;
	private final BackgroundExecutor _executor;
	private final ThreadUtils _threadUtils;
	private final ArticleView _articleView;
	/**
	 * Null until loadArticle runs. Once set, it stops a later access check from showing the
	 * paywall over the article.
	 */
	private Operation<OperationProgress> _downloadOperation = null;
	private AbstractArticleContentViewController _contentController = null;
	/**
	 * Volatile because background work and posted callbacks read it after unloadController may
	 * have set it.
	 */
	private volatile boolean _isUnloaded = false;

	private final Signal.Handler<Boolean> _signedInChangedHandler = new Signal.Handler<Boolean>() {
		@Override
		public void onDispatch(Boolean isSignedIn) {
			// Signing in or out rechecks entitlement. The handler is added only for protected
			// articles.
			checkAccess();
		}
	};

	private final Signal.Handler<Operation<OperationProgress>> _downloadStateHandler =
			new Signal.Handler<Operation<OperationProgress>>() {
		@Override
		public void onDispatch(final Operation<OperationProgress> operation) {
			// May run on any thread, and also once directly from loadArticle.
			final OperationState state = operation.getState();
			if (state == OperationState.COMPLETED) {
				// Removes itself on completion. The direct call in loadArticle can still post
				// showContent a second time, and showContent's guard drops the duplicate.
				operation.getStateChangeSignal().remove(this);
				_threadUtils.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						showContent();
					}
				});
			} else if (state.isFinished()) {
				operation.getStateChangeSignal().remove(this);
				DpsLog.e(DpsLogCategory.ARTICLE_DOWNLOAD, "Article download %s: %s", state, DpsLog.getName(_article));
			}
		}
	};

	private final Signal.Handler<Boolean> _readyToDisplayHandler = new Signal.Handler<Boolean>() {
		@Override
		public void onDispatch(Boolean isReadyToDisplay) {
			// The content controller is null before showContent and after unload.
			if (_contentController != null) {
				_contentController.getView().setVisibility(isReadyToDisplay ? View.VISIBLE : View.INVISIBLE);
			}
		}
	};

	public ArticleViewController(CollectionContext collectionContext, CollectionElement collectionElement, Article article,
								 int layerIndex, int layeredBrowseLevel, boolean isLayeredBrowseActiveLevel,
								 boolean holdNewDownloads, ViewFactory viewFactory, BackgroundExecutor executor,
								 ThreadUtils threadUtils, DeviceUtils deviceUtils, SignalFactory signalFactory,
								 ArticleViewUtils articleViewUtils) {
		super(collectionContext, collectionElement);
		// Injected before the access check below reads the authentication model and entitlement
		// service.
		MainApplication.getApplication().getApplicationGraph().inject(this);
		_article = article;
		_layeredBrowseLevel = layeredBrowseLevel;
		_viewFactory = viewFactory;
		_executor = executor;
		_threadUtils = threadUtils;
		// Created before any load or access check, because both the paywall and the content are
		// put into it.
		_articleView = viewFactory.createArticleView(collectionContext.getActivity());
		// Only protected articles check entitlement; every other article starts downloading at
		// once.
		if (_article.getAccessState() == AccessState.PROTECTED) {
			_authenticationModel.getSignedInChangedSignal().add(_signedInChangedHandler);
			checkAccess();
		} else {
			loadArticle();
		}
	}

	@Override
	public View getView() {
		return _articleView;
	}

	/**
	 * Asks the entitlement service off the UI thread, then loads the article or shows the paywall.
	 */
	private void checkAccess() {
		// Read on the calling thread before the work moves to the executor.
		final Collection collection = _collectionElement.getCollection();
		_executor.execute(new Runnable() {
			@Override
			public void run() {
				Entitlement entitlement = null;
				try {
					// The collection's product ids come first, then the article's: for example [a]
					// and [b] give [a, b].
					entitlement = _entitlementService.getExistingEntitlement(Lists.newArrayList(
							Iterables.concat(collection.getProductIds(), _article.getProductIds())));
				} catch (Exception e) {
					DpsLog.w(DpsLogCategory.ENTITLEMENT, "Entitlement check failed for %s: %s", DpsLog.getName(_article), e);
				}
				final boolean isEntitled = entitlement != null && entitlement.isEntitlement();
				_threadUtils.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// An answer that arrives after unload is dropped.
						if (_isUnloaded) {
							return;
						}
						if (isEntitled) {
							loadArticle();
						} else if (_downloadOperation == null) {
							_articleView.setContentView(_viewFactory.createPaywallView(_context.getActivity(),
									_articleView, collection, _article));
						}
					}
				});
			}
		});
	}

	/**
	 * Runs the article's download pipeline once; its steps already done are skipped.
	 */
	private void loadArticle() {
		// A second call, for example from a repeated entitled check, does nothing.
		if (_downloadOperation != null) {
			return;
		}
		_downloadOperation = _operationFactory.createArticleDownloadAndParseOperationList(
				_collectionElement.getCollection(), _article);
		_downloadOperation.getStateChangeSignal().add(_downloadStateHandler);
		try {
			_downloadOperation.resume();
		} catch (OperationException e) {
			DpsLog.e(DpsLogCategory.ARTICLE_DOWNLOAD, e, "Could not start the download of %s", DpsLog.getName(_article));
		}
		// An operation that finished before the handler was added is handled here.
		_downloadStateHandler.onDispatch(_downloadOperation);
	}

	private void showContent() {
		// Drops a call after unload, and a second post from the download handler.
		if (_isUnloaded || _contentController != null) {
			return;
		}
		_contentController = _context.getViewControllerFactory().createArticleContentViewController(
				_context, _collectionElement, _layeredBrowseLevel, true);
		// Index 0, as this controller shows a single article.
		_contentController.setMaxDimensions(getMaxDimensions(), 0);
		final View contentView = _contentController.getView();
		// Set from the current readiness, because the handler added next only reports later
		// changes.
		contentView.setVisibility(_contentController.isReadyToDisplay() ? View.VISIBLE : View.INVISIBLE);
		_contentController.getReadyToDisplaySignal().add(_readyToDisplayHandler);
		_articleView.setContentView(contentView);
		_contentController.setContentLifecycle(IN_VIEW_LOCATION, IContentLifecycle.LifecycleState.IN_VIEW);
		// Distance 0 marks this article as the focus, visible to the user.
		_contentController.setDistanceFromFocusArticle(0, true);
	}

	/**
	 * The article view's size once laid out, the screen's before.
	 */
	private Dimension getMaxDimensions() {
		// Width and height are 0 until the view has been laid out.
		if (_articleView.getWidth() > 0 && _articleView.getHeight() > 0) {
			return new Dimension(_articleView.getWidth(), _articleView.getHeight());
		}
		final DisplayMetrics metrics = _context.getActivity().getResources().getDisplayMetrics();
		// For example, a 1080 by 1920 pixel screen gives a Dimension of 1080 by 1920.
		return new Dimension(metrics.widthPixels, metrics.heightPixels);
	}

	@Override
	public void unloadController() {
		// Set first so that callbacks already posted return without doing anything.
		_isUnloaded = true;
		_authenticationModel.getSignedInChangedSignal().remove(_signedInChangedHandler);
		if (_downloadOperation != null) {
			// Only this controller's handler is removed; the operation itself is left as it is.
			_downloadOperation.getStateChangeSignal().remove(_downloadStateHandler);
		}
		if (_contentController != null) {
			_contentController.getReadyToDisplaySignal().remove(_readyToDisplayHandler);
			// Leaving for good unloads the content controller.
			_contentController.setContentLifecycle(IN_VIEW_LOCATION, IContentLifecycle.LifecycleState.EXIT_FAR);
			_contentController = null;
		}
	}
}
