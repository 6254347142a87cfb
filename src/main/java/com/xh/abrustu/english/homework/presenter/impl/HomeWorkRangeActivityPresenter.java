/*
 * Presenter bound to IHomeWorkRangeActivityView through XhBasePresenter; it adds no members of its
 * own.
 */
package com.xh.abrustu.english.homework.presenter.impl;

import com.xh.abrustu.english.homework.ui.IHomeWorkRangeActivityView;
import com.xh.xhcore.common.base.XhBasePresenter;

public class HomeWorkRangeActivityPresenter extends XhBasePresenter<IHomeWorkRangeActivityView>
{
}
