/*
 * Ties the student catalog view type to the base presenter and implements the presenter interface,
 * adding no members of its own.
 */
package com.xh.abrustu.chinesebasic.spelling.presenter.impl;

import com.xh.abrustu.chinesebasic.spelling.presenter.IStudentWordsBookCatalogPresenter;
import com.xh.abrustu.chinesebasic.spelling.ui.IStudentWordsBookCatalogView;
import com.xh.xhcore.common.base.XhBasePresenter;

public class StudentWordsBookCatalogPresenter extends XhBasePresenter<IStudentWordsBookCatalogView> implements IStudentWordsBookCatalogPresenter {
}
