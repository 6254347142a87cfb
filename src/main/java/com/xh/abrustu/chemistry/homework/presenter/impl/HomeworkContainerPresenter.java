/*
 * Supplies the homework container with a subject list that is filtered once, at construction, from
 * BookCityManager down to subjects with id 8, and tracks the current subject id. Selecting a
 * position updates that id and pushes it to every HomeWorkFragment among the given fragments.
 */
package com.xh.abrustu.chemistry.homework.presenter.impl;

import androidx.fragment.app.Fragment;

import com.xh.abrustu.chemistry.bookstore.manager.BookCityManager;
import com.xh.abrustu.chemistry.homework.presenter.IHomeworkContainerPresenter;
import com.xh.abrustu.chemistry.homework.ui.IHomeworkContainerView;
import com.xh.abrustu.chinese.homework.ui.impl.HomeWorkFragment;
import com.xh.common.db.tableBean.QuestionUserTypeBean;
import com.xh.common.util.Utils;
import com.xh.xhcore.common.base.XhBasePresenter;

import java.util.ArrayList;
import java.util.List;

public class HomeworkContainerPresenter extends XhBasePresenter<IHomeworkContainerView>
        implements IHomeworkContainerPresenter {

    private List<QuestionUserTypeBean> subjectList = new ArrayList<>();

    /**
     * Starts at 2 until a position is selected; because the list holds only id 8 subjects, any
     * valid selection sets it to 8.
     */
    private long currentSubjectId = 2;

    public HomeworkContainerPresenter() {
        initSubjects();
    }

    @Override
    public List<QuestionUserTypeBean> getSubjectList() {
        return subjectList;
    }

    public long getCurrentSubjectId() {
        return currentSubjectId;
    }

    /**
     * A position at or past the list size is ignored, leaving the id and the fragments unchanged;
     * with an empty subject list, any non-negative position returns here.
     */
    public void setCurrentSubjectPosition(List<Fragment> fragmentList, int position) {
        if (position >= subjectList.size()) {
            return;
        }
        currentSubjectId = subjectList.get(position).getId();
        if (!Utils.isListEmpty(fragmentList)) {
            for (Fragment fragment : fragmentList) {
                if (fragment instanceof HomeWorkFragment) {
                    ((HomeWorkFragment) fragment).setCurrentSubjectId(currentSubjectId);
                }
            }
        }
    }

    private void initSubjects() {
        subjectList.clear();
        if (!Utils.isListEmpty(BookCityManager.getInstance().getSubjectList())) {
            for (QuestionUserTypeBean subjectBean : BookCityManager.getInstance().getSubjectList()) {
                if (subjectBean.getId() == 8) {// 只保留 id 为 8 的科目
                    subjectList.add(subjectBean);
                }
            }
        }

    }
}
