/*
 * Manages book store lists: it fetches books from the server, saves them with grade and subject
 * relations in the local database, reads lists back through those relations, and wraps older
 * requests in RxJava Observables. refreshBookStoreList writes the books and relations that
 * loadBookStoreList later reads, so a local list reflects the last refresh for that grade and
 * subject. getNetGetBookCityBookList passes its callback straight to BookManagerRequest. Both
 * Observable methods send their request on the io scheduler only when subscribed, and on failure
 * they complete without an item or an error.
 */
package com.xh.abrustu.chemistry.bookstore.model.impl;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.bookstore.bean.BookCityBookListReqBean;
import com.xh.abrustu.math.bookstore.bean.BookListReqBean;
import com.xh.abrustu.math.bookstore.bean.BookResBean;
import com.xh.abrustu.chemistry.bookstore.db.BookDaoHelper;
import com.xh.abrustu.chemistry.bookstore.db.BookGradeRelationDaoHelper;
import com.xh.abrustu.chemistry.bookstore.model.IBookStoreListModel;
import com.xh.abrustu.chemistry.bookstore.presenter.IBookStoreListPresenter;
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
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class BookStoreListModel implements IBookStoreListModel {
    BookDaoHelper bookDaoHelper;
    IBookStoreListPresenter presenter;
    /**
     * Holds the book-to-grade-and-subject relations that decide which stored books belong to a
     * list.
     */
    BookGradeRelationDaoHelper bookGradeRelationDaoHelper;

    public BookStoreListModel(IBookStoreListPresenter presenter) {
        AppMethodBeat.i(3034);
        bookDaoHelper = new BookDaoHelper();
        bookGradeRelationDaoHelper = new BookGradeRelationDaoHelper();
        this.presenter = presenter;
        AppMethodBeat.o(3034);
    }

    @Deprecated
    @Override
    public void refreshBookStoreList(int gradeId, int subjectId, String packageName) {
        AppMethodBeat.i(3035);
        String url = NetConst.bookStoreList();
        BookListReqBean bookListReqBean = new BookListReqBean();
        bookListReqBean.setGradeId(gradeId);
        bookListReqBean.setSubjectId(subjectId);
        bookListReqBean.setPackageName(packageName);
        BrushXHHttpBaseReq.requestWithObject("SB103011", HttpRequest.RequestMethod.GET, url, bookListReqBean, new BaseResHttpCallBack<BookResBean[]>() {
            @Override
            protected void onSuccess(BookResBean[] objects) {
                AppMethodBeat.i(3024);
                List relations = new ArrayList<>();
                List<BookResBean> resBeans = new ArrayList<>();
                // 跳过科目在 BookSubjectRule 列表中的书籍
                for (int i = 0; i < objects.length; i++) {
                    BookResBean resBean = objects[i];
                    // The rule list is fetched anew for every book; when Utils.isListEmpty reports
                    // it empty, every book is kept.
                    ArrayList<Integer> subjectList = BookSubjectRule.getInstance().getSubjectList();
                    if (Utils.isListEmpty(subjectList) || !subjectList.contains(resBean.getSubjectId())) {
                        // The requested grade is set before createRelation, so the bean handed to
                        // it already carries that grade, e.g. a book fetched for grade 7 gets
                        // gradeId 7.
                        resBean.setGradeId(gradeId);
                        relations.add(bookGradeRelationDaoHelper.createRelation(resBean));
                        resBeans.add(resBean);
                    }
                }
                // Books are saved first; then this grade and subject's relations are deleted and
                // the new ones inserted, so a book missing from this response drops out of the
                // list, and finally the saved books go to the presenter on the main thread.
                bookDaoHelper.insertOrReplaceInTxBooks(resBeans, books -> {
                    AppMethodBeat.i(3028);
                    bookGradeRelationDaoHelper.deleteBookList(gradeId, subjectId);
                    bookGradeRelationDaoHelper.insertOrReplaceInTx(relations);
                    ViewHandler.runOnMain(() -> {
                        AppMethodBeat.i(3030);
                        presenter.onLoadBookListBack(books);
                        AppMethodBeat.o(3030);
                    });
                    AppMethodBeat.o(3028);
                });
                AppMethodBeat.o(3024);
            }

            @Override
            protected void onFailed(int code, String msg) {

            }
        });
        AppMethodBeat.o(3035);
    }

    /**
     * Builds the list in two lookups: relations for the grade and subject give book ids in
     * relation order, then those ids load the books, which reach the presenter on the main thread;
     * no relations means an empty id list is passed on.
     */
    @Override
    public void loadBookStoreList(int gradeId, int subjectId) {
        AppMethodBeat.i(3036);
        bookGradeRelationDaoHelper.loadBookRelationList(gradeId, subjectId, relationList -> {
            AppMethodBeat.i(3042);
            List<String> bookIds = new ArrayList<>();
            for (int i = 0; i < relationList.size(); i++) {
                bookIds.add(relationList.get(i).getBookId());
            }
            bookDaoHelper.loadBookList(bookIds, books -> {
                AppMethodBeat.i(3043);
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

    /**
     * 获取书城书籍列表
     */
    @Override
    public void getNetGetBookCityBookList(int gradeId, int subjectId, RequestCallBack.HttpCallBack back) {
        AppMethodBeat.i(3037);
        // Only builds the request; the server's reply goes straight to back and nothing is stored
        // locally.
        BookCityBookListReqBean req = new BookCityBookListReqBean();
        req.setGrade(gradeId);
        req.setSubject(subjectId);
        // type is 0 when the app runs as a student, otherwise 1.
        int type = XHApplication.isStudent() ? 0 : 1;
        req.setType(type);
        BookManagerRequest.getBookCityBookList(req, back);
        AppMethodBeat.o(3037);
    }

    /**
     * Each subscription sends one GET on the io scheduler; success calls back.success and then
     * emits the array, failure calls back.failed and completes with no item, so subscribers never
     * see onError.
     */
    @Deprecated
    @Override
    public Observable<BookResBean[]> getBookMarkList(int gradeId, int subjectId, BaseResHttpCallBack<BookResBean[]> back) {
        AppMethodBeat.i(3038);
        String url = NetConst.bookStoreList();
        BookListReqBean bookListReqBean = new BookListReqBean();
        bookListReqBean.setGradeId(gradeId);
        bookListReqBean.setSubjectId(subjectId);
        bookListReqBean.setPackageName("com.xh.abrutch");
        // The numeric school id is sent as text, e.g. 15 becomes "15".
        bookListReqBean.setSchoolId(String.valueOf(UserManager.getInstance().getSchoolId()));
        Observable<BookResBean[]> observable = Observable.create((ObservableOnSubscribe<BookResBean[]>) emitter -> {
            AppMethodBeat.i(3041);
            BrushXHHttpBaseReq.requestWithObject("SB103011", HttpRequest.RequestMethod.GET, url, bookListReqBean, new BaseResHttpCallBack<BookResBean[]>() {
                @Override
                protected void onSuccess(BookResBean[] objects) {
                    AppMethodBeat.i(3025);
                    back.success(objects);
                    // The caller's callback runs before the emitter, so back sees the array before
                    // any subscriber does.
                    emitter.onNext(objects);
                    emitter.onComplete();
                    AppMethodBeat.o(3025);
                }

                @Override
                protected void onFailed(int code, String msg) {
                    AppMethodBeat.i(3027);
                    back.failed(code, msg);
                    emitter.onComplete();
                    AppMethodBeat.o(3027);
                }
            });
            AppMethodBeat.o(3041);
        }).subscribeOn(Schedulers.io());
        AppMethodBeat.o(3038);
        return observable;
    }

    /**
     * Posts the teacher ids for the grade and subject; unlike getBookMarkList, success only emits
     * the array and does not call back.success, while failure calls back.failed and completes
     * empty.
     */
    @Deprecated
    @Override
    public Observable<BookResBean[]> getTeacherSelfBookList(int gradeId, int subjectId, int[] teacherIds, BaseResHttpCallBack<BookResBean[]> back) {
        AppMethodBeat.i(3039);
        String url = NetConst.bookStoreTeacherSelfBookList();
        BookListReqBean bookListReqBean = new BookListReqBean();
        bookListReqBean.setGradeId(gradeId);
        bookListReqBean.setSubjectId(subjectId);
        bookListReqBean.setTeacherIdList(teacherIds);
        Observable<BookResBean[]> observable = Observable.create((ObservableOnSubscribe<BookResBean[]>) emitter -> {
            AppMethodBeat.i(3040);
            BrushXHHttpBaseReq.requestWithObject("SB103011", HttpRequest.RequestMethod.POST, url, bookListReqBean, new BaseResHttpCallBack<BookResBean[]>() {
                @Override
                protected void onSuccess(BookResBean[] objects) {
                    AppMethodBeat.i(3031);
                    emitter.onNext(objects);
                    emitter.onComplete();
                    AppMethodBeat.o(3031);
                }

                @Override
                protected void onFailed(int code, String msg) {
                    AppMethodBeat.i(3032);
                    back.failed(code, msg);
                    // Completing without onNext means a subscriber's item handler never runs for a
                    // failed request.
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
