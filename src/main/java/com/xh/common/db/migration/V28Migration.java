/*
 * Creates the knowledge graph node table through greenDAO's generated createTable with ifNotExists
 * set to true, so an existing table is left unchanged.
 */
package com.xh.common.db.migration;

import android.database.sqlite.SQLiteDatabase;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.greendao.KnowledgeGraphNodeBeanNDao;

import org.greenrobot.greendao.database.StandardDatabase;

public class V28Migration implements Migration {
    @Override
    public void migrate(SQLiteDatabase db) {
        AppMethodBeat.i(76274);
        KnowledgeGraphNodeBeanNDao.createTable(new StandardDatabase(db),true);
        AppMethodBeat.o(76274);
    }
}
