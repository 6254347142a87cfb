/*
 * Adds appeal and old teacher result columns to JUDGE_STUDENT_BEAN, a read-aloud flag to the
 * spell-word question table, and an error report flag to the general question table. All four are
 * INTEGER with no default.
 */
package com.xh.common.db.migration;

import android.database.sqlite.SQLiteDatabase;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.greendao.JudgeStudentBeanDao;
import com.xh.abrustu.greendao.StudentQuestionBeanDao;
import com.xh.abrustu.greendao.StudentSpellWordQuestionBeanDao;
import com.xh.common.db.DBUtil;

/**
 * 申诉
 * 判题表，增加了 结果申诉字段
 * 学生游戏表中的题目表，增加了  错题上报字段
 * 拼写题目表，增加字段  是否朗读过
 */
public class V41Migration implements Migration {

    @Override
    public void migrate(SQLiteDatabase db) {
        AppMethodBeat.i(53915);
        // The two judge columns are added side by side; no call depends on another, since each
        // touches a single column.
        DBUtil.checkColumnExistAndAdd(db,"JUDGE_STUDENT_BEAN",JudgeStudentBeanDao.Properties.Appeal.columnName,"INTEGER");
        DBUtil.checkColumnExistAndAdd(db,"JUDGE_STUDENT_BEAN",JudgeStudentBeanDao.Properties.OldTeacherResult.columnName,"INTEGER");


        // Only the spell-word question table gets ReadAloud; the English and general question
        // tables are left as they are.
        DBUtil.checkColumnExistAndAdd(db,"STUDENT_SPELL_WORD_QUESTION_BEAN",StudentSpellWordQuestionBeanDao.Properties.ReadAloud.columnName,"INTEGER");

        DBUtil.checkColumnExistAndAdd(db,"STUDENT_QUESTION_BEAN",StudentQuestionBeanDao.Properties.ErrorReport.columnName,"INTEGER");

        AppMethodBeat.o(53915);
    }
}
