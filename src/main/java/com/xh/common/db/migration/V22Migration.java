/*
 * Creates the node and tag tables through their greenDAO DAOs, then adds integer VERSION_ID and
 * SUBJECT_ID columns, default 0, to both the Chinese and the English game tables. Each createTable
 * call gets its own new StandardDatabase wrapper around the same SQLiteDatabase, so both tables
 * are created in one database. The four ALTERs follow table creation and run in the order written.
 */
package com.xh.common.db.migration;

import android.database.sqlite.SQLiteDatabase;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.greendao.StudentEnglishGameBeanDao;
import com.xh.abrustu.greendao.StudentGameBeanDao;
import com.xh.abrustu.greendao.StudentNodeBeanDao;
import com.xh.abrustu.greendao.StudentTagBeanDao;

import java.util.Locale;

import org.greenrobot.greendao.database.StandardDatabase;

public class V22Migration implements Migration {


    @Override
    public void migrate(SQLiteDatabase db) {
        AppMethodBeat.i(116917);
        /*新建表*/
        StudentNodeBeanDao.createTable(new StandardDatabase(db),true);
        // Passing true requests IF NOT EXISTS, so running this step on a database that already has
        // the tag table does not throw.
        StudentTagBeanDao.createTable(new StandardDatabase(db),true);
        //语文 STUDENT_GAME_BEAN VERSION_ID INTEGER NOT NULL DEFAULT 0
        String sql = String.format(Locale.getDefault(), "alter table %s ADD %s INTEGER NOT NULL DEFAULT 0",
                "STUDENT_GAME_BEAN", StudentGameBeanDao.Properties.VersionId.columnName);
        // Each ALTER here throws if its column already exists, which stops every step after it.
        db.execSQL(sql);
        //英语 STUDENT_ENGLISH_GAME_BEAN VERSION_ID INTEGER NOT NULL DEFAULT 0
        sql = String.format(Locale.getDefault(), "alter table %s ADD %s INTEGER NOT NULL DEFAULT 0",
                "STUDENT_ENGLISH_GAME_BEAN", StudentEnglishGameBeanDao.Properties.VersionId.columnName);
        db.execSQL(sql);
        //语文 STUDENT_GAME_BEAN SUBJECT_ID INTEGER NOT NULL DEFAULT 0
        sql = String.format(Locale.getDefault(), "alter table %s ADD %s INTEGER NOT NULL DEFAULT 0",
                "STUDENT_GAME_BEAN", StudentGameBeanDao.Properties.SubjectId.columnName);
        db.execSQL(sql);
        //英语 STUDENT_ENGLISH_GAME_BEAN SUBJECT_ID INTEGER NOT NULL DEFAULT 0
        sql = String.format(Locale.getDefault(), "alter table %s ADD %s INTEGER NOT NULL DEFAULT 0",
                "STUDENT_ENGLISH_GAME_BEAN", StudentEnglishGameBeanDao.Properties.SubjectId.columnName);
        db.execSQL(sql);
        

        AppMethodBeat.o(116917);
    }
}
