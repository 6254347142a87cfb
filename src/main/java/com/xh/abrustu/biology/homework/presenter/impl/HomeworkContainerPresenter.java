/*
 * Holds the subject tabs for the homework container and the id of the selected subject. The list
 * is filled once at construction from BookCityManager's subjects, keeping only the subject with id
 * 9. Selecting a tab position updates the current id and pushes it to each HomeWorkFragment among
 * the given fragments.
 */
package com.xh.abrustu.biology.homework.presenter.impl;

import androidx.fragment.app.Fragment;

import com.xh.abrustu.biology.bookstore.manager.BookCityManager;
import com.xh.abrustu.biology.homework.presenter.IHomeworkContainerPresenter;
import com.xh.abrustu.biology.homework.ui.IHomeworkContainerView;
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
     * Starts at 2 and changes only through setCurrentSubjectPosition.
     */
    private long currentSubjectId = 2L;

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
     * Maps a tab position to a subject id, then propagates that id to the fragments; fragments of
     * other types are skipped.
     */
    public void setCurrentSubjectPosition(List<Fragment> fragments, int position) {
        // A position at or past the end leaves both the current id and the fragments unchanged.
        if (position >= subjectList.size()) return;
        currentSubjectId = subjectList.get(position).getId();
        // A null or empty fragment list still updates currentSubjectId.
        if (!Utils.isListEmpty(fragments)) {
            for (Fragment fragment : fragments) {
                if (fragment instanceof HomeWorkFragment) {
                    ((HomeWorkFragment) fragment).setCurrentSubjectId(currentSubjectId);
                }
            }
        }
    }

    /**
     * 初始化头部菜单
     */
    private void initSubjects() {
        // Clearing first means a repeat call rebuilds the list instead of appending duplicates.
        subjectList.clear();
        if (!Utils.isListEmpty(BookCityManager.getInstance().getSubjectList())) {
            for (QuestionUserTypeBean xBean : BookCityManager.getInstance().getSubjectList()) {
                // Only id 9 is kept; with no such subject in the source, the tab list stays empty.
                if (xBean.getId() == 9) {
                    subjectList.add(xBean);
                }
            }
        }
    }
}
