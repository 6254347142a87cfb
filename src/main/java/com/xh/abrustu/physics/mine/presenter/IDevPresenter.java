/*
 * Empty presenter contract that adds nothing beyond the base presenter interface.
 */
package com.xh.abrustu.physics.mine.presenter;

import com.xh.xhcore.common.base.IBasePresenter;

public interface IDevPresenter  extends IBasePresenter {
}
