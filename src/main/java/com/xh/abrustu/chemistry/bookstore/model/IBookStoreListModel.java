/*
 * Defines the book store list model contract. Loading and refreshing by subject and period return
 * nothing. The city book list reports through an HTTP callback. The teacher self-built list and
 * the bookmark list each take a callback and also return an Observable of book arrays. page and
 * pageSize select which slice of results is fetched.
 */
package com.xh.abrustu.chemistry.bookstore.model;

import com.xh.abrustu.math.bookstore.bean.BookResBean;
import com.xh.common.base.IBaseModel;
import com.xh.common.http.BaseResHttpCallBack;
import com.xh.common.http.RequestCallBack;

import io.reactivex.Observable;

public interface IBookStoreListModel extends IBaseModel {

    /**
     * 加载书城书籍列表
     */
    void loadBookStoreList(int subjectId, int period);

    /**
     * 获取书城书籍列表
     * @param page  页数
     * @param pageSize 每页个数
     */
    void getNetGetBookCityBookList(int page, int pageSize, RequestCallBack.HttpCallBack httpCallBack);

    /**
     * 教师自建书籍列表
     * @param page 页数
     * @param pageSize 每页个数
     * @param subjectId 科目id
     */
    Observable<BookResBean[]> getTeacherSelfBookList(int page, int pageSize, int subjectId[], BaseResHttpCallBack<BookResBean[]> httpRequestCallBack);

    /**
     * 获取自建书籍夹书籍列表
     */
    Observable<BookResBean[]> getBookMarkList( int page, int pageSize, BaseResHttpCallBack<BookResBean[]> callBack);
    /**
     * 刷新书籍列表
     */
    void refreshBookStoreList(int subjectId, int period,String keyword);
}
