/*
 * Adds integer version counters, defaulting to 0, to three tables: VERSION on
 * FILE_DOWNLOAD_STATUS, and LIBRARY_BOOK_VERSION on both BOOK_BEAN and
 * MINE_DOWNLOAD_BOOK_RES_BEAN. The three statements run in the order written, and any one that
 * throws stops the rest.
 */
package com.xh.common.db.migration;

import android.database.sqlite.SQLiteDatabase;

import com.tencent.matrix.trace.core.AppMethodBeat;

import java.util.Locale;

public class V13Migration implements Migration {

    @Override
    public void migrate(SQLiteDatabase db) {
        AppMethodBeat.i(53219);
        String sql = String.format(Locale.getDefault(), "alter table %s ADD VERSION INTEGER NOT NULL DEFAULT 0", "FILE_DOWNLOAD_STATUS");
        db.execSQL(sql);

        sql = String.format(Locale.getDefault(), "alter table %s ADD LIBRARY_BOOK_VERSION INTEGER NOT NULL DEFAULT 0", "BOOK_BEAN");
        db.execSQL(sql);

        sql = String.format(Locale.getDefault(), "alter table %s ADD LIBRARY_BOOK_VERSION INTEGER NOT NULL DEFAULT 0", "MINE_DOWNLOAD_BOOK_RES_BEAN");
        db.execSQL(sql);
        AppMethodBeat.o(53219);
    }
}
