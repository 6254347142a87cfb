/*
 * Supplies bookstore book lists for a grade and subject, either from the local database or from
 * the server. refreshBookStoreList fetches the list, drops books whose subject is excluded by
 * BookSubjectRule, and saves the books. It then rewrites the grade–book relations and passes the
 * saved books to the presenter on the main thread. loadBookStoreList reads those relations back
 * and turns them into books. The other methods only wrap network requests: one forwards to
 * BookManagerRequest, and two return Observables that run the request on the io scheduler.
 */
package com.xh.abrustu.englishword.bookstore.model.impl;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.bookstore.bean.BookCityBookListReqBean;
import com.xh.abrustu.math.bookstore.bean.BookListReqBean;
import com.xh.abrustu.math.bookstore.bean.BookResBean;
import com.xh.abrustu.englishword.bookstore.db.BookDaoHelper;
import com.xh.abrustu.englishword.bookstore.db.BookGradeRelationDaoHelper;
import com.xh.abrustu.englishword.bookstore.model.IBookStoreListModel;
import com.xh.abrustu.englishword.bookstore.presenter.IBookStoreListPresenter;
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

    /**
     * Stores grade and subject relations to books; loadBookStoreList reads them to decide which
     * books belong to a list.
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
        BookListReqBean bean = new BookListReqBean();
        bean.setGradeId(gradeId);
        bean.setSubjectId(subjectId);
        bean.setPackageName(packageName);
        BrushXHHttpBaseReq.requestWithObject("SB103011", HttpRequest.RequestMethod.GET, url, bean, new BaseResHttpCallBack<BookResBean[]>() {

            @Override
            protected void onSuccess(BookResBean[] bookResBeans) {
                AppMethodBeat.i(3024);
                // Raw list that holds whatever createRelation returns, one entry for each book
                // that is kept.
                List bookGradeRelations = new ArrayList<>();
                List<BookResBean> bookResBeanList = new ArrayList<>();
                for (int i = 0; i < bookResBeans.length; i++) {
                    BookResBean bookResBean = bookResBeans[i];
                    // If the excluded subject list is empty, nothing is filtered. With a list of
                    // [3], a book with subject 3 is skipped and a book with subject 5 is kept.
                    ArrayList<Integer> subjectIdList = BookSubjectRule.getInstance().getSubjectList();
                    //跳过学科在subjectIdList中的书
                    if (!Utils.isListEmpty(subjectIdList) && subjectIdList.contains(bookResBean.getSubjectId())) {
                        continue;
                    }
                    // Each kept book is stamped with the requested grade before its relation is
                    // built, so the relation reflects that grade.
                    bookResBean.setGradeId(gradeId);
                    bookGradeRelations.add(bookGradeRelationDaoHelper.createRelation(bookResBean));
                    bookResBeanList.add(bookResBean);
                }
                // Relations are rewritten only after the books are saved. Old relations for this
                // grade and subject are deleted first, so books the server no longer returns drop
                // out of the list.
                bookDaoHelper.insertOrReplaceInTxBooks(bookResBeanList, (books) -> {
                    AppMethodBeat.i(3026);
                    //删除原数据

                    bookGradeRelationDaoHelper.deleteBookList(gradeId, subjectId);
                    bookGradeRelationDaoHelper.insertOrReplaceInTx(bookGradeRelations);
                    ViewHandler.runOnMain(() -> {
                        AppMethodBeat.i(3027);
                        // The presenter receives the books as passed back by the insert callback,
                        // on the main thread.
                        presenter.onLoadBookListBack(books);
                        AppMethodBeat.o(3027);
                    });
                    AppMethodBeat.o(3026);
                });
                AppMethodBeat.o(3024);
            }

            @Override
            protected void onFailed(int statusCode, String in_data) {

            }
        });
        AppMethodBeat.o(3035);
    }

    @Override
    public void loadBookStoreList(int gradeId, int subjectId) {
        AppMethodBeat.i(3036);
        // Two-step lookup: the relation rows give the book ids, in row order, and those ids then
        // load the books. Both results come back through callbacks, with the final list posted to
        // the main thread.
        bookGradeRelationDaoHelper.loadBookRelationList(gradeId, subjectId, (list) -> {
            AppMethodBeat.i(3042);
            List<String> bookIds = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                bookIds.add(list.get(i).getBookId());
            }
            bookDaoHelper.loadBookList(bookIds, (books) -> {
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

    @Override
    public void getNetGetBookCityBookList(int grade, int subject, RequestCallBack.HttpCallBack httpcallback) {
        AppMethodBeat.i(3037);
        BookCityBookListReqBean reqBean = new BookCityBookListReqBean();
        reqBean.setGrade(grade);
        reqBean.setSubject(subject);
        // Request type is 0 for students and 1 for every other role.
        reqBean.setType(XHApplication.isStudent() ? 0 : 1);
        BookManagerRequest.getBookCityBookList(reqBean, httpcallback);
        AppMethodBeat.o(3037);
    }

    @Override
    @Deprecated
    public Observable<BookResBean[]> getBookMarkList(int gradeId, int subjectId, final BaseResHttpCallBack<BookResBean[]> back) {
        AppMethodBeat.i(3038);
        String url = NetConst.bookStoreList();
        BookListReqBean bean = new BookListReqBean();
        bean.setGradeId(gradeId);
        bean.setSubjectId(subjectId);
        // Package name is fixed, and the school id comes from the current user.
        bean.setPackageName("com.xh.abrutch");
        bean.setSchoolId(String.valueOf(UserManager.getInstance().getSchoolId()));
        // Observable.create defers the request: each subscription sends a new request, and
        // subscribeOn moves that start onto the io scheduler.
        Observable<BookResBean[]> listObservable = Observable.<BookResBean[]>create(emitter -> {
            AppMethodBeat.i(3041);
            BrushXHHttpBaseReq.requestWithObject("SB103011", HttpRequest.RequestMethod.GET, url, bean, new BaseResHttpCallBack<BookResBean[]>() {
                @Override
                protected void onSuccess(BookResBean[] data) {
                    AppMethodBeat.i(3028);
                    // The caller's callback runs before the emitter, so back.success happens
                    // before subscribers get onNext.
                    back.success(data);
                    emitter.onNext(data);
                    emitter.onComplete();
                    AppMethodBeat.o(3028);
                }

                @Override
                protected void onFailed(int status, String in_data) {
                    AppMethodBeat.i(3029);
                    // On failure, back.failed is called and the stream completes without emitting,
                    // so subscribers see an empty completion, not onError.
                    back.failed(status, in_data);
                    emitter.onComplete();
                    AppMethodBeat.o(3029);
                }
            });
            AppMethodBeat.o(3041);
        }).subscribeOn(Schedulers.io());
        AppMethodBeat.o(3038);
        return listObservable;
    }

    /**
     * 老师自建书列表
     */
    @Override
    @Deprecated
    public Observable<BookResBean[]> getTeacherSelfBookList(int gradeId, int subjectId, int[] teacherIds, final BaseResHttpCallBack<BookResBean[]> back) {
        AppMethodBeat.i(3039);
        String url = NetConst.bookStoreTeacherSelfBookList();
        BookListReqBean bean = new BookListReqBean();
        bean.setGradeId(gradeId);
        bean.setSubjectId(subjectId);
        bean.setTeacherIdList(teacherIds);
        // Same deferred pattern, but sent as a POST that carries the teacher ids. Here success
        // data goes only to the emitter, and back is used only for failures.
        Observable<BookResBean[]> listObservable = Observable.<BookResBean[]>create(emitter -> {
            AppMethodBeat.i(3040);
            BrushXHHttpBaseReq.requestWithObject(
                    "SB103011",
                    HttpRequest.RequestMethod.POST,
                    url, bean, new BaseResHttpCallBack<BookResBean[]>() {
                        @Override
                        protected void onSuccess(BookResBean[] data) {
                            AppMethodBeat.i(3031);
                            emitter.onNext(data);
                            emitter.onComplete();
                            AppMethodBeat.o(3031);
                        }

                        @Override
                        protected void onFailed(int status, String in_data) {
                            AppMethodBeat.i(3032);
                            back.failed(status, in_data);
                            emitter.onComplete();
                            AppMethodBeat.o(3032);
                        }
                    });
            AppMethodBeat.o(3040);
        }).subscribeOn(Schedulers.io());
        AppMethodBeat.o(3039);
        return listObservable;
    }

}
