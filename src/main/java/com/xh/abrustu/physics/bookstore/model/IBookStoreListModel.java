package com.xh.abrustu.physics.bookstore.model;

import com.xh.abrustu.math.bookstore.bean.BookResBean;
import com.xh.common.base.IBaseModel;
import com.xh.common.http.BaseResHttpCallBack;
import com.xh.common.http.RequestCallBack;

import io.reactivex.Observable;

/**
 * List model for cloud book lists. getNetGetBookCityBookList reports through an HttpCallBack.
 * getBookMarkList and getTeacherSelfBookList return an Observable of arrays and also take a
 * callback.
 */
public interface IBookStoreListModel extends IBaseModel {
    /**
     * 加载图书
     */
    public void loadBookStoreList(int bookType, int gradeId);

    /**
     * 获取云端图书列表
     *
     * @param bookStoreType
     * @param refreshType
     * @param bookName
     */
    public void refreshBookStoreList(int bookStoreType, int refreshType, String bookName);


    /**
     * 获取教委组卷图书列表
     *
     * @param subjectId
     * @param gradeId
     */
    public void getNetGetBookCityBookList(int subjectId, int gradeId, RequestCallBack.HttpCallBack httpCallBack);

    /**
     * 获取教委组卷的图书列表
     * @param subjectId
     * @param gradeId
     * @param baseResHttpCallBack
     * @return
     */
    public Observable<BookResBean[]> getBookMarkList(int subjectId, int gradeId, BaseResHttpCallBack<BookResBean[]> baseResHttpCallBack);
    /**
     * 获取教师自建图书列表
     * @param id
     * @param subjectId
     * @param subjectIds
     * @param baseResHttpCallBack
     * @return
     */
    public Observable<BookResBean[]> getTeacherSelfBookList(int id,int subjectId,int [] subjectIds,BaseResHttpCallBack<BookResBean[]> baseResHttpCallBack);
}
