/*
 * Adds two integer columns, the analysis switch and the status, to HOME_WORK_RES_BEAN through
 * DBUtil.checkColumnExistAndAdd, then creates the spell-word game and question tables through
 * their DAOs. The column steps come before table creation and run in the order written.
 */
package com.xh.common.db.migration;

import android.database.sqlite.SQLiteDatabase;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.greendao.HomeWorkResBeanDao;
import com.xh.abrustu.greendao.StudentSpellWordGameBeanDao;
import com.xh.abrustu.greendao.StudentSpellWordQuestionBeanDao;
import com.xh.common.db.DBUtil;

import org.greenrobot.greendao.database.StandardDatabase;

public class V26Migration implements Migration {

    @Override
    public void migrate(SQLiteDatabase db) {
        AppMethodBeat.i(65446);
        //作业是否开启解析 解析 ANALYSIS_SWITCH  INTEGER  NOT NULL DEFAULT 0
        DBUtil.checkColumnExistAndAdd(db, "HOME_WORK_RES_BEAN", HomeWorkResBeanDao.Properties.AnalysisSwitch.columnName, "INTEGER  NOT NULL DEFAULT 0");

        //作业完成情况  STATUS  INTEGER  NOT NULL DEFAULT 0
        DBUtil.checkColumnExistAndAdd(db, "HOME_WORK_RES_BEAN", HomeWorkResBeanDao.Properties.Status.columnName, "INTEGER  NOT NULL DEFAULT 0");


        // The true flag asks greenDAO for IF NOT EXISTS, so an existing spell-word table is left
        // as it is.
        StudentSpellWordGameBeanDao.createTable(new StandardDatabase(db), true);
        StudentSpellWordQuestionBeanDao.createTable(new StandardDatabase(db), true);

        AppMethodBeat.o(65446);
    }
}
