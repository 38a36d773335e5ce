/*
 * Answers questions about the installed app and the device's display from the injected Context.
 * Version numbers come from the app's own PackageInfo, orientation from the current configuration,
 * and bar sizes from the platform's dimension resources, looked up by name. Missing resources read
 * as 0 rather than failing, so callers can add the results into layout sums directly.
 */
package com.evmenex.wetherspoonnewsmob.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.view.accessibility.AccessibilityManager;

import com.evmenex.wetherspoonnewsmob.model.enums.Orientation;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Facts about the installed app and the device's screen.
 */
@Singleton
public class DeviceUtils {

	@Inject
	Context _context;

	@Inject
	public DeviceUtils() {
	}

	/**
	 * The version shown to users (the manifest's versionName).
	 */
	public String getMarketingVersion() {
		return getPackageInfo().versionName;
	}

	/**
	 * The build number (the manifest's versionCode).
	 */
	public String getClientVersion() {
		// versionCode is an int turned into text, e.g. 42 gives "42".
		return String.valueOf(getPackageInfo().versionCode);
	}

	public String getApplicationLabel() {
		return _context.getApplicationInfo().loadLabel(_context.getPackageManager()).toString();
	}

	public Orientation getCurrentOrientation() {
		// Any other value, including an undefined orientation, counts as portrait.
		return _context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ?
				Orientation.LANDSCAPE : Orientation.PORTRAIT;
	}

	public int getStatusBarHeight() {
		// 0 when the platform defines no such dimension.
		return getSystemDimension("status_bar_height");
	}

	/**
	 * 0 when the device has no soft navigation bar.
	 */
	public int getSoftNavigationBarHeight() {
		return hasSoftNavigationBar() ? getSystemDimension("navigation_bar_height") : 0;
	}

	/**
	 * 0 when the device has no soft navigation bar.
	 */
	public int getSoftNavigationBarWidth() {
		return hasSoftNavigationBar() ? getSystemDimension("navigation_bar_width") : 0;
	}

	/**
	 * TalkBack counts as on when accessibility and touch exploration are both enabled.
	 */
	public boolean isTalkbackEnabled() {
		final AccessibilityManager manager = (AccessibilityManager) _context.getSystemService(Context.ACCESSIBILITY_SERVICE);
		// A missing accessibility service counts as off.
		return manager != null && manager.isEnabled() && manager.isTouchExplorationEnabled();
	}

	private PackageInfo getPackageInfo() {
		try {
			return _context.getPackageManager().getPackageInfo(_context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			// The app looks up its own package, so this is not expected; it is rethrown unchecked
			// so callers need no handling.
			throw new IllegalStateException(e);
		}
	}

	private boolean hasSoftNavigationBar() {
		final Resources resources = _context.getResources();
		// getIdentifier returns 0 for an unknown name, so a device without this flag counts as
		// having no soft bar.
		final int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
		return id > 0 && resources.getBoolean(id);
	}

	private int getSystemDimension(String name) {
		final Resources resources = _context.getResources();
		final int id = resources.getIdentifier(name, "dimen", "android");
		// Looked up by name in the android package, with the size in whole pixels; 0 when the name
		// is unknown.
		return id > 0 ? resources.getDimensionPixelSize(id) : 0;
	}
}
