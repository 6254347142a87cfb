/*
 * Student word-book catalog presenter contract, adding nothing to IBasePresenter.
 */
package com.xh.abrustu.chinese.spelling.presenter;

import com.xh.xhcore.common.base.IBasePresenter;

public interface IStudentWordsBookCatalogPresenter extends IBasePresenter {
}
