package com.xh.common.db.migration;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.xh.abrustu.greendao.DaoMaster;

import org.greenrobot.greendao.database.StandardDatabase;

/**
 * Runs the schema steps V10 ... V42 from a stored version up to {@link DaoMaster#SCHEMA_VERSION}.
 */
public final class MigrationHelper {

    private static final String TAG = "MigrationHelper";

    /** The oldest stored version that the steps below can bring forward. */
    public static final int FIRST_MIGRATED_VERSION = 9;

    private MigrationHelper() {
    }

    /**
     * The step that brings version - 1 to version, or null where the schema did not change.
     */
    static Migration forVersion(int version) {
        switch (version) {
            case 10: return new V10Migration();
            case 11: return new V11Migration();
            case 12: return new V12Migration();
            case 13: return new V13Migration();
            case 14: return new V14Migration();
            case 15: return new V15Migration();
            case 16: return new V16Migration();
            case 17: return new V17Migration();
            case 18: return new V18Migration();
            case 19: return new V19Migration();
            case 20: return new V20Migration();
            case 21: return new V21Migration();
            case 22: return new V22Migration();
            case 23: return new V23Migration();
            case 24: return new V24Migration();
            case 25: return new V25Migration();
            case 26: return new V26Migration();
            case 27: return new V27Migration();
            case 28: return new V28Migration();
            case 29: return new V29Migration();
            case 30: return new V30Migration();
            case 31: return new V31Migration();
            case 32: return new V32Migration();
            case 33: return new V33Migration();
            case 34: return new V34Migration();
            case 35: return new V35Migration();
            case 36: return new V36Migration();
            case 37: return new V37Migration();
            case 38: return new V38Migration();
            case 39: return new V39Migration();
            case 40: return new V40Migration();
            case 41: return new V41Migration();
            case 42: return new V42Migration();
            default: return null;
        }
    }

    /**
     * Brings the database from oldVersion to newVersion, one step at a time, in one transaction
     * (SQLiteOpenHelper's onUpgrade already runs inside it).
     */
    public static void migrate(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (oldVersion < FIRST_MIGRATED_VERSION) {
            // Older than any step kept here: start over with the current schema.
            Log.i(TAG, "Recreating all tables, stored version " + oldVersion + " is too old");
            StandardDatabase database = new StandardDatabase(db);
            DaoMaster.dropAllTables(database, true);
            DaoMaster.createAllTables(database, true);
            return;
        }
        for (int version = oldVersion + 1; version <= newVersion; version++) {
            Migration migration = forVersion(version);
            if (migration == null) {
                continue;
            }
            Log.i(TAG, "Migrating to version " + version);
            migration.migrate(db);
            if (migration instanceof V16Migration) {
                // V16 drops every table and creates it again in the current schema, so the later
                // steps' columns and tables are there already.
                break;
            }
        }
        // A table that no step creates (added along with a later schema) is made here; the
        // tables that exist are left as they are.
        DaoMaster.createAllTables(new StandardDatabase(db), true);
    }
}
