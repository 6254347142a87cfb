/*
 * Presenter contract for the student word-book catalogue screen, adding nothing to the base
 * presenter.
 */
package com.xh.abrustu.biology.spelling.presenter;

import com.xh.xhcore.common.base.IBasePresenter;

public interface IStudentWordsBookCatalogPresenter extends IBasePresenter {
}
