/*
 * Exercises the factory's creation methods against a real CollectionActivity under Robolectric,
 * fed by a stub server that is started before each test and stopped after it. The first test waits
 * for rows, recreates the activity, and then takes ViewFactory and StreamFactory from the
 * application's Dagger graph. The second test builds its own ViewFactory and assigns a fake
 * DeviceUtils straight to its field. It then reads back four margins of each container the factory
 * makes.
 */
package com.evmenex.wetherspoonnewsmob.utils.factories;

import static com.evmenex.wetherspoonnewsmob.TestSupport.rows;
import static com.evmenex.wetherspoonnewsmob.TestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.evmenex.wetherspoonnewsmob.MainApplication;
import com.evmenex.wetherspoonnewsmob.R;
import com.evmenex.wetherspoonnewsmob.TestSupport;
import com.evmenex.wetherspoonnewsmob.collectionview.CollectionActivity;
import com.evmenex.wetherspoonnewsmob.collectionview.CollectionFragment;
import com.evmenex.wetherspoonnewsmob.collectionview.view.CollectionDrawerLayout;
import com.evmenex.wetherspoonnewsmob.collectionview.view.EntityView;
import com.evmenex.wetherspoonnewsmob.collectionview.view.SplashScreenView;
import com.evmenex.wetherspoonnewsmob.model.Article;
import com.evmenex.wetherspoonnewsmob.model.enums.Orientation;
import com.evmenex.wetherspoonnewsmob.model.joins.CollectionElement;
import com.evmenex.wetherspoonnewsmob.utils.DeviceUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import dagger.ObjectGraph;
import stubserver.StubServer;

/**
 * The views ViewFactory makes from the app's layouts, the collection container's margins,
 * the collection fragment added and restored; ScrollerFactory and StreamFactory.
 */
@RunWith(RobolectricTestRunner.class)
public class ViewFactoryTest {
	/**
	 * Each test gets its own server from setUp, and tearDown stops it.
	 */
	private StubServer _server;

	@Before
	public void setUp() throws Exception {
		_server = TestSupport.startServer();
	}

	@After
	public void tearDown() {
		_server.stop();
	}

	@Test
	public void viewsComeFromTheirLayoutsAndTheFragmentIsRestored() throws Exception {
		final ActivityController<CollectionActivity> controller = Robolectric.buildActivity(CollectionActivity.class).setup();
		// The rows come from the stub server, so the test polls for them instead of asserting
		// right after setup.
		waitFor("top-level rows", () -> !rows(controller.get()).isEmpty());
		// The restored activity finds its saved fragment instead of adding a second one.
		controller.recreate();
		// After recreate, controller.get() returns the new activity instance, so the reference
		// taken before the restore is not reused.
		final CollectionActivity activity = controller.get();
		waitFor("top-level rows after the restore", () -> !rows(activity).isEmpty());
		// Only CollectionFragment instances are counted, so other fragments the manager may hold
		// do not matter. A count of exactly 1 shows that the saved fragment was found rather than
		// a second one added.
		int fragments = 0;
		for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
			fragments += fragment instanceof CollectionFragment ? 1 : 0;
		}
		assertEquals(1, fragments);

		final ObjectGraph graph = MainApplication.getApplication().getApplicationGraph();
		final ViewFactory factory = graph.get(ViewFactory.class);
		final FrameLayout parent = new FrameLayout(activity);

		assertNotNull(factory.createScrollView(activity));
		assertNotNull(factory.createFullscreenVideoView(activity));
		assertNotNull(factory.createArticleView(activity));
		assertNotNull(factory.createCollectionFragmentLayout(activity));
		// The assertion below expects the overlay's view at index 0 and the controls' view at
		// index 1, so these two calls must keep this order.
		factory.inflateVideoOverlayView(activity, parent);
		factory.inflateVideoControls(activity, parent);
		assertTrue(parent.getChildAt(0) instanceof ProgressBar && parent.getChildAt(1) instanceof SeekBar);
		final SplashScreenView splash = factory.createSplashScreenView(activity, parent);
		assertEquals(activity.getString(R.string.splash_loading), ((TextView) splash.findViewById(R.id.splash_status)).getText().toString());
		// The splash view comes back without a parent but already carries
		// FrameLayout.LayoutParams.
		assertTrue(splash.getParent() == null && splash.getLayoutParams() instanceof FrameLayout.LayoutParams);
		assertEquals(activity.getString(R.string.update_pill), factory.createUpdatePill(activity, parent).getText().toString());
		assertEquals(activity.getString(R.string.pin_article), factory.createPinView(activity, parent).getText().toString());
		final EntityView browse = factory.createBrowseView(activity);
		// One row added with a null second argument must give exactly one child under entity_rows.
		browse.addRow("row", null);
		assertEquals(1, ((ViewGroup) browse.findViewById(R.id.entity_rows)).getChildCount());
		// The loop takes the first stored element whose content is an Article. If the database
		// holds none, the paywall check is skipped without failing.
		for (CollectionElement element : CollectionElement.getDao().queryForAll()) {
			if (element.getContentElement() instanceof Article) {
				final View paywall = factory.createPaywallView(activity, parent, element.getCollection(), element.getContentElement());
				assertEquals(View.VISIBLE, paywall.findViewById(R.id.paywallSignInButton).getVisibility());
				break;
			}
		}
		// Saved state without the fragment: a new one is added.
		final CollectionFragment added = factory.createCollectionFragment(activity, new Bundle(), "other");
		// A fragment transaction only runs later, so the pending ones are executed here to make
		// isAdded true before the assert.
		activity.getSupportFragmentManager().executePendingTransactions();
		assertTrue(added.isAdded());

		// createScrollView's ScrollView2D got its OverScroller from ScrollerFactory; the parse operations read through StreamFactory.
		final File file = new File(activity.getFilesDir(), "stream.txt");
		// The file is written directly with java.nio, so only the read goes through StreamFactory.
		Files.write(file.toPath(), "stored".getBytes(StandardCharsets.UTF_8));
		try (InputStream in = graph.get(StreamFactory.class).createFileInputStream(file)) {
			assertEquals("stored", new String(in.readAllBytes(), StandardCharsets.UTF_8));
		}
	}

	@Test
	public void collectionViewContainerKeepsClearOfTheSystemBars() {
		final AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
		final FakeDeviceUtils device = new FakeDeviceUtils();
		// The factory is made with new rather than taken from the graph, so the fake assigned to
		// _deviceUtils alone decides orientation, talkback and bar sizes.
		final ViewFactory factory = new ViewFactory();
		factory._deviceUtils = device;
		// {inner top, app bar top, inner bottom, frame right}: status bar 24, navigation bar 48 high or 56 wide.
		assertArrayEquals(new int[] {24, 24, 48, 0}, margins(factory.createCollectionViewContainer(activity)));
		// In landscape, the 56-wide navigation bar moves from the inner bottom margin to the
		// frame's right margin.
		device._orientation = Orientation.LANDSCAPE;
		assertArrayEquals(new int[] {24, 24, 0, 56}, margins(factory.createCollectionViewContainer(activity)));
		// With talkback on, neither navigation-bar margin is applied in either orientation, while
		// both 24 status-bar top margins stay.
		device._talkback = true;
		assertArrayEquals(new int[] {24, 24, 0, 0}, margins(factory.createCollectionViewContainer(activity)));
		device._orientation = Orientation.PORTRAIT;
		assertArrayEquals(new int[] {24, 24, 0, 0}, margins(factory.createCollectionViewContainer(activity)));
		device._orientation = Orientation.LANDSCAPE;
		device._talkback = false;
		// With the sw600dp qualifier, landscape keeps the navigation bar margin at the bottom (48)
		// and none at the right.
		RuntimeEnvironment.setQualifiers("sw600dp");
		assertArrayEquals(new int[] {24, 24, 48, 0}, margins(factory.createCollectionViewContainer(activity)));
	}

	/**
	 * Returns the margins in the order the expected arrays use. Each cast assumes the view's
	 * layout params are MarginLayoutParams, and any other kind throws ClassCastException.
	 */
	private static int[] margins(CollectionDrawerLayout container) {
		final ViewGroup.MarginLayoutParams inner = (ViewGroup.MarginLayoutParams) container.findViewById(R.id.drawerLayoutInner).getLayoutParams();
		final ViewGroup.MarginLayoutParams appbar = (ViewGroup.MarginLayoutParams) container.findViewById(R.id.appbar).getLayoutParams();
		final ViewGroup.MarginLayoutParams frame = (ViewGroup.MarginLayoutParams) container.findViewById(R.id.collection_frame).getLayoutParams();
		return new int[] {inner.topMargin, appbar.topMargin, inner.bottomMargin, frame.rightMargin};
	}

	/** A device with a status bar and a soft navigation bar. */
	private static class FakeDeviceUtils extends DeviceUtils {
		/**
		 * These two fields are read on every call, so changing them between
		 * createCollectionViewContainer calls changes only the next result.
		 */
		Orientation _orientation = Orientation.PORTRAIT;
		boolean _talkback = false;

		@Override public Orientation getCurrentOrientation() { return _orientation; }
		@Override public boolean isTalkbackEnabled() { return _talkback; }
		@Override public int getStatusBarHeight() { return 24; }
		@Override public int getSoftNavigationBarHeight() { return 48; }
		@Override public int getSoftNavigationBarWidth() { return 56; }
	}
}
