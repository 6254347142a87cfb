/*
 * Presenter tied to IStudentWordsBookCatalogView through XhBasePresenter, implementing the empty
 * presenter interface and adding no state or methods.
 */
package com.xh.abrustu.chemistry.spelling.presenter.impl;

import com.xh.abrustu.chemistry.spelling.presenter.IStudentWordsBookCatalogPresenter;
import com.xh.abrustu.chemistry.spelling.ui.IStudentWordsBookCatalogView;
import com.xh.xhcore.common.base.XhBasePresenter;

public class StudentWordsBookCatalogPresenter extends XhBasePresenter<IStudentWordsBookCatalogView> implements IStudentWordsBookCatalogPresenter {
}
