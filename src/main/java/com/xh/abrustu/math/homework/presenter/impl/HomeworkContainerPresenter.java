/*
 * Holds the subjects offered by the homework container and the one currently selected, and pushes
 * selection changes to the HomeWorkFragment pages. The subject list is filled once in the
 * constructor from BookCityManager, keeping only entries whose id is 2. Later changes in that
 * manager are not picked up.
 */
package com.xh.abrustu.math.homework.presenter.impl;

import androidx.fragment.app.Fragment;

import com.xh.abrustu.math.bookstore.manager.BookCityManager;
import com.xh.abrustu.math.homework.presenter.IHomeworkContainerPresenter;
import com.xh.abrustu.chinese.homework.ui.IHomeworkContainerView;
import com.xh.abrustu.chinese.homework.ui.impl.HomeWorkFragment;
import com.xh.common.db.tableBean.QuestionUserTypeBean;
import com.xh.common.util.Utils;
import com.xh.xhcore.common.base.XhBasePresenter;

import java.util.ArrayList;
import java.util.List;

public class HomeworkContainerPresenter extends XhBasePresenter<IHomeworkContainerView> implements IHomeworkContainerPresenter {

    private List<QuestionUserTypeBean> subjectList = new ArrayList<>();

    // 默认数学科目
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
     * Positions at or past the end of the list are ignored; otherwise the subject at that position
     * becomes current and is passed to each HomeWorkFragment in fragments, while other fragment
     * types are skipped.
     */
    public void setCurrentSubjectPosition(List<Fragment> fragments, int position) {
        if (position >= subjectList.size()) {
            return;
        }
        currentSubjectId = subjectList.get(position).getId();
        if (!Utils.isListEmpty(fragments)) {
            for (Fragment fragment : fragments) {
                if (fragment instanceof HomeWorkFragment) {
                    ((HomeWorkFragment) fragment).setCurrentSubjectId(currentSubjectId);
                }
            }
        }
    }

    private void initSubjects() {
        subjectList.clear();
        if (!Utils.isListEmpty(BookCityManager.getInstance().getSubjectList())) {
            for (QuestionUserTypeBean bean : BookCityManager.getInstance().getSubjectList()) {
                if (bean.getId() == 2) {
                    subjectList.add(bean);
                }
            }
        }
    }

}
