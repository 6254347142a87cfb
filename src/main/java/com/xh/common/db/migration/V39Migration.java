/*
 * Adds a special question type column, INTEGER NOT NULL DEFAULT 0, to the general and English
 * student question tables; the spell-word question table is not changed.
 */
package com.xh.common.db.migration;

import android.database.sqlite.SQLiteDatabase;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.greendao.StudentEnglishQuestionBeanDao;
import com.xh.abrustu.greendao.StudentQuestionBeanDao;
import com.xh.common.db.DBUtil;

/**
 * 特殊题型类型
 */
public class V39Migration implements Migration {

    @Override
    public void migrate(SQLiteDatabase db) {
        AppMethodBeat.i(89061);
        // SQLite needs the DEFAULT 0 to add a NOT NULL column to a table that already holds rows;
        // those rows read 0.
        DBUtil.checkColumnExistAndAdd(db, "STUDENT_QUESTION_BEAN", StudentQuestionBeanDao.Properties.SpecialQuestionType.columnName, "INTEGER NOT NULL DEFAULT 0");
        DBUtil.checkColumnExistAndAdd(db, "STUDENT_ENGLISH_QUESTION_BEAN", StudentEnglishQuestionBeanDao.Properties.SpecialQuestionType.columnName, "INTEGER NOT NULL DEFAULT 0");
        AppMethodBeat.o(89061);
    }
}
