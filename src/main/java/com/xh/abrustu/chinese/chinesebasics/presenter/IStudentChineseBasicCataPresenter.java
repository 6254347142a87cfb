/*
 * Student catalog presenter contract that adds nothing to the base presenter.
 */
package com.xh.abrustu.chinese.chinesebasics.presenter;

import com.xh.xhcore.common.base.IBasePresenter;

public interface IStudentChineseBasicCataPresenter extends IBasePresenter {
}
