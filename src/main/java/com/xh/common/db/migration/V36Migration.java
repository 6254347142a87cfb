/*
 * Adds a TEXT homework name column to the homework table.
 */
package com.xh.common.db.migration;

import android.database.sqlite.SQLiteDatabase;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.greendao.HomeWorkResBeanDao;
import com.xh.common.db.DBUtil;

/**
 * 作业表、增加了作业名称字段
 */
public class V36Migration implements Migration {

    @Override
    public void migrate(SQLiteDatabase db) {
        AppMethodBeat.i(82797);

        // No default is given, so homework rows stored before this step have no value in this
        // column.
        DBUtil.checkColumnExistAndAdd(db, "HOME_WORK_RES_BEAN", HomeWorkResBeanDao.Properties.HomeWorkName.columnName, "TEXT");
        AppMethodBeat.o(82797);
    }

}
