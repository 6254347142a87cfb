/*
 * Creates the log table through LogBeanDao, then adds integer columns defaulting to 0:
 * QUESTION_COUNT to both game tables, and HOME_WORK_TYPE plus QUESTION_COUNT to
 * HOME_WORK_RES_BEAN. Table creation comes first, and the five steps run in the order written,
 * stopping at the first one that throws.
 */
package com.xh.common.db.migration;

import android.database.sqlite.SQLiteDatabase;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.greendao.HomeWorkResBeanDao;
import com.xh.abrustu.greendao.LogBeanDao;
import com.xh.abrustu.greendao.StudentEnglishGameBeanDao;
import com.xh.abrustu.greendao.StudentGameBeanDao;

import java.util.Locale;

import org.greenrobot.greendao.database.StandardDatabase;

public class V20Migration implements Migration {


    @Override
    public void migrate(SQLiteDatabase db) {
        AppMethodBeat.i(128477);
        /*新建表*/
        LogBeanDao.createTable(new StandardDatabase(db),true);
        //语文 STUDENT_GAME_BEAN  QUESTION_COUNT INTEGER NOT NULL DEFAULT 0
        String sql = String.format(Locale.getDefault(), "alter table %s ADD %s INTEGER NOT NULL DEFAULT 0",
                "STUDENT_GAME_BEAN", StudentGameBeanDao.Properties.QuestionCount.columnName);
        // The true flag passed to createTable above asks greenDAO for CREATE TABLE IF NOT EXISTS,
        // so an existing log table is not an error, whereas each ALTER here throws if its column
        // already exists.
        db.execSQL(sql);
        //英语 STUDENT_ENGLISH_GAME_BEAN QUESTION_COUNT INTEGER NOT NULL DEFAULT 0
        sql = String.format(Locale.getDefault(), "alter table %s ADD %s INTEGER NOT NULL DEFAULT 0",
                "STUDENT_ENGLISH_GAME_BEAN", StudentEnglishGameBeanDao.Properties.QuestionCount.columnName);
        db.execSQL(sql);

        //HOME_WORK_RES_BEAN  HOME_WORK_TYPE INTEGER NOT NULL DEFAULT 0
        sql = String.format(Locale.getDefault(), "alter table %s ADD %s INTEGER NOT NULL DEFAULT 0",
                "HOME_WORK_RES_BEAN", HomeWorkResBeanDao.Properties.HomeWorkType.columnName);
        db.execSQL(sql);

        //HOME_WORK_RES_BEAN   QUESTION_COUNT INTEGER NOT NULL DEFAULT 0
        sql = String.format(Locale.getDefault(), "alter table %s ADD %s INTEGER NOT NULL DEFAULT 0",
                "HOME_WORK_RES_BEAN", HomeWorkResBeanDao.Properties.QuestionCount.columnName);
        db.execSQL(sql);

        AppMethodBeat.o(128477);
    }
}
