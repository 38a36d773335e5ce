/*
 * Lists every user table from sqlite_master and drops each one; the version numbers are used only
 * in the log line.
 */
package com.evmenex.wetherspoonnewsmob.persistence;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.evmenex.wetherspoonnewsmob.debug.log.DpsLog;
import com.evmenex.wetherspoonnewsmob.debug.log.DpsLogCategory;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Brings an older database to the current version. Its tables only cache what the delivery
 * service serves, so they are dropped; each is made again when its DAO is first created.
 */
@Singleton
public class UpgradeHelper {

	@Inject
	public UpgradeHelper() {
	}

	public void upgradeDatabase(SQLiteDatabase db, int oldVersion, int newVersion) {
		DpsLog.i(DpsLogCategory.DATABASE, "Upgrading the database from version %d to %d", oldVersion, newVersion);
		final List<String> tables = new ArrayList<>();
		// Excludes SQLite's reserved sqlite_ tables and Android's android_metadata. Names are read
		// in full before any drop, so the cursor is closed before the schema changes.
		final Cursor cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type = ? AND name NOT LIKE ? AND name <> ?",
				new String[]{"table", "sqlite_%", "android_metadata"});
		try {
			while (cursor.moveToNext()) {
				tables.add(cursor.getString(0));
			}
		} finally {
			cursor.close();
		}
		for (String table : tables) {
			// Doubling each double quote keeps the quoted identifier intact: a table named a"b
			// becomes "a""b".
			db.execSQL("DROP TABLE IF EXISTS \"" + table.replace("\"", "\"\"") + "\"");
		}
	}
}
