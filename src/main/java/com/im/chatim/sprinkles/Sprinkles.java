/*
 * Owns the single database handle and a single-threaded executor used by Model's async saves and
 * deletes. init replaces any previous instance, closing its helper and shutting down its executor;
 * addMigration appends to the ordered list; the first getDatabase fixes the schema version from
 * that list and lets SQLiteOpenHelper run onCreate or onUpgrade.
 */
package com.im.chatim.sprinkles;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Holds the database. The database version is the initial version plus the number of added
 * migrations: a new install runs every migration, an upgrade only the ones added since. The
 * database is opened on first use, so add every migration right after init.
 */
public final class Sprinkles {
    private static Sprinkles sInstance;

    private final Context mContext;
    private final String mDatabaseName;
    private final int mInitialVersion;
    private final List<Migration> mMigrations = new ArrayList<>();
    /**
     * One thread, so queued saveAsync and deleteAsync calls run in the order they were submitted.
     */
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();
    private SQLiteOpenHelper mOpenHelper;

    private Sprinkles(Context context, String databaseName, int initialVersion) {
        // The application context is kept when there is one, so the helper does not hold on to an
        // Activity.
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        mDatabaseName = databaseName;
        mInitialVersion = initialVersion;
    }

    public static synchronized Sprinkles init(Context context, String databaseName, int initialVersion) {
        // Tasks already queued on the old executor still run after shutdown, but they then reach
        // the new instance's database.
        if (sInstance != null && sInstance.mOpenHelper != null) {
            sInstance.mOpenHelper.close();
        }
        if (sInstance != null) {
            sInstance.mExecutor.shutdown();
        }
        sInstance = new Sprinkles(context, databaseName, initialVersion);
        return sInstance;
    }

    public synchronized void addMigration(Migration migration) {
        mMigrations.add(migration);
    }

    /**
     * Synchronized so that threads racing on first use cannot create two open helpers.
     */
    static synchronized SQLiteDatabase getDatabase() {
        if (sInstance == null) {
            throw new IllegalStateException("Sprinkles.init has not been called");
        }
        return sInstance.openDatabase();
    }

    static ExecutorService getExecutor() {
        if (sInstance == null) {
            throw new IllegalStateException("Sprinkles.init has not been called");
        }
        return sInstance.mExecutor;
    }

    private SQLiteDatabase openDatabase() {
        if (mOpenHelper == null) {
            // Example: initial version 1 with 3 migrations gives version 4; Math.max keeps the
            // version at least 1, which SQLiteOpenHelper requires.
            final int version = Math.max(1, mInitialVersion + mMigrations.size());
            mOpenHelper = new SQLiteOpenHelper(mContext, mDatabaseName, null, version) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    runMigrations(db, 0, mMigrations.size());
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                    // Example: initial 1, old 2, new 4 runs the migrations at indexes 1 and 2,
                    // skipping index 0, which already ran.
                    runMigrations(db, oldVersion - mInitialVersion, newVersion - mInitialVersion);
                }
            };
        }
        return mOpenHelper.getWritableDatabase();
    }

    private void runMigrations(SQLiteDatabase db, int from, int to) {
        // A negative start, from an old version below the initial one, begins at 0, and an end
        // past the list stops at its last migration.
        for (int i = Math.max(0, from); i < to && i < mMigrations.size(); i++) {
            mMigrations.get(i).execute(db);
        }
    }
}
