/*
 * Supplies the book-store list for a grade and subject, either fetched from the server or read
 * from the local cache. refreshBookStoreList fetches books, drops those whose subject is in
 * BookSubjectRule's list, stores the books and their grade relations, and passes the stored beans
 * to the presenter. If the fetch fails, it falls back to loadBookStoreList, which rebuilds the
 * list from cached relations and book rows. getNetGetBookCityBookList builds a request and leaves
 * the reply to the caller's callback. The two Observable methods each wrap one request on the IO
 * scheduler and complete without an item when the request fails.
 */
package com.xh.abrustu.physics.bookstore.model.impl;

import com.xh.abrustu.math.bookstore.bean.BookCityBookListReqBean;
import com.xh.abrustu.math.bookstore.bean.BookListReqBean;
import com.xh.abrustu.math.bookstore.bean.BookResBean;
import com.xh.abrustu.physics.bookstore.db.BookDaoHelper;
import com.xh.abrustu.physics.bookstore.db.BookGradeRelationDaoHelper;
import com.xh.abrustu.physics.bookstore.model.IBookStoreListModel;
import com.xh.abrustu.physics.bookstore.presenter.IBookStoreListPresenter;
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
    public void refreshBookStoreList(int gradeId, int subjectId, final String packageName) {
        String url = NetConst.bookStoreList();
        BookListReqBean bookListReqBean = new BookListReqBean();
        bookListReqBean.setGradeId(gradeId);
        bookListReqBean.setSubjectId(subjectId);
        bookListReqBean.setPackageName(packageName);
        BrushXHHttpBaseReq
                .requestWithObject("SB103011", HttpRequest.RequestMethod.GET,
                        url, bookListReqBean, new BaseResHttpCallBack<BookResBean[]>() {
                            @Override
                            protected void onSuccess(BookResBean[] books) {
                                // Each book that is kept adds one relation here and one bean to
                                // bookList, so the two lists stay the same length.
                                List bookGradeRelations = new ArrayList<>();
                                List<BookResBean> bookList = new ArrayList<>();
                                for (int i = 0; i < books.length; i++) {
                                    BookResBean bookResBean = books[i];
                                    // The rule's subject list is read for each book. When
                                    // Utils.isListEmpty reports it empty, no book is skipped;
                                    // otherwise a book whose subject id is in it is dropped, so
                                    // the list [3] drops a book with subject 3.
                                    ArrayList<Integer> subjectList = BookSubjectRule.getInstance()
                                            .getSubjectList();
                                    if (!Utils.isListEmpty(subjectList) && subjectList
                                            .contains(bookResBean.getSubjectId())) {
                                        continue;
                                    }
                                    // The requested grade is set on the bean before its relation
                                    // is created, so the stored book and the relation carry the
                                    // grade that was asked for.
                                    bookResBean.setGradeId(gradeId);
                                    bookGradeRelations.add(bookGradeRelationDaoHelper
                                            .createRelation(bookResBean));
                                    bookList.add(bookResBean);
                                }

                                // Relations are replaced only inside the books' insert callback,
                                // after the books are written. The old relations for this grade
                                // and subject are deleted, then the new set is inserted, so a book
                                // missing from the reply loses its link to this list.
                                bookDaoHelper.insertOrReplaceInTxBooks(bookList, beans -> {
                                    bookGradeRelationDaoHelper.deleteBookList(gradeId, subjectId);
                                    bookGradeRelationDaoHelper.insertOrReplaceInTx(bookGradeRelations);

                                    ViewHandler.runOnMain(() -> {
                                        // The presenter gets the beans handed back by the insert
                                        // callback, not the local bookList.
                                        presenter.onLoadBookListBack(beans);
                                    });
                                });
                            }

                            @Override
                            protected void onFailed(int code, String errorMessage) {
                                // Falls back to the cached list so the presenter still gets a result.
                                BookStoreListModel.this.loadBookStoreList(gradeId, subjectId);
                            }
                        });
    }

    @Override
    public void loadBookStoreList(int gradeId, int subjectId) {
        // Two asynchronous reads are chained: the relations for grade and subject give the book
        // ids in relation order, then those ids load the books. An empty relation list still
        // reaches loadBookList, with an empty id list.
        bookGradeRelationDaoHelper.loadBookRelationList(gradeId, subjectId,
                bookGradeRelations -> {
                    List<String> bookIds = new ArrayList<>();
                    for (int i = 0; i < bookGradeRelations.size(); i++) {
                        bookIds.add(bookGradeRelations.get(i).getBookId());
                    }
                    bookDaoHelper.loadBookList(bookIds, beans -> {
                        ViewHandler.runOnMain(() -> {
                            presenter.onLoadBookListBack(beans);
                        });
                    });
                });
    }

    /**
     * 获取书城书籍列表接口
     *
     * @param gradeId         年级
     * @param subjectId       科目
     * @param baseHttpCallBack 回调
     */
    @Override
    public void getNetGetBookCityBookList(int gradeId, int subjectId,
            RequestCallBack.HttpCallBack baseHttpCallBack) {
        BookCityBookListReqBean req =new BookCityBookListReqBean();
        req.setGrade(gradeId);
        req.setSubject(subjectId);
        // The request type is 0 when XHApplication reports a student and 1 otherwise.
        req.setType(XHApplication.isStudent()?0:1);
        BookManagerRequest.getBookCityBookList(req,baseHttpCallBack);
    }


    @Deprecated
    @Override
    public Observable<BookResBean[]> getBookMarkList(int gradeId, int subjectId,
            BaseResHttpCallBack<BookResBean[]> baseHttpCallBack) {
        String url = NetConst.bookStoreList();
        BookListReqBean bookListReqBean = new BookListReqBean();
        bookListReqBean.setGradeId(gradeId);
        bookListReqBean.setSubjectId(subjectId);
        // Unlike refreshBookStoreList, the package name is fixed here and the user's school id is
        // added as a string.
        bookListReqBean.setPackageName("com.xh.abrutch");
        bookListReqBean.setSchoolId(String.valueOf(UserManager.getInstance().getSchoolId()));
        // The request is made only when the Observable is subscribed, and subscribeOn makes that
        // happen on an IO thread, once for each subscriber.
        return Observable.create((ObservableEmitter<BookResBean[]> emitter) -> {
            BrushXHHttpBaseReq
                    .requestWithObject("SB103011", HttpRequest.RequestMethod.GET,
                            url, bookListReqBean, new BaseResHttpCallBack<BookResBean[]>() {
                                @Override
                                protected void onSuccess(BookResBean[] books) {
                                    // The callback receives the books before the emitter, so it
                                    // runs ahead of any subscriber's onNext.
                                    baseHttpCallBack.success(books);
                                    emitter.onNext(books);
                                    emitter.onComplete();
                                }

                                @Override
                                protected void onFailed(int code, String errorMessage) {
                                    baseHttpCallBack.failed(code, errorMessage);
                                    // Failure completes the stream with no item and no onError, so
                                    // subscribers see an empty sequence and only baseHttpCallBack
                                    // learns the code and message.
                                    emitter.onComplete();
                                }
                            });
        }).subscribeOn(Schedulers.io());
    }

    @Deprecated
    @Override
    public Observable<BookResBean[]> getTeacherSelfBookList(int gradeId, int subjectId,
            int[] teacherIdList, BaseResHttpCallBack<BookResBean[]> baseHttpCallBack) {
        String url = NetConst.bookStoreTeacherSelfBookList();
        BookListReqBean bookListReqBean = new BookListReqBean();
        bookListReqBean.setGradeId(gradeId);
        bookListReqBean.setSubjectId(subjectId);
        bookListReqBean.setTeacherIdList(teacherIdList);
        return Observable.create((ObservableEmitter<BookResBean[]> emitter) -> {
            BrushXHHttpBaseReq
                    .requestWithObject("SB103011", HttpRequest.RequestMethod.POST,
                            url, bookListReqBean, new BaseResHttpCallBack<BookResBean[]>() {
                                @Override
                                protected void onSuccess(BookResBean[] books) {
                                    // On success the books go only to the emitter;
                                    // baseHttpCallBack is called only on failure.
                                    emitter.onNext(books);
                                    emitter.onComplete();
                                }

                                @Override
                                protected void onFailed(int code, String errorMessage) {
                                    baseHttpCallBack.failed(code, errorMessage);
                                    // As in getBookMarkList, failure completes the stream without
                                    // emitting, after the callback has been notified.
                                    emitter.onComplete();
                                }
                            });
        }).subscribeOn(Schedulers.io());
    }
}
