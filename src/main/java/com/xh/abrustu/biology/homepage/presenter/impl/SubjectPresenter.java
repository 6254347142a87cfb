/*
 * Builds the subject list for a subject page and picks which subject to show first. It keeps only
 * subjects whose id is 9 from the BookCityManager list. The start index is the position matching
 * the intent's SUBJECT_ID, or 0 if nothing matches. With no subjects left, it shows a toast and
 * finishes the page.
 */
package com.xh.abrustu.biology.homepage.presenter.impl;

import android.app.Activity;
import android.content.Intent;

import com.xh.abrustu.biology.bookstore.manager.BookCityManager;
import com.xh.abrustu.chinese.homepage.ISubjectPresenter;
import com.xh.abrustu.biology.homepage.ui.ISubjectView;
import com.xh.common.db.tableBean.QuestionUserTypeBean;
import com.xh.common.util.Utils;
import com.xh.xhcore.common.base.XhBasePresenter;

import java.util.ArrayList;
import java.util.List;

public class SubjectPresenter extends XhBasePresenter<ISubjectView> implements ISubjectPresenter {

    /**
     * init appends to this list without clearing it, so a second init call would add duplicate
     * entries.
     */
    public List<QuestionUserTypeBean> subjectList;

    public SubjectPresenter() {
        super();
        subjectList = new ArrayList<>();
    }

    @Override
    public void init(Intent intent) {
        // 只保留id为9的学科
        final List<QuestionUserTypeBean> subjectListTemp = BookCityManager.getInstance().getSubjectList();
        if (!Utils.isListEmpty(subjectListTemp)) {
            for (QuestionUserTypeBean questionUserTypeBean : subjectListTemp) {
                if (questionUserTypeBean.getId() == 9) {
                    subjectList.add(questionUserTypeBean);
                }
            }
        }
        // Defaults to 1 when the intent has no SUBJECT_ID extra.
        int defaultSubject = intent.getIntExtra("SUBJECT_ID", 1);
        int index = 0;
        if (subjectList == null || subjectList.isEmpty()) {
            // 容错处理，没有学科时提示并关闭页面
            if (mView != null) {
                mView.showToast("老师没有学科");
                ((Activity) mView).finish();
            }
            return;
        }

        final int size = subjectList.size();
        // Takes the first match. With only id 9 kept and the default SUBJECT_ID of 1, no entry
        // matches and index stays 0.
        for (int i = 0; i < size; i++) {
            if (subjectList.get(i).getId() == defaultSubject) {
                index = i;
                break;
            }
        }
        if (mView != null) {
            mView.initFragments(subjectList, index);
        }
    }
}
