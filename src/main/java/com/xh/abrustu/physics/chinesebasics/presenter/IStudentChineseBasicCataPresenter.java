/*
 * Presenter contract for the student catalog, adding nothing to the base presenter.
 */
package com.xh.abrustu.physics.chinesebasics.presenter;

import com.xh.xhcore.common.base.IBasePresenter;

public interface IStudentChineseBasicCataPresenter extends IBasePresenter  {

}
