/*
 * Contract for the developer page presenter; it adds no methods to IBasePresenter.
 */
package com.xh.abrustu.math.mine.presenter;

import com.xh.xhcore.common.base.IBasePresenter;

public interface IDevPresenter extends IBasePresenter {
}
