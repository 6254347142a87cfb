/*
 * Keeps the subjects offered by a homework container screen and the id of the selected one. The
 * list is filled once at construction from BookCityManager's subject list. Choosing a tab position
 * updates the current id and pushes it to every HomeWorkFragment among the given fragments.
 */
package com.xh.abrustu.chinese.homework.presenter.impl;

import androidx.fragment.app.Fragment;

import com.xh.abrustu.chinese.bookstore.manager.BookCityManager;
import com.xh.abrustu.chinese.homework.presenter.IHomeworkContainerPresenter;
import com.xh.abrustu.chinese.homework.ui.IHomeworkContainerView;
import com.xh.abrustu.chinese.homework.ui.impl.HomeWorkFragment;
import com.xh.common.db.tableBean.QuestionUserTypeBean;
import com.xh.common.util.Utils;
import com.xh.xhcore.common.base.XhBasePresenter;

import java.util.ArrayList;
import java.util.List;

public class HomeworkContainerPresenter extends XhBasePresenter<IHomeworkContainerView> implements IHomeworkContainerPresenter {
    private List<QuestionUserTypeBean> subjectList = new ArrayList<>();
    /**
     * Starts at 2 and keeps that value until setCurrentSubjectPosition is called with a position
     * inside the list.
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

    public void setCurrentSubjectPosition(List<Fragment> fragments, int position) {
        // Positions past the end of the list are ignored, which leaves the current id and the
        // fragments unchanged.
        if (position >= subjectList.size()) return;
        currentSubjectId = subjectList.get(position).getId();
        if (!Utils.isListEmpty(fragments)) {
            for (Fragment frag : fragments) {
                if (frag instanceof HomeWorkFragment) {
                    ((HomeWorkFragment) frag).setCurrentSubjectId(currentSubjectId);
                }
            }
        }
    }

    private void initSubjects() {
        subjectList.clear();
        if (!Utils.isListEmpty(BookCityManager.getInstance().getSubjectList())) {
            for (QuestionUserTypeBean bean : BookCityManager.getInstance().getSubjectList()) {
                // Only subjects whose id is 1 are copied, and an empty or missing source list
                // leaves subjectList empty.
                if ((bean.getId() == 1)) {
                    subjectList.add(bean);
                }
            }
        }
    }
}
