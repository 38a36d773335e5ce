/*
 * Creates File objects and formats byte counts for display.
 */
package com.evmenex.wetherspoonnewsmob.utils;

import android.util.Pair;

import java.io.File;
import java.text.DecimalFormat;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class FileUtils {

	private static final String[] SIZE_UNITS = {"B", "KB", "MB", "GB", "TB"};

	@Inject
	public FileUtils() {
	}

	public File createFile(String path) {
		return new File(path);
	}

	/**
	 * The size as a number (at most one decimal) and its unit, e.g. ("1.5", "GB"), in steps of 1024.
	 */
	public Pair<String, String> getReadableFileSize(long bytes) {
		// Negative counts become 0, and units stop at TB. Examples: 1536 gives ("1.5", "KB"), and
		// 1023 stays in bytes as ("1,023", "B") in a locale that groups with commas.
		double size = Math.max(bytes, 0);
		int unit = 0;
		while (size >= 1024 && unit < SIZE_UNITS.length - 1) {
			size /= 1024;
			unit++;
		}
		return new Pair<>(new DecimalFormat("#,##0.#").format(size), SIZE_UNITS[unit]);
	}
}
