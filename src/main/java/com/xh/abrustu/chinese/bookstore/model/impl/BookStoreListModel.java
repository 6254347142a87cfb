/*
 * Fetches book lists by grade and subject, from the server or from the local database, for the
 * book store list screen. The refresh path filters the server list, stores the books, then
 * rebuilds the grade-book relation rows so that later local loads can rebuild the same list. The
 * local load goes relation rows, then book ids, then book rows, then the presenter. The
 * Observable-returning methods report through both the passed callback and the stream, and send
 * their request only when subscribed, on the io scheduler.
 */
package com.xh.abrustu.chinese.bookstore.model.impl;

import com.xh.abrustu.math.bookstore.bean.BookCityBookListReqBean;
import com.xh.abrustu.math.bookstore.bean.BookListReqBean;
import com.xh.abrustu.math.bookstore.bean.BookResBean;
import com.xh.abrustu.chinese.bookstore.db.BookDaoHelper;
import com.xh.abrustu.chinese.bookstore.db.BookGradeRelationDaoHelper;
import com.xh.abrustu.chinese.bookstore.model.IBookStoreListModel;
import com.xh.abrustu.chinese.bookstore.presenter.IBookStoreListPresenter;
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

/**
 * Description: 书库列表
 */
public class BookStoreListModel implements IBookStoreListModel {

    IBookStoreListPresenter presenter;

    BookGradeRelationDaoHelper bookGradeRelationDaoHelper;
    BookDaoHelper bookDaoHelper;

    public BookStoreListModel(IBookStoreListPresenter presenter) {
        bookDaoHelper = new BookDaoHelper();
        bookGradeRelationDaoHelper = new BookGradeRelationDaoHelper();
        this.presenter = presenter;
    }

    /**
     * 刷新书籍列表
     * @param gradeId 年级id
     * @param subjectId 科目id
     * @param packageName 包名
     */
    @Deprecated
    @Override
    public void refreshBookStoreList(int gradeId, int subjectId, String packageName) {
       String url = NetConst.bookStoreList();
       BookListReqBean reqListBean = new BookListReqBean();
       reqListBean.setGradeId(gradeId);
       reqListBean.setSubjectId(subjectId);
       reqListBean.setPackageName(packageName);
        BrushXHHttpBaseReq.requestWithObject("SB103011", HttpRequest.RequestMethod.GET, url, reqListBean, new BaseResHttpCallBack<BookResBean[]>() {
            @Override
            protected void onSuccess(BookResBean[] bookResBeans) {
                List relations = new ArrayList<>();
                List<BookResBean> books = new ArrayList<>();
                // Example: three returned books, one whose subject id is in the rule's non-empty
                // list, give two stored books and two relations; an empty rule list keeps all
                // three.
                for (int i =0; i < bookResBeans.length; i++) {
                    BookResBean book  = bookResBeans[i];
                    ArrayList<Integer> list = BookSubjectRule.getInstance().getSubjectList();
                    if (!Utils.isListEmpty(list) && list.contains(book.getSubjectId())){
                        continue;
                    }
                    // The grade is stamped onto each kept book before its relation is built, so
                    // the relation links it to the requested grade.
                    book.setGradeId(gradeId);
                    relations.add(bookGradeRelationDaoHelper.createRelation(book));
                    books.add(book);
                }
                // Relations are replaced only after the books are written: the old grade/subject
                // relation rows are deleted first, then the new ones inserted, so the
                // grade/subject list is swapped rather than merged.
                bookDaoHelper.insertOrReplaceInTxBooks(books, bookResBeans1 ->  {
                    bookGradeRelationDaoHelper.deleteBookList(gradeId, subjectId);
                    bookGradeRelationDaoHelper.insertOrReplaceInTx(relations);
                    ViewHandler.runOnMain(()->{
                        presenter.onLoadBookListBack(bookResBeans1);
                    });

                });
            }

            @Override
            protected void onFailed(int errorCode, String errorMsg) {

            }
        });
    }

    /**
     * 加载跟多年级下同科目的书
     */
    @Override
    public void loadBookStoreList(int gradeId, int subjectId) {

        // Order of the resulting list follows the relation rows returned for this grade and
        // subject, mapped one to one to book ids.
        bookGradeRelationDaoHelper.loadBookRelationList(gradeId, subjectId, relations -> {
            List bookIds = new ArrayList<>();
            for (int i = 0; i < relations.size(); i++) {
                bookIds.add(relations.get(i).getBookId());
            }
            bookDaoHelper.loadBookList(bookIds, books -> {
                ViewHandler.runOnMain(()->{
                    presenter.onLoadBookListBack(books);
                });

            });

        });
    }

    /**
     * 获取书城服务器书籍列表
     *
     * @param gradeLevel 年级
     * @param subject 科目
     */
    @Override
    public void getNetGetBookCityBookList(int gradeLevel, int subject, RequestCallBack.HttpCallBack callBack) {
        BookCityBookListReqBean reqListBean = new BookCityBookListReqBean();
        reqListBean.setGrade(gradeLevel);
        reqListBean.setSubject(subject);
        // Results go straight to the given callback; nothing is written to the local database
        // here.
        reqListBean.setType(XHApplication.isStudent() ? 0 : 1);// 老师端多请求一个type 0：学生的 1：老师的
        BookManagerRequest.getBookCityBookList(reqListBean, callBack);
    }

    /**
     * 获取服务器书籍列表
     *
     * @param gradeId 年级id
     * @param subjectId 科目id
     */
    @Deprecated
    @Override
    public Observable<BookResBean[]> getBookMarkList(int gradeId, int subjectId, BaseResHttpCallBack<BookResBean[]> callBack) {

        String url = NetConst.bookStoreList();
        BookListReqBean reqListBean = new BookListReqBean();
        reqListBean.setGradeId(gradeId);
        reqListBean.setSubjectId(subjectId);
        reqListBean.setPackageName("com.xh.abrutch");
        reqListBean.setSchoolId(String.valueOf(UserManager.getInstance().getSchoolId()));
       // The request is sent anew for each subscription; on failure the stream completes without
       // emitting, so subscribers must rely on callBack for the error.
       return Observable.<BookResBean[]>create(emitter -> {
            BrushXHHttpBaseReq.requestWithObject("SB103011", HttpRequest.RequestMethod.GET, url, reqListBean, new BaseResHttpCallBack<BookResBean[]>() {
                @Override
                protected void onSuccess(BookResBean[] bookResBeans) {
                    callBack.success(bookResBeans);
                    emitter.onNext(bookResBeans);
                    emitter.onComplete();
                }

                @Override
                protected void onFailed(int errorCode, String errorMsg) {
                    callBack.failed(errorCode, errorMsg);
                    emitter.onComplete();
                }
            });
        }).subscribeOn(Schedulers.io());
    }

    /**
     * 获取老师自己的书籍列表
     * @param gradeId 年级
     * @param subjectId 科目
     * @param teacherIds 老师Ids
     */
    @Deprecated
    @Override
    public Observable<BookResBean[]> getTeacherSelfBookList(int gradeId, int subjectId, int[] teacherIds, BaseResHttpCallBack<BookResBean[]> callBack) {
        String url = NetConst.bookStoreTeacherSelfBookList();
        BookListReqBean bookItemReq = new BookListReqBean();
        bookItemReq.setGradeId(gradeId);
        bookItemReq.setSubjectId(subjectId);
        bookItemReq.setTeacherIdList(teacherIds);
        // POST is used here so the teacher id array travels in the request body; the stream is
        // lazy and runs on the io scheduler like getBookMarkList.
        return Observable.<BookResBean[]>create(emitter -> {
            BrushXHHttpBaseReq.requestWithObject("SB103011", HttpRequest.RequestMethod.POST, url, bookItemReq, new BaseResHttpCallBack<BookResBean[]>() {
                @Override
                protected void onSuccess(BookResBean[] bookResBeans) {
                    // On success both callBack and the emitter receive the books.
                    // On failure only callBack gets the error and the stream completes empty.
                    callBack.success(bookResBeans);
                    emitter.onNext(bookResBeans);
                    emitter.onComplete();
                }

                @Override
                protected void onFailed(int errorCode, String errorMsg) {
                    callBack.failed(errorCode, errorMsg);
                    emitter.onComplete();
                }
            });
        }).subscribeOn(Schedulers.io());
    }
}
