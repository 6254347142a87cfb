/*
 * Presenter contract that adds no methods to the base presenter.
 */
package com.xh.abrustu.englishword.mine.presenter;

import com.xh.xhcore.common.base.IBasePresenter;

public interface IDevPresenter extends IBasePresenter {
}
