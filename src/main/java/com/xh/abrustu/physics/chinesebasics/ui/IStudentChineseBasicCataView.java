package com.xh.abrustu.physics.chinesebasics.ui;

import com.xh.common.base.IBasicView;

/**
 * 学生语文基础目录界面接口
 */
public interface IStudentChineseBasicCataView extends IBasicView {

}
