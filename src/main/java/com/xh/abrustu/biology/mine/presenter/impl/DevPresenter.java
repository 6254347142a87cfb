/*
 * Presenter for the developer page: binds an IDevView through XhBasePresenter and adds no
 * behaviour of its own.
 */
package com.xh.abrustu.biology.mine.presenter.impl;

import com.xh.abrustu.biology.mine.presenter.IDevPresenter;
import com.xh.abrustu.biology.mine.ui.IDevView;
import com.xh.xhcore.common.base.XhBasePresenter;

public class DevPresenter extends XhBasePresenter<IDevView> implements IDevPresenter {


}
