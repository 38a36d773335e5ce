/*
 * Opens the app's SQLite database through ORMLite, using a table config read from a raw resource,
 * and hands every schema migration to an injected UpgradeHelper. The constructor allows only one
 * live instance and registers the OperationType persister. The _upgradeHelper field is filled by
 * member injection after construction, so it must be set before the database is first opened and
 * onUpgrade runs.
 */
package com.evmenex.wetherspoonnewsmob.persistence;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.evmenex.wetherspoonnewsmob.R;
import com.evmenex.wetherspoonnewsmob.persistence.datatypes.OperationType;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.field.DataPersisterManager;
import com.j256.ormlite.support.ConnectionSource;

import java.util.concurrent.atomic.AtomicInteger;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ApplicationOpenHelper extends OrmLiteSqliteOpenHelper {


    /**
     * Counts constructed instances across the process; shared by all constructions.
     */
    private static final AtomicInteger _instanceCount = new AtomicInteger(0);
    private static final String DATABASE_NAME = "com.evmenex.wetherspoonnewsmob.db";
    /**
     * Compared with the version stored in the file; a higher value here makes onUpgrade run with
     * both numbers.
     */
    private static final int DATABASE_VERSION = 28;

    @Inject
    UpgradeHelper _upgradeHelper;

    @Inject
    public ApplicationOpenHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION, R.raw.ormlite_config);

        // A second construction sees 2, undoes its own increment so the count stays 1, and then
        // fails.
        if (_instanceCount.incrementAndGet() != 1) {
            _instanceCount.decrementAndGet();
            throw new IllegalStateException("Only one instance of ApplicationOpenHelper should exist. Use Dagger Injection!");
        }

        DataPersisterManager.registerDataPersisters(OperationType.getSingleton());
    }

    /**
     * Creates nothing on a fresh database.
     */
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, ConnectionSource connectionSource, int oldVersion, int newVersion) {

        _upgradeHelper.upgradeDatabase(db, oldVersion, newVersion);
    }


}
