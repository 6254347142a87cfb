package com.xh.abrustu.physics.homepage.presenter.impl;

import com.xh.abrustu.physics.homepage.presenter.IStudentRankingListPresenter;
import com.xh.abrustu.physics.homepage.ui.IStudentRankingListView;
import com.xh.xhcore.common.base.XhBasePresenter;

/**
 * 学生排行榜
 */
public class StudentRankingListPresenter extends XhBasePresenter<IStudentRankingListView>
        implements IStudentRankingListPresenter {


}
