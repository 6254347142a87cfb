/*
 * Adds a showAccuracy column to the three student game tables, one call per table, each named from
 * that table's greenDAO properties.
 */
package com.xh.common.db.migration;

import android.database.sqlite.SQLiteDatabase;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.greendao.StudentEnglishGameBeanDao;
import com.xh.abrustu.greendao.StudentGameBeanDao;
import com.xh.abrustu.greendao.StudentSpellWordGameBeanDao;
import com.xh.common.db.DBUtil;

/**
 * 游戏状态表增加showAccuracy字段
 */
public class V37Migration implements Migration {

    @Override
    public void migrate(SQLiteDatabase db) {
        AppMethodBeat.i(81102);

        // All three tables use the same TEXT clause, so the column has one type wherever it
        // appears.
        DBUtil.checkColumnExistAndAdd(db, "STUDENT_GAME_BEAN", StudentGameBeanDao.Properties.ShowAccuracy.columnName, "TEXT");
        DBUtil.checkColumnExistAndAdd(db, "STUDENT_ENGLISH_GAME_BEAN", StudentEnglishGameBeanDao.Properties.ShowAccuracy.columnName, "TEXT");
        DBUtil.checkColumnExistAndAdd(db, "STUDENT_SPELL_WORD_GAME_BEAN", StudentSpellWordGameBeanDao.Properties.ShowAccuracy.columnName, "TEXT");
        AppMethodBeat.o(81102);
    }
}
