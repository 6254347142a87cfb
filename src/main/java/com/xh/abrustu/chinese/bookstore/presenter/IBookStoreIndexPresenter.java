/*
 * Index presenter contract: filter condition labels, scope setup from a bundle, and grade
 * selection handling.
 */
package com.xh.abrustu.chinese.bookstore.presenter;

import android.os.Bundle;

import com.xh.common.base.IBasePresenter;

public interface IBookStoreIndexPresenter extends IBasePresenter {

    String[] filterConditionList();

    void initScopes(Bundle bundle);

    void onGradeCheckLayoutSelect(int gradePosition);
}
