package com.xh.abrustu.chinese.chinesebasics.presenter.impl;

import com.xh.abrustu.chinese.chinesebasics.presenter.IStudentChineseBasicCataPresenter;
import com.xh.abrustu.chinese.chinesebasics.ui.IStudentChineseBasicCataView;
import com.xh.xhcore.common.base.XhBasePresenter;

/**
 * 学生端 语文基础页面P实现类
 */
public class StudentChineseBasicCataPresenter extends XhBasePresenter<IStudentChineseBasicCataView> implements IStudentChineseBasicCataPresenter {

}
