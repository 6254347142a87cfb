/*
 * Presenter for the student ranking list view, with no members of its own; all its behaviour comes
 * from XhBasePresenter.
 */
package com.xh.abrustu.englishword.homepage.presenter.impl;

import com.xh.abrustu.chinese.homepage.presenter.IStudentRankingListPresenter;
import com.xh.abrustu.englishword.homepage.ui.IStudentRankingListView;
import com.xh.xhcore.common.base.XhBasePresenter;

public class StudentRankingListPresenter extends XhBasePresenter<IStudentRankingListView> implements IStudentRankingListPresenter {
}
