/*
 * Contract for the book store list model. It loads or refreshes books by subject and grade
 * (refresh also takes a book version), fetches the book-city list through an HTTP callback, and
 * returns Observables for bookmarked and teacher-selected books that also take a result callback.
 */
package com.xh.abrustu.english.bookstore.model;

import com.xh.abrustu.math.bookstore.bean.BookResBean;
import com.xh.common.base.IBaseModel;
import com.xh.common.http.BaseResHttpCallBack;
import com.xh.common.http.RequestCallBack;

import io.reactivex.Observable;

public interface IBookStoreListModel extends IBaseModel {

    void loadBookStoreList(int subjectId, int gradeId);

    void refreshBookStoreList(int subjectId, int gradeId, String bookVersion);

    void getNetGetBookCityBookList(int subjectId, int gradeId, RequestCallBack.HttpCallBack back);

    /**
     * Both an Observable and a callback are exposed; how they relate is up to the implementation.
     */
    Observable<BookResBean[]> getBookMarkList(int classId, int subjectId, BaseResHttpCallBack<BookResBean[]> callBack);

    /**
     * Subjects are passed as an array, so several subjects can be requested in one call.
     */
    Observable<BookResBean[]> getTeacherSelfBookList(int classId, int gradeId, int[] subjectId, BaseResHttpCallBack<BookResBean[]> callBack);
}
