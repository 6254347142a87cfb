/*
 * Presenter for the developer view; it adds nothing beyond XhBasePresenter, and IDevPresenter
 * declares no methods.
 */
package com.xh.abrustu.math.mine.presenter.impl;

import com.xh.abrustu.math.mine.presenter.IDevPresenter;
import com.xh.abrustu.math.mine.ui.IDevView;
import com.xh.xhcore.common.base.XhBasePresenter;

public class DevPresenter extends XhBasePresenter<IDevView> implements IDevPresenter {
}
