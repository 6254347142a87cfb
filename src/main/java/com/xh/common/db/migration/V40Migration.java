/*
 * Adds a recommend column to the book table, a question package JSON column to the student game
 * table, an alert code to the student node table, and a catalog name and parent catalog id to the
 * catalog table.
 */
package com.xh.common.db.migration;

import android.database.sqlite.SQLiteDatabase;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.greendao.BookBeanDao;
import com.xh.abrustu.greendao.CatalogsBeanDao;
import com.xh.abrustu.greendao.StudentGameBeanDao;
import com.xh.abrustu.greendao.StudentNodeBeanDao;
import com.xh.common.db.DBUtil;

/**
 * 书籍表增加推荐字段，
 * 学生游戏表增加题目包的Json字段，
 * 学生树结点增加 alertCode 字段，
 * 目录表增加目录名称和父目录id字段
 */
public class V40Migration implements Migration {

    @Override
    public void migrate(SQLiteDatabase db) {
        AppMethodBeat.i(104499);
        DBUtil.checkColumnExistAndAdd(db,"BOOK_BEAN",BookBeanDao.Properties.Recommend.columnName,null);

        DBUtil.checkColumnExistAndAdd(db,"STUDENT_GAME_BEAN",StudentGameBeanDao.Properties.QuestionInfoDto.columnName,"TEXT");

        // AlertCode is NOT NULL, so its DEFAULT 0 is what lets SQLite add it to a table that
        // already has rows; those rows read 0.
        DBUtil.checkColumnExistAndAdd(db,"STUDENT_NODE_BEAN",StudentNodeBeanDao.Properties.AlertCode.columnName,"INTEGER NOT NULL DEFAULT 0");

        DBUtil.checkColumnExistAndAdd(db,"CATALOGS_BEAN",CatalogsBeanDao.Properties.CatalogName.columnName,"TEXT");
        // Both catalog columns are TEXT with no default, so catalogs stored before this step hold
        // neither a name nor a parent id.
        DBUtil.checkColumnExistAndAdd(db,"CATALOGS_BEAN",CatalogsBeanDao.Properties.ParentCatalogId.columnName,"TEXT");

        AppMethodBeat.o(104499);
    }
}
