package com.xh.abrustu.chemistry.mine.presenter.impl;

import com.xh.abrustu.chemistry.mine.presenter.IDevPresenter;
import com.xh.abrustu.chemistry.mine.ui.IDevView;
import com.xh.xhcore.common.base.XhBasePresenter;

/**
 * @description: DevPresenter
 */
public class DevPresenter extends XhBasePresenter<IDevView> implements IDevPresenter {

}
