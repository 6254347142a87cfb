/*
 * Declares a presenter bound to the homework range activity view that adds no members of its own.
 */
package com.xh.abrustu.chinese.homework.presenter.impl;

import com.xh.abrustu.chinese.homework.ui.IHomeWorkRangeActivityView;
import com.xh.xhcore.common.base.XhBasePresenter;

public class HomeWorkRangeActivityPresenter extends XhBasePresenter<IHomeWorkRangeActivityView> {
}
