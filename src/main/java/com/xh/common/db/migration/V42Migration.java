/*
 * Adds five columns to STUDENT_GAME_BEAN: a client version and four exam fields. It also adds a
 * pass rate, a source question id and primary tags to STUDENT_QUESTION_BEAN, and a book type to
 * BOOK_RES_BEAN. None of the clauses carries a default, so rows stored before this step read NULL
 * in every new column.
 */
package com.xh.common.db.migration;

import android.database.sqlite.SQLiteDatabase;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.greendao.BookResBeanDao;
import com.xh.abrustu.greendao.StudentGameBeanDao;
import com.xh.abrustu.greendao.StudentQuestionBeanDao;
import com.xh.common.db.DBUtil;

/**
 * 学生游戏中类，增加了 ：客户端版本号 、考试试卷的捕获类型、 考试试卷id 、考试所选中的知识点列表的Json字符串、 错题id
 * 学生的题目表中，增加字段   通过率,原题id，知识点树的所属标签集合
 * 教材表中，增加字段：教材类型
 */
public class V42Migration implements Migration {

    @Override
    public void migrate(SQLiteDatabase db) {
        AppMethodBeat.i(53547);
        DBUtil.checkColumnExistAndAdd(db, "STUDENT_GAME_BEAN", StudentGameBeanDao.Properties.ClientVersion.columnName, "TEXT");
        // ExamCaptureType is the only INTEGER among the game columns; the ids and the node id
        // list, which holds JSON text, are TEXT.
        DBUtil.checkColumnExistAndAdd(db, "STUDENT_GAME_BEAN", StudentGameBeanDao.Properties.ExamCaptureType.columnName, "INTEGER");
        DBUtil.checkColumnExistAndAdd(db, "STUDENT_GAME_BEAN", StudentGameBeanDao.Properties.ExamId.columnName, "TEXT");
        DBUtil.checkColumnExistAndAdd(db, "STUDENT_GAME_BEAN", StudentGameBeanDao.Properties.ExamNodeIdListJson.columnName, "TEXT");
        DBUtil.checkColumnExistAndAdd(db, "STUDENT_GAME_BEAN", StudentGameBeanDao.Properties.ExamWrongQuestionId.columnName, "TEXT");

        // REAL stores PassRate as a floating-point value; it is the only REAL column these
        // migrations add.
        DBUtil.checkColumnExistAndAdd(db, "STUDENT_QUESTION_BEAN", StudentQuestionBeanDao.Properties.PassRate.columnName, "REAL");
        DBUtil.checkColumnExistAndAdd(db, "STUDENT_QUESTION_BEAN", StudentQuestionBeanDao.Properties.SourceQuestionId.columnName, "TEXT");
        DBUtil.checkColumnExistAndAdd(db, "STUDENT_QUESTION_BEAN", StudentQuestionBeanDao.Properties.PrimaryTags.columnName, "TEXT");
        // BookType here is INTEGER, unlike the TEXT BookType columns that V31 adds to the game
        // tables.
        DBUtil.checkColumnExistAndAdd(db, "BOOK_RES_BEAN", BookResBeanDao.Properties.BookType.columnName, "INTEGER");

        // Closes the trace span opened with the same id; it is reached only when every call above
        // returns normally.
        AppMethodBeat.o(53547);
    }
}
