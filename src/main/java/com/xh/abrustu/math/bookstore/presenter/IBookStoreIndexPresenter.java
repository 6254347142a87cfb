/*
 * Declares reactions to grade selection by position, scope setup from a Bundle, and filter
 * condition labels.
 */
package com.xh.abrustu.math.bookstore.presenter;

import android.os.Bundle;

import com.xh.common.base.IBasePresenter;

public interface IBookStoreIndexPresenter extends IBasePresenter{
    void onGradeCheckLayoutSelect(int selectedPos);

    void initScopes(Bundle bundle);

    String[] filterConditionList();

}
