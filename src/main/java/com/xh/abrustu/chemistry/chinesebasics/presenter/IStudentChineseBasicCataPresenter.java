/*
 * Presenter contract for the student catalog, with no members of its own.
 */
package com.xh.abrustu.chemistry.chinesebasics.presenter;

import com.xh.xhcore.common.base.IBasePresenter;

public interface IStudentChineseBasicCataPresenter extends IBasePresenter {
}
