/*
 * Adds three INTEGER columns to JUDGE_QUESTION, for source, cost time and school id, each named
 * from the greenDAO property.
 */
package com.xh.common.db.migration;

import android.database.sqlite.SQLiteDatabase;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.greendao.JudgeQuestionDao;
import com.xh.common.db.DBUtil;

public class V29Migration implements Migration {
    @Override
    public void migrate(SQLiteDatabase db) {
        AppMethodBeat.i(85335);
        // None of the three clauses has a default, so judge rows stored before this step read NULL
        // in the new columns.
        DBUtil.checkColumnExistAndAdd(db,"JUDGE_QUESTION",JudgeQuestionDao.Properties.Source.columnName,"INTEGER");
        DBUtil.checkColumnExistAndAdd(db,"JUDGE_QUESTION",JudgeQuestionDao.Properties.CostTime.columnName,"INTEGER");
        DBUtil.checkColumnExistAndAdd(db,"JUDGE_QUESTION",JudgeQuestionDao.Properties.SchoolId.columnName,"INTEGER");
        AppMethodBeat.o(85335);
    }
}
