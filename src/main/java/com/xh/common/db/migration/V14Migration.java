/*
 * Adds five REAL columns prefixed NEW_ to STUDENT_GAME_BEAN, using one ALTER TABLE per column
 * because SQLite's ADD COLUMN takes a single column.
 */
package com.xh.common.db.migration;

import android.database.sqlite.SQLiteDatabase;

import com.tencent.matrix.trace.core.AppMethodBeat;

import java.util.Locale;

public class V14Migration implements Migration {

    @Override
    public void migrate(SQLiteDatabase db) {
        AppMethodBeat.i(54213);
        // SQLite only accepts an added NOT NULL column when it has a non-null default, so DEFAULT
        // 0 is required here and fills every existing row.
        String sql = String.format(Locale.getDefault(), "alter table %s ADD NEW_SCORE REAL NOT NULL DEFAULT 0", "STUDENT_GAME_BEAN");
        db.execSQL(sql);

        sql = String.format(Locale.getDefault(), "alter table %s ADD NEW_UP_LEVEL_SCORE REAL NOT NULL DEFAULT 0", "STUDENT_GAME_BEAN");
        db.execSQL(sql);

        sql = String.format(Locale.getDefault(), "alter table %s ADD NEW_PENDDING_SCORE REAL NOT NULL DEFAULT 0", "STUDENT_GAME_BEAN");
        db.execSQL(sql);

        sql = String.format(Locale.getDefault(), "alter table %s ADD NEW_UP_LEVEL_PENDDING_SCORE REAL NOT NULL DEFAULT 0", "STUDENT_GAME_BEAN");
        db.execSQL(sql);

        sql = String.format(Locale.getDefault(), "alter table %s ADD NEW_QUESTION_RIGHT REAL NOT NULL DEFAULT 0", "STUDENT_GAME_BEAN");
        db.execSQL(sql);
        AppMethodBeat.o(54213);
    }
}
