/*
 * Presenter for the student ranking list view; it declares no members and adds nothing to
 * XhBasePresenter.
 */
package com.xh.abrustu.english.homepage.presenter.impl;

import com.xh.abrustu.chinese.homepage.presenter.IStudentRankingListPresenter;
import com.xh.abrustu.english.homepage.ui.IStudentRankingListView;
import com.xh.xhcore.common.base.XhBasePresenter;

public class StudentRankingListPresenter extends XhBasePresenter<IStudentRankingListView>
        implements IStudentRankingListPresenter {
}
