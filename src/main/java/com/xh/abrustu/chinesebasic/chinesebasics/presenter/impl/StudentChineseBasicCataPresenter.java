/*
 * A presenter for the student basics catalogue view that declares no members of its own, relying
 * entirely on XhBasePresenter.
 */
package com.xh.abrustu.chinesebasic.chinesebasics.presenter.impl;

import com.xh.abrustu.chinesebasic.chinesebasics.presenter.IStudentChineseBasicCataPresenter;
import com.xh.abrustu.chinesebasic.chinesebasics.ui.IStudentChineseBasicCataView;
import com.xh.xhcore.common.base.XhBasePresenter;

public class StudentChineseBasicCataPresenter extends XhBasePresenter<IStudentChineseBasicCataView> implements IStudentChineseBasicCataPresenter {
}
