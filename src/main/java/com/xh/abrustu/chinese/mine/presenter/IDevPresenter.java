/*
 * Marker contract with no members, implemented by the equally empty DevPresenter.
 */
package com.xh.abrustu.chinese.mine.presenter;

import com.xh.xhcore.common.base.IBasePresenter;

public interface IDevPresenter extends IBasePresenter {
}
