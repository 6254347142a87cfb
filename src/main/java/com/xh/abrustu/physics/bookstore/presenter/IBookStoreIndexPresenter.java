/*
 * Declares a presenter contract for filter condition strings, setting up scopes from a Bundle, and
 * phase selection.
 */
package com.xh.abrustu.physics.bookstore.presenter;

import android.os.Bundle;

import com.xh.common.base.IBasePresenter;

public interface IBookStoreIndexPresenter extends IBasePresenter{
    String[] filterConditionList();

    void initScopes(Bundle bundle);

    void onGradeCheckLayoutSelect(int phase);
}
