/*
 * Adds a nullable TEXT column TEACHER_NAME to HOME_WORK_RES_BEAN; with no DEFAULT clause, existing
 * rows read NULL in the new column.
 */
package com.xh.common.db.migration;

import android.database.sqlite.SQLiteDatabase;

import com.tencent.matrix.trace.core.AppMethodBeat;

import java.util.Locale;

public class V11Migration implements Migration {

    @Override
    public void migrate(SQLiteDatabase db) {
        AppMethodBeat.i(129791);
        String sql = String.format(Locale.getDefault(), "alter table %s ADD TEACHER_NAME TEXT", "HOME_WORK_RES_BEAN");
        db.execSQL(sql);
        AppMethodBeat.o(129791);
    }
}
