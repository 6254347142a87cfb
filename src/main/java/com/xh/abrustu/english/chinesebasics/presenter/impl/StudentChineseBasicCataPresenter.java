/*
 * Binds the student catalog view type to the shared base presenter and its interface, adding no
 * behavior of its own.
 */
package com.xh.abrustu.english.chinesebasics.presenter.impl;

import com.xh.abrustu.english.chinesebasics.presenter.IStudentChineseBasicCataPresenter;
import com.xh.abrustu.english.chinesebasics.ui.IStudentChineseBasicCataView;
import com.xh.xhcore.common.base.XhBasePresenter;

public class StudentChineseBasicCataPresenter extends XhBasePresenter<IStudentChineseBasicCataView> implements IStudentChineseBasicCataPresenter {
}
