/*
 * Adds one REAL column, UP_LEVEL_PENDDING_SCORE, to table STUDENT_GAME_BEAN; existing rows get 0,
 * and execSQL throws if the column already exists.
 */
package com.xh.common.db.migration;

import android.database.sqlite.SQLiteDatabase;

import com.tencent.matrix.trace.core.AppMethodBeat;

import java.util.Locale;

public class V10Migration implements Migration {

    @Override
    public void migrate(SQLiteDatabase db) {
        AppMethodBeat.i(130324);
        String sql = String.format(Locale.getDefault(), "alter table %s ADD UP_LEVEL_PENDDING_SCORE REAL NOT NULL DEFAULT 0", "STUDENT_GAME_BEAN");
        db.execSQL(sql);
        AppMethodBeat.o(130324);
    }
}
