/*
 * Presenter contract for the student word-book catalog, adding nothing to IBasePresenter.
 */
package com.xh.abrustu.physics.spelling.presenter;

import com.xh.xhcore.common.base.IBasePresenter;

public interface IStudentWordsBookCatalogPresenter extends IBasePresenter {
}
