/*
 * Binds BookGradeRelation rows, keyed by String, to the shared BaseTable operations through their
 * generated DAO.
 */
package com.xh.common.db.tables;

import com.xh.abrustu.math.bookstore.bean.BookGradeRelation;
import com.xh.abrustu.greendao.BookGradeRelationDao;

/**
 * The table of BookGradeRelation rows.
 */
public class BookGradeRelationTable extends BaseTable<BookGradeRelation, String> {

    public BookGradeRelationTable(BookGradeRelationDao dao) {
        super(dao);
    }
}
