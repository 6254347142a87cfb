/*
 * Presenter for the student catalog view; it declares no members and takes all its behaviour from
 * XhBasePresenter.
 */
package com.xh.abrustu.physics.chinesebasics.presenter.impl;

import com.xh.abrustu.physics.chinesebasics.presenter.IStudentChineseBasicCataPresenter;
import com.xh.abrustu.physics.chinesebasics.ui.IStudentChineseBasicCataView;
import com.xh.xhcore.common.base.XhBasePresenter;

public class StudentChineseBasicCataPresenter extends XhBasePresenter<IStudentChineseBasicCataView> implements IStudentChineseBasicCataPresenter {
}
