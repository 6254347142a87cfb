/*
 * Gives each of the three student game tables the same pair of columns: a TEXT book name and an
 * INTEGER knowledge-tree flag. The calls are grouped by table. Each column name comes from that
 * table's own greenDAO property class, not from a shared one.
 */
package com.xh.common.db.migration;

import android.database.sqlite.SQLiteDatabase;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.greendao.StudentEnglishGameBeanDao;
import com.xh.abrustu.greendao.StudentGameBeanDao;
import com.xh.abrustu.greendao.StudentSpellWordGameBeanDao;
import com.xh.common.db.DBUtil;

/**
 * 学生游戏表，增加了书名和是否有知识树字段
 */
public class V30Migration implements Migration {

    @Override
    public void migrate(SQLiteDatabase db) {
        AppMethodBeat.i(89964);
        DBUtil.checkColumnExistAndAdd(db,"STUDENT_ENGLISH_GAME_BEAN", StudentEnglishGameBeanDao.Properties.BookName.columnName,"TEXT");
        DBUtil.checkColumnExistAndAdd(db,"STUDENT_ENGLISH_GAME_BEAN", StudentEnglishGameBeanDao.Properties.HasKnowledgeTree.columnName,"INTEGER");

        // The table literal and the DAO class on each line must match: the literal picks the table
        // and the DAO only supplies the column name.
        DBUtil.checkColumnExistAndAdd(db,"STUDENT_GAME_BEAN", StudentGameBeanDao.Properties.BookName.columnName,"TEXT");
        DBUtil.checkColumnExistAndAdd(db,"STUDENT_GAME_BEAN", StudentGameBeanDao.Properties.HasKnowledgeTree.columnName,"INTEGER");

        DBUtil.checkColumnExistAndAdd(db,"STUDENT_SPELL_WORD_GAME_BEAN", StudentSpellWordGameBeanDao.Properties.BookName.columnName,"TEXT");
        DBUtil.checkColumnExistAndAdd(db,"STUDENT_SPELL_WORD_GAME_BEAN", StudentSpellWordGameBeanDao.Properties.HasKnowledgeTree.columnName,"INTEGER");

        AppMethodBeat.o(89964);
    }
}
