/*
 * Holds the subject list for a homework container and the id of the selected subject. The
 * constructor copies from BookCityManager only the subjects whose id is 3.
 * setCurrentSubjectPosition turns a position into a subject id and pushes it to every
 * HomeWorkFragment among the given fragments.
 */
package com.xh.abrustu.english.homework.presenter.impl;

import androidx.fragment.app.Fragment;

import com.xh.abrustu.english.bookstore.manager.BookCityManager;
import com.xh.abrustu.english.homework.presenter.IHomeworkContainerPresenter;
import com.xh.abrustu.english.homework.ui.IHomeworkContainerView;
import com.xh.abrustu.chinese.homework.ui.impl.HomeWorkFragment;
import com.xh.common.db.tableBean.QuestionUserTypeBean;
import com.xh.common.util.Utils;
import com.xh.xhcore.common.base.XhBasePresenter;

import java.util.ArrayList;
import java.util.List;

public class HomeworkContainerPresenter extends XhBasePresenter<IHomeworkContainerView>
        implements IHomeworkContainerPresenter
{
    private List<QuestionUserTypeBean> subjectList = new ArrayList<QuestionUserTypeBean>();
    /**
     * Starts at 2 and changes only through setCurrentSubjectPosition, so before the first call it
     * need not match any entry of subjectList.
     */
    private long currentSubjectId = 2L;

    public HomeworkContainerPresenter()
    {
        initSubjects();
    }

    @Override
    public List<QuestionUserTypeBean> getSubjectList()
    {
        return subjectList;
    }

    public long getCurrentSubjectId()
    {
        return currentSubjectId;
    }

    /**
     * A position at or past the end leaves the id unchanged, and an empty fragment list still
     * updates the id but notifies nothing. Example: with one subject of id 3, position 0 sets 3
     * and position 1 does nothing.
     */
    public void setCurrentSubjectPosition(List<Fragment> fragments, int position)
    {
        if (position >= subjectList.size())
        {
            return;
        }
        currentSubjectId = subjectList.get(position).getId();
        if (Utils.isListEmpty(fragments))
        {
            return;
        }
        for (Fragment fragment : fragments)
        {
            if (fragment instanceof HomeWorkFragment)
                ((HomeWorkFragment) fragment).setCurrentSubjectId(currentSubjectId);
        }
    }

    private void initSubjects()
    {
        // Clearing first keeps a repeat call from duplicating entries.
        subjectList.clear();
        if (Utils.isListEmpty(BookCityManager.getInstance().getSubjectList()))
        {
            return;
        }
        for (QuestionUserTypeBean subject : BookCityManager.getInstance().getSubjectList())
        {
            if (subject.getId() == 3)
                subjectList.add(subject);
        }
    }
}
