/*
 * Adds the same nullable TEXT column, BOOK_COVER_URL, to BOOK_BEAN and then to
 * MINE_DOWNLOAD_BOOK_RES_BEAN.
 */
package com.xh.common.db.migration;

import android.database.sqlite.SQLiteDatabase;

import com.tencent.matrix.trace.core.AppMethodBeat;

import java.util.Locale;

public class V12Migration implements Migration {

    @Override
    public void migrate(SQLiteDatabase db) {
        AppMethodBeat.i(129530);
        String sql = String.format(Locale.getDefault(), "alter table %s ADD BOOK_COVER_URL TEXT", "BOOK_BEAN");
        db.execSQL(sql);

        // The sql variable is reused; this runs only if the first ALTER succeeded.
        sql = String.format(Locale.getDefault(), "alter table %s ADD BOOK_COVER_URL TEXT", "MINE_DOWNLOAD_BOOK_RES_BEAN");
        db.execSQL(sql);
        AppMethodBeat.o(129530);
    }
}
