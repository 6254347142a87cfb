/*
 * Presenter contract that adds nothing to IBasePresenter.
 */
package com.xh.abrustu.chemistry.spelling.presenter;

import com.xh.xhcore.common.base.IBasePresenter;

public interface IStudentWordsBookCatalogPresenter extends IBasePresenter {
}
