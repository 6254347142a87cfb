/*
 * Presenter for the student word-book catalogue screen that takes all its behaviour from the base
 * presenter typed to its view interface and adds no members.
 */
package com.xh.abrustu.biology.spelling.presenter.impl;

import com.xh.abrustu.biology.spelling.presenter.IStudentWordsBookCatalogPresenter;
import com.xh.abrustu.biology.spelling.ui.IStudentWordsBookCatalogView;
import com.xh.xhcore.common.base.XhBasePresenter;

public class StudentWordsBookCatalogPresenter extends XhBasePresenter<IStudentWordsBookCatalogView> implements IStudentWordsBookCatalogPresenter {

}
