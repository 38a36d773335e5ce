/*
 * Loads setting overrides from a fixed JSON file in the app's external files folder into
 * SettingsService. The file's location is static, so code without an instance can find it too.
 */
package com.evmenex.wetherspoonnewsmob.utils;

import android.content.Context;

import com.evmenex.wetherspoonnewsmob.configuration.SettingsService;

import java.io.File;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Setting overrides from backdoor.json (one JSON object, setting key to value) in the app's
 * external files folder. Tests and the start command write it to point the app at a server.
 */
@Singleton
public class BackdoorUtils {

	@Inject
	Context _context;

	@Inject
	SettingsService _settingsService;

	@Inject
	public BackdoorUtils() {
	}

	/**
	 * Reads the backdoor file, when there is one, into the settings.
	 */
	public void loadBackdoorFile() {
		_settingsService.loadOverrides(getBackdoorFile(_context));
	}

	public static File getBackdoorFile(Context context) {
		// getExternalFilesDir may return null when storage is unavailable; File then treats the
		// name alone as a relative path.
		return new File(context.getExternalFilesDir(null), "backdoor.json");
	}
}
