/*
 * Declares the book-store list model: loading and refreshing lists by subject and firstResult, and
 * a network fetch reporting through an HttpCallBack. Two methods both return an Observable of
 * BookResBean arrays and take a presenter callback; the teacher list also takes a sortedRect int
 * array.
 */
package com.xh.abrustu.chinese.bookstore.model;

import com.xh.abrustu.math.bookstore.bean.BookResBean;
import com.xh.common.base.IBaseModel;
import com.xh.common.http.BaseResHttpCallBack;
import com.xh.common.http.RequestCallBack;

import io.reactivex.Observable;

public interface IBookStoreListModel extends IBaseModel {
    void loadBookStoreList(int subjectId, int firstResult);

    void refreshBookStoreList(int schoolId, int subjectId, String textBookVersionId);

    Observable<BookResBean[]> getBookMarkList(int subjectId, int firstResult, BaseResHttpCallBack<BookResBean[]> presenterCallBack);

    Observable<BookResBean[]> getTeacherSelfBookList(int subjectId, int firstResult, int[] sortedRect, BaseResHttpCallBack<BookResBean[]> presenterCallBack);
    void getNetGetBookCityBookList(int subjectId, int firstResult, RequestCallBack.HttpCallBack httpCallBack);
}
