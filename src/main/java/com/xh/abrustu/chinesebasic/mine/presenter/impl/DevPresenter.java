/*
 * Empty presenter for the dev page; it inherits everything from XhBasePresenter, typed to
 * IDevView.
 */
package com.xh.abrustu.chinesebasic.mine.presenter.impl;

import com.xh.abrustu.chinesebasic.mine.presenter.IDevPresenter;
import com.xh.abrustu.chinesebasic.mine.ui.IDevView;
import com.xh.xhcore.common.base.XhBasePresenter;

public class DevPresenter extends XhBasePresenter<IDevView> implements IDevPresenter {

}
