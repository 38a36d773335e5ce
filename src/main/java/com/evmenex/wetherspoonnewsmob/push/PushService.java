/*
 * Stores the push opt-in as one boolean preference. isUserOptedIn reads it, and setUserPushOptIn
 * writes it and logs the change.
 */
package com.evmenex.wetherspoonnewsmob.push;

import com.evmenex.wetherspoonnewsmob.debug.log.DpsLog;
import com.evmenex.wetherspoonnewsmob.debug.log.DpsLogCategory;
import com.evmenex.wetherspoonnewsmob.utils.PreferencesService;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Keeps the user's push opt-in. Registration with a push service is not part of this app.
 */
@Singleton
public class PushService {

	private static final String OPT_IN_KEY = "pushOptedIn";

	@Inject
	PreferencesService _preferencesService;

	@Inject
	public PushService() {
	}

	/**
	 * Opted in until the user opts out.
	 */
	public boolean isUserOptedIn() {
		// A missing key reads as true, so the user counts as opted in until false is written.
		return _preferencesService.getBoolean(OPT_IN_KEY, true);
	}

	public void setUserPushOptIn(boolean optedIn) {
		_preferencesService.setBoolean(OPT_IN_KEY, optedIn);
		DpsLog.i(DpsLogCategory.SETTINGS, "Push notifications opted %s", optedIn ? "in" : "out");
	}
}
