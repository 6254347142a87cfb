/*
 * Declares the book store list model: loading or paging book lists by subject and grade or by
 * name, a book city request that reports through a callback, and two paged queries. Each paged
 * query takes a result callback and also returns an RxJava Observable of BookResBean arrays.
 */
package com.xh.abrustu.math.bookstore.model;

import com.xh.abrustu.math.bookstore.bean.BookResBean;
import com.xh.common.base.IBaseModel;
import com.xh.common.http.BaseResHttpCallBack;
import com.xh.common.http.RequestCallBack;

import io.reactivex.Observable;

public interface IBookStoreListModel extends IBaseModel {
    void loadBookStoreList(int subjectId, int gradeId);

    void refreshBookStoreList(int pageNo, int pageSize,String bookName);

    void getNetGetBookCityBookList(int subjectId, int gradeId, RequestCallBack.HttpCallBack callback);

    Observable<BookResBean[]> getBookMarkList(int pageNo, int pageSize, BaseResHttpCallBack<BookResBean[]> callback);

    Observable<BookResBean[]> getTeacherSelfBookList(int pageNo, int pageSize, int[] bookTypeId, BaseResHttpCallBack<BookResBean[]> callback);

}
