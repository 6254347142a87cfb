/*
 * Extends four tables with new columns whose names come from the greenDAO Properties of each
 * entity's DAO, so the SQL matches the column the DAO later reads and writes. HOME_WORK_RES_BEAN
 * gets two integer columns and one REAL, STUDENT_QUESTION_BEAN a nullable TEXT and an integer,
 * STUDENT_GAME_BEAN four integers, and CATALOGS_BEAN one integer. The ten statements run in the
 * order written and stop at the first one that throws.
 */
package com.xh.common.db.migration;

import android.database.sqlite.SQLiteDatabase;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.greendao.CatalogsBeanDao;
import com.xh.abrustu.greendao.HomeWorkResBeanDao;
import com.xh.abrustu.greendao.StudentGameBeanDao;
import com.xh.abrustu.greendao.StudentQuestionBeanDao;

import java.util.Locale;

public class V15Migration implements Migration {

    @Override
    public void migrate(SQLiteDatabase database) {
        AppMethodBeat.i(104522);
        // Only the column name comes from the DAO; the table name and SQL type are fixed text, so
        // renaming a property changes the column this adds.
        String sql = String.format(Locale.getDefault(), "alter table %s ADD %s INTEGER NOT NULL DEFAULT 0", "HOME_WORK_RES_BEAN", HomeWorkResBeanDao.Properties.SubjectId.columnName);
        database.execSQL(sql);
        sql = String.format(Locale.getDefault(), "alter table %s ADD %s INTEGER NOT NULL DEFAULT 0", "HOME_WORK_RES_BEAN", HomeWorkResBeanDao.Properties.Type.columnName);
        database.execSQL(sql);
        sql = String.format(Locale.getDefault(), "alter table %s ADD %s REAL NOT NULL DEFAULT 0", "HOME_WORK_RES_BEAN", HomeWorkResBeanDao.Properties.Accuracy.columnName);
        database.execSQL(sql);
        // ParentQuestionId is the only column here left nullable with no default, so existing rows
        // read NULL.
        sql = String.format(Locale.getDefault(), "alter table %s ADD %s TEXT", "STUDENT_QUESTION_BEAN", StudentQuestionBeanDao.Properties.ParentQuestionId.columnName);
        database.execSQL(sql);
        sql = String.format(Locale.getDefault(), "alter table %s ADD %s INTEGER NOT NULL DEFAULT 0", "STUDENT_QUESTION_BEAN", StudentQuestionBeanDao.Properties.HistoryAccuracy.columnName);
        database.execSQL(sql);
        // STUDENT_GAME_BEAN's Accuracy column is declared INTEGER, while HOME_WORK_RES_BEAN's
        // Accuracy above is REAL.
        sql = String.format(Locale.getDefault(), "alter table %s ADD %s INTEGER NOT NULL DEFAULT 0", "STUDENT_GAME_BEAN", StudentGameBeanDao.Properties.Accuracy.columnName);
        database.execSQL(sql);
        sql = String.format(Locale.getDefault(), "alter table %s ADD %s INTEGER NOT NULL DEFAULT 0", "STUDENT_GAME_BEAN", StudentGameBeanDao.Properties.FailCount.columnName);
        database.execSQL(sql);
        sql = String.format(Locale.getDefault(), "alter table %s ADD %s INTEGER NOT NULL DEFAULT 0", "STUDENT_GAME_BEAN", StudentGameBeanDao.Properties.QuestionType.columnName);
        database.execSQL(sql);
        sql = String.format(Locale.getDefault(), "alter table %s ADD %s INTEGER NOT NULL DEFAULT 0", "STUDENT_GAME_BEAN", StudentGameBeanDao.Properties.Right.columnName);
        database.execSQL(sql);
        sql = String.format(Locale.getDefault(), "alter table %s ADD %s INTEGER NOT NULL DEFAULT 0", "CATALOGS_BEAN", CatalogsBeanDao.Properties.Count.columnName);
        database.execSQL(sql);
        AppMethodBeat.o(104522);
    }
}
