/*
 * Acts as a thin static front for android.util.Log: each level method tags the line with the
 * category's enum name and formats the message only when arguments are given.
 */
package com.evmenex.wetherspoonnewsmob.debug.log;

import android.util.Log;

import com.evmenex.wetherspoonnewsmob.model.Entity;

/**
 * Logging through android.util.Log with the category as tag. Messages are String.format patterns
 * when arguments are given.
 */
public final class DpsLog {

	private DpsLog() {
	}

	public static void d(DpsLogCategory category, String message, Object... args) {
		Log.d(category.name(), format(message, args));
	}

	public static void i(DpsLogCategory category, String message, Object... args) {
		Log.i(category.name(), format(message, args));
	}

	public static void w(DpsLogCategory category, String message, Object... args) {
		Log.w(category.name(), format(message, args));
	}

	public static void e(DpsLogCategory category, String message, Object... args) {
		Log.e(category.name(), format(message, args));
	}

	public static void e(DpsLogCategory category, Throwable throwable, String message, Object... args) {
		Log.e(category.name(), format(message, args), throwable);
	}

	/**
	 * The entity's name for log lines, or "null".
	 */
	public static String getName(Entity<?> entity) {
		return entity == null ? "null" : entity.getName();
	}

	private static String format(String message, Object... args) {
		// With no arguments the message is logged as it is, so a literal percent sign cannot make
		// String.format throw; e.g. d(UI, "50%") logs "50%".
		return args == null || args.length == 0 ? message : String.format(message, args);
	}
}
