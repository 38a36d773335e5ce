/*
 * Drives one browse layer. The constructor starts load on the background executor, which picks the
 * version of the collection to show and passes it to the UI thread through runOnUiThread, where
 * addRows rebuilds the EntityView. _collection is replaced by background tasks, by the sign-in
 * handler and by the update pill's click, so every reader takes the latest value. The sign-in
 * handler is added only after a non-search collection has loaded, and it is removed in
 * unloadController. _isUnloaded then suppresses every UI change still queued.
 */
package com.evmenex.wetherspoonnewsmob.collectionview.controller;

import android.view.View;

import com.evmenex.wetherspoonnewsmob.MainApplication;
import com.evmenex.wetherspoonnewsmob.analytics.ArticleEvents;
import com.evmenex.wetherspoonnewsmob.analytics.BannerEvents;
import com.evmenex.wetherspoonnewsmob.analytics.CollectionEvents;
import com.evmenex.wetherspoonnewsmob.analytics.SearchEvents;
import com.evmenex.wetherspoonnewsmob.auth.AuthenticationModel;
import com.evmenex.wetherspoonnewsmob.browseview.view.UpdatePill;
import com.evmenex.wetherspoonnewsmob.collectionview.CollectionContext;
import com.evmenex.wetherspoonnewsmob.collectionview.view.EntityView;
import com.evmenex.wetherspoonnewsmob.configuration.SettingsService;
import com.evmenex.wetherspoonnewsmob.debug.log.DpsLog;
import com.evmenex.wetherspoonnewsmob.debug.log.DpsLogCategory;
import com.evmenex.wetherspoonnewsmob.model.Collection;
import com.evmenex.wetherspoonnewsmob.model.ContentElement;
import com.evmenex.wetherspoonnewsmob.model.FilteredCollection;
import com.evmenex.wetherspoonnewsmob.model.factory.EntityFactory;
import com.evmenex.wetherspoonnewsmob.model.joins.CollectionElement;
import com.evmenex.wetherspoonnewsmob.model.joins.UnversionedReference;
import com.evmenex.wetherspoonnewsmob.operation.Operation;
import com.evmenex.wetherspoonnewsmob.operation.OperationFactory;
import com.evmenex.wetherspoonnewsmob.operation.OperationState;
import com.evmenex.wetherspoonnewsmob.operation.purge.PurgeManager;
import com.evmenex.wetherspoonnewsmob.signal.Signal;
import com.evmenex.wetherspoonnewsmob.signal.SignalFactory;
import com.evmenex.wetherspoonnewsmob.utils.DeviceUtils;
import com.evmenex.wetherspoonnewsmob.utils.NetworkUtils;
import com.evmenex.wetherspoonnewsmob.utils.concurrent.BackgroundExecutor;
import com.evmenex.wetherspoonnewsmob.utils.concurrent.ThreadUtils;
import com.evmenex.wetherspoonnewsmob.utils.factories.ViewFactory;

import java.sql.SQLException;

import javax.inject.Inject;

/**
 * Lists a collection's elements in an EntityView, one row with its title each; a tap opens the
 * element. A shell (or search) collection is refreshed first; a known one is shown at once and
 * checked for an update, and a newer version shows the update pill, which switches to it.
 */
public class BrowseViewController extends AbstractEntityViewController {
	private final ThreadUtils _threadUtils;
	private final BackgroundExecutor _executor;
	private final ViewFactory _viewFactory;
	private final AuthenticationModel _authenticationModel;
	/**
	 * Field-injected, so it is null until the inject call in the constructor.
	 */
	@Inject EntityFactory _entityFactory;
	private final EntityView _view;
	/**
	 * Volatile because the executor thread writes it while the UI thread reads it in addRows.
	 */
	private volatile Collection _collection;
	/**
	 * Set once, on unload. It is read on the UI thread just before each queued UI change runs.
	 */
	private volatile boolean _isUnloaded = false;

	public BrowseViewController(CollectionContext collectionContext, CollectionElement collectionElement, int layerIndex,
								int layeredBrowseLevel, boolean holdNewDownloads, ThreadUtils threadUtils,
								BackgroundExecutor executor, SettingsService settingsService, DeviceUtils deviceUtils,
								ViewFactory viewFactory, NetworkUtils networkUtils, CollectionEvents collectionEvents,
								ArticleEvents articleEvents, BannerEvents bannerEvents, SignalFactory signalFactory,
								OperationFactory operationFactory, PurgeManager purgeManager,
								AuthenticationModel authenticationModel, SearchEvents searchEvents) {
		super(collectionContext, collectionElement);
		// Must run before load at the end of the constructor, because load reads _entityFactory on
		// the executor.
		MainApplication.getApplication().getApplicationGraph().inject(this);
		_threadUtils = threadUtils;
		_executor = executor;
		_viewFactory = viewFactory;
		_authenticationModel = authenticationModel;
		_view = viewFactory.createBrowseView(collectionContext.getActivity());
		// The element's content must be a Collection or the cast throws. Reference lookups later
		// cast it further to FilteredCollection.
		_collection = (Collection) collectionElement.getContentElement();
		// Called last, after every field is set, because load's task runs on another thread and
		// reads them.
		load();
	}

	@Override
	public View getView() {
		return _view;
	}

	@Override
	public void unloadController() {
		// Loads still running finish without touching the view.
		_isUnloaded = true;
		_authenticationModel.getSignedInChangedSignal().remove(_signedInChangedHandler);
	}

	/**
	 * A sign-in or sign-out changes which restricted elements are visible, so the collection's
	 * visibility is checked again and the rows shown anew.
	 */
	private final Signal.Handler<Boolean> _signedInChangedHandler = new Signal.Handler<Boolean>() {
		@Override
		public void onDispatch(Boolean isSignedIn) {
			_executor.execute(new Runnable() {
				@Override
				public void run() {
					try {
						final UnversionedReference<FilteredCollection> reference =
								_entityFactory.getOrCreateUnversionedReference(_collection.getEntityId(), (FilteredCollection) _collection);
						// Blocks this executor thread until the check ends. The reference's
						// current version then replaces the shown collection.
						reference.checkVisibility().waitForCompletion();
						_collection = reference.getCurrent();
						showElements();
					} catch (Exception e) {
						// On failure the rows already on screen stay as they are.
						DpsLog.w(DpsLogCategory.UI, "Visibility check failed for %s: %s", DpsLog.getName(_collection), e);
					}
				}
			});
		}
	};

	/**
	 * A known collection is shown in the version its unversioned reference holds as current (the
	 * latest once the pill was tapped), then checked for an update.
	 */
	private void load() {
		_executor.execute(new Runnable() {
			@Override
			public void run() {
				// Decided outside the try so the catch can choose: a refresh has nothing on screen
				// yet and shows the error, while a known collection's rows are already shown and
				// the failure is only logged.
				final boolean isRefresh = _collection.isShell() || _collection.isSearch();
				try {
					if (isRefresh) {
						// A shell's reference is made first: a newer version than the shell that the
						// refresh stores becomes its current one. A search collection is refreshed by
						// SearchRefreshOperation.
						final UnversionedReference<FilteredCollection> reference = _collection.isSearch() ? null
								: _entityFactory.getOrCreateUnversionedReference(_collection.getEntityId(), (FilteredCollection) _collection);
						final Operation<?> refresh = _collection.refresh();
						refresh.waitForCompletion();
						// Any end state other than COMPLETED shows the error instead of rows.
						// getThrowable may be null here, and getLoadErrorMessage turns null into
						// the generic message.
						if (refresh.getState() != OperationState.COMPLETED) {
							showError(refresh.getThrowable());
							return;
						}
						// Only a shell has a reference. A search collection keeps the refreshed
						// object itself and never gets the sign-in handler.
						if (reference != null) {
							_collection = reference.getCurrent();
							_authenticationModel.getSignedInChangedSignal().add(_signedInChangedHandler);
						}
						showElements();
					} else {
						final UnversionedReference<FilteredCollection> reference =
								_entityFactory.getOrCreateUnversionedReference(_collection.getEntityId(), (FilteredCollection) _collection);
						// The stored version is shown before the network check, so rows appear
						// without waiting on the update check.
						_collection = reference.getCurrent();
						showElements();
						_authenticationModel.getSignedInChangedSignal().add(_signedInChangedHandler);
						// Reference comparison: true only when this layer shows the very element
						// the context was built with. The result is passed on to checkForUpdate.
						final boolean isTopLevel = _collectionElement == _context.getCollectionElement();
						reference.checkForUpdate(isTopLevel, false).waitForCompletion();
						// A newer version is not swapped in here. The rows keep the current
						// version until the pill is tapped.
						if (reference.hasUpdate()) {
							showUpdatePill(reference);
						}
					}
				} catch (Exception e) {
					if (isRefresh) {
						showError(e);
					} else {
						DpsLog.w(DpsLogCategory.UI, "Update check failed for %s: %s", DpsLog.getName(_collection), e);
					}
				}
			}
		});
	}

	/**
	 * Called from the executor thread, so the pill is built on the UI thread and skipped if the
	 * controller was unloaded meanwhile.
	 */
	private void showUpdatePill(final UnversionedReference<FilteredCollection> reference) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				addUpdatePill(reference);
			}
		});
	}

	private void addUpdatePill(final UnversionedReference<FilteredCollection> reference) {
		final UpdatePill pill = _viewFactory.createUpdatePill(_context.getActivity(), _view);
		pill.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The pill is removed first, so it disappears even when useLatest fails.
				_view.removeView(pill);
				try {
					// A failure is only logged, and getCurrent below still decides what is shown.
					reference.useLatest();
				} catch (SQLException e) {
					DpsLog.e(DpsLogCategory.DATABASE, e, "Failed to keep %s as current", reference);
				}
				_collection = reference.getCurrent();
				// The click already runs on the UI thread, so the rows are rebuilt directly
				// instead of through showElements.
				addRows();
			}
		});
		// Index 0 puts the pill before the rows.
		_view.addView(pill, 0);
	}

	private void showElements() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				addRows();
			}
		});
	}

	private void addRows() {
		// Cleared first so repeated calls (sign-in change, pill tap) replace the rows rather than
		// append duplicates.
		_view.clear();
		for (final CollectionElement element : _collection.getElements()) {
			final ContentElement<?> contentElement = element.getContentElement();
			final String title = contentElement.getTitle();
			// Each listener captures its own element, so a tap opens that row's element through
			// the context's navigation controller. A null title falls back to the element's name.
			_view.addRow(title != null ? title : contentElement.getName(), new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					_context.getNavigationController().open(element);
				}
			});
		}
	}

	private void showError(final Throwable throwable) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				_view.clear();
				// Rows are cleared so only the message remains. A search with no results gets its
				// own text.
				_view.showMessage(CollectionViewUtils.getLoadErrorMessage(throwable));
			}
		});
	}

	/**
	 * Runs on the UI thread unless the controller was unloaded in the meantime.
	 */
	private void runOnUiThread(final Runnable runnable) {
		_threadUtils.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Checked when the task runs on the UI thread, not when it is queued, so an unload
				// in between still suppresses it.
				if (!_isUnloaded) {
					runnable.run();
				}
			}
		});
	}
}
