/*
 * Presenter typed to IHomeWorkRangeActivityView that adds nothing to the base presenter.
 */
package com.xh.abrustu.chemistry.homework.presenter.impl;

import com.xh.abrustu.chemistry.homework.ui.IHomeWorkRangeActivityView;
import com.xh.xhcore.common.base.XhBasePresenter;

public class HomeWorkRangeActivityPresenter extends XhBasePresenter<IHomeWorkRangeActivityView> {
}
