/*
 * Adds an integer EXERCISE_ID column, defaulting to 0, to the Chinese and English game tables,
 * naming each column from its own DAO's ExerciseId property so the SQL follows the generated
 * entity mapping.
 */
package com.xh.common.db.migration;

import android.database.sqlite.SQLiteDatabase;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.greendao.StudentEnglishGameBeanDao;
import com.xh.abrustu.greendao.StudentGameBeanDao;

import java.util.Locale;

public class V21Migration implements Migration {


    @Override
    public void migrate(SQLiteDatabase db) {
        AppMethodBeat.i(91552);
        //语文 STUDENT_GAME_BEAN EXERCISE_ID INTEGER NOT NULL DEFAULT 0
        String sql = String.format(Locale.getDefault(), "alter table %s ADD %s INTEGER NOT NULL DEFAULT 0",
                "STUDENT_GAME_BEAN", StudentGameBeanDao.Properties.ExerciseId.columnName);
        db.execSQL(sql);
        //英语STUDENT_ENGLISH_GAME_BEAN EXERCISE_ID INTEGER NOT NULL DEFAULT 0
        sql = String.format(Locale.getDefault(), "alter table %s ADD %s INTEGER NOT NULL DEFAULT 0",
                "STUDENT_ENGLISH_GAME_BEAN", StudentEnglishGameBeanDao.Properties.ExerciseId.columnName);
        // Runs only after the STUDENT_GAME_BEAN column has been added, since an exception from the
        // first execSQL ends the method.
        db.execSQL(sql);

        AppMethodBeat.o(91552);
    }
}
