package com.xh.common.db.migration;

import android.database.sqlite.SQLiteDatabase;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.greendao.QuestionUserTypeBeanDao;
import com.xh.abrustu.greendao.StudentEnglishGameBeanDao;
import com.xh.abrustu.greendao.StudentEnglishQuestionBeanDao;
import com.xh.abrustu.greendao.StudentGameBeanDao;
import com.xh.abrustu.greendao.StudentQuestionBeanDao;

import java.util.Locale;

import org.greenrobot.greendao.database.StandardDatabase;

/**
 * Creates the question user-type table, adds four columns to each game table and adds two columns
 * to each question table.
 */
public class V19Migration implements Migration {


    /**
     * For each property, the Chinese table is altered first and then the English one. No
     * transaction is opened here, so a failure leaves only part of the set added.
     */
    @Override
    public void migrate(SQLiteDatabase db) {
        AppMethodBeat.i(62999);
        //题目用户注册身份标识表 QUESTION_USER_TYPE_BEAN 无修改直接创建
        QuestionUserTypeBeanDao.createTable(new StandardDatabase(db), true);

        //语文STUDENT_GAME_BEAN CONTINUOUS_MISTAKES INTEGER NOT NULL DEFAULT 0
        String sql = String.format(Locale.getDefault(), "alter table %s ADD %s INTEGER NOT NULL DEFAULT 0",
                "STUDENT_GAME_BEAN", StudentGameBeanDao.Properties.ContinuousMistakes.columnName);
        // The create above passes true (IF NOT EXISTS), so a rerun gets past it. The ALTERs that
        // follow have no such guard and throw on a column that already exists.
        db.execSQL(sql);
        //英语STUDENT_ENGLISH_GAME_BEAN CONTINUOUS_MISTAKES INTEGER NOT NULL DEFAULT 0
        sql = String.format(Locale.getDefault(), "alter table %s ADD %s INTEGER NOT NULL DEFAULT 0",
                "STUDENT_ENGLISH_GAME_BEAN", StudentEnglishGameBeanDao.Properties.ContinuousMistakes.columnName);
        db.execSQL(sql);
        //语文STUDENT_GAME_BEAN CONTINUOUS_RIGHTS INTEGER NOT NULL DEFAULT 0
        sql = String.format(Locale.getDefault(), "alter table %s ADD %s INTEGER NOT NULL DEFAULT 0",
                "STUDENT_GAME_BEAN", StudentGameBeanDao.Properties.ContinuousRights.columnName);
        db.execSQL(sql);
        //英语STUDENT_ENGLISH_GAME_BEAN CONTINUOUS_RIGHTS INTEGER NOT NULL DEFAULT 0
        sql = String.format(Locale.getDefault(), "alter table %s ADD %s INTEGER NOT NULL DEFAULT 0",
                "STUDENT_ENGLISH_GAME_BEAN", StudentEnglishGameBeanDao.Properties.ContinuousRights.columnName);
        db.execSQL(sql);
        //语文 STUDENT_GAME_BEAN CONTINUITY_SCORE REAL NOT NULL DEFAULT 0
        sql = String.format(Locale.getDefault(), "alter table %s ADD %s REAL NOT NULL DEFAULT 0",
                "STUDENT_GAME_BEAN", StudentGameBeanDao.Properties.ContinuityScore.columnName);
        // ContinuityScore and SurpriseScore are REAL, unlike the INTEGER counters above. Old rows
        // read 0.0.
        db.execSQL(sql);
        //英语 STUDENT_ENGLISH_GAME_BEAN CONTINUITY_SCORE REAL NOT NULL DEFAULT 0
        sql = String.format(Locale.getDefault(), "alter table %s ADD %s REAL NOT NULL DEFAULT 0",
                "STUDENT_ENGLISH_GAME_BEAN", StudentEnglishGameBeanDao.Properties.ContinuityScore.columnName);
        db.execSQL(sql);
        //语文 STUDENT_GAME_BEAN SURPRISE_SCORE REAL NOT NULL DEFAULT 0
        sql = String.format(Locale.getDefault(), "alter table %s ADD %s REAL NOT NULL DEFAULT 0",
                "STUDENT_GAME_BEAN", StudentGameBeanDao.Properties.SurpriseScore.columnName);
        db.execSQL(sql);
        //英语 STUDENT_ENGLISH_GAME_BEAN SURPRISE_SCORE REAL NOT NULL DEFAULT 0
        sql = String.format(Locale.getDefault(), "alter table %s ADD %s REAL NOT NULL DEFAULT 0",
                "STUDENT_ENGLISH_GAME_BEAN", StudentEnglishGameBeanDao.Properties.SurpriseScore.columnName);
        db.execSQL(sql);
        //语文 STUDENT_QUESTION_BEAN CONTINUITY INTEGER NOT NULL DEFAULT 0
        sql = String.format(Locale.getDefault(), "alter table %s ADD %s INTEGER NOT NULL DEFAULT 0",
                "STUDENT_QUESTION_BEAN", StudentQuestionBeanDao.Properties.Continuity.columnName);
        // The question tables get INTEGER Continuity and Surprise, in the same
        // Chinese-then-English order.
        db.execSQL(sql);
        //英语 STUDENT_ENGLISH_QUESTION_BEAN CONTINUITY INTEGER NOT NULL DEFAULT 0
        sql = String.format(Locale.getDefault(), "alter table %s ADD %s INTEGER NOT NULL DEFAULT 0",
                "STUDENT_ENGLISH_QUESTION_BEAN", StudentEnglishQuestionBeanDao.Properties.Continuity.columnName);
        db.execSQL(sql);
        //语文  STUDENT_QUESTION_BEAN SURPRISE INTEGER NOT NULL DEFAULT 0
        sql = String.format(Locale.getDefault(), "alter table %s ADD %s INTEGER NOT NULL DEFAULT 0",
                "STUDENT_QUESTION_BEAN", StudentQuestionBeanDao.Properties.Surprise.columnName);
        db.execSQL(sql);
        //英语 STUDENT_ENGLISH_QUESTION_BEAN SURPRISE INTEGER NOT NULL DEFAULT 0
        sql = String.format(Locale.getDefault(), "alter table %s ADD %s INTEGER NOT NULL DEFAULT 0",
                "STUDENT_ENGLISH_QUESTION_BEAN", StudentEnglishQuestionBeanDao.Properties.Surprise.columnName);
        db.execSQL(sql);
        // Reached only when every statement above has succeeded.
        AppMethodBeat.o(62999);
    }
}
