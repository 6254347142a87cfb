/*
 * Presenter with no members of its own; it binds IDevView to XhBasePresenter for IDevPresenter.
 */
package com.xh.abrustu.chinese.mine.presenter.impl;

import com.xh.abrustu.chinese.mine.presenter.IDevPresenter;
import com.xh.abrustu.chinese.mine.ui.IDevView;
import com.xh.xhcore.common.base.XhBasePresenter;

public class DevPresenter extends XhBasePresenter<IDevView> implements IDevPresenter {
}
