/*
 * Declares an empty presenter bound to IHomeWorkRangeActivityView, adding nothing beyond what
 * XhBasePresenter provides.
 */
package com.xh.abrustu.chinesebasic.homework.presenter.impl;

import com.xh.abrustu.chinesebasic.homework.ui.IHomeWorkRangeActivityView;
import com.xh.xhcore.common.base.XhBasePresenter;

public class HomeWorkRangeActivityPresenter extends XhBasePresenter<IHomeWorkRangeActivityView> {

}
