/*
 * Adds a wrong-question-book switch column to the homework table.
 */
package com.xh.common.db.migration;

import android.database.sqlite.SQLiteDatabase;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.greendao.HomeWorkResBeanDao;
import com.xh.common.db.DBUtil;

/**
 * 作业表、增加了错题本开关字段
 */
public class V33Migration implements Migration {

    @Override
    public void migrate(SQLiteDatabase db) {
        AppMethodBeat.i(67295);

        // The default here is 1, not the 0 used elsewhere, so homework rows stored before this
        // step read 1 for the switch.
        DBUtil.checkColumnExistAndAdd(db, "HOME_WORK_RES_BEAN", HomeWorkResBeanDao.Properties.WrongQuestionsSwitch.columnName, "INTEGER NOT NULL DEFAULT 1");
        AppMethodBeat.o(67295);
    }

}
