/*
 * Presenter bound to IHomeWorkRangeActivityView that declares no members beyond those
 * XhBasePresenter provides.
 */
package com.xh.abrustu.physics.homework.presenter.impl;

import com.xh.abrustu.physics.homework.ui.IHomeWorkRangeActivityView;
import com.xh.xhcore.common.base.XhBasePresenter;

public class HomeWorkRangeActivityPresenter extends XhBasePresenter<IHomeWorkRangeActivityView> {
}
