/*
 * Holds the subject tabs for a homework container and tracks the current subject id. The
 * constructor fills subjectList from BookCityManager, keeping only subjects with id 3, and starts
 * currentSubjectId at 2. setCurrentSubjectPosition turns a tab position into that subject's id and
 * pushes it to each HomeWorkFragment in the list it is given. getSubjectList returns the held list
 * itself, so callers see any later change.
 */
package com.xh.abrustu.englishword.homework.presenter.impl;

import androidx.fragment.app.Fragment;

import com.xh.abrustu.englishword.bookstore.manager.BookCityManager;
import com.xh.abrustu.englishword.homework.presenter.IHomeworkContainerPresenter;
import com.xh.abrustu.englishword.homework.ui.IHomeworkContainerView;
import com.xh.abrustu.chinese.homework.ui.impl.HomeWorkFragment;
import com.xh.common.db.tableBean.QuestionUserTypeBean;
import com.xh.common.util.Utils;
import com.xh.xhcore.common.base.XhBasePresenter;

import java.util.ArrayList;
import java.util.List;

public class HomeworkContainerPresenter extends XhBasePresenter<IHomeworkContainerView> implements IHomeworkContainerPresenter {

    private List<QuestionUserTypeBean> subjectList;
    private long currentSubjectId;

    public HomeworkContainerPresenter() {
        subjectList = new ArrayList<>();
        currentSubjectId = 2L;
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
     * Positions at or past the list size are ignored and leave the current id unchanged. position
     * must not be negative. Fragments of other types in the list are skipped.
     */
    public void setCurrentSubjectPosition(List<Fragment> fragments, int position) {
        if (position >= subjectList.size()) {
            return;
        }
        currentSubjectId = subjectList.get(position).getId();
        // 刷新数据
        if (!Utils.isListEmpty(fragments)) {
            for (Fragment fragment : fragments) {
                if (fragment instanceof HomeWorkFragment) {
                    ((HomeWorkFragment) fragment).setCurrentSubjectId(currentSubjectId);
                }
            }
        }

    }


    /**
     * Clears first, so calling it again does not duplicate entries.
     */
    private void initSubjects() {
        subjectList.clear();
        if (!Utils.isListEmpty(BookCityManager.getInstance().getSubjectList())) {
            for (QuestionUserTypeBean item : BookCityManager.getInstance().getSubjectList()) {
                // Example: source subjects with ids 1, 2, 3 leave only the id-3 subject in the
                // list.
                if (item.getId() == 3) {
                    subjectList.add(item);
                }
            }
        }

    }
}
