/*
 * Keeps two values in preferences: an opt-in flag, which every event checks as it is recorded, and
 * a device id that is created once. Event helpers elsewhere call trackEvent with a name and data.
 * The data is logged only while the user is opted in, so a change of privacy status takes effect
 * on the next event.
 */
package com.evmenex.wetherspoonnewsmob.analytics;

import com.evmenex.wetherspoonnewsmob.articlemodel.parser.OverlayType;
import com.evmenex.wetherspoonnewsmob.debug.log.DpsLog;
import com.evmenex.wetherspoonnewsmob.debug.log.DpsLogCategory;
import com.evmenex.wetherspoonnewsmob.utils.PreferencesService;

import java.util.Arrays;
import java.util.UUID;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Keeps the user's analytics opt-in and the device id, and records events while opted in. The
 * upload to an analytics service is not part of this app: events are logged.
 */
@Singleton
public class AnalyticsTracker {

	/**
	 * Where a tracked link was opened.
	 */
	public enum UrlDestination {
		IN_DEVICE_BROWSER,
		EXTERNAL_APP
	}

	/**
	 * Preference keys that hold the opt-in flag and the device id.
	 */
	private static final String OPT_IN_KEY = "analyticsOptedIn";
	private static final String DEVICE_ID_KEY = "analyticsDeviceId";

	@Inject
	PreferencesService _preferencesService;

	@Inject
	public AnalyticsTracker() {
	}

	/**
	 * Opted in until the user opts out.
	 */
	public boolean isOptedIn() {
		// The default of true means a fresh install records events until setPrivacyStatus(false)
		// is called.
		return _preferencesService.getBoolean(OPT_IN_KEY, true);
	}

	public void setPrivacyStatus(boolean optedIn) {
		_preferencesService.setBoolean(OPT_IN_KEY, optedIn);
		DpsLog.i(DpsLogCategory.ANALYTICS, "Analytics opted %s", optedIn ? "in" : "out");
	}

	/**
	 * A random id made on first use and kept from then on.
	 */
	public synchronized String getDeviceId() {
		// Synchronized so two first callers cannot each generate and store a different id.
		String deviceId = _preferencesService.getString(DEVICE_ID_KEY);
		if (deviceId == null) {
			deviceId = UUID.randomUUID().toString();
			_preferencesService.setString(DEVICE_ID_KEY, deviceId);
		}
		return deviceId;
	}

	/**
	 * @param overlayType the kind of overlay the link was in, null when it was not in content
	 */
	public void trackURLClick(String url, UrlDestination destination, OverlayType overlayType) {
		// The overlay type is passed as data even when null, and Arrays.toString then shows it as
		// "null".
		trackEvent("urlClick", url, destination, overlayType);
	}

	/**
	 * Records the event with its data when the user is opted in.
	 */
	void trackEvent(String event, Object... data) {
		// Read on every event, so opting out stops logging from the next call.
		if (isOptedIn()) {
			DpsLog.i(DpsLogCategory.ANALYTICS, "%s %s", event, Arrays.toString(data));
		}
	}
}
