/*
 * Creates the Chinese basic game table and the Chinese basic question table through greenDAO's
 * generated createTable with ifNotExists set to true.
 */
package com.xh.common.db.migration;

import android.database.sqlite.SQLiteDatabase;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.greendao.StudentChineseBasicGameBeanDao;
import com.xh.abrustu.greendao.StudentChineseBasicQuestionBeanDao;

import org.greenrobot.greendao.database.StandardDatabase;

public class V38Migration implements Migration {

    @Override
    public void migrate(SQLiteDatabase db) {
        AppMethodBeat.i(89195);
        // Each call wraps the same raw handle in its own StandardDatabase; both wrappers act on
        // the one database passed in.
        StudentChineseBasicGameBeanDao.createTable(new StandardDatabase(db), true);
        StudentChineseBasicQuestionBeanDao.createTable(new StandardDatabase(db), true);
        AppMethodBeat.o(89195);
    }
}
