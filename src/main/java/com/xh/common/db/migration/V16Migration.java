/*
 * Wraps the Android database for greenDAO and rebuilds every table from the current DAO
 * definitions, discarding all stored rows.
 */
package com.xh.common.db.migration;

import android.database.sqlite.SQLiteDatabase;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.greendao.DaoMaster;

import org.greenrobot.greendao.database.StandardDatabase;

public class V16Migration implements Migration {

    /**
     * 重置表结构 全部删除，全部重建
     */
    @Override
    public void migrate(SQLiteDatabase db) {
        AppMethodBeat.i(105280);
        StandardDatabase database = new StandardDatabase(db);
        // The drop runs first so that createAllTables builds each table with its current columns.
        DaoMaster.dropAllTables(database, true);
        DaoMaster.createAllTables(database, true);
        AppMethodBeat.o(105280);
    }
}
