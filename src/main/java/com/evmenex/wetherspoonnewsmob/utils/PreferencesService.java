/*
 * Reads and writes single string and boolean values in one private SharedPreferences file, which
 * is looked up again on each call.
 */
package com.evmenex.wetherspoonnewsmob.utils;

import android.content.Context;
import android.content.SharedPreferences;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The app's own stored values (opt-ins, device id, storage choice) in one SharedPreferences file.
 */
@Singleton
public class PreferencesService {

	private static final String PREFERENCES_NAME = "dps_preferences";

	@Inject
	Context _context;

	@Inject
	public PreferencesService() {
	}

	public String getString(String key) {
		// Null when the key was never set.
		return getPreferences().getString(key, null);
	}

	/**
	 * A null value removes the key.
	 */
	public void setString(String key, String value) {
		// apply updates memory at once and writes to disk in the background, so a following get
		// already sees the new value.
		getPreferences().edit().putString(key, value).apply();
	}

	public boolean getBoolean(String key, boolean defaultValue) {
		return getPreferences().getBoolean(key, defaultValue);
	}

	public void setBoolean(String key, boolean value) {
		getPreferences().edit().putBoolean(key, value).apply();
	}

	private SharedPreferences getPreferences() {
		return _context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
	}
}
