/*
 * Loads book-store lists for the presenter, either from the server or from local tables linking
 * grades to books. refreshBookStoreList fetches a grade and subject list, filters it by the
 * subject rule, saves books and grade relations, and hands the saved books to the presenter on the
 * main thread. loadBookStoreList later reads the same relation and book tables back. The two
 * Observable methods defer their request until subscription and run it on the io scheduler,
 * reporting failures to the caller's callback and ending the stream without an item.
 * getNetGetBookCityBookList only builds a request and passes the caller's callback through.
 */
package com.xh.abrustu.biology.bookstore.model.impl;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.bookstore.bean.BookCityBookListReqBean;
import com.xh.abrustu.math.bookstore.bean.BookListReqBean;
import com.xh.abrustu.math.bookstore.bean.BookResBean;
import com.xh.abrustu.biology.bookstore.db.BookDaoHelper;
import com.xh.abrustu.biology.bookstore.db.BookGradeRelationDaoHelper;
import com.xh.abrustu.biology.bookstore.model.IBookStoreListModel;
import com.xh.abrustu.biology.bookstore.presenter.IBookStoreListPresenter;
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
    /**
     * Both DAO helpers are created in the constructor; refreshBookStoreList writes through them
     * and loadBookStoreList reads through them.
     */
    BookDaoHelper bookDaoHelper;
    BookGradeRelationDaoHelper bookGradeRelationDaoHelper;
    IBookStoreListPresenter presenter;

    public BookStoreListModel(IBookStoreListPresenter presenter) {
        AppMethodBeat.i(3034);
        bookDaoHelper=new BookDaoHelper();
        bookGradeRelationDaoHelper=new BookGradeRelationDaoHelper();
        this.presenter=presenter;
        AppMethodBeat.o(3034);
    }

    @Override
    @Deprecated
    public void refreshBookStoreList(int gradeId, final int subjectId, String packageName) {
        AppMethodBeat.i(3035);
        final String path=NetConst.bookStoreList();
        com.xh.abrustu.math.bookstore.bean.BookListReqBean req=new com.xh.abrustu.math.bookstore.bean.BookListReqBean();
        req.setGradeId(gradeId);
        req.setSubjectId(subjectId);
        req.setPackageName(packageName);
        BrushXHHttpBaseReq.requestWithObject("SB103011", HttpRequest.RequestMethod.GET, path, req
                , new BaseResHttpCallBack<BookResBean[]>() {
                    @Override
                    protected void onSuccess(final BookResBean[] bookResBeen) {
                        AppMethodBeat.i(3024);
                        List relations=new ArrayList<>();
                        List books=new ArrayList<>();
                        for (int i = 0; i < bookResBeen.length; i++) {
                            BookResBean bookResBean=bookResBeen[i];
                            // The rule's subject list is read again for every book. With a list of
                            // [3] and books of subjects 2, 3, 2, two books are kept; an empty list
                            // keeps every book.
                            ArrayList<Integer> list = BookSubjectRule.getInstance().getSubjectList();
                            // books of subjects listed by the subject rule are skipped
                            if (!Utils.isListEmpty(list) && list.contains(bookResBean.getSubjectId())) {
                                continue;
                            }
                            // The grade is set before createRelation is called, so the relation is
                            // built from a bean carrying the requested grade.
                            bookResBean.setGradeId(gradeId);
                            relations.add(bookGradeRelationDaoHelper.createRelation(bookResBean));
                            books.add(bookResBean);
                        }
                        // Relations are only rewritten inside the save callback, after the books
                        // are stored. The delete for this grade and subject runs before the
                        // insert, so the new relations are not removed by it.
                        bookDaoHelper.insertOrReplaceInTxBooks(books,saved -> {
                            AppMethodBeat.i(3026);
                            bookGradeRelationDaoHelper.deleteBookList(gradeId,subjectId);
                            bookGradeRelationDaoHelper.insertOrReplaceInTx(relations);
                            ViewHandler.runOnMain(() -> {
                                AppMethodBeat.i(3027);
                                // The presenter gets the list handed back by the DAO callback, not
                                // the filtered response array.
                                presenter.onLoadBookListBack(saved);
                                AppMethodBeat.o(3027);
                            });
                            AppMethodBeat.o(3026);
                        });
                        AppMethodBeat.o(3024);
                    }

                    @Override
                    protected void onFailed(int errorCode, String message) {
                    }
                });
        AppMethodBeat.o(3035);
    }

    @Override
    public void loadBookStoreList(int gradeId, int subjectId) {
        AppMethodBeat.i(3036);
        // Two-step read: relations for the grade and subject give the book ids in relation order,
        // and those ids are then loaded as books. With no relations, an empty id list is passed
        // on.
        bookGradeRelationDaoHelper.loadBookRelationList(gradeId,subjectId,relations ->{
            AppMethodBeat.i(3042);
            List<String> bookIds=new ArrayList<>();
            for (int i=0;i<relations.size();i++){
                bookIds.add(relations.get(i).getBookId());
            }
            bookDaoHelper.loadBookList(bookIds,books->{
                AppMethodBeat.i(3043);
                // Only the final result is posted to the main thread; both DAO callbacks run on
                // whatever thread the helpers use.
                ViewHandler.runOnMain(() -> {
                    AppMethodBeat.i(3044);
                    presenter.onLoadBookListBack(books);
                    AppMethodBeat.o(3044);
                });
                AppMethodBeat.o(3043);
            });
            AppMethodBeat.o(3042);
        });
        AppMethodBeat.o(3036);
    }

    @Override
    public void getNetGetBookCityBookList(int grade, int subject, RequestCallBack.HttpCallBack httpCallBack) {
        AppMethodBeat.i(3037);
        BookCityBookListReqBean bookCityBookListReqBean = new BookCityBookListReqBean();
        bookCityBookListReqBean.setGrade(grade);
        bookCityBookListReqBean.setSubject(subject);
        int type;
        // Students send type 0 and every other user sends type 1.
        if(XHApplication.isStudent()) {
            type = 0;
        } else {
            type = 1;
        }
        bookCityBookListReqBean.setType(type);
        // No thread switch here; httpCallBack receives the response as BookManagerRequest delivers
        // it.
        BookManagerRequest.getBookCityBookList(bookCityBookListReqBean, httpCallBack);
        AppMethodBeat.o(3037);
    }

    @Override
    @Deprecated
    public Observable<BookResBean[]> getBookMarkList(int gradeId, int subjectId, BaseResHttpCallBack<BookResBean[]> back) {
        AppMethodBeat.i(3038);
        final String path=NetConst.bookStoreList();
        final com.xh.abrustu.math.bookstore.bean.BookListReqBean req=new com.xh.abrustu.math.bookstore.bean.BookListReqBean();
        req.setGradeId(gradeId);
        req.setSubjectId(subjectId);
        // The package name is fixed, and the school id is sent as text, e.g. school 15 becomes
        // "15".
        req.setPackageName("com.xh.abrutch");
        req.setSchoolId(String.valueOf(UserManager.getInstance().getSchoolId()));
        // Observable.create defers the request until subscription, and each subscriber triggers
        // its own request; subscribeOn(Schedulers.io()) runs that emitter on the io scheduler.
        Observable<BookResBean[]> userInfoObservable = Observable.create((ObservableEmitter<BookResBean[]> emitter) -> {
            AppMethodBeat.i(3041);
            BrushXHHttpBaseReq.requestWithObject("SB103011", HttpRequest.RequestMethod.GET, path, req
                    , new BaseResHttpCallBack<BookResBean[]>() {
                        @Override
                        protected void onSuccess(BookResBean[] bookResBeen) {
                            AppMethodBeat.i(3028);
                            // back is told before the emitter, so its success handler runs before
                            // subscribers see the item.
                            back.success(bookResBeen);
                            emitter.onNext(bookResBeen);
                            emitter.onComplete();
                            AppMethodBeat.o(3028);
                        }

                        @Override
                        protected void onFailed(int errorCode, String message) {
                            AppMethodBeat.i(3029);
                            back.failed(errorCode,message);
                            // A failure completes the stream without an item or onError, so
                            // subscribers learn of it only through back.
                            emitter.onComplete();
                            AppMethodBeat.o(3029);
                        }
                    });
            AppMethodBeat.o(3041);
        }).subscribeOn(Schedulers.io());
        AppMethodBeat.o(3038);
        return userInfoObservable;
    }

    @Override
    @Deprecated
    public Observable<BookResBean[]> getTeacherSelfBookList(int gradeId, final int subjectId, int[] teacherIds, BaseResHttpCallBack<BookResBean[]> back) {
        AppMethodBeat.i(3039);
        final String path=NetConst.bookStoreTeacherSelfBookList();
        com.xh.abrustu.math.bookstore.bean.BookListReqBean req=new com.xh.abrustu.math.bookstore.bean.BookListReqBean();
        req.setGradeId(gradeId);
        req.setSubjectId(subjectId);
        // The teacher id array is added to the request, which is sent by POST to the teacher book
        // list path.
        req.setTeacherIdList(teacherIds);

        Observable<BookResBean[]> observable = Observable.create((ObservableEmitter<BookResBean[]> emitter) -> {
            AppMethodBeat.i(3040);
            BrushXHHttpBaseReq.requestWithObject("SB103011", HttpRequest.RequestMethod.POST, path, req
                    , new BaseResHttpCallBack<BookResBean[]>() {
                        @Override
                        protected void onSuccess(BookResBean[] bookResBeen) {
                            AppMethodBeat.i(3031);
                            // Success is delivered only through the emitter; back.success is not
                            // called here, so back hears only of failures.
                            emitter.onNext(bookResBeen);
                            emitter.onComplete();
                            AppMethodBeat.o(3031);
                        }

                        @Override
                        protected void onFailed(int errorCode, String message) {
                            AppMethodBeat.i(3032);
                            back.failed(errorCode, message);
                            // As in getBookMarkList, a failure completes the stream without an
                            // item.
                            emitter.onComplete();
                            AppMethodBeat.o(3032);
                        }
                    });
            AppMethodBeat.o(3040);
        }).subscribeOn(Schedulers.io());

        AppMethodBeat.o(3039);
        return observable;
    }
}
