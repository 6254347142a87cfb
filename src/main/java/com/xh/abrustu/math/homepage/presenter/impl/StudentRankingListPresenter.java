/*
 * Presenter for the ranking list view with no behaviour of its own; everything it has comes from
 * XhBasePresenter typed to IStudentRankingListView.
 */
package com.xh.abrustu.math.homepage.presenter.impl;

import com.xh.abrustu.math.homepage.presenter.IStudentRankingListPresenter;
import com.xh.abrustu.math.homepage.ui.IStudentRankingListView;
import com.xh.xhcore.common.base.XhBasePresenter;

public class StudentRankingListPresenter extends XhBasePresenter<IStudentRankingListView> implements IStudentRankingListPresenter {
}
