/*
 * Binds a presenter to IHomeWorkRangeActivityView through XhBasePresenter, adding no behaviour of
 * its own.
 */
package com.xh.abrustu.math.homework.presenter.impl;

import com.xh.abrustu.chinese.homework.ui.IHomeWorkRangeActivityView;
import com.xh.xhcore.common.base.XhBasePresenter;

public class HomeWorkRangeActivityPresenter extends XhBasePresenter<IHomeWorkRangeActivityView> {
}
