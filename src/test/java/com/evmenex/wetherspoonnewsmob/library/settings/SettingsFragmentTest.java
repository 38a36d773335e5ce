/*
 * Drives the settings screen through Robolectric. The HUD menu of CollectionActivity starts
 * SettingsActivity, whose SettingsFragment sits in android.R.id.content, and the helpers start()
 * and row() fetch that fragment and look up its preferences by key. Which rows exist depends on
 * backdoor settings written before the activity is built: privacy URL, push enabled and preview.
 * Clicks on the opt-in check boxes are read back through AnalyticsTracker and PushService in the
 * shared object graph. The storage selector test waits on the BackgroundExecutor's pool so the
 * location list can be seen both before and after its UI-thread update.
 */
package com.evmenex.wetherspoonnewsmob.library.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evmenex.wetherspoonnewsmob.MainApplication;
import com.evmenex.wetherspoonnewsmob.R;
import com.evmenex.wetherspoonnewsmob.TestSupport;
import com.evmenex.wetherspoonnewsmob.analytics.AnalyticsTracker;
import com.evmenex.wetherspoonnewsmob.collectionview.CollectionActivity;
import com.evmenex.wetherspoonnewsmob.push.PushService;
import com.evmenex.wetherspoonnewsmob.utils.StorageUtils;
import com.evmenex.wetherspoonnewsmob.utils.concurrent.BackgroundExecutor;
import com.google.common.collect.ImmutableMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.concurrent.ThreadPoolExecutor;

import dagger.ObjectGraph;
import stubserver.StubServer;

/** The settings screen from the HUD menu and the storage selector. */
@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {

	private final ObjectGraph _graph = MainApplication.getApplication().getApplicationGraph();

	@Test
	public void settingsFromHudShowVersionsAndFlipTheOptIns() throws Exception {
		// The stub server runs for the whole test and is stopped in finally, even when an
		// assertion fails.
		StubServer server = TestSupport.startServer();
		try {
			Activity collection = Robolectric.buildActivity(CollectionActivity.class).setup().get();
			((Toolbar) collection.findViewById(R.id.appbar)).getMenu().performIdentifierAction(R.id.hud_settings, 0);
			// Under Robolectric the menu click only records the next started intent; start() then
			// builds the settings activity from that intent.
			Intent intent = shadowOf(collection).getNextStartedActivity();
			assertEquals(SettingsActivity.class.getName(), intent.getComponent().getClassName());
			SettingsFragment fragment = start(intent);
			// The manifest's versionName and versionCode.
			assertEquals("1.0.0", row(fragment, R.string.settings_version_key).getSummary());
			assertEquals("1", row(fragment, R.string.settings_build_key).getSummary());
			// No PrivacyPolicyUrl is written in this test, and then no privacy row exists at all.
			assertNull(row(fragment, R.string.settings_privacy_policy_key));

			CheckBoxPreference analytics = (CheckBoxPreference) row(fragment, R.string.settings_analytics_allowed_key);
			CheckBoxPreference push = (CheckBoxPreference) row(fragment, R.string.settings_push_enabled_key);
			// Both opt-ins start checked. One click on each turns them off, and the change reaches
			// the tracker and the push service, not just the preference.
			assertTrue(analytics.isChecked() && push.isChecked());
			analytics.performClick(fragment.getPreferenceScreen());
			push.performClick(fragment.getPreferenceScreen());
			assertFalse(_graph.get(AnalyticsTracker.class).isOptedIn() || _graph.get(PushService.class).isUserOptedIn());
		} finally {
			server.stop();
		}
	}

	@Test
	public void rowsFollowTheSettingsAndPrivacyLinkOpensTracked() throws Exception {
		Intent intent = new Intent(MainApplication.getAppContext(), SettingsActivity.class);
		TestSupport.writeBackdoor(ImmutableMap.of("PrivacyPolicyUrl", "https://example.org/privacy", "IsPushEnabled", "false"));
		SettingsFragment fragment = start(intent);
		// IsPushEnabled false removes the push row, while the analytics row stays.
		assertNull(row(fragment, R.string.settings_push_enabled_key));
		assertNotNull(row(fragment, R.string.settings_analytics_allowed_key));
		row(fragment, R.string.settings_privacy_policy_key).performClick(fragment.getPreferenceScreen());
		Intent view = shadowOf(fragment.getActivity()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("https://example.org/privacy", view.getDataString());
		// The click is logged under the ANALYTICS tag as a urlClick naming the URL and the
		// in-device browser target.
		assertTrue(ShadowLog.getLogsForTag("ANALYTICS").stream()
				.anyMatch(log -> log.msg.startsWith("urlClick [https://example.org/privacy, IN_DEVICE_BROWSER")));

		// In preview both opt-in rows are hidden, even with push enabled.
		TestSupport.writeBackdoor(ImmutableMap.of("IsPreview", "true", "IsPushEnabled", "true"));
		fragment = start(intent);
		assertNull(row(fragment, R.string.settings_analytics_allowed_key));
		assertNull(row(fragment, R.string.settings_push_enabled_key));
	}

	@Test
	public void storageSelectorListsLocationsAndRecordsTheChoice() throws Exception {
		// Robolectric has one volume; the selection names one that is gone.
		StorageUtils storageUtils = _graph.get(StorageUtils.class);
		storageUtils.setSelectedLocationVolumeId("/mnt/removed");
		Activity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		StorageSelectorFragment selector = new StorageSelectorFragment();
		selector.show(activity.getFragmentManager(), "storage");
		activity.getFragmentManager().executePendingTransactions();
		// The locations load off the UI thread, and the list changes only on it, with the notification.
		Field field = BackgroundExecutor.class.getDeclaredField("_executor");
		field.setAccessible(true);
		// The private _executor of the selector's BackgroundExecutor is read by reflection so the
		// test can wait until every submitted task has finished. It polls at most 3000 times at 10
		// ms, about 30 seconds.
		ThreadPoolExecutor executor = (ThreadPoolExecutor) field.get(selector._executor);
		for (int i = 0; i < 3000 && executor.getCompletedTaskCount() < executor.getTaskCount(); i++) {
			Thread.sleep(10);
		}
		// The loading task has finished but the adapter is still empty, because the list is filled
		// only on the UI thread; waitFor then lets the one location arrive.
		assertEquals(0, selector._storageAdapter.getCount());
		TestSupport.waitFor("locations", () -> selector._storageAdapter.getCount() == 1);
		View row = selector._storageAdapter.getView(0, null, new FrameLayout(activity));
		assertEquals("Device storage", ((TextView) row.findViewById(R.id.storage_title)).getText().toString());
		selector.onItemClick(null, row, 0, 0);
		// Choosing the only row, device storage, sets the selected volume id to null, replacing
		// the vanished /mnt/removed selection.
		assertNull(storageUtils.getSelectedLocationVolumeId());
		TestSupport.waitFor("dismissed", () -> !selector.isAdded());
	}

	/**
	 * Builds SettingsActivity through its full lifecycle and returns the SettingsFragment placed
	 * in android.R.id.content.
	 */
	private static SettingsFragment start(Intent intent) {
		return (SettingsFragment) Robolectric.buildActivity(SettingsActivity.class, intent).setup().get()
				.getFragmentManager().findFragmentById(android.R.id.content);
	}

	/**
	 * Resolves the string resource to the preference key; null means the fragment did not add that
	 * row.
	 */
	private static Preference row(SettingsFragment fragment, int key) {
		return fragment.findPreference(fragment.getString(key));
	}
}
