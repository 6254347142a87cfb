/*
 * Store index presenter contract: grade selection by position, filter condition labels, and scope
 * setup from saved instance state.
 */
package com.xh.abrustu.chinesebasic.bookstore.presenter;

import android.os.Bundle;

import com.xh.common.base.IBasePresenter;

/**
 * 教材商店主页面 逻辑
 */
public interface IBookStoreIndexPresenter extends IBasePresenter {

    void onGradeCheckLayoutSelect(int position);

    String[] filterConditionList();

    void initScopes(Bundle savedInstanceState);

}
