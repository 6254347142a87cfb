/*
 * Declares a book store index presenter that sets up filter scopes from saved state, supplies
 * filter labels and reacts to a grade index.
 */
package com.xh.abrustu.biology.bookstore.presenter;

import android.os.Bundle;

import com.xh.common.base.IBasePresenter;

public interface IBookStoreIndexPresenter extends IBasePresenter {
	/**
	 * 初始化筛选查询
	 * @param savedInstanceState
	 */
	void initScopes(Bundle savedInstanceState);

	String[] filterConditionList();

	void onGradeCheckLayoutSelect(int index);

}
