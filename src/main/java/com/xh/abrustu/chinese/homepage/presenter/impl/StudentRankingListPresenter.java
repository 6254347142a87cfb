/*
 * Presenter for the student ranking list view; it declares no members, so all of its behaviour
 * comes from `XhBasePresenter`.
 */
package com.xh.abrustu.chinese.homepage.presenter.impl;

import com.xh.abrustu.chinese.homepage.presenter.IStudentRankingListPresenter;
import com.xh.abrustu.chinese.homepage.ui.IStudentRankingListView;
import com.xh.xhcore.common.base.XhBasePresenter;

public class StudentRankingListPresenter extends XhBasePresenter<IStudentRankingListView> implements IStudentRankingListPresenter {
}
