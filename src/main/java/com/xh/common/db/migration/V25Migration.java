/*
 * Adds a nullable TEXT column to JUDGE_QUESTION, named by JudgeQuestionDao's Description property,
 * by passing the table, column and type strings to DBUtil.checkColumnExistAndAdd.
 */
package com.xh.common.db.migration;

import android.database.sqlite.SQLiteDatabase;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.greendao.JudgeQuestionDao;
import com.xh.common.db.DBUtil;

public class V25Migration implements Migration {


    @Override
    public void migrate(SQLiteDatabase db) {
        AppMethodBeat.i(89706);
        //描述 JUDGE_QUESTION  Description TEXT NULL
        DBUtil.checkColumnExistAndAdd(db, "JUDGE_QUESTION", JudgeQuestionDao.Properties.Description.columnName, "TEXT");
        AppMethodBeat.o(89706);
    }
}
