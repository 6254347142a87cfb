/*
 * A student catalogue presenter with no members of its own, binding XhBasePresenter to the student
 * view and presenter interface.
 */
package com.xh.abrustu.englishword.chinesebasics.presenter.impl;

import com.xh.abrustu.englishword.chinesebasics.presenter.IStudentChineseBasicCataPresenter;
import com.xh.abrustu.englishword.chinesebasics.ui.IStudentChineseBasicCataView;
import com.xh.xhcore.common.base.XhBasePresenter;

public class StudentChineseBasicCataPresenter extends XhBasePresenter<IStudentChineseBasicCataView> implements IStudentChineseBasicCataPresenter {
}
