package com.xh.abrustu.biology.bookstore.model;

import com.xh.abrustu.math.bookstore.bean.BookResBean;
import com.xh.common.base.IBaseModel;
import com.xh.common.http.BaseResHttpCallBack;
import com.xh.common.http.RequestCallBack;

import io.reactivex.Observable;

/** 
 * 教材库列表数据model层接口
*/ 

public interface IBookStoreListModel extends IBaseModel{
	/**
	 * 加载下一页书本
	 */
	void loadBookStoreList(int pageIndex, int pagerSize);
	/**
	 * 获取网络书城数据
	 */
	void getNetGetBookCityBookList(int pageIndex,int pageSize,RequestCallBack.HttpCallBack callBack);
	/**
	 *  刷新书本列表
	 */
	void refreshBookStoreList(int pageIndex, int pagerSize, String sceneFlag);
	
	/**
	 * 获取首页我的书籍
	 */
	Observable<BookResBean[]> getBookMarkList(int pageIndex, int pagerSize, BaseResHttpCallBack<BookResBean[]> callback);
	
	/**
	 * 获取教师自选书籍
	 */
	Observable<BookResBean[]> getTeacherSelfBookList(int resType, int subjectId, int[] versionIds, BaseResHttpCallBack<BookResBean[]> callback);

}
