/*
 * Lets a view fetch the condition labels, seed scopes from an arguments Bundle and report which
 * grade option was picked.
 */
package com.xh.abrustu.chemistry.bookstore.presenter;

import android.os.Bundle;

import com.xh.common.base.IBasePresenter;

/**
 * 筛选条件界面 P
 */
public interface IBookStoreIndexPresenter extends IBasePresenter {
    String[] filterConditionList();

    void initScopes(Bundle arguments);

    void onGradeCheckLayoutSelect(int id);
}
