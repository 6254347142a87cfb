/*
 * Joins the student word book catalogue presenter contract to XhBasePresenter, typed to the
 * matching view interface. It declares no members, so its behavior comes from the base class.
 */
package com.xh.abrustu.english.spelling.presenter.impl;

import com.xh.abrustu.english.spelling.presenter.IStudentWordsBookCatalogPresenter;
import com.xh.abrustu.english.spelling.ui.IStudentWordsBookCatalogView;
import com.xh.xhcore.common.base.XhBasePresenter;

public class StudentWordsBookCatalogPresenter extends XhBasePresenter<IStudentWordsBookCatalogView> implements
        IStudentWordsBookCatalogPresenter {

}
