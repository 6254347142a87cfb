/*
 * Leaves the database untouched; migrate runs no statements.
 */
package com.xh.common.db.migration;

import android.database.sqlite.SQLiteDatabase;

public class V24Migration implements Migration {


    @Override
    public void migrate(SQLiteDatabase db) {
        /*无表结构变更*/
    }
}
