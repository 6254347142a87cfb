/*
 * Declares a presenter interface that adds nothing to the base presenter.
 */
package com.xh.abrustu.chinesebasic.spelling.presenter;

import com.xh.xhcore.common.base.IBasePresenter;

public interface IStudentWordsBookCatalogPresenter extends IBasePresenter {
}
