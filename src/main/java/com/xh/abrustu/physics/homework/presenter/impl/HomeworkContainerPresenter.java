/*
 * Holds the subject tabs for a homework container and tracks which subject id is current. The
 * constructor fills the subject list once from BookCityManager, keeping only subjects whose id is
 * 7. When the user swipes to a page, setCurrentSubjectPosition maps the page index to that
 * subject's id and pushes the id into every HomeWorkFragment passed in.
 */
package com.xh.abrustu.physics.homework.presenter.impl;

import androidx.fragment.app.Fragment;

import com.xh.abrustu.physics.bookstore.manager.BookCityManager;
import com.xh.abrustu.physics.homework.presenter.IHomeworkContainerPresenter;
import com.xh.abrustu.physics.homework.ui.IHomeworkContainerView;
import com.xh.abrustu.chinese.homework.ui.impl.HomeWorkFragment;
import com.xh.common.db.tableBean.QuestionUserTypeBean;
import com.xh.common.util.Utils;
import com.xh.xhcore.common.base.XhBasePresenter;

import java.util.ArrayList;
import java.util.List;

public class HomeworkContainerPresenter extends XhBasePresenter<IHomeworkContainerView> implements IHomeworkContainerPresenter {
    private List<QuestionUserTypeBean> subjectList = new ArrayList<>();
    /**
     * Starts at 2 and changes only when setCurrentSubjectPosition selects an entry from
     * subjectList.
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
     * 滑动了左右两边的fragment
     *
     * @param position 当前fragment的索引
     */
    public void setCurrentSubjectPosition(List<Fragment> fragments, int position) {
        // An index at or past the end of the list is ignored, and the current id stays as it was.
        if (position >= subjectList.size()) {
            return;
        }
        currentSubjectId = subjectList.get(position).getId();
        // A null or empty fragment list only updates the stored id; fragments that are not
        // HomeWorkFragment are skipped.
        if(!Utils.isListEmpty(fragments)){
            for (Fragment fragment : fragments) {
                if(fragment instanceof HomeWorkFragment){
                    ((HomeWorkFragment) fragment).setCurrentSubjectId(currentSubjectId);
                }
            }
        }
    }

    private void initSubjects() {
        subjectList.clear();
        // If BookCityManager has no subjects, the list stays empty, and every later position is
        // then ignored by setCurrentSubjectPosition.
        if (!Utils.isListEmpty(BookCityManager.getInstance().getSubjectList())) {
            for (QuestionUserTypeBean subject : BookCityManager.getInstance().getSubjectList()) {
                if (subject.getId() == 7) {
                    subjectList.add(subject);
                }
            }
        }
    }
}
