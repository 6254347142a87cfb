/*
 * Presenter contract for the developer page; it adds nothing beyond IBasePresenter.
 */
package com.xh.abrustu.biology.mine.presenter;

import com.xh.xhcore.common.base.IBasePresenter;

public interface IDevPresenter extends IBasePresenter {
}
