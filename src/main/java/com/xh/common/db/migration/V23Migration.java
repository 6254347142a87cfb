/*
 * Adds an integer JUDGE_COUNT column, default 0, to the Chinese and English game tables with one
 * ALTER TABLE each, reading the column names from the two game DAOs' JudgeCount properties.
 */
package com.xh.common.db.migration;

import android.database.sqlite.SQLiteDatabase;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.greendao.StudentEnglishGameBeanDao;
import com.xh.abrustu.greendao.StudentGameBeanDao;

import java.util.Locale;

public class V23Migration implements Migration {


    @Override
    public void migrate(SQLiteDatabase db) {
        AppMethodBeat.i(59669);
        //语文 STUDENT_GAME_BEAN JUDGE_COUNT INTEGER NOT NULL DEFAULT 0
        String sql = String.format(Locale.getDefault(), "alter table %s ADD %s INTEGER NOT NULL DEFAULT 0",
                "STUDENT_GAME_BEAN", StudentGameBeanDao.Properties.JudgeCount.columnName);
        // String.format uses only %s here, so Locale.getDefault() does not change the generated
        // SQL text.
        db.execSQL(sql);
        //英语STUDENT_ENGLISH_GAME_BEAN JUDGE_COUNT INTEGER NOT NULL DEFAULT 0
        sql = String.format(Locale.getDefault(), "alter table %s ADD %s INTEGER NOT NULL DEFAULT 0",
                "STUDENT_ENGLISH_GAME_BEAN", StudentEnglishGameBeanDao.Properties.JudgeCount.columnName);
        db.execSQL(sql);
        AppMethodBeat.o(59669);
    }
}
