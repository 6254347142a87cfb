package com.xh.common.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.xh.abrustu.greendao.DaoMaster;
import com.xh.common.db.migration.MigrationHelper;

import org.greenrobot.greendao.database.Database;

/**
 * Opens the app's local database: a fresh install gets the current schema, an older one runs
 * the migrations in order from its stored version.
 */
public class DBOpenHelper extends DaoMaster.OpenHelper {

    public DBOpenHelper(Context context, String name) {
        super(context, name);
    }

    public DBOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        MigrationHelper.migrate(db, oldVersion, newVersion);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        // Every step works on the platform database: see onUpgrade(SQLiteDatabase, int, int).
        MigrationHelper.migrate((SQLiteDatabase) db.getRawDatabase(), oldVersion, newVersion);
    }
}
