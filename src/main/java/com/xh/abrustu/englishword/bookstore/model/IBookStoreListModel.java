/*
 * Contract for the book store list model. It loads and refreshes store listings and makes paged
 * requests for teacher-owned, bookmarked and book city books. Each paged request reports through a
 * callback, and two of them also return an Observable.
 */
package com.xh.abrustu.englishword.bookstore.model;

import com.xh.abrustu.math.bookstore.bean.BookResBean;
import com.xh.common.base.IBaseModel;
import com.xh.common.http.BaseResHttpCallBack;
import com.xh.common.http.RequestCallBack;

import io.reactivex.Observable;

public interface IBookStoreListModel extends IBaseModel {

    void loadBookStoreList(int storeId, int storeType);

    /**
     * Grade and subject are ints, while textbook versions are passed as one String.
     */
    void refreshBookStoreList(int gradeId, int subjectId, String textBookVersions);

    Observable<BookResBean[]> getTeacherSelfBookList(int curPageIndex, int pageSize, int[] accessModule, BaseResHttpCallBack<BookResBean[]> callBack);

    Observable<BookResBean[]> getBookMarkList(int curPageIndex, int pageSize, BaseResHttpCallBack<BookResBean[]> callback);

    void getNetGetBookCityBookList(int curPageIndex, int pageSize, RequestCallBack.HttpCallBack callBack);
}
