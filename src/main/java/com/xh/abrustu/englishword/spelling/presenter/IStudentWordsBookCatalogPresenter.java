/*
 * Empty presenter contract for the student word-book catalog; it adds nothing to IBasePresenter.
 */
package com.xh.abrustu.englishword.spelling.presenter;

import com.xh.xhcore.common.base.IBasePresenter;

public interface IStudentWordsBookCatalogPresenter extends IBasePresenter {
}
