/*
 * Wraps the book-resource table obtained from DBUtil, offering batch insert-or-replace, lookup by
 * one or many book ids, and update. Synchronous methods act on the calling thread. Callback
 * variants submit the same table call to the inherited executorService and pass the result to the
 * IDaoCallBack from inside that task.
 */
package com.xh.abrustu.physics.bookstore.db;

import com.xh.abrustu.greendao.BookResBeanDao;
import com.xh.abrustu.math.bookstore.bean.BookResBean;
import com.xh.common.db.DBUtil;
import com.xh.common.db.daoHelper.BaseDaoHelper;
import com.xh.common.db.daoHelper.IDaoCallBack;
import com.xh.common.db.tables.BookResBeanTable;

import java.util.List;

public class BookDaoHelper extends BaseDaoHelper {
    /**
     * Fetched from DBUtil on every call rather than cached in a field.
     */
    private BookResBeanTable bookResBeanDao() {
        return DBUtil.getBookResBeanTable();
    }

    /**
     * 批量插入图书
     *
     * @param bookResBeans
     */
    public void insertOrReplaceInTxBooks(List<BookResBean> bookResBeans) {
        try {
            bookResBeanDao().insertOrReplaceInTx((Iterable<com.xh.abrustu.math.bookstore.bean.BookResBean>) (Iterable) bookResBeans);
        } catch (Exception e) {
            // Any failure in the batch write is only printed, so callers get no signal that the
            // write failed.
            e.printStackTrace();
        }
    }

    public void insertOrReplaceInTxBooks(List<BookResBean> bookResBeans, IDaoCallBack<List<BookResBean>> callBack) {
        executorService.execute(() -> {
            // No exception is caught here, so a failing insert ends the task before the callback
            // runs.
            bookResBeanDao().insertOrReplaceInTx((Iterable<com.xh.abrustu.math.bookstore.bean.BookResBean>) (Iterable) bookResBeans);
            callBack.onDataBaseBack(bookResBeans);
        });
    }

    /**
     * 异步执行查询数据
     *
     * @param callBack
     */
    public void loadBookList(List<String> bookIds, IDaoCallBack<List<BookResBean>> callBack) {
        executorService.execute(() -> {
            List<BookResBean> books = (List<BookResBean>) (List) bookResBeanDao().queryBuilder().where(BookResBeanDao.Properties.BookId.in(bookIds)).list();
            callBack.onDataBaseBack(books);
        });
    }

    /**
     * 异步加载图书
     *
     * @param bookId
     * @param callBack
     */
    public void loadBook(String bookId, IDaoCallBack<BookResBean> callBack) {
        executorService.execute(() -> {
            BookResBean book = bookResBeanDao().load(bookId);
            callBack.onDataBaseBack(book);
        });
    }

    /**
     * 同步加载图书
     *
     * @param bookId
     */
    public BookResBean loadBook(String bookId) {
        return bookResBeanDao().load(bookId);
    }

    /**
     * 更新图书资源
     *
     * @param bookResBean
     */
    public void updateBook(BookResBean bookResBean) {
        bookResBeanDao().update(bookResBean);
    }
}
