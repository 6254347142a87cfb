/*
 * Adds a remaining HP count to USER_INFO_BEAN and three columns to JUDGE_STUDENT_BEAN: an HP
 * value, a remaining HP value and a JSON text column for the judged question.
 */
package com.xh.common.db.migration;

import android.database.sqlite.SQLiteDatabase;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.greendao.JudgeStudentBeanDao;
import com.xh.abrustu.greendao.UserInfoBeanDao;
import com.xh.common.db.DBUtil;

/**
 * 学生做题相关信息Bean,增加了残血字段
 */
public class V34Migration implements Migration {

    @Override
    public void migrate(SQLiteDatabase db) {
        AppMethodBeat.i(91553);
        // 用户相关信息bean 增加了剩余残血数量
        DBUtil.checkColumnExistAndAdd(db, "USER_INFO_BEAN", UserInfoBeanDao.Properties.SurplusHp.columnName, "INTEGER");

        // 增加哪些题目使用了残血所需字段
        DBUtil.checkColumnExistAndAdd(db, "JUDGE_STUDENT_BEAN", JudgeStudentBeanDao.Properties.Hp.columnName, "INTEGER NOT NULL DEFAULT 0");
        // Both HP columns in this table are NOT NULL DEFAULT 0, so old judge rows read 0; the
        // SurplusHp column on USER_INFO_BEAN has no default and reads NULL for old rows.
        DBUtil.checkColumnExistAndAdd(db, "JUDGE_STUDENT_BEAN", JudgeStudentBeanDao.Properties.SurplusHp.columnName, "INTEGER NOT NULL DEFAULT 0");
        DBUtil.checkColumnExistAndAdd(db, "JUDGE_STUDENT_BEAN", JudgeStudentBeanDao.Properties.JudegeQuestionJson.columnName, "TEXT");
        AppMethodBeat.o(91553);
    }
}
