/*
 * Presenter for the development view; it adds no behavior to its base class or interface.
 */
package com.xh.abrustu.physics.mine.presenter.impl;

import com.xh.abrustu.physics.mine.presenter.IDevPresenter;
import com.xh.abrustu.physics.mine.ui.IDevView;
import com.xh.xhcore.common.base.XhBasePresenter;

public class DevPresenter extends XhBasePresenter<IDevView> implements IDevPresenter {
}
