package com.xh.abrustu.chinesebasic.homework.presenter.impl;

import androidx.fragment.app.Fragment;

import com.xh.abrustu.chinesebasic.bookstore.manager.BookCityManager;
import com.xh.abrustu.chinesebasic.homework.presenter.IHomeworkContainerPresenter;
import com.xh.abrustu.chinesebasic.homework.ui.IHomeworkContainerView;
import com.xh.abrustu.chinese.homework.ui.impl.HomeWorkFragment;
import com.xh.common.db.tableBean.QuestionUserTypeBean;
import com.xh.common.util.Utils;
import com.xh.xhcore.common.base.XhBasePresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds its subject list once, at construction, from BookCityManager, keeping only entries whose
 * id is 1. It tracks the selected subject id and pushes it to each HomeWorkFragment when a
 * position is chosen.
 */
public class HomeworkContainerPresenter extends XhBasePresenter<IHomeworkContainerView> implements IHomeworkContainerPresenter {
    // 学科列表
    private List<QuestionUserTypeBean> subjectList = new ArrayList<>();
    // 当前选择的学科的id
    private long currentSubjectId = 2;

    public HomeworkContainerPresenter() {
        initSubjects();
    }

    @Override
    public List<QuestionUserTypeBean> getSubjectList() {
        // Returns the internal list itself, so changes made by a caller show up in this presenter.
        return subjectList;
    }

    public long getCurrentSubjectId() {
        return currentSubjectId;
    }

    /**
     * Positions at or beyond the list size are ignored and leave the id unchanged. With a one-item
     * list, position 0 selects that item's id and position 1 does nothing. A null or empty
     * fragments list still updates the id.
     */
    public void setCurrentSubjectPosition(List<Fragment> fragments, int currentPosition) {
        if (currentPosition >= subjectList.size()) {
            return;
        }

        currentSubjectId = subjectList.get(currentPosition).getId();
        if (!Utils.isListEmpty(fragments)) {
            // Fragments of any other type are skipped.
            for (Fragment fragment : fragments) {
                if (fragment instanceof HomeWorkFragment) {
                    ((HomeWorkFragment)fragment).setCurrentSubjectId(currentSubjectId);
                }
            }
        }
    }

    /**
     * Clearing first keeps the list from collecting duplicates if this method runs more than once.
     */
    private void initSubjects() {
        subjectList.clear();
        if (!Utils.isListEmpty(BookCityManager.getInstance().getSubjectList())) {
            for (QuestionUserTypeBean bean : BookCityManager.getInstance().getSubjectList()) {
                long subjectType = bean.getId();
                // 只保留 id 为 1 的学科
                if (subjectType == 1) {
                    subjectList.add(bean);
                }
            }
        }
    }
}
