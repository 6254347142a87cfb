/*
 * Adds a version column to the three student game tables, five columns to each of the three
 * student question tables, and a new question id to JUDGE_QUESTION. The question columns are added
 * in blocks of three calls, each block in the order English, general, spell-word, so a table left
 * out of a block is easy to spot. Ids and versions are plain TEXT. The correlation flag and the
 * server index are INTEGER NOT NULL DEFAULT 0, so question rows stored before this step read 0 in
 * both.
 */
package com.xh.common.db.migration;

import android.database.sqlite.SQLiteDatabase;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.greendao.JudgeQuestionDao;
import com.xh.abrustu.greendao.StudentEnglishGameBeanDao;
import com.xh.abrustu.greendao.StudentEnglishQuestionBeanDao;
import com.xh.abrustu.greendao.StudentGameBeanDao;
import com.xh.abrustu.greendao.StudentQuestionBeanDao;
import com.xh.abrustu.greendao.StudentSpellWordGameBeanDao;
import com.xh.abrustu.greendao.StudentSpellWordQuestionBeanDao;
import com.xh.common.db.DBUtil;

public class V35Migration implements Migration {

    @Override
    public void migrate(SQLiteDatabase db) {
        AppMethodBeat.i(79411);
        // 游戏表加 version 字段
        DBUtil.checkColumnExistAndAdd(db, "STUDENT_GAME_BEAN", StudentGameBeanDao.Properties.Version.columnName, "TEXT");
        // The game block starts with the general table, unlike the question blocks below, which
        // start with the English table.
        DBUtil.checkColumnExistAndAdd(db, "STUDENT_ENGLISH_GAME_BEAN", StudentEnglishGameBeanDao.Properties.Version.columnName, "TEXT");
        DBUtil.checkColumnExistAndAdd(db, "STUDENT_SPELL_WORD_GAME_BEAN", StudentSpellWordGameBeanDao.Properties.Version.columnName, "TEXT");
        // 题目表加 correlationQuestionId 字段
        DBUtil.checkColumnExistAndAdd(db, "STUDENT_ENGLISH_QUESTION_BEAN", StudentEnglishQuestionBeanDao.Properties.CorrelationQuestionId.columnName, "TEXT");
        // CorrelationQuestionId is named here from StudentQuestionBeanDao; each line pairs the
        // table literal with that table's own DAO, which only supplies the column name.
        DBUtil.checkColumnExistAndAdd(db, "STUDENT_QUESTION_BEAN", StudentQuestionBeanDao.Properties.CorrelationQuestionId.columnName, "TEXT");
        DBUtil.checkColumnExistAndAdd(db, "STUDENT_SPELL_WORD_QUESTION_BEAN", StudentSpellWordQuestionBeanDao.Properties.CorrelationQuestionId.columnName, "TEXT");
        // 题目表加 version 字段
        DBUtil.checkColumnExistAndAdd(db, "STUDENT_ENGLISH_QUESTION_BEAN", StudentEnglishQuestionBeanDao.Properties.Version.columnName, "TEXT");
        // Version is TEXT on the question tables as well as on the game tables above, so the
        // column has one type across all six tables.
        DBUtil.checkColumnExistAndAdd(db, "STUDENT_QUESTION_BEAN", StudentQuestionBeanDao.Properties.Version.columnName, "TEXT");
        DBUtil.checkColumnExistAndAdd(db, "STUDENT_SPELL_WORD_QUESTION_BEAN", StudentSpellWordQuestionBeanDao.Properties.Version.columnName, "TEXT");
        // 题目表加 originalQuestionId 字段
        DBUtil.checkColumnExistAndAdd(db, "STUDENT_ENGLISH_QUESTION_BEAN", StudentEnglishQuestionBeanDao.Properties.OriginalQuestionId.columnName, "TEXT");
        // OriginalQuestionId is TEXT like the other ids; V42 later adds a separate
        // SourceQuestionId to STUDENT_QUESTION_BEAN only.
        DBUtil.checkColumnExistAndAdd(db, "STUDENT_QUESTION_BEAN", StudentQuestionBeanDao.Properties.OriginalQuestionId.columnName, "TEXT");
        DBUtil.checkColumnExistAndAdd(db, "STUDENT_SPELL_WORD_QUESTION_BEAN", StudentSpellWordQuestionBeanDao.Properties.OriginalQuestionId.columnName, "TEXT");
        // 题目表加 isCorrelation 字段
        DBUtil.checkColumnExistAndAdd(db, "STUDENT_ENGLISH_QUESTION_BEAN", StudentEnglishQuestionBeanDao.Properties.IsCorrelation.columnName, "INTEGER NOT NULL DEFAULT 0");
        // This column is NOT NULL, so SQLite needs the DEFAULT 0 to add it to a table that already
        // holds rows; each of those rows reads 0.
        DBUtil.checkColumnExistAndAdd(db, "STUDENT_QUESTION_BEAN", StudentQuestionBeanDao.Properties.IsCorrelation.columnName, "INTEGER NOT NULL DEFAULT 0");
        DBUtil.checkColumnExistAndAdd(db, "STUDENT_SPELL_WORD_QUESTION_BEAN", StudentSpellWordQuestionBeanDao.Properties.IsCorrelation.columnName, "INTEGER NOT NULL DEFAULT 0");
        // 题目表加 serverIndex 字段
        DBUtil.checkColumnExistAndAdd(db, "STUDENT_ENGLISH_QUESTION_BEAN", StudentEnglishQuestionBeanDao.Properties.ServerIndex.columnName, "INTEGER NOT NULL DEFAULT 0");
        // serverIndex uses the same NOT NULL DEFAULT 0 clause, so question rows stored before this
        // step all start with index 0.
        DBUtil.checkColumnExistAndAdd(db, "STUDENT_QUESTION_BEAN", StudentQuestionBeanDao.Properties.ServerIndex.columnName, "INTEGER NOT NULL DEFAULT 0");
        DBUtil.checkColumnExistAndAdd(db, "STUDENT_SPELL_WORD_QUESTION_BEAN", StudentSpellWordQuestionBeanDao.Properties.ServerIndex.columnName, "INTEGER NOT NULL DEFAULT 0");

        //判题表，增加了newQuestionId
        DBUtil.checkColumnExistAndAdd(db, "JUDGE_QUESTION", JudgeQuestionDao.Properties.NewQuestionId.columnName, "TEXT");
        // Closes the trace span opened with the same id; it is skipped if any call above throws.
        AppMethodBeat.o(79411);
    }
}
