/*
 * Builds the screen in onCreate: it injects itself, creates the drawer container with its toolbar,
 * then the HUD controller, the collection fragment and the collection view controller, in that
 * order, because the last one takes the HUD and fragment. The menu goes to the HUD and Back goes
 * to the collection controller before the activity's default. onDestroy unloads both controllers.
 */
package com.evmenex.wetherspoonnewsmob.collectionview;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;

import com.evmenex.wetherspoonnewsmob.MainApplication;
import com.evmenex.wetherspoonnewsmob.R;
import com.evmenex.wetherspoonnewsmob.collectionview.controller.CollectionViewController;
import com.evmenex.wetherspoonnewsmob.collectionview.controller.HudViewController;
import com.evmenex.wetherspoonnewsmob.collectionview.controller.LoadAt;
import com.evmenex.wetherspoonnewsmob.collectionview.controller.ViewControllerFactory;
import com.evmenex.wetherspoonnewsmob.collectionview.view.CollectionDrawerLayout;
import com.evmenex.wetherspoonnewsmob.utils.factories.ViewFactory;

import javax.inject.Inject;

/**
 * The launcher activity: the toolbar (HUD) and the collection fragment. The intent extra
 * {@link #EXTRA_LOAD_AT} says what to load; without it the publication's top-level content.
 */
public class CollectionActivity extends AppCompatActivity {
	/**
	 * The extra holds a serialized LoadAt.
	 */
	public static final String EXTRA_LOAD_AT = "loadAt";
	private static final String FRAGMENT_TAG = "CollectionFragment";

	@Inject ViewFactory _viewFactory;
	@Inject ViewControllerFactory _controllerFactory;

	private HudViewController _hud;
	private CollectionFragment _collectionFragment;
	private CollectionViewController _collectionViewController;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before the factories are used.
		MainApplication.getApplication().getApplicationGraph().inject(this);
		// The layout's toolbar is the action bar, so the window gets none of its own.
		supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
		final CollectionDrawerLayout container = _viewFactory.createCollectionViewContainer(this);
		setContentView(container);
		// Requires the container's layout to include a Toolbar with id appbar.
		setSupportActionBar((Toolbar) container.findViewById(R.id.appbar));

		_hud = _controllerFactory.createHudViewController(this);
		// savedInstanceState is passed so the factory can restore the fragment saved under
		// FRAGMENT_TAG.
		_collectionFragment = _viewFactory.createCollectionFragment(this, savedInstanceState, FRAGMENT_TAG);
		LoadAt loadAt = (LoadAt) getIntent().getSerializableExtra(EXTRA_LOAD_AT);
		if (loadAt == null) {
			// The cast to Integer selects the constructor overload for a null argument.
			loadAt = new LoadAt(LoadAt.Type.LOAD_VIA_TOP_LEVEL_CONTENT, (Integer) null);
		}
		_collectionViewController = _controllerFactory.createCollectionViewController(this, _hud, _collectionFragment, loadAt);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// ViewFactory.createCollectionFragment restores the fragment under the same key.
		if (_collectionFragment.isAdded()) {
			getSupportFragmentManager().putFragment(outState, FRAGMENT_TAG, _collectionFragment);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		_hud.onCreateOptionsMenu(menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The HUD gets the item first, and the activity's default handling runs only when the HUD
		// returns false.
		return _hud.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
	}

	@Override
	public void onBackPressed() {
		// False means the controller did not handle Back, so the default finishes the activity.
		if (!_collectionViewController.onBackPressed()) {
			super.onBackPressed();
		}
	}

	@Override
	protected void onDestroy() {
		// Controllers are unloaded before the activity's own teardown.
		_collectionViewController.unload();
		_hud.unload();
		super.onDestroy();
	}
}
