/*
 * Gets book lists for a grade and subject, either from the network or from the local database, and
 * returns them to the list presenter given in the constructor. The refresh path requests the list
 * and drops books whose subject is in the subject rule. It stamps each kept book with the
 * requested grade, stores the books, then replaces that grade and subject's relation rows and
 * sends the stored list to the presenter on the main thread. The load path reads the relation
 * rows, loads the books by their ids and sends them back the same way. The other methods wrap
 * requests in Observables run on the IO scheduler, or forward a book-city request to a caller's
 * callback.
 */
package com.xh.abrustu.math.bookstore.model.impl;

import com.xh.abrustu.math.bookstore.bean.BookCityBookListReqBean;
import com.xh.abrustu.math.bookstore.bean.BookListReqBean;
import com.xh.abrustu.math.bookstore.bean.BookResBean;
import com.xh.abrustu.math.bookstore.db.BookDaoHelper;
import com.xh.abrustu.math.bookstore.db.BookGradeRelationDaoHelper;
import com.xh.abrustu.math.bookstore.model.IBookStoreListModel;
import com.xh.abrustu.math.bookstore.presenter.IBookStoreListPresenter;
import com.xh.common.base.XHApplication;
import com.xh.common.constants.NetConst;
import com.xh.common.http.BaseResHttpCallBack;
import com.xh.common.http.BrushXHHttpBaseReq;
import com.xh.common.http.RequestCallBack;
import com.xh.common.http.requests.BookManagerRequest;
import com.xh.common.rules.BookSubjectRule;
import com.xh.common.user.UserManager;
import com.xh.common.util.Utils;
import com.xh.common.util.ViewHandler;
import com.xh.networkclient.HttpRequest;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class BookStoreListModel implements IBookStoreListModel {
    /**
     * Receives every list through onLoadBookListBack, on the main thread, from both the refresh
     * and the load paths.
     */
    IBookStoreListPresenter presenter;

    public BookStoreListModel(IBookStoreListPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Each model creates its own DAO helpers, and both list paths go through them.
     */
    BookDaoHelper bookDaoHelper = new BookDaoHelper();
    BookGradeRelationDaoHelper bookGradeRelationDaoHelper = new BookGradeRelationDaoHelper();

    @Override
    @Deprecated
    public void refreshBookStoreList(final int gradeId, final int subjectId, String packageName) {
        String url = NetConst.bookStoreList();
        BookListReqBean bookListReqBean = new BookListReqBean();
        bookListReqBean.setGradeId(gradeId);
        bookListReqBean.setSubjectId(subjectId);
        bookListReqBean.setPackageName(packageName);
        BrushXHHttpBaseReq.requestWithObject("SB103011", HttpRequest.RequestMethod.GET, url, bookListReqBean, new BaseResHttpCallBack<BookResBean[]>() {
            @Override
            protected void onSuccess(BookResBean[] result) {
                // Both lists are filled in the same loop, so each relation row matches a book that
                // was kept.
                final List bookGradeRelationBeans = new ArrayList<>();
                final List bookBeans = new ArrayList<>();
                for (int i = 0; i < result.length; i++) {
                    final BookResBean bookBean = result[i];
                    // The rule's list is read again for each book; when it is empty, no book is
                    // skipped.
                    ArrayList<Integer> subjectList = BookSubjectRule.getInstance().getSubjectList();
                    // Books of subjects listed by the subject rule are skipped
                    if (!Utils.isListEmpty(subjectList) && subjectList.contains(bookBean.getSubjectId())) {
                        continue;
                    }
                    // The request's grade is written onto each book, so books returned by the
                    // server carry the grade they were asked for.
                    bookBean.setGradeId(gradeId);
                    bookGradeRelationBeans.add(bookGradeRelationDaoHelper.createRelation(bookBean));
                    bookBeans.add(bookBean);
                }
                // Relations are written only after the book transaction has finished. The old rows
                // for this grade and subject are deleted before the new ones go in, so a book the
                // server no longer returns leaves the list while its book row stays: with earlier
                // relations A, B, C and a reply of A, B, the relation for C is removed.
                bookDaoHelper.insertOrReplaceInTxBooks(bookBeans, list -> {
                    bookGradeRelationDaoHelper.deleteBookList(gradeId, subjectId);
                    bookGradeRelationDaoHelper.insertOrReplaceInTx(bookGradeRelationBeans);
                    // Results are posted to the main thread whatever thread the DAO callback runs
                    // on.
                    ViewHandler.runOnMain(new Runnable() {
                        @Override
                        public void run() {
                            presenter.onLoadBookListBack(list);
                        }
                    });
                });
            }

            // On failure nothing is stored and the presenter gets no callback.
            @Override
            protected void onFailed(int errorCode, String errorMessage) {
            }
        });
    }

    @Override
    public void loadBookStoreList(int gradeId, int subjectId) {
        // Two async reads are chained: the relation rows supply the book ids in their order, then
        // the books are loaded by those ids; an empty relation list gives an empty id list.
        bookGradeRelationDaoHelper.loadBookRelationList(gradeId, subjectId, list -> {
            List bookIdList = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                bookIdList.add(list.get(i).getBookId());
            }
            bookDaoHelper.loadBookList(bookIdList, bookList -> {
                ViewHandler.runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        presenter.onLoadBookListBack(bookList);
                    }
                });
            });
        });
    }

    @Override
    public void getNetGetBookCityBookList(int grade, int communicationCategory, RequestCallBack.HttpCallBack httpCallBack) {
        BookCityBookListReqBean reqBean = new BookCityBookListReqBean();
        reqBean.setGrade(grade);
        reqBean.setSubject(communicationCategory);
        // Type 0 is sent for a student and 1 otherwise.
        reqBean.setType(XHApplication.isStudent() ? 0 : 1);
        BookManagerRequest.getBookCityBookList(reqBean, httpCallBack);
    }

    /**
     * Sends a fixed package name and the current user's school id. Each subscription makes one
     * request on the IO scheduler, and nothing is sent until someone subscribes.
     */
    @Override
    @Deprecated
    public Observable<BookResBean[]> getBookMarkList(int gradeId, int subjectId, final BaseResHttpCallBack<BookResBean[]> callBack) {
        String url = NetConst.bookStoreList();
        BookListReqBean bookListReqBean = new BookListReqBean();
        bookListReqBean.setGradeId(gradeId);
        bookListReqBean.setSubjectId(subjectId);
        bookListReqBean.setPackageName("com.xh.abrutch");
        bookListReqBean.setSchoolId(String.valueOf(UserManager.getInstance().getSchoolId()));
        Observable<BookResBean[]> observable = Observable.create(new ObservableOnSubscribe<BookResBean[]>() {
            @Override
            public void subscribe(final ObservableEmitter<BookResBean[]> emitter) throws Exception {
                BrushXHHttpBaseReq.requestWithObject("SB103011", HttpRequest.RequestMethod.GET, url, bookListReqBean, new BaseResHttpCallBack<BookResBean[]>() {
                    @Override
                    protected void onSuccess(BookResBean[] result) {
                        // The callback is told before the emitter.
                        callBack.success(result);
                        emitter.onNext(result);
                        emitter.onComplete();
                    }

                    @Override
                    protected void onFailed(int errorCode, String errorMessage) {
                        callBack.failed(errorCode, errorMessage);
                        // A failure completes without onNext or onError, so subscribers see an
                        // empty completion and learn of the error only through callBack.
                        emitter.onComplete();
                    }
                });
            }
        }).subscribeOn(Schedulers.io());
        return observable;
    }

    /**
     * POSTs the teacher ids. On success only the emitter receives the result; callBack is used
     * only for failures, which complete the stream empty.
     */
    @Override
    @Deprecated
    public Observable<BookResBean[]> getTeacherSelfBookList(int gradeId, int subjectId, int[] teacherIdList, final BaseResHttpCallBack<BookResBean[]> callBack) {
        String url = NetConst.bookStoreTeacherSelfBookList();
        BookListReqBean bookListReqBean = new BookListReqBean();
        bookListReqBean.setGradeId(gradeId);
        bookListReqBean.setSubjectId(subjectId);
        bookListReqBean.setTeacherIdList(teacherIdList);
        Observable<BookResBean[]> observable = Observable.create(new ObservableOnSubscribe<BookResBean[]>() {
            @Override
            public void subscribe(final ObservableEmitter<BookResBean[]> emitter) throws Exception {
                BrushXHHttpBaseReq.requestWithObject("SB103011", HttpRequest.RequestMethod.POST, url, bookListReqBean, new BaseResHttpCallBack<BookResBean[]>() {
                    @Override
                    protected void onSuccess(BookResBean[] result) {
                        emitter.onNext(result);
                        emitter.onComplete();
                    }

                    @Override
                    protected void onFailed(int errorCode, String errorMessage) {
                        callBack.failed(errorCode, errorMessage);
                        emitter.onComplete();
                    }
                });
            }
        }).subscribeOn(Schedulers.io());
        return observable;
    }
}
