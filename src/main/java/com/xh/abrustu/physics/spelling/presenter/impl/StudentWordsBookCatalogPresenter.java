/*
 * Presenter for IStudentWordsBookCatalogView. It takes all of its behaviour from XhBasePresenter
 * and declares no members of its own.
 */
package com.xh.abrustu.physics.spelling.presenter.impl;

import com.xh.abrustu.physics.spelling.presenter.IStudentWordsBookCatalogPresenter;
import com.xh.abrustu.physics.spelling.ui.IStudentWordsBookCatalogView;
import com.xh.xhcore.common.base.XhBasePresenter;

public class StudentWordsBookCatalogPresenter extends XhBasePresenter<IStudentWordsBookCatalogView> implements
        IStudentWordsBookCatalogPresenter {
}
