/*
 * Supplies book lists for a grade and subject to the book-store list presenter, either from the
 * local database or from the server. The local path maps grade-subject relations to book ids,
 * loads those books, and posts the list to the main thread. The deprecated refreshBookStoreList
 * fetches from the server, drops books whose subject is in BookSubjectRule's list, saves the rest,
 * rebuilds the relations for that grade and subject, and falls back to the local path if the
 * request fails. Two other deprecated methods wrap server requests in Observables subscribed on
 * the io scheduler, and getNetGetBookCityBookList passes a request bean to BookManagerRequest.
 */
package com.xh.abrustu.chinesebasic.bookstore.model.impl;

import com.xh.abrustu.math.bookstore.bean.BookCityBookListReqBean;
import com.xh.abrustu.math.bookstore.bean.BookGradeRelation;
import com.xh.abrustu.math.bookstore.bean.BookListReqBean;
import com.xh.abrustu.math.bookstore.bean.BookResBean;
import com.xh.abrustu.chinesebasic.bookstore.db.BookDaoHelper;
import com.xh.abrustu.chinesebasic.bookstore.db.BookGradeRelationDaoHelper;
import com.xh.abrustu.chinesebasic.bookstore.model.IBookStoreListModel;
import com.xh.abrustu.chinesebasic.bookstore.presenter.IBookStoreListPresenter;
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
     * Receives every list result; set once in the constructor.
     */
    IBookStoreListPresenter presenter;
    @Override
    public void loadBookStoreList(int gradeId, int subjectId) {
        // Two-step lookup: relations for the grade and subject first, then the books whose ids
        // those relations hold, with the ids collected in relation order.
        bookGradeRelationDaoHelper.loadBookRelationList(gradeId, subjectId, new BookGradeRelationDaoHelper.LoadBookRelationListBack() {
            @Override
            public void onLoadBookRelationListBack(List<BookGradeRelation> list) {
                List<String> bookIds = new ArrayList<>();
                for(int i =0;i<list.size();i++){
                    bookIds.add(list.get(i).getBookId());
                }
                bookDaoHelper.loadBookList(bookIds, new BookDaoHelper.LoadBookListBack() {
                    @Override
                    public void onLoadBookListBack(final List<BookResBean> list) {
                        ViewHandler.runOnMain(new Runnable() {
                            @Override
                            public void run() {
                                presenter.onLoadBookListBack(list);
                            }
                        });
                    }
                });
            }
        });
    }

    @Override
    public void getNetGetBookCityBookList(int gradeId, int subjectId,RequestCallBack.HttpCallBack httpCallBack){
        BookCityBookListReqBean bookCityBookListReqBean = new BookCityBookListReqBean();
        bookCityBookListReqBean.setGrade(gradeId);
        bookCityBookListReqBean.setSubject(subjectId);
        // Type 0 is sent for students and 1 for every other user.
        bookCityBookListReqBean.setType(XHApplication.isStudent()?0:1);
        BookManagerRequest.getBookCityBookList(bookCityBookListReqBean,httpCallBack);
    }

    /**
     * Both DAO helpers are created in the constructor and shared by all methods of this model.
     */
    BookDaoHelper bookDaoHelper;
    BookGradeRelationDaoHelper bookGradeRelationDaoHelper;
    public BookStoreListModel(IBookStoreListPresenter presenter){
        bookDaoHelper = new BookDaoHelper();
        bookGradeRelationDaoHelper = new BookGradeRelationDaoHelper();
        this.presenter = presenter;
    }


    /**
     * The presenter gets the list only after the books are saved and the relations replaced; if
     * the request fails, it gets whatever is stored locally for the same grade and subject.
     */
    @Override
    @Deprecated
    public void refreshBookStoreList(final int gradeId, final int subjectId,String packageName) {
        String url = NetConst.bookStoreList();
        BookListReqBean reqBean = new BookListReqBean();
        reqBean.setGradeId(gradeId);
        reqBean.setSubjectId(subjectId);
        reqBean.setPackageName(packageName);
        BrushXHHttpBaseReq.requestWithObject("SB103011", HttpRequest.RequestMethod.GET, url, reqBean, new BaseResHttpCallBack<BookResBean[]>() {
            @Override
            protected void onSuccess(BookResBean[] books) {
                final List<BookResBean> bookResBeans = new ArrayList<>();
                BookResBean book;
                List<BookGradeRelation> relations = new ArrayList<>();
                for(int i = 0; i < books.length;i++){
                    book = books[i];
                    // The subject list is read again for each book. When it is non-empty and holds
                    // the book's subject id, for example 5, that book is neither saved, linked nor
                    // shown; an empty list skips nothing.
                    ArrayList<Integer> subjectList = BookSubjectRule.getInstance().getSubjectList();
                    if(!Utils.isListEmpty(subjectList) && subjectList.contains(book.getSubjectId())){
                        continue;
                    }
                    // The requested grade is stamped on the book before the relation is created,
                    // so the relation records this grade.
                    book.setGradeId(gradeId);
                    BookGradeRelation relation = bookGradeRelationDaoHelper.createRelation(book);
                    relations.add(relation);
                    bookResBeans.add(book);
                }
                bookDaoHelper.insertOrReplaceInTxBooks(bookResBeans, new BookDaoHelper.InsertOrReplaceInTxBooksBack() {
                    @Override
                    public void onInsertOrReplaceInTxBooksBack(List<BookResBean> savedBooks) {
                        // Old relations for this grade and subject are deleted, and only then are
                        // the new ones inserted, after the books are saved, so books missing from
                        // the response lose their link to the grade and subject.
                        bookGradeRelationDaoHelper.deleteBookList(gradeId,subjectId);
                        bookGradeRelationDaoHelper.insertOrReplaceInTx(relations);
                        ViewHandler.runOnMain(new Runnable() {
                            @Override
                            public void run() {
                                // The presenter receives the books as returned by the save
                                // callback, not the filtered list built above.
                                presenter.onLoadBookListBack(savedBooks);
                            }
                        });

                    }
                });

            }

            @Override
            protected void onFailed(int code, String msg) {
                // Falls back to the locally stored list so the presenter still receives a result.
                BookStoreListModel.this.loadBookStoreList(gradeId, subjectId);
            }

        });
    }

    @Override
    @Deprecated
    public Observable<BookResBean[]> getBookMarkList(final int gradeId, final int subjectId,final BaseResHttpCallBack<BookResBean[]> callBack) {
        String url = NetConst.bookStoreList();
        BookListReqBean reqBean = new BookListReqBean();
        reqBean.setGradeId(gradeId);
        reqBean.setSubjectId(subjectId);
        reqBean.setPackageName("com.xh.abrutch");
        // The school id is sent as a string.
        reqBean.setSchoolId(String.valueOf(UserManager.getInstance().getSchoolId()));
     // The request is sent only when the Observable is subscribed. The callback is notified before
     // the emitter; on failure the stream completes without emitting, so subscribers see an empty
     // completion.
     return Observable.create(new ObservableOnSubscribe<BookResBean[]>() {
            @Override
            public void subscribe(final ObservableEmitter<BookResBean[]> emitter) throws Exception {
                BrushXHHttpBaseReq.requestWithObject("SB103011", HttpRequest.RequestMethod.GET, url, reqBean, new BaseResHttpCallBack<BookResBean[]>() {
                    @Override
                    protected void onSuccess(final BookResBean[] books) {

                        callBack.success(books);
                        emitter.onNext(books);
                        emitter.onComplete();
                    }

                    @Override
                    protected void onFailed(int code, String msg) {
                        callBack.failed(code,msg);
                        emitter.onComplete();
                    }

                });
            }
        }).subscribeOn(Schedulers.io());
    }

    @Override
    @Deprecated
    public Observable<BookResBean[]> getTeacherSelfBookList(final int gradeId, final int subjectId,final int[] currentClassIds, final BaseResHttpCallBack<BookResBean[]> callBack) {
        String url = NetConst.bookStoreTeacherSelfBookList();
        BookListReqBean reqBean = new BookListReqBean();
        reqBean.setGradeId(gradeId);
        reqBean.setSubjectId(subjectId);
        // The passed currentClassIds are set through setTeacherIdList.
        reqBean.setTeacherIdList(currentClassIds);
       return  Observable.create(new ObservableOnSubscribe<BookResBean[]>() {
            @Override
            public void subscribe(final ObservableEmitter<BookResBean[]> emitter) throws Exception {
                // This request uses POST, while the other book-list requests here use GET.
                BrushXHHttpBaseReq.requestWithObject("SB103011", HttpRequest.RequestMethod.POST, url, reqBean, new BaseResHttpCallBack<BookResBean[]>() {
                    @Override
                    protected void onSuccess(final BookResBean[] books) {
                        // Success is reported only through the emitter; the callback receives
                        // failures alone.
                        emitter.onNext(books);
                        emitter.onComplete();
                    }

                    @Override
                    protected void onFailed(int code, String msg) {
                        callBack.failed(code,msg);
                        emitter.onComplete();
                    }


                });
            }
        }).subscribeOn(Schedulers.io());
    }
}
