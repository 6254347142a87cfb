package com.xh.abrustu.math.chinesebasics.presenter;

import com.xh.xhcore.common.base.IBasePresenter;

/**
 * 读写字录目录presenter接口
 */
public interface IStudentChineseBasicCataPresenter extends IBasePresenter {
}
