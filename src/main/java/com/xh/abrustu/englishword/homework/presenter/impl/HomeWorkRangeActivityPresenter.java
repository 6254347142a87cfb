package com.xh.abrustu.englishword.homework.presenter.impl;

import com.xh.abrustu.englishword.homework.ui.IHomeWorkRangeActivityView;
import com.xh.xhcore.common.base.XhBasePresenter;

/**
 * 与作业相关后台交互逻辑
 */

public class HomeWorkRangeActivityPresenter extends XhBasePresenter<IHomeWorkRangeActivityView> {


}
