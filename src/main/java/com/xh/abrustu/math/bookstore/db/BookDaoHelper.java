/*
 * Reads and writes book records through the book table that DBUtil supplies. Each operation runs
 * either directly on the caller's thread or queued on the inherited executorService, with the
 * result handed to an IDaoCallBack.
 */
package com.xh.abrustu.math.bookstore.db;

import com.xh.abrustu.greendao.BookResBeanDao;
import com.xh.abrustu.math.bookstore.bean.BookResBean;
import com.xh.common.db.DBUtil;
import com.xh.common.db.daoHelper.BaseDaoHelper;
import com.xh.common.db.daoHelper.IDaoCallBack;
import com.xh.common.db.tables.BookResBeanTable;

import java.util.List;

public class BookDaoHelper extends BaseDaoHelper {

    /**
     * Looked up from DBUtil on every call rather than kept in a field.
     */
    private BookResBeanTable bookResBeanDao(){
        return DBUtil.getBookResBeanTable();
    }

    /**
     * Exceptions from the batch write are printed and swallowed, so the caller gets no sign of
     * failure.
     */
    public void insertOrReplaceInTxBooks(List<BookResBean> bookList){
        try {
            bookResBeanDao().insertOrReplaceInTx(bookList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void insertOrReplaceInTxBooks(List<BookResBean> bookList, IDaoCallBack<List<BookResBean>> callBack){
        // The callback runs on the executor's thread after the write; if the write throws, the
        // callback is not reached.
        executorService.execute(() -> {
            bookResBeanDao().insertOrReplaceInTx(bookList);
            callBack.onDataBaseBack(bookList);
        });
    }

    public void loadBookList(List<String> bookIds, IDaoCallBack<List<BookResBean>> callBack){
        executorService.execute(() -> {
            // Matches any of the given ids; ids with no stored row simply do not appear in the
            // list.
            List<BookResBean> bookResBeanList = bookResBeanDao().queryBuilder().where(BookResBeanDao.Properties.BookId.in(bookIds)).list();
            callBack.onDataBaseBack(bookResBeanList);
        });
    }

    public void loadBook(String id, IDaoCallBack<BookResBean> callBack){
        executorService.execute(() -> {
            BookResBean bookResBean = bookResBeanDao().load(id);
            callBack.onDataBaseBack(bookResBean);
        });
    }

    public BookResBean loadBook(String id){
        BookResBean bookResBean = bookResBeanDao().load(id);
        return bookResBean;
    }

    public void updateBook(BookResBean book){
        bookResBeanDao().update(book);
    }
}
