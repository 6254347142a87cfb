/*
 * Reads and writes book rows in the table returned by DBUtil.getBookResBeanTable(). Blocking
 * methods run on the caller's thread. The callback variants run the same table call as a task on
 * the inherited executorService and pass the result to an IDaoCallBack from inside that task, so
 * the callback runs wherever the executor runs it.
 */
package com.xh.abrustu.chinese.bookstore.db;

import com.xh.abrustu.math.bookstore.bean.BookResBean;
import com.xh.abrustu.greendao.BookResBeanDao;
import com.xh.common.db.DBUtil;
import com.xh.common.db.daoHelper.BaseDaoHelper;
import com.xh.common.db.daoHelper.IDaoCallBack;
import com.xh.common.db.tables.BookResBeanTable;

import java.util.List;

public class BookDaoHelper extends BaseDaoHelper {

    private BookResBeanTable bookResBeanDao(){
        return DBUtil.getBookResBeanTable();
    }

    /**
     * Blocking batch insert-or-replace: any exception is printed and swallowed, so the caller
     * cannot tell whether the rows were written.
     */
    public void insertOrReplaceInTxBooks(List<BookResBean> data) {
        try {
            // The cast through raw Iterable reinterprets the list for the element type the table
            // declares; a cast creates no new list.
            bookResBeanDao().insertOrReplaceInTx((Iterable<com.xh.abrustu.math.bookstore.bean.BookResBean>) (Iterable) data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Nothing inside the task catches exceptions, so if the insert throws, callBack is never
     * called; on success it receives the same list that was passed in.
     */
    public void insertOrReplaceInTxBooks(List<BookResBean> data, IDaoCallBack<List<BookResBean>> callBack) {
        executorService.execute(() -> {
            bookResBeanDao().insertOrReplaceInTx((Iterable<com.xh.abrustu.math.bookstore.bean.BookResBean>) (Iterable) data);
            callBack.onDataBaseBack(data);
        });
    }

    public void loadBookList(List<String> idList, IDaoCallBack<List<BookResBean>> callBack) {
        executorService.execute(() -> {
            // Matches every row whose BookId is in idList; ids with no row are simply missing from
            // the result, which is passed on as a raw List.
            List list = bookResBeanDao().queryBuilder()
                    .where(BookResBeanDao.Properties.BookId.in(idList))
                    .list();
            callBack.onDataBaseBack(list);
        });
    }

    public void loadBook(String bookId, IDaoCallBack<BookResBean> callBack) {
        executorService.execute(() -> {
            BookResBean bookResBean = bookResBeanDao().load(bookId);
            callBack.onDataBaseBack(bookResBean);
        });
    }

    public BookResBean loadBook(String bookId) {
        return bookResBeanDao().load(bookId);
    }

    /**
     * Writes the given bean over the existing row with the same key, on the caller's thread.
     */
    public void updateBook(BookResBean bookResBean) {
        bookResBeanDao().update(bookResBean);
    }
}
