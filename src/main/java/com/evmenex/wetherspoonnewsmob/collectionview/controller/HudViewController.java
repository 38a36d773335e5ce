/*
 * Drives the collection activity's toolbar menu and its download progress indicator from two
 * signals. The authentication model's signed-in signal is subscribed in the constructor and
 * dropped in unload. It makes the activity rebuild its options menu, which calls back into
 * onCreateOptionsMenu so the sign-in item gets its current title. A download manager passed to
 * bindDownloadManager shows and hides the progress view. The activity forwards onCreateOptionsMenu
 * and onOptionsItemSelected here: a submitted search starts a new collection activity, and the
 * settings and sign-in items open settings, sign out, or show the sign-in dialog.
 */
package com.evmenex.wetherspoonnewsmob.collectionview.controller;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.evmenex.wetherspoonnewsmob.R;
import com.evmenex.wetherspoonnewsmob.analytics.SearchEvents;
import com.evmenex.wetherspoonnewsmob.analytics.metrics.ReferralMetrics;
import com.evmenex.wetherspoonnewsmob.auth.AuthenticationModel;
import com.evmenex.wetherspoonnewsmob.auth.WebViewAuthenticationFragment;
import com.evmenex.wetherspoonnewsmob.collectionview.CollectionActivity;
import com.evmenex.wetherspoonnewsmob.debug.log.DpsLog;
import com.evmenex.wetherspoonnewsmob.debug.log.DpsLogCategory;
import com.evmenex.wetherspoonnewsmob.entitlement.EntitlementService;
import com.evmenex.wetherspoonnewsmob.library.settings.SettingsActivity;
import com.evmenex.wetherspoonnewsmob.operation.article.AbstractEntityDownloadManager;
import com.evmenex.wetherspoonnewsmob.operation.exceptions.OperationException;
import com.evmenex.wetherspoonnewsmob.signal.Signal;
import com.evmenex.wetherspoonnewsmob.utils.DeviceUtils;
import com.evmenex.wetherspoonnewsmob.utils.NetworkUtils;
import com.evmenex.wetherspoonnewsmob.utils.PreferencesService;
import com.evmenex.wetherspoonnewsmob.utils.concurrent.BackgroundExecutor;
import com.evmenex.wetherspoonnewsmob.utils.concurrent.ThreadUtils;
import com.evmenex.wetherspoonnewsmob.utils.factories.ViewFactory;

/**
 * The toolbar of the collection activity: search box, sign in / sign out, settings, and a
 * progress indicator while the download manager has downloads.
 */
public class HudViewController {
	private final AppCompatActivity _activity;
	private final ThreadUtils _threadUtils;
	/**
	 * Read both when the menu is built and when the sign-in item is tapped, so the title and the
	 * action always follow the same signed-in state.
	 */
	private final AuthenticationModel _authenticationModel;

	/**
	 * The signed-in state changes on a background thread; the menu is rebuilt on the UI thread.
	 */
	private final Signal.Handler<Boolean> _signedInChangedHandler = new Signal.Handler<Boolean>() {
		@Override
		public void onDispatch(Boolean isSignedIn) {
			// Menus and views may only be touched on the UI thread, so the rebuild is posted there
			// rather than run on the dispatching thread.
			_threadUtils.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// Invalidating makes the activity call onCreateOptionsMenu again, which
					// inflates a fresh menu with the sign-in title for the new state.
					_activity.supportInvalidateOptionsMenu();
				}
			});
		}
	};

	/**
	 * Dispatches true while the bound download manager has downloads and false when it has none;
	 * each value is applied on the UI thread.
	 */
	private final Signal.Handler<Boolean> _hasDownloadsHandler = new Signal.Handler<Boolean>() {
		@Override
		public void onDispatch(final Boolean hasDownloads) {
			_threadUtils.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// The progress view is looked up in the activity on every dispatch; GONE also
					// frees its space in the toolbar.
					_activity.findViewById(R.id.hud_progress).setVisibility(hasDownloads ? View.VISIBLE : View.GONE);
				}
			});
		}
	};

	public HudViewController(AppCompatActivity activity, ThreadUtils threadUtils, ReferralMetrics referralMetrics,
							 BackgroundExecutor executor, NetworkUtils networkUtils, EntitlementService entitlementService,
							 AuthenticationModel authenticationModel, ViewFactory viewFactory,
							 PreferencesService preferencesService, DeviceUtils deviceUtils, SearchEvents searchEvents) {
		_activity = activity;
		_threadUtils = threadUtils;
		_authenticationModel = authenticationModel;
		// Subscribing here pairs with the removal in unload; until unload runs, the model's signal
		// keeps a reference to this controller and its activity.
		_authenticationModel.getSignedInChangedSignal().add(_signedInChangedHandler);
	}

	/**
	 * Shows the progress indicator while the download manager has pending downloads.
	 */
	public void bindDownloadManager(AbstractEntityDownloadManager downloadManager) {
		// Each call adds the handler to that manager's signal, so binding several managers lets
		// any of them toggle the one indicator.
		downloadManager.getHasDownloadsSignal().add(_hasDownloadsHandler);
	}

	public void onCreateOptionsMenu(Menu menu) {
		_activity.getMenuInflater().inflate(R.menu.hud, menu);
		// The menu resource is inflated with whatever title it declares, and this line then
		// overwrites the title from the current state: signed in shows the sign-out text, signed
		// out the sign-in text.
		menu.findItem(R.id.hud_sign_in).setTitle(_authenticationModel.isSignedIn() ? R.string.auth_sign_out : R.string.auth_sign_in);

		final MenuItem searchItem = menu.findItem(R.id.hud_search);
		// The hud_search item must declare a SearchView as its action view, or this cast fails.
		final SearchView searchView = (SearchView) searchItem.getActionView();
		searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
			@Override
			public boolean onQueryTextSubmit(String query) {
				// Collapsing first means the search box is closed when the user comes back to this
				// activity.
				searchItem.collapseActionView();
				// The results open in a new collection activity; back returns here.
				final Intent intent = new Intent(_activity, CollectionActivity.class);
				// The null is cast to LoadAt.Target so Java can choose between constructors whose
				// third parameter has different types; a search load carries the query text and no
				// target.
				intent.putExtra(CollectionActivity.EXTRA_LOAD_AT,
						new LoadAt(LoadAt.Type.LOAD_VIA_SEARCH, query, (LoadAt.Target) null));
				_activity.startActivity(intent);
				// Returning true tells the SearchView the submit was handled, so it does not
				// launch a search of its own.
				return true;
			}

			@Override
			public boolean onQueryTextChange(String newText) {
				// False leaves typing to the SearchView's default handling; nothing is searched
				// until the query is submitted.
				return false;
			}
		});
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		final int id = item.getItemId();
		// Only the settings and sign-in ids are handled here; each returns true at the end.
		if (id == R.id.hud_settings) {
			_activity.startActivity(new Intent(_activity, SettingsActivity.class));
		} else if (id == R.id.hud_sign_in) {
			if (_authenticationModel.isSignedIn()) {
				try {
					// Signing out relies on the model's signed-in signal to bring the menu title
					// back to sign in.
					_authenticationModel.signOut();
				} catch (OperationException e) {
					// A sign-out that cannot start is only logged; the item still counts as
					// handled and the menu keeps its sign-out title.
					DpsLog.e(DpsLogCategory.ENTITLEMENT, e, "Sign out failed to start");
				}
			} else {
				WebViewAuthenticationFragment.showAuthenticationDialog(_activity);
			}
		} else {
			// False hands any other item to the activity's own handling.
			return false;
		}
		return true;
	}

	public void unload() {
		// After this, sign-in changes no longer rebuild the menu; the download manager's handler
		// stays with that manager's signal.
		_authenticationModel.getSignedInChangedSignal().remove(_signedInChangedHandler);
	}
}
