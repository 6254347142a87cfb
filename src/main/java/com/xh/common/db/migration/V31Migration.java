/*
 * Adds a TEXT book type column to the three student game tables, one call per table, each named
 * from that table's greenDAO properties.
 */
package com.xh.common.db.migration;

import android.database.sqlite.SQLiteDatabase;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.greendao.StudentEnglishGameBeanDao;
import com.xh.abrustu.greendao.StudentGameBeanDao;
import com.xh.abrustu.greendao.StudentSpellWordGameBeanDao;
import com.xh.common.db.DBUtil;

/**
 * 学生做题记录，增加了一个书籍类型字段
 */
public class V31Migration implements Migration {

    @Override
    public void migrate(SQLiteDatabase db) {
        AppMethodBeat.i(105482);
        // This is TEXT, while V42 adds a BookType to BOOK_RES_BEAN as INTEGER; the two are
        // separate columns in different tables.
        DBUtil.checkColumnExistAndAdd(db, "STUDENT_ENGLISH_GAME_BEAN", StudentEnglishGameBeanDao.Properties.BookType.columnName, "TEXT");
        DBUtil.checkColumnExistAndAdd(db, "STUDENT_GAME_BEAN", StudentGameBeanDao.Properties.BookType.columnName, "TEXT");
        DBUtil.checkColumnExistAndAdd(db, "STUDENT_SPELL_WORD_GAME_BEAN", StudentSpellWordGameBeanDao.Properties.BookType.columnName, "TEXT");
        AppMethodBeat.o(105482);
    }
}
