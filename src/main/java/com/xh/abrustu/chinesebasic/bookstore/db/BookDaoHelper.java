/*
 * Stores and reads BookResBean rows in the book table that DBUtil supplies, with batch
 * insert-or-replace, key lookups, an id-list query and an update. Overloads that take an
 * IDaoCallBack run their work on the executorService inherited from BaseDaoHelper and call the
 * callback on that worker thread, while the other methods run on the caller's thread. The nested
 * interfaces let a caller implement one named method, which the default onDataBaseBack forwards
 * to.
 */
package com.xh.abrustu.chinesebasic.bookstore.db;

import com.xh.abrustu.math.bookstore.bean.BookResBean;
import com.xh.abrustu.greendao.BookResBeanDao;
import com.xh.common.db.DBUtil;
import com.xh.common.db.daoHelper.BaseDaoHelper;
import com.xh.common.db.daoHelper.IDaoCallBack;
import com.xh.common.db.tables.BookResBeanTable;

import java.util.List;

public class BookDaoHelper extends BaseDaoHelper {
    
    /**
     * Asks DBUtil for the table on every call instead of keeping a field, so each operation uses
     * whatever table DBUtil returns at that moment.
     */
    private BookResBeanTable bookResBeanDao() {
        return DBUtil.getBookResBeanTable();
    }
    
    public void insertOrReplaceInTxBooks(List<BookResBean> resultList) {
        try {
            // The double cast through raw Iterable only changes the static element type for the
            // table. Any exception from the write is printed and swallowed, so the caller gets no
            // sign of failure.
            bookResBeanDao().insertOrReplaceInTx((Iterable<com.xh.abrustu.math.bookstore.bean.BookResBean>) (Iterable) resultList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    public void insertOrReplaceInTxBooks(final List<BookResBean> resultList, final IDaoCallBack<List<BookResBean>> daoCallBack) {
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                // Unlike the synchronous overload, nothing is caught here, so a failed write ends
                // the task and the callback is never called.
                bookResBeanDao().insertOrReplaceInTx((Iterable<com.xh.abrustu.math.bookstore.bean.BookResBean>) (Iterable) resultList);
                // The callback gets back the list that was passed in, not rows read again from the
                // table.
                daoCallBack.onDataBaseBack(resultList);
            }
        });
    }
    
    /**
     * 加载书籍列表
     */
    public void loadBookList(final List<String> idList, final IDaoCallBack<List<BookResBean>> daoCallBack) {
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                // Matches rows whose BookId is in idList; ids with no row are left out, so the
                // result can be shorter than idList.
                List resultList = bookResBeanDao().queryBuilder().where(BookResBeanDao.Properties.BookId.in(idList)).list();
                daoCallBack.onDataBaseBack(resultList);
            }
        });
    }
    
    public void loadBook(final String idList, final IDaoCallBack<BookResBean> daoCallBack) {
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                // load looks up one row by primary key, and greenDAO returns null when none
                // matches, so the callback can receive null.
                BookResBean bookResBean = bookResBeanDao().load(idList);
                daoCallBack.onDataBaseBack(bookResBean);
            }
        });
    }
    
    public BookResBean loadBook(final String idList) {
        // Same lookup as the callback overload but on the caller's thread; returns null when no
        // row has the key.
        BookResBean bookResBean = bookResBeanDao().load(idList);
        return bookResBean;
    }
    
    public void updateBook(BookResBean bookResBean) {
        // update only rewrites an existing row with the bean's key and does not insert a missing
        // one.
        bookResBeanDao().update(bookResBean);
    }
    
    

    /** Callback of loadBook(String, ...) named for the book it gets. */
    public interface LoadBookBack extends IDaoCallBack<BookResBean> {
        void onLoadBook(BookResBean book);

        /**
         * The default forwards the generic callback to onLoadBook, so implementers only write the
         * named method.
         */
        @Override
        default void onDataBaseBack(BookResBean book) {
            onLoadBook(book);
        }
    }

    /** Callback of loadBookList named for the books it gets. */
    public interface LoadBookListBack extends IDaoCallBack<List<BookResBean>> {
        void onLoadBookListBack(List<BookResBean> list);

        @Override
        default void onDataBaseBack(List<BookResBean> list) {
            onLoadBookListBack(list);
        }
    }

    /** Callback of insertOrReplaceInTxBooks, with the books written. */
    public interface InsertOrReplaceInTxBooksBack extends IDaoCallBack<List<BookResBean>> {
        void onInsertOrReplaceInTxBooksBack(List<BookResBean> list);

        @Override
        default void onDataBaseBack(List<BookResBean> list) {
            onInsertOrReplaceInTxBooksBack(list);
        }
    }
}
