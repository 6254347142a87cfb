/*
 * Brings the local SQLite schema to step 27: it adds a question-master flag to BOOK_BEAN, adds six
 * columns to HOME_WORK_RES_BEAN, and creates the words catalog and tag tables. Each column call
 * passes a table name literal, the column name from the greenDAO property, and a SQL type clause.
 * The tables are built by greenDAO's generated createTable with ifNotExists set to true, so a
 * database that already has them does not fail.
 */
package com.xh.common.db.migration;

import android.database.sqlite.SQLiteDatabase;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.greendao.BookBeanDao;
import com.xh.abrustu.greendao.HomeWorkResBeanDao;
import com.xh.abrustu.greendao.TagListBeanDao;
import com.xh.abrustu.greendao.WordsCatalogListBeanDao;
import com.xh.common.db.DBUtil;

import org.greenrobot.greendao.database.StandardDatabase;

public class V27Migration implements Migration {
    /**
     * Runs its steps in order without checking any result, so a step runs only if every step
     * before it returned normally.
     */
    @Override
    public void migrate(SQLiteDatabase db) {
        // Opens a Matrix trace span, which is closed by the exit call with the same id at the end
        // of the method.
        AppMethodBeat.i(48471);
        //增加是否是教辅完整书　字段
        DBUtil.checkColumnExistAndAdd(db,"BOOK_BEAN",
                BookBeanDao.Properties.QuestionMaster.columnName,"INTEGER");

        //是否是证明题
        DBUtil.checkColumnExistAndAdd(db,"HOME_WORK_RES_BEAN",HomeWorkResBeanDao.Properties.ProofModel.columnName,"INTEGER");
        //体验是否是目标
        DBUtil.checkColumnExistAndAdd(db,"HOME_WORK_RES_BEAN",HomeWorkResBeanDao.Properties.Target.columnName,"INTEGER");
        //体验题的做题时长和次数
        DBUtil.checkColumnExistAndAdd(db,"HOME_WORK_RES_BEAN",HomeWorkResBeanDao.Properties.TimeLong.columnName,"INTEGER");
        // Goes with the TimeLong column above; neither clause has a DEFAULT, so rows stored before
        // this step hold NULL in both.
        DBUtil.checkColumnExistAndAdd(db,"HOME_WORK_RES_BEAN",HomeWorkResBeanDao.Properties.MaxCount.columnName,"INTEGER");

        //是否是目标标记
        DBUtil.checkColumnExistAndAdd(db,"HOME_WORK_RES_BEAN",HomeWorkResBeanDao.Properties.IsTarget.columnName,"INTEGER");
        // WordQuestionType is the only TEXT column added here; the table creations that follow do
        // not depend on any of these columns.
        DBUtil.checkColumnExistAndAdd(db,"HOME_WORK_RES_BEAN",HomeWorkResBeanDao.Properties.WordQuestionType.columnName,"TEXT");

        //增加词语目录表
        WordsCatalogListBeanDao.createTable(new StandardDatabase(db), true);

        //增加标签表
        TagListBeanDao.createTable(new StandardDatabase(db), true);

        // Closes the trace span; if a call above throws, this line is not reached.
        AppMethodBeat.o(48471);
    }
}
