/*
 * Presenter for the student word-book catalog view. It adds nothing to XhBasePresenter, so all of
 * its behaviour comes from that base class.
 */
package com.xh.abrustu.englishword.spelling.presenter.impl;

import com.xh.abrustu.englishword.spelling.presenter.IStudentWordsBookCatalogPresenter;
import com.xh.abrustu.englishword.spelling.ui.IStudentWordsBookCatalogView;
import com.xh.xhcore.common.base.XhBasePresenter;

public class StudentWordsBookCatalogPresenter extends XhBasePresenter<IStudentWordsBookCatalogView> implements IStudentWordsBookCatalogPresenter {
}
