/*
 * Adds a total words count column to the book table and to the downloaded book table.
 */
package com.xh.common.db.migration;

import android.database.sqlite.SQLiteDatabase;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.greendao.BookBeanDao;
import com.xh.abrustu.greendao.MineDownloadBookResBeanDao;
import com.xh.common.db.DBUtil;

/**
 * 书籍表&下载表，增加了总单词字段
 */
public class V32Migration implements Migration {

    @Override
    public void migrate(SQLiteDatabase db) {
        AppMethodBeat.i(59532);
        // SQLite needs the DEFAULT 0 to add a NOT NULL column to a table that already has rows;
        // those rows then read 0 rather than NULL.
        DBUtil.checkColumnExistAndAdd(db, "BOOK_BEAN", BookBeanDao.Properties.TotalWords.columnName, "INTEGER NOT NULL DEFAULT 0");
        DBUtil.checkColumnExistAndAdd(db, "MINE_DOWNLOAD_BOOK_RES_BEAN", MineDownloadBookResBeanDao.Properties.TotalWords.columnName, "INTEGER NOT NULL DEFAULT 0");
        AppMethodBeat.o(59532);
    }

}
