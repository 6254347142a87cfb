/*
 * An empty presenter that ties the student catalogue view type to XhBasePresenter. It declares no
 * fields or methods, so all its behaviour comes from the base class.
 */
package com.xh.abrustu.chemistry.chinesebasics.presenter.impl;

import com.xh.abrustu.chemistry.chinesebasics.presenter.IStudentChineseBasicCataPresenter;
import com.xh.abrustu.chemistry.chinesebasics.ui.IStudentChineseBasicCataView;
import com.xh.xhcore.common.base.XhBasePresenter;

public class StudentChineseBasicCataPresenter extends XhBasePresenter<IStudentChineseBasicCataView> implements IStudentChineseBasicCataPresenter {
}
