package com.xh.common.db.migration;

import android.database.sqlite.SQLiteDatabase;

/**
 * One step of the local database's schema: VnMigration brings a database of version n - 1 to
 * version n. MigrationHelper runs them in order from the stored version.
 */
public interface Migration {

    void migrate(SQLiteDatabase db);
}
