/*
 * Binds BookResBean rows, keyed by String, to the shared BaseTable operations through their DAO.
 */
package com.xh.common.db.tables;

import com.xh.abrustu.math.bookstore.bean.BookResBean;
import com.xh.abrustu.greendao.BookResBeanDao;

/**
 * The table of BookResBean rows.
 */
public class BookResBeanTable extends BaseTable<BookResBean, String> {

    public BookResBeanTable(BookResBeanDao dao) {
        super(dao);
    }
}
