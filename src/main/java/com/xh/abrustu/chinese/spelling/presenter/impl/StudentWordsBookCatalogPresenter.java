/*
 * Student word-book catalog presenter that attaches to IStudentWordsBookCatalogView through
 * XhBasePresenter and adds no behaviour of its own.
 */
package com.xh.abrustu.chinese.spelling.presenter.impl;

import com.xh.abrustu.chinese.spelling.presenter.IStudentWordsBookCatalogPresenter;
import com.xh.abrustu.chinese.spelling.ui.IStudentWordsBookCatalogView;
import com.xh.xhcore.common.base.XhBasePresenter;

public class StudentWordsBookCatalogPresenter extends XhBasePresenter<IStudentWordsBookCatalogView> implements IStudentWordsBookCatalogPresenter {
}
