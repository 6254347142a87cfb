/*
 * Declares an empty presenter tying IStudentChineseBasicCataView to XhBasePresenter; it adds no
 * fields or methods, so its behaviour is all inherited.
 */
package com.xh.abrustu.biology.chinesebasics.presenter.impl;

import com.xh.abrustu.biology.chinesebasics.presenter.IStudentChineseBasicCataPresenter;
import com.xh.abrustu.biology.chinesebasics.ui.IStudentChineseBasicCataView;
import com.xh.xhcore.common.base.XhBasePresenter;

public class StudentChineseBasicCataPresenter extends XhBasePresenter<IStudentChineseBasicCataView> implements IStudentChineseBasicCataPresenter {
}
