/*
 * The presenter contract for the student Chinese basics catalog, adding nothing to the base
 * presenter.
 */
package com.xh.abrustu.english.chinesebasics.presenter;

import com.xh.xhcore.common.base.IBasePresenter;

public interface IStudentChineseBasicCataPresenter extends IBasePresenter {
}
