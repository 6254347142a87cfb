/*
 * Stores and reads book resource rows through the table that DBUtil supplies. Each operation comes
 * in up to two forms. One form runs on the caller's thread. The other form runs on the
 * executorService inherited from BaseDaoHelper and passes its result to
 * IDaoCallBack.onDataBaseBack on that worker thread. Every method brackets its work with
 * AppMethodBeat.i and AppMethodBeat.o calls that share one id, so each call can be traced from
 * start to end.
 */
package com.xh.abrustu.englishword.bookstore.db;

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
     * Fetches the table from DBUtil on every call instead of keeping it in a field.
     */
    private BookResBeanTable bookResBeanDao(){
        AppMethodBeat.i(2965);
        BookResBeanTable bookResBeanTable = DBUtil.getBookResBeanTable();
        AppMethodBeat.o(2965);
        return bookResBeanTable;
    }

    /**
     * Writes the whole list in one transaction on the caller's thread. Any exception is printed
     * and swallowed, so the caller cannot tell whether the rows were written.
     */
    public void insertOrReplaceInTxBooks(List<BookResBean> bookResBeans) {
        AppMethodBeat.i(2966);
        try {
            bookResBeanDao().insertOrReplaceInTx((Iterable<com.xh.abrustu.math.bookstore.bean.BookResBean>) (Iterable) bookResBeans);
        } catch (Exception e) {
            e.printStackTrace();
        }

        AppMethodBeat.o(2966);
    }

    /**
     * Unlike the synchronous overload, nothing here catches exceptions, so a failed write means
     * the callback never runs. On success the callback gets back the same list it was given, not
     * rows re-read from the table.
     */
    public void insertOrReplaceInTxBooks(final List<BookResBean> bookResBeans, final IDaoCallBack<List<BookResBean>> callBack){
        AppMethodBeat.i(2968);
        executorService.execute(()->{
            AppMethodBeat.i(2981);
            bookResBeanDao().insertOrReplaceInTx((Iterable<com.xh.abrustu.math.bookstore.bean.BookResBean>) (Iterable) bookResBeans);
            callBack.onDataBaseBack(bookResBeans);
            AppMethodBeat.o(2981);
        });

        AppMethodBeat.o(2968);
    }

    public void loadBookList(final List<String> bookIds, final IDaoCallBack<List<BookResBean>> daoCallBack){
        AppMethodBeat.i(2970);
        executorService.execute(()->{
            AppMethodBeat.i(2979);
            // Selects the rows whose BookId is one of bookIds. An id with no stored row is just
            // absent from the result, so the list can be shorter than bookIds.
            List<BookResBean> bookResBeanList = (List) bookResBeanDao().queryBuilder().where(BookResBeanDao.Properties.BookId.in(bookIds)).list();
            daoCallBack.onDataBaseBack(bookResBeanList);
            AppMethodBeat.o(2979);
        });

        AppMethodBeat.o(2970);
    }

    /**
     * Key lookup on the worker thread; the loaded bean, whatever load returns, goes straight to
     * the callback.
     */
    public void loadBook(final String bookId, final IDaoCallBack<BookResBean> daoCallBack){
        AppMethodBeat.i(2972);
        executorService.execute(()->{
            AppMethodBeat.i(2977);
            BookResBean bookResBean = bookResBeanDao().load(bookId);
            daoCallBack.onDataBaseBack(bookResBean);
            AppMethodBeat.o(2977);
        });

        AppMethodBeat.o(2972);
    }

    /**
     * Same lookup as the callback version but blocking on the caller's thread.
     */
    public BookResBean loadBook(String bookId){
        AppMethodBeat.i(2973);
        BookResBean bookResBean = bookResBeanDao().load(bookId);
        AppMethodBeat.o(2973);
        return bookResBean;
    }

    /**
     * Writes the bean's current fields back to its existing row on the caller's thread, with no
     * exception handling.
     */
    public void updateBook(BookResBean bookResBean){
        AppMethodBeat.i(2975);
        bookResBeanDao().update(bookResBean);
        AppMethodBeat.o(2975);
    }
}
