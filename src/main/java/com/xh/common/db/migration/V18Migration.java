/*
 * Adds an integer USER_TYPE column, default 0, to both question tables, the Chinese
 * STUDENT_QUESTION_BEAN and the English STUDENT_ENGLISH_QUESTION_BEAN, with each name read from
 * its DAO's UserType property.
 */
package com.xh.common.db.migration;

import android.database.sqlite.SQLiteDatabase;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.greendao.StudentEnglishQuestionBeanDao;
import com.xh.abrustu.greendao.StudentQuestionBeanDao;

import java.util.Locale;

public class V18Migration implements Migration {


    @Override
    public void migrate(SQLiteDatabase db) {
        AppMethodBeat.i(42654);
        //语文 STUDENT_QUESTION_BEAN  USER_TYPE  INTEGER  NOT NULL DEFAULT 0
        String sql = String.format(Locale.getDefault(), "alter table %s ADD %s INTEGER NOT NULL DEFAULT 0",
                "STUDENT_QUESTION_BEAN", StudentQuestionBeanDao.Properties.UserType.columnName);
        // Both columns are NOT NULL, so DEFAULT 0 is the value SQLite writes into every row
        // already in each table.
        db.execSQL(sql);
        //英语 STUDENT_ENGLISH_QUESTION_BEAN USER_TYPE INTEGER NOT NULL DEFAULT 0
        sql = String.format(Locale.getDefault(), "alter table %s ADD %s INTEGER NOT NULL DEFAULT 0",
                "STUDENT_ENGLISH_QUESTION_BEAN", StudentEnglishQuestionBeanDao.Properties.UserType.columnName);
        db.execSQL(sql);
        AppMethodBeat.o(42654);
    }
}
