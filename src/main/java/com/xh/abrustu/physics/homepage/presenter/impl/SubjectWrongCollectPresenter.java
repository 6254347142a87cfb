package com.xh.abrustu.physics.homepage.presenter.impl;

import android.os.Bundle;

import com.xh.abrustu.physics.homepage.model.ISubjectWrongCollectModel;
import com.xh.abrustu.physics.homepage.model.impl.SubjectWrongCollectModel;
import com.xh.abrustu.physics.homepage.ui.ISubjectWrongCollectView;
import com.xh.xhcore.common.base.XhBasePresenter;

import java.util.HashSet;

/**
 * The wrong-question book of a subject (KEY_SUBJECT_ID): its pages (wrong questions and collected
 * ones) for the student's grade, its title, and the questions of the games being done.
 */
public class SubjectWrongCollectPresenter extends XhBasePresenter<ISubjectWrongCollectView> {

    private final ISubjectWrongCollectModel model = new SubjectWrongCollectModel();
    private final Integer subjectId;
    private HashSet<String> topicDoingList;

    public SubjectWrongCollectPresenter(Bundle extras) {
        subjectId = extras != null && extras.containsKey("KEY_SUBJECT_ID") ? extras.getInt("KEY_SUBJECT_ID") : null;
    }

    public void init() {
        if (mView == null) {
            return;
        }
        mView.setTitle(model.getSubjectNameById(subjectId));
        mView.setFragmentAdapter(model.getGrade());
    }

    public Integer getSubjectId() {
        return subjectId;
    }

    /**
     * The questions of the games being done, read once.
     */
    public HashSet<String> getTopicDoingList() {
        if (topicDoingList == null) {
            HashSet<String> list = model.queryDoingTopicList();
            topicDoingList = list == null ? new HashSet<>() : list;
        }
        return topicDoingList;
    }
}
