/*
 * Binds IHomeWorkRangeActivityView to the xhcore base presenter without adding any behavior.
 */
package com.xh.abrustu.biology.homework.presenter.impl;

import com.xh.abrustu.biology.homework.ui.IHomeWorkRangeActivityView;
import com.xh.xhcore.common.base.XhBasePresenter;

public class HomeWorkRangeActivityPresenter extends XhBasePresenter<IHomeWorkRangeActivityView> {

}
