/*
 * Presenter for the student ranking list view; it adds nothing beyond what XhBasePresenter and the
 * interface provide.
 */
package com.xh.abrustu.biology.homepage.presenter.impl;

import com.xh.abrustu.chinese.homepage.presenter.IStudentRankingListPresenter;
import com.xh.abrustu.biology.homepage.ui.IStudentRankingListView;
import com.xh.xhcore.common.base.XhBasePresenter;

public class StudentRankingListPresenter extends XhBasePresenter<IStudentRankingListView> implements IStudentRankingListPresenter {
}
