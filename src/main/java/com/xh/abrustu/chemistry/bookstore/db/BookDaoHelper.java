/*
 * Provides the book table's read and write calls for the book store. Each call fetches the table
 * object from DBUtil through bookResBeanDao. Some calls run on the caller's thread and return
 * directly. Others post the same work to the inherited executorService and hand the result to an
 * IDaoCallBack on that executor's thread.
 */
package com.xh.abrustu.chemistry.bookstore.db;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.bookstore.bean.BookResBean;
import com.xh.abrustu.greendao.BookResBeanDao;
import com.xh.common.db.DBUtil;
import com.xh.common.db.daoHelper.BaseDaoHelper;
import com.xh.common.db.daoHelper.IDaoCallBack;
import com.xh.common.db.tables.BookResBeanTable;

import java.util.List;

public class BookDaoHelper extends BaseDaoHelper {

    /**
     * Looks the table up from DBUtil on every call instead of caching it, so each operation uses
     * whatever table DBUtil currently returns.
     */
    private BookResBeanTable bookResBeanDao() {
        AppMethodBeat.i(2965);
        BookResBeanTable resourceDao = DBUtil.getBookResBeanTable();
        AppMethodBeat.o(2965);
        return resourceDao;
    }

    /**
     * Runs on the caller's thread. Rows whose key already exists are replaced rather than
     * duplicated.
     */
    public void insertOrReplaceInTxBooks(List<BookResBean> list) {
        AppMethodBeat.i(2966);
        try {
            bookResBeanDao().insertOrReplaceInTx((Iterable<com.xh.abrustu.math.bookstore.bean.BookResBean>) (Iterable) list);
        } catch (Exception e) {
            // Any exception from the write is only printed, and the caller carries on without any
            // sign that the write failed.
            e.printStackTrace();
        }
        AppMethodBeat.o(2966);
    }

    public void insertOrReplaceInTxBooks(List<BookResBean> list, IDaoCallBack<List<BookResBean>> callBack) {
        AppMethodBeat.i(2967);
        // Nothing here catches exceptions, so if the write throws, the callback never fires.
        executorService.execute(() -> {
            AppMethodBeat.i(2980);
            bookResBeanDao().insertOrReplaceInTx((Iterable<com.xh.abrustu.math.bookstore.bean.BookResBean>) (Iterable) list);
            // The callback gets back the same list it was given, once the batch write has
            // finished.
            callBack.onDataBaseBack(list);
            AppMethodBeat.o(2980);
        });
        AppMethodBeat.o(2967);
    }

    public void loadBookList(List<String> bookIds, IDaoCallBack<List<BookResBean>> callBack) {
        AppMethodBeat.i(2968);
        executorService.execute(() -> {
            AppMethodBeat.i(2977);
            // Matches books whose BookId is in bookIds. Requested ids with no stored book are
            // simply missing from the result.
            List bookList = bookResBeanDao().queryBuilder().where(BookResBeanDao.Properties.BookId.in(bookIds)).list();
            callBack.onDataBaseBack(bookList);
            AppMethodBeat.o(2977);
        });
        AppMethodBeat.o(2968);
    }

    public void loadBook(String bookId, IDaoCallBack<BookResBean> callBack) {
        AppMethodBeat.i(2969);
        executorService.execute(() -> {
            AppMethodBeat.i(2974);
            BookResBean book = bookResBeanDao().load(bookId);
            callBack.onDataBaseBack(book);
            AppMethodBeat.o(2974);
        });
        AppMethodBeat.o(2969);
    }

    /**
     * Synchronous version of the callback-based loadBook. It blocks the caller until the lookup
     * finishes.
     */
    public BookResBean loadBook(String bookId) {
        AppMethodBeat.i(2971);
        BookResBean bookResBean = bookResBeanDao().load(bookId);
        AppMethodBeat.o(2971);
        return bookResBean;
    }

    /**
     * Runs on the caller's thread with no try/catch, so failures reach the caller.
     */
    public void updateBook(BookResBean book){
        AppMethodBeat.i(2972);
        bookResBeanDao().update(book);
        AppMethodBeat.o(2972);
    }

}
