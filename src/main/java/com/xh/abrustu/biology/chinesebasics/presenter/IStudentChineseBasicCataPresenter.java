/*
 * Student presenter contract that adds no methods to the base presenter interface.
 */
package com.xh.abrustu.biology.chinesebasics.presenter;

import com.xh.xhcore.common.base.IBasePresenter;

public interface IStudentChineseBasicCataPresenter extends IBasePresenter {
}
