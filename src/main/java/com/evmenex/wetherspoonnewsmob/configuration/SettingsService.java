/*
 * Holds the settings as a map from keys to text, built lazily from the bundled JSON object and
 * then overlaid with the backdoor file. Every read goes through getSettings, so the first call to
 * any accessor pays for parsing both files. loadOverrides can be called again later to lay another
 * file over the same map. The boolean accessors parse the stored text, and createDeliveryUrl
 * resolves relative hrefs against one stored value.
 */
package com.evmenex.wetherspoonnewsmob.configuration;

import android.content.Context;
import android.net.Uri;

import com.evmenex.wetherspoonnewsmob.R;
import com.evmenex.wetherspoonnewsmob.debug.log.DpsLog;
import com.evmenex.wetherspoonnewsmob.debug.log.DpsLogCategory;
import com.evmenex.wetherspoonnewsmob.utils.BackdoorUtils;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.common.base.Strings;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The app's settings from res/raw/settings.json, with the backdoor file's overrides over them.
 * Both are read on first use; BackdoorUtils.loadBackdoorFile() reads the overrides again.
 */
@Singleton
public class SettingsService {

	@Inject
	Context _context;

	/**
	 * Null until the first read; after that the same map is kept, and overrides write into it.
	 */
	private Map<String, String> _settings = null;

	@Inject
	public SettingsService() {
	}

	/**
	 * The setting's value as text, or null when it is not set.
	 */
	public synchronized String getString(String key) {
		return getSettings().get(key);
	}

	public boolean isPreview() {
		// Boolean.parseBoolean is true only for the text true in any letter case; a missing key or
		// any other text reads as false.
		return Boolean.parseBoolean(getString("IsPreview"));
	}

	public boolean isPushEnabled() {
		return Boolean.parseBoolean(getString("IsPushEnabled"));
	}

	/**
	 * Null for null, an absolute href as it is, else the href resolved against DeliveryServiceUrl.
	 *
	 * @throws IOException when DeliveryServiceUrl is missing or malformed
	 */
	public String createDeliveryUrl(String href) throws IOException {
		if (href == null) {
			return null;
		}
		// An absolute href is one with a scheme; it is returned without reading
		// DeliveryServiceUrl.
		if (Uri.parse(href).isAbsolute()) {
			return href;
		}
		final String deliveryUrl = getString("DeliveryServiceUrl");
		if (Strings.isNullOrEmpty(deliveryUrl)) {
			throw new IOException("DeliveryServiceUrl is not set");
		}
		// Resolution follows java.net.URL rules: against a base ending .../a/b/ the href c gives
		// .../a/b/c, but against .../a/b it gives .../a/c. A malformed base throws
		// MalformedURLException, which is an IOException.
		return new URL(new URL(deliveryUrl), href).toString();
	}

	/**
	 * Puts the values of a JSON object file over the settings; nothing when the file is missing.
	 */
	public synchronized void loadOverrides(File file) {
		if (file == null || !file.isFile()) {
			return;
		}
		try {
			// Keys in the file replace existing values, and keys absent from it keep theirs. A
			// JSON null stores null, so getString then returns null for that key. readTree parses
			// the whole file before any value is put, so a read or parse failure is logged and
			// leaves the settings unchanged.
			read(new FileInputStream(file), getSettings());
			DpsLog.i(DpsLogCategory.SETTINGS, "Settings overridden from %s", file);
		} catch (IOException e) {
			DpsLog.e(DpsLogCategory.SETTINGS, e, "Could not read %s", file);
		}
	}

	private synchronized Map<String, String> getSettings() {
		// _settings is assigned before loadOverrides runs, so the getSettings call inside
		// loadOverrides finds the map already built and returns it instead of recursing. Both
		// methods lock this instance, and Java locks are reentrant.
		if (_settings == null) {
			_settings = new HashMap<>();
			try {
				// A missing or unreadable settings.json is only logged, which leaves an empty map
				// that the backdoor file can still fill.
				read(_context.getResources().openRawResource(R.raw.settings), _settings);
			} catch (IOException e) {
				DpsLog.e(DpsLogCategory.SETTINGS, e, "Could not read settings.json");
			}
			loadOverrides(BackdoorUtils.getBackdoorFile(_context));
		}
		return _settings;
	}

	private static void read(InputStream in, Map<String, String> settings) throws IOException {
		try {
			for (Map.Entry<String, JsonNode> entry : new ObjectMapper().readTree(in).properties()) {
				settings.put(entry.getKey(), entry.getValue().isNull() ? null : entry.getValue().asText());
			}
		} finally {
			// The stream is closed even when parsing fails.
			in.close();
		}
	}
}
