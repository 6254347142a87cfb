/*
 * Presenter contract that adds no methods beyond IBasePresenter.
 */
package com.xh.abrustu.math.spelling.presenter;

import com.xh.xhcore.common.base.IBasePresenter;

public interface IStudentWordsBookCatalogPresenter extends IBasePresenter {
}
