/*
 * Supplies book store lists for a grade and subject, either from the local database or from the
 * server. The cached path joins two tables: grade relation rows give the book ids for a grade and
 * subject, and the book table returns the books themselves. refreshBookStoreList fills both tables
 * from a network response after dropping excluded subjects, then reports the saved books. The
 * other fetch methods hand results to caller callbacks or wrap a request in an RxJava Observable
 * subscribed on the IO scheduler.
 */
package com.xh.abrustu.english.bookstore.model.impl;

import com.xh.abrustu.math.bookstore.bean.BookCityBookListReqBean;
import com.xh.abrustu.math.bookstore.bean.BookListReqBean;
import com.xh.abrustu.math.bookstore.bean.BookResBean;
import com.xh.abrustu.english.bookstore.db.BookDaoHelper;
import com.xh.abrustu.english.bookstore.db.BookGradeRelationDaoHelper;
import com.xh.abrustu.english.bookstore.model.IBookStoreListModel;
import com.xh.abrustu.english.bookstore.presenter.IBookStoreListPresenter;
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
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class BookStoreListModel implements IBookStoreListModel {
    IBookStoreListPresenter presenter;
    BookDaoHelper bookDaoHelper;
    BookGradeRelationDaoHelper bookGradeRelationDaoHelper;

    public BookStoreListModel(IBookStoreListPresenter presenter) {
        bookDaoHelper = new BookDaoHelper();
        bookGradeRelationDaoHelper = new BookGradeRelationDaoHelper();
        this.presenter = presenter;
    }

    @Deprecated
    @Override
    public void refreshBookStoreList(final int gradeId, final int subjectId, String packageName) {
        String url = NetConst.bookStoreList();
        BookListReqBean bookListReqBean = new BookListReqBean();
        bookListReqBean.setGradeId(gradeId);
        bookListReqBean.setSubjectId(subjectId);
        bookListReqBean.setPackageName(packageName);
        BrushXHHttpBaseReq.requestWithObject("SB103011", HttpRequest.RequestMethod.GET, url, bookListReqBean, new BaseResHttpCallBack<BookResBean[]>() {
            @Override
            protected void onSuccess(BookResBean[] bookResBeans) {
                // Relation rows are collected next to the books so both tables describe the same
                // filtered set.
                List bookGradeRelations = new ArrayList<>();
                List<BookResBean> books = new ArrayList<>();
                for (int i = 0; i < bookResBeans.length; i++) {
                    BookResBean bookResBean = bookResBeans[i];
                    // Excluded subject ids come from BookSubjectRule; when that list is empty no
                    // book is filtered.
                    ArrayList<Integer> subjectList = BookSubjectRule.getInstance().getSubjectList();
                    if (!Utils.isListEmpty(subjectList)) {
                        //符合过滤条件,就不显示
                        if (subjectList.contains(bookResBean.getSubjectId())) {
                            continue;
                        }
                    }
                    // Each kept book is stamped with the requested gradeId so the saved record
                    // matches the grade it was fetched for, and a relation row is then built from
                    // it.
                    bookResBean.setGradeId(gradeId);
                    books.add(bookResBean);
                    bookGradeRelations.add(bookGradeRelationDaoHelper.createRelation(bookResBean));
                }
                // Relations are rewritten only after the books are saved: the old rows for this
                // grade and subject are deleted first, so books missing from the new response drop
                // out of loadBookStoreList, and then the new rows are inserted.
                bookDaoHelper.insertOrReplaceInTxBooks(books, savedBooks -> {
                    bookGradeRelationDaoHelper.deleteBookList(gradeId, subjectId);
                    bookGradeRelationDaoHelper.insertOrReplaceInTx(bookGradeRelations);
                    ViewHandler.runOnMain(() -> {
                        presenter.onLoadBookListBack(savedBooks);
                    });
                });
            }

            @Override
            protected void onFailed(int errorCode, String errorMessage) {

            }
        });
    }

    /**
     * 读取某个年级科目下的列表
     */
    @Override
    public void loadBookStoreList(final int gradeId, final int subjectId) {
        // Two-step lookup: relation rows for the grade and subject supply the book ids, which then
        // select the books, delivered to the presenter on the main thread. Example: if the
        // relations for grade 3, subject 2 yield ids A and B, only those two books are loaded.
        bookGradeRelationDaoHelper.loadBookRelationList(gradeId, subjectId, bookGradeRelations -> {
            List bookIds = new ArrayList<>();
            for (int i = 0; i < bookGradeRelations.size(); i++) {
                bookIds.add(bookGradeRelations.get(i).getBookId());
            }
            bookDaoHelper.loadBookList(bookIds, books -> ViewHandler.runOnMain(() -> presenter.onLoadBookListBack(books)));
        });
    }

    /**
     * 根据用户类型获取书城列表
     */
    @Override
    public void getNetGetBookCityBookList(int grade, int subject, RequestCallBack.HttpCallBack httpCallBack) {
        BookCityBookListReqBean bookCityBookListReqBean = new BookCityBookListReqBean();
        bookCityBookListReqBean.setGrade(grade);
        bookCityBookListReqBean.setSubject(subject);
        // Type is 0 when the app runs as a student and 1 otherwise; the request and callback go
        // straight to BookManagerRequest.
        if (XHApplication.isStudent()) {
            bookCityBookListReqBean.setType(0);
        } else {
            bookCityBookListReqBean.setType(1);
        }
        BookManagerRequest.getBookCityBookList(bookCityBookListReqBean, httpCallBack);
    }

    /**
     * 根据年级科目获取列表
     */
    @Deprecated
    @Override
    public Observable<BookResBean[]> getBookMarkList(int gradeId, int subjectId, BaseResHttpCallBack<BookResBean[]> httpCallBack) {
        String url = NetConst.bookStoreList();
        BookListReqBean bookListReqBean = new BookListReqBean();
        bookListReqBean.setGradeId(gradeId);
        bookListReqBean.setSubjectId(subjectId);
        // Unlike refreshBookStoreList, this request uses a fixed package name and adds the current
        // user's school id.
        bookListReqBean.setPackageName("com.xh.abrutch");
        bookListReqBean.setSchoolId(String.valueOf(UserManager.getInstance().getSchoolId()));
        // The request starts only when the Observable is subscribed, and the create body runs on
        // the IO scheduler; each subscription sends a new request.
        Observable<BookResBean[]> tObservable = Observable.<BookResBean[]>create(emitter -> {
            BrushXHHttpBaseReq.requestWithObject("SB103011", HttpRequest.RequestMethod.GET, url, bookListReqBean, new BaseResHttpCallBack<BookResBean[]>() {

                @Override
                protected void onSuccess(BookResBean[] bookResBeans) {
                    // The caller's callback gets the result before the stream emits it; on failure
                    // the callback is told and the stream completes with no item, so subscribers
                    // see completion rather than an error.
                    httpCallBack.success(bookResBeans);
                    emitter.onNext(bookResBeans);
                    emitter.onComplete();
                }

                @Override
                protected void onFailed(int errorCode, String errorMessage) {
                    httpCallBack.failed(errorCode, errorMessage);
                    emitter.onComplete();
                }
            });
        }).subscribeOn(Schedulers.io());
        return tObservable;
    }

    /**
     * 获取老师自定义书城数据
     */
    @Deprecated
    @Override
    public Observable<BookResBean[]> getTeacherSelfBookList(int gradeId, int subjectId, int[] teacherIdList, BaseResHttpCallBack<BookResBean[]> httpCallBack) {
        // Sends grade, subject and the teacher id array by POST to the teacher book list URL.
        String url = NetConst.bookStoreTeacherSelfBookList();
        BookListReqBean bookListReqBean = new BookListReqBean();
        bookListReqBean.setGradeId(gradeId);
        bookListReqBean.setSubjectId(subjectId);
        bookListReqBean.setTeacherIdList(teacherIdList);
        Observable<BookResBean[]> tObservable = Observable.<BookResBean[]>create(emitter -> {
            BrushXHHttpBaseReq.requestWithObject("SB103011", HttpRequest.RequestMethod.POST, url, bookListReqBean, new BaseResHttpCallBack<BookResBean[]>() {

                @Override
                protected void onSuccess(BookResBean[] bookResBeans) {
                    // Success arrives only through the stream; httpCallBack is used here only for
                    // failures, which complete the stream with no item.
                    emitter.onNext(bookResBeans);
                    emitter.onComplete();
                }

                @Override
                protected void onFailed(int errorCode, String errorMessage) {
                    httpCallBack.failed(errorCode, errorMessage);
                    emitter.onComplete();
                }
            });
        }).subscribeOn(Schedulers.io());
        return tObservable;
    }
}
