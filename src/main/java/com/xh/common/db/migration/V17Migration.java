/*
 * Adds a REAL column OLD_UP_LEVEL_SCORE, default 0, to both question tables, STUDENT_QUESTION_BEAN
 * for Chinese and STUDENT_ENGLISH_QUESTION_BEAN for English, taking each column name from its
 * DAO's OldUpLevelScore property.
 */
package com.xh.common.db.migration;

import android.database.sqlite.SQLiteDatabase;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.greendao.StudentEnglishQuestionBeanDao;
import com.xh.abrustu.greendao.StudentQuestionBeanDao;

import java.util.Locale;

public class V17Migration implements Migration {


    @Override
    public void migrate(SQLiteDatabase db) {
        AppMethodBeat.i(54837);
        //语文 STUDENT_QUESTION_BEAN  OLD_UP_LEVEL_SCORE  REAL NOT NULL DEFAULT 0
        String sql = String.format(Locale.getDefault(), "alter table %s ADD %s REAL NOT NULL DEFAULT 0",
                "STUDENT_QUESTION_BEAN", StudentQuestionBeanDao.Properties.OldUpLevelScore.columnName);
        // If this first ALTER throws, execution stops here and the English table is left
        // unchanged.
        db.execSQL(sql);
        //英语 STUDENT_ENGLISH_QUESTION_BEAN OLD_UP_LEVEL_SCORE  REAL NOT NULL DEFAULT 0
        sql = String.format(Locale.getDefault(), "alter table %s ADD %s REAL NOT NULL DEFAULT 0",
                "STUDENT_ENGLISH_QUESTION_BEAN", StudentEnglishQuestionBeanDao.Properties.OldUpLevelScore.columnName);
        db.execSQL(sql);
        AppMethodBeat.o(54837);
    }
}
