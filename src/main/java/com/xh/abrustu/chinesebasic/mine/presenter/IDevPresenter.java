/*
 * Empty contract for the dev page presenter; it adds nothing to IBasePresenter.
 */
package com.xh.abrustu.chinesebasic.mine.presenter;

import com.xh.xhcore.common.base.IBasePresenter;

public interface IDevPresenter extends IBasePresenter {

}
