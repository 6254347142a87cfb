/*
 * Wraps the book resource table from DBUtil with blocking and background read/write helpers. Each
 * method fetches the table again through bookResBeanDao() instead of caching it. Background
 * variants run on the executorService inherited from BaseDaoHelper, so their IDaoCallBack fires on
 * that executor's thread, not the caller's.
 */
package com.xh.abrustu.english.bookstore.db;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.bookstore.bean.BookResBean;
import com.xh.abrustu.greendao.BookResBeanDao;
import com.xh.common.db.DBUtil;
import com.xh.common.db.daoHelper.BaseDaoHelper;
import com.xh.common.db.daoHelper.IDaoCallBack;
import com.xh.common.db.tables.BookResBeanTable;

import java.util.List;

public class BookDaoHelper extends BaseDaoHelper {
    private BookResBeanTable bookResBeanDao() {
        AppMethodBeat.i(2965);
        BookResBeanTable bookResBeanDao = DBUtil.getBookResBeanTable();
        AppMethodBeat.o(2965);
        return bookResBeanDao;
    }

    /**
     * Blocking batch insert-or-replace in one transaction. Any exception is printed and swallowed,
     * so the caller gets no signal that the write failed.
     */
    public void insertOrReplaceInTxBooks(List<BookResBean> bookList) {
        AppMethodBeat.i(2966);
        try {
            bookResBeanDao()
                    .insertOrReplaceInTx((Iterable<com.xh.abrustu.math.bookstore.bean.BookResBean>) (Iterable) bookList);
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppMethodBeat.o(2966);
    }

    /**
     * Background version of the batch write. It has no try/catch, so if the write throws, the
     * callback is never invoked. On success the callback receives the same list that was passed
     * in.
     */
    public void insertOrReplaceInTxBooks(List<BookResBean> bookList, IDaoCallBack<List<BookResBean>> callBack) {
        AppMethodBeat.i(2967);
        executorService.execute(() -> {
            AppMethodBeat.i(2979);
            bookResBeanDao()
                    .insertOrReplaceInTx((Iterable<com.xh.abrustu.math.bookstore.bean.BookResBean>) (Iterable) bookList);
            callBack.onDataBaseBack(bookList);
            AppMethodBeat.o(2979);
        });
        AppMethodBeat.o(2967);
    }

    /**
     * Runs one IN query on BookId for all ids on the executor thread and hands the raw result list
     * to the callback. Rows for unknown ids are simply absent.
     */
    public void loadBookList(List<String> ids, IDaoCallBack<List<BookResBean>> callBack) {
        AppMethodBeat.i(2969);
        executorService.execute(() -> {
            AppMethodBeat.i(2977);
            List bookList = bookResBeanDao().queryBuilder().where(BookResBeanDao.Properties.BookId.in(ids)).list();
            callBack.onDataBaseBack(bookList);
            AppMethodBeat.o(2977);
        });
        AppMethodBeat.o(2969);
    }

    /**
     * Primary-key lookup on the executor thread. greenDAO's load returns null for a missing id,
     * and that null is passed to the callback as is.
     */
    public void loadBook(String id, IDaoCallBack<BookResBean> callBack) {
        AppMethodBeat.i(2970);
        executorService.execute(() -> {
            AppMethodBeat.i(2976);
            BookResBean book = bookResBeanDao().load(id);
            callBack.onDataBaseBack(book);
            AppMethodBeat.o(2976);
        });
        AppMethodBeat.o(2970);
    }

    public BookResBean loadBook(String id) {
        AppMethodBeat.i(2973);
        BookResBean book = bookResBeanDao().load(id);
        AppMethodBeat.o(2973);
        return book;
    }


    /**
     * Updates the row matching the bean's key. There is no catch here, so database errors reach
     * the caller.
     */
    public void updateBook(BookResBean bean) {
        AppMethodBeat.i(2974);
        bookResBeanDao().update(bean);
        AppMethodBeat.o(2974);
    }
}
