/*
 * Presenter contract for the bookstore index: filter condition labels, grade selection by
 * position, and scope setup from a Bundle.
 */
package com.xh.abrustu.english.bookstore.presenter;

import android.os.Bundle;

import com.xh.common.base.IBasePresenter;

public interface IBookStoreIndexPresenter extends IBasePresenter {
    String[] filterConditionList();

    void onGradeCheckLayoutSelect(int selectedPosition);

    void initScopes(Bundle bundle);

}
