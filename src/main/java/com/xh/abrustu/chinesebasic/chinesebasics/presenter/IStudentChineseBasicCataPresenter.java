/*
 * Declares an empty presenter interface that only inherits IBasePresenter's members.
 */
package com.xh.abrustu.chinesebasic.chinesebasics.presenter;

import com.xh.xhcore.common.base.IBasePresenter;

public interface IStudentChineseBasicCataPresenter extends IBasePresenter {

}
