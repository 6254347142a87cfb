/*
 * Marks the presenter of the student word book catalogue page and adds nothing to IBasePresenter.
 */
package com.xh.abrustu.english.spelling.presenter;

import com.xh.xhcore.common.base.IBasePresenter;

public interface IStudentWordsBookCatalogPresenter extends IBasePresenter {

}
