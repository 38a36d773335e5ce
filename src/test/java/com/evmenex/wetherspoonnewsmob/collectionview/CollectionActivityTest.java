/*
 * Runs CollectionActivity against the content served from stubs/content. TOP and SPORT_ROWS are
 * the row titles that content should show, in display order, and FESTIVAL appears in both
 * collections. start parcels the intent, search drives the toolbar's search box, tap clicks a row
 * by its title, pill finds the update pill, and updateChecked reads a collection's
 * UnversionedReference. Every test waits with waitFor, because loads finish off the test thread.
 */
package com.evmenex.wetherspoonnewsmob.collectionview;

import static com.evmenex.wetherspoonnewsmob.TestSupport.rows;
import static com.evmenex.wetherspoonnewsmob.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evmenex.wetherspoonnewsmob.R;
import com.evmenex.wetherspoonnewsmob.TestSupport;
import com.evmenex.wetherspoonnewsmob.browseview.view.UpdatePill;
import com.evmenex.wetherspoonnewsmob.collectionview.controller.LoadAt;
import com.evmenex.wetherspoonnewsmob.model.joins.CollectionElement;
import com.evmenex.wetherspoonnewsmob.model.joins.UnversionedReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.StubServer;

/**
 * Start, browse and update pill, search, LoadAt intents: CollectionActivity against
 * the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class CollectionActivityTest {
	private static final String SPORT = "Sport and Screenings";
	private static final String FESTIVAL = "Summer Beer Festival Announced";
	/**
	 * The row lists are compared with assertEquals, so they must match the order in which the rows
	 * show.
	 */
	private static final List<String> TOP = Arrays.asList(FESTIVAL, "Classic Menu Card", "Floor Plan",
			"Quarterly Members Review", SPORT);
	private static final List<String> SPORT_ROWS = Arrays.asList("Match Night Screenings", FESTIVAL);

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
	public void startShowsSplashThenTopLevelCollection() throws Exception {
		// What the fragment shows when it first resumes, right after the controller started the load.
		final ActivityController<CollectionActivity> controller = Robolectric.buildActivity(CollectionActivity.class).create();
		final CollectionActivity activity = controller.get();
		final List<String> shown = new ArrayList<>();
		// The fragment added in onCreate can only be found by tag once the pending transactions
		// have run. The listener is hooked up before the activity resumes.
		activity.getSupportFragmentManager().executePendingTransactions();
		((CollectionFragment) activity.getSupportFragmentManager().findFragmentByTag("CollectionFragment"))
				.getResumedSignal().add(data -> shown.add(splashStatus(activity)));
		// These are the lifecycle steps setup() would otherwise run, done by hand so the listener
		// above sees the first resume.
		controller.start().postCreate(null).resume().postResume().visible();
		// There was exactly one resume, and at that moment the splash showed splash_loading.
		assertEquals(Arrays.asList(activity.getString(R.string.splash_loading)), shown);
		waitFor("top-level rows", () -> !rows(activity).isEmpty());
		assertEquals(TOP, rows(activity));
		// Once the rows show, the splash view has left the layout.
		assertNull(activity.findViewById(R.id.splash_status));
	}

	@Test
	public void startWithoutServerSaysItCouldNotLoad() throws Exception {
		// The server is stopped before the activity exists, so the very first load fails.
		_server.stop();
		final CollectionActivity activity = start(null);
		final String message = activity.getString(R.string.collection_load_failed);
		waitFor("the load error", () -> message.equals(splashStatus(activity)));
	}

	@Test
	public void browseChildCollectionAndUpdatePillShowsLatest() throws Exception {
		final CollectionActivity activity = start(null);
		waitFor("top-level rows", () -> !rows(activity).isEmpty());
		tap(activity, SPORT);
		waitFor("sport rows", () -> SPORT_ROWS.equals(rows(activity)));
		activity.onBackPressed();
		// Going back to the top rows needs no wait.
		assertEquals(TOP, rows(activity));

		// A known collection is checked for an update; without a newer version no pill shows.
		tap(activity, SPORT);
		waitFor("the update check", () -> updateChecked("publication/news/collection/sport"));
		// Five rounds of sleeping 40 ms and idling, about 200 ms in all, give a late pill the
		// chance to show before the test asserts that there is none.
		for (int i = 0; i < 5; i++) {
			Thread.sleep(40);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(SPORT_ROWS, rows(activity));
		assertNull(pill(activity));

		// A newer version shows the pill over the known rows; tapping it shows the latest.
		activity.onBackPressed();
		// The newly published sport collection lists classic-menu and match-night, whose titles
		// are Classic Menu Card and Match Night Screenings.
		_server.publish("publication/news/collection/sport", "{\"title\": \"Sport\", \"_links\": {\"contentElements\": {\"items\": ["
				+ "{\"href\": \"publication/news/article/classic-menu\"}, {\"href\": \"publication/news/article/match-night\"}]}}}");
		tap(activity, SPORT);
		waitFor("the update pill", () -> pill(activity) != null);
		// The pill shows over the old rows; the rows only change once it is tapped.
		assertEquals(SPORT_ROWS, rows(activity));
		pill(activity).performClick();
		assertEquals(Arrays.asList("Classic Menu Card", "Match Night Screenings"), rows(activity));
		assertNull(pill(activity));
	}

	@Test
	public void hudSearchListsResultsOrSaysNoResults() throws Exception {
		final CollectionActivity activity = start(null);
		waitFor("top-level rows", () -> !rows(activity).isEmpty());

		// The search intent is started as a new activity through start, so it too goes through a
		// parcel.
		final CollectionActivity results = start(search(activity, "festival"));
		waitFor("search rows", () -> !rows(results).isEmpty());
		assertEquals(Arrays.asList(FESTIVAL), rows(results));

		final CollectionActivity none = start(search(activity, "nothingmatches"));
		final TextView message = (TextView) none.findViewById(R.id.entity_message);
		waitFor("the no results message", () -> message.getVisibility() == View.VISIBLE);
		assertEquals(none.getString(R.string.search_no_results), message.getText().toString());
		// With no results, the message becomes visible and no rows are listed.
		assertEquals(0, rows(none).size());
	}

	@Test
	public void loadAtExtraOpensElementById() throws Exception {
		final CollectionActivity first = start(null);
		waitFor("top-level rows", () -> !rows(first).isEmpty());
		Integer sportId = null;
		// The test looks for the element that links a collection to the content element named
		// sport. If several match the last one wins, and if none match sportId stays null.
		for (CollectionElement element : CollectionElement.getDao().queryForAll()) {
			if (element.getCollection() != null && "sport".equals(element.getContentElement().getName())) {
				sportId = element.getId();
			}
		}
		final CollectionActivity activity = start(new Intent(first, CollectionActivity.class)
				.putExtra(CollectionActivity.EXTRA_LOAD_AT, new LoadAt(LoadAt.Type.LOAD_VIA_ELEMENT_ID, sportId)));
		waitFor("sport rows", () -> !rows(activity).isEmpty());
		assertEquals(SPORT_ROWS, rows(activity));
	}

	/**
	 * Starts the activity with the intent as Android hands it over: parcelled, so LoadAt is
	 * serialized.
	 */
	private static CollectionActivity start(Intent intent) {
		// A null intent starts the activity with its default. Otherwise the intent is written, the
		// parcel rewound to position 0, read back and recycled. Without this round trip LoadAt
		// would arrive as the very same object, and its serialization would go untested.
		Intent copy = null;
		if (intent != null) {
			final Parcel parcel = Parcel.obtain();
			intent.writeToParcel(parcel, 0);
			parcel.setDataPosition(0);
			copy = Intent.CREATOR.createFromParcel(parcel);
			parcel.recycle();
		}
		return Robolectric.buildActivity(CollectionActivity.class, copy).setup().get();
	}

	/** Submits the query in the HUD's search box; returns the intent it starts. */
	private static Intent search(CollectionActivity activity, String query) {
		final Toolbar toolbar = (Toolbar) activity.findViewById(R.id.appbar);
		((SearchView) toolbar.getMenu().findItem(R.id.hud_search).getActionView()).setQuery(query, true);
		// This is the next intent the activity started, or null if the search started nothing.
		return shadowOf(activity).getNextStartedActivity();
	}

	private static String splashStatus(CollectionActivity activity) {
		final TextView status = (TextView) activity.findViewById(R.id.splash_status);
		return status != null ? status.getText().toString() : null;
	}

	/**
	 * A title's index in rows() is its child index, since rows() reads the children in order.
	 */
	private static void tap(CollectionActivity activity, String title) {
		((ViewGroup) activity.findViewById(R.id.entity_rows)).getChildAt(rows(activity).indexOf(title)).performClick();
	}

	private static boolean updateChecked(String entityId) {
		try {
			final UnversionedReference<?> reference = UnversionedReference.getDao().queryForId(entityId);
			// The update check has run once the reference exists and no longer asks for an
			// automatic update.
			return reference != null && !reference.shouldTryAutoUpdate();
		} catch (SQLException e) {
			throw new IllegalStateException(e);
		}
	}

	private static UpdatePill pill(CollectionActivity activity) {
		// The pill is looked for only as the first child of entity_message's parent; any other
		// view there gives null.
		final View first = ((ViewGroup) activity.findViewById(R.id.entity_message).getParent()).getChildAt(0);
		return first instanceof UpdatePill ? (UpdatePill) first : null;
	}
}
