package com.xh.abrustu.math.chinesebasics.presenter.impl;

import com.xh.abrustu.math.chinesebasics.presenter.IStudentChineseBasicCataPresenter;
import com.xh.abrustu.math.chinesebasics.ui.IStudentChineseBasicCataView;
import com.xh.xhcore.common.base.XhBasePresenter;

/**
 * 语文基础 学生视角
 */
public class StudentChineseBasicCataPresenter extends XhBasePresenter<IStudentChineseBasicCataView>
                                    implements IStudentChineseBasicCataPresenter {

}
