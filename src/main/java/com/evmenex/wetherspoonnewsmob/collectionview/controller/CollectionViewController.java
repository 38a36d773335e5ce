/*
 * Owns the collection activity's startup. The constructor injects dependencies and subscribes to
 * the fragment's resumed signal. The first resume creates the splash and calls load, which does
 * the blocking publication work on the background executor, then builds _collectionContext and
 * opens the chosen element on the UI thread. _collectionContext stays null until that succeeds, so
 * onBackPressed and unload check it before reaching the navigation controller.
 */
package com.evmenex.wetherspoonnewsmob.collectionview.controller;

import com.evmenex.wetherspoonnewsmob.MainApplication;
import com.evmenex.wetherspoonnewsmob.auth.AuthenticationModel;
import com.evmenex.wetherspoonnewsmob.collectionview.CollectionActivity;
import com.evmenex.wetherspoonnewsmob.collectionview.CollectionContext;
import com.evmenex.wetherspoonnewsmob.collectionview.CollectionFragment;
import com.evmenex.wetherspoonnewsmob.collectionview.view.CollectionView;
import com.evmenex.wetherspoonnewsmob.collectionview.view.SplashScreenView;
import com.evmenex.wetherspoonnewsmob.content.MediaPlaybackManager;
import com.evmenex.wetherspoonnewsmob.content.MemoryManager;
import com.evmenex.wetherspoonnewsmob.debug.log.DpsLog;
import com.evmenex.wetherspoonnewsmob.debug.log.DpsLogCategory;
import com.evmenex.wetherspoonnewsmob.entitlement.EntitlementService;
import com.evmenex.wetherspoonnewsmob.model.Publication;
import com.evmenex.wetherspoonnewsmob.model.factory.EntityFactory;
import com.evmenex.wetherspoonnewsmob.model.joins.CollectionElement;
import com.evmenex.wetherspoonnewsmob.model.joins.UnversionedReference;
import com.evmenex.wetherspoonnewsmob.operation.Operation;
import com.evmenex.wetherspoonnewsmob.operation.OperationState;
import com.evmenex.wetherspoonnewsmob.operation.article.ApplicationDownloadManager;
import com.evmenex.wetherspoonnewsmob.placeholder.peekaboo.PeekabooManager;
import com.evmenex.wetherspoonnewsmob.search.SearchService;
import com.evmenex.wetherspoonnewsmob.signal.Signal;
import com.evmenex.wetherspoonnewsmob.utils.NetworkUtils;
import com.evmenex.wetherspoonnewsmob.utils.concurrent.BackgroundExecutor;
import com.evmenex.wetherspoonnewsmob.utils.concurrent.ThreadUtils;
import com.evmenex.wetherspoonnewsmob.utils.factories.ViewFactory;
import com.evmenex.wetherspoonnewsmob.webview.DpsCordovaWebViewFactory;

import javax.inject.Inject;

/**
 * Runs the collection activity: when its fragment first resumes it shows the splash and loads the
 * publication on the background executor, then builds the CollectionContext and opens the element
 * the LoadAt names (the top-level content, a search, or an element by id). A failed load leaves
 * a message on the splash.
 */
public class CollectionViewController {
	@Inject BackgroundExecutor _executor;
	@Inject EntityFactory _entityFactory;
	@Inject ViewFactory _viewFactory;
	@Inject ViewControllerFactory _controllerFactory;
	@Inject MemoryManager _memoryManager;
	@Inject ThreadUtils _threadUtils;
	@Inject MediaPlaybackManager _mediaManager;
	@Inject PeekabooManager _peekabooManager;
	@Inject NetworkUtils _networkUtils;
	@Inject EntitlementService _entitlementService;
	@Inject CollectionViewUtils _collectionViewUtils;
	@Inject ApplicationDownloadManager _applicationDownloadManager;
	@Inject AuthenticationModel _authenticationModel;
	@Inject DpsCordovaWebViewFactory _webViewFactory;

	private final CollectionActivity _activity;
	private final HudViewController _hud;
	private final CollectionFragment _fragment;
	private final LoadAt _loadAt;
	/**
	 * Also the once-only flag: the resumed handler loads only while this is null.
	 */
	private SplashScreenView _splash = null;
	/**
	 * Set on the UI thread after a successful load. It stays null while loading or after a
	 * failure.
	 */
	private CollectionContext _collectionContext = null;

	/**
	 * The fragment's view exists once it resumes; the load starts then, once.
	 */
	private final Signal.Handler<Void> _fragmentResumedHandler = new Signal.Handler<Void>() {
		@Override
		public void onDispatch(Void data) {
			// Later resumes find the splash already set and do nothing, so returning to the
			// activity does not reload.
			if (_splash == null) {
				final CollectionView collectionView = _fragment.getCollectionView();
				_splash = _viewFactory.createSplashScreenView(_activity, collectionView);
				collectionView.show(_splash);
				load();
			}
		}
	};

	public CollectionViewController(CollectionActivity activity, HudViewController hud, CollectionFragment fragment, LoadAt loadAt) {
		// Injection comes first, because the resumed handler and load use the injected fields.
		MainApplication.getApplication().getApplicationGraph().inject(this);
		_activity = activity;
		_hud = hud;
		_fragment = fragment;
		_loadAt = loadAt;
		_fragment.getResumedSignal().add(_fragmentResumedHandler);
	}

	private void load() {
		DpsLog.d(DpsLogCategory.UI, "Loading %s", _loadAt);
		_executor.execute(new Runnable() {
			@Override
			public void run() {
				try {
					final UnversionedReference<Publication> publication = _entityFactory.getPublicationReference();
					loadPublication(publication);
					// Read after loadPublication, so it sees the refreshed shell or the newly
					// adopted version.
					final CollectionElement topLevelElement = publication.getCurrent().getTopLevelContent();
					// Stays on the background thread because the element-id path queries the
					// database.
					final CollectionElement element = getElementToOpen(topLevelElement);
					// Creating the context and opening the element touch views, so both are posted
					// to the UI thread.
					_threadUtils.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							_collectionContext = _controllerFactory.createCollectionContext(_activity, _hud, topLevelElement,
									publication, topLevelElement, _fragment, _applicationDownloadManager, false);
							_collectionContext.getNavigationController().open(element);
						}
					});
				} catch (final Throwable throwable) {
					DpsLog.e(DpsLogCategory.UI, throwable, "Could not load %s", _loadAt);
					_threadUtils.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// _splash was set before load ran, so it is non-null here.
							_splash.showMessage(CollectionViewUtils.getLoadErrorMessage(throwable));
						}
					});
				}
			}
		});
	}

	/**
	 * A shell publication is refreshed and must succeed; a known one is checked for an update
	 * (a newer version is used at once), and when that fails (offline) the known one is shown.
	 */
	private void loadPublication(UnversionedReference<Publication> publication) throws Throwable {
		if (publication.getCurrent().isShell()) {
			final Operation<?> refresh = publication.getCurrent().refresh();
			refresh.waitForCompletion();
			if (refresh.getState() != OperationState.COMPLETED) {
				// A failed refresh with no throwable still throws, with the end state in the
				// message, so load always reaches its error path.
				throw refresh.getThrowable() != null ? refresh.getThrowable() : new Exception("Publication refresh " + refresh.getState());
			}
		} else {
			final Operation<?> updateCheck = publication.checkForUpdate(true, false);
			updateCheck.waitForCompletion();
			// Any end state other than COMPLETED is only logged, and the stored publication is
			// used as it is.
			if (updateCheck.getState() != OperationState.COMPLETED) {
				DpsLog.w(DpsLogCategory.UI, "Publication update check %s; showing the known version", updateCheck.getState());
			} else if (publication.hasUpdate()) {
				// Adopted straight away, unlike browse layers, which wait for the update pill.
				publication.useLatest();
			}
		}
	}

	private CollectionElement getElementToOpen(CollectionElement topLevelElement) throws Exception {
		// Any type other than search or element id opens the top-level content.
		switch (_loadAt.getType()) {
			case LOAD_VIA_SEARCH:
				// SearchService comes from the application graph at call time rather than from an
				// injected field.
				return MainApplication.getApplication().getApplicationGraph().get(SearchService.class)
						.createSearchCollectionElement(_loadAt.getSearchString());
			case LOAD_VIA_ELEMENT_ID:
				return CollectionElement.getDao().queryForId(_loadAt.getCollectionElementId());
			default:
				return topLevelElement;
		}
	}

	/**
	 * Goes back within the activity; false when there is nothing to go back to.
	 */
	public boolean onBackPressed() {
		// Returns false until a load has succeeded, since there is no navigation controller before
		// then.
		return _collectionContext != null && _collectionContext.getNavigationController().back();
	}

	public void unload() {
		// Removing the handler keeps a later resume from starting a load.
		_fragment.getResumedSignal().remove(_fragmentResumedHandler);
		if (_collectionContext != null) {
			_collectionContext.getNavigationController().unload();
		}
	}
}
