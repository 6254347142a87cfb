/*
 * Contract for a book store index presenter: grade tab selection, filter condition strings and
 * scope setup from a Bundle.
 */
package com.xh.abrustu.englishword.bookstore.presenter;

import android.os.Bundle;

import com.xh.common.base.IBasePresenter;

public interface IBookStoreIndexPresenter extends IBasePresenter {

    void onGradeCheckLayoutSelect(int tabIndex);

    String[] filterConditionList();

    void initScopes(Bundle bundle);
}
