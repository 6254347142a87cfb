/*
 * Presenter interface for the student catalog that adds no methods to IBasePresenter.
 */
package com.xh.abrustu.englishword.chinesebasics.presenter;

import com.xh.xhcore.common.base.IBasePresenter;

public interface IStudentChineseBasicCataPresenter extends IBasePresenter {
}
