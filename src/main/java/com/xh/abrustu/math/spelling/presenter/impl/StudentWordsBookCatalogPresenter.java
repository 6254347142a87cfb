/*
 * Presenter bound to IStudentWordsBookCatalogView through XhBasePresenter; it declares no members,
 * so all behaviour comes from its base class.
 */
package com.xh.abrustu.math.spelling.presenter.impl;

import com.xh.abrustu.math.spelling.presenter.IStudentWordsBookCatalogPresenter;
import com.xh.abrustu.math.spelling.ui.IStudentWordsBookCatalogView;
import com.xh.xhcore.common.base.XhBasePresenter;

public class StudentWordsBookCatalogPresenter extends XhBasePresenter<IStudentWordsBookCatalogView> implements IStudentWordsBookCatalogPresenter {
}
