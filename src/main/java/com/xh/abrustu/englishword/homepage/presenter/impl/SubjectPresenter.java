/*
 * Builds the subject tabs for a screen. init takes the subject list from BookCityManager, keeps
 * only entries whose id is 3, and picks the tab to select from the intent's SUBJECT_ID. With no
 * matching subject the view shows a toast and closes; otherwise it gets the filtered list and the
 * chosen position.
 */
package com.xh.abrustu.englishword.homepage.presenter.impl;

import android.app.Activity;
import android.content.Intent;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.englishword.bookstore.manager.BookCityManager;
import com.xh.abrustu.chinese.homepage.ISubjectPresenter;
import com.xh.abrustu.englishword.homepage.ui.ISubjectView;
import com.xh.common.db.tableBean.QuestionUserTypeBean;
import com.xh.common.util.Utils;
import com.xh.xhcore.common.base.XhBasePresenter;

import java.util.ArrayList;
import java.util.List;

public class SubjectPresenter extends XhBasePresenter<ISubjectView> implements ISubjectPresenter{
    /**
     * init appends to this list and never clears it, then hands it to the view.
     */
    public List<QuestionUserTypeBean> subjectList;

    public SubjectPresenter() {
        super();
        AppMethodBeat.i(4835);
        subjectList = new ArrayList<>();
        AppMethodBeat.o(4835);
    }

    @Override
    public void init(Intent intent) {
        AppMethodBeat.i(4838);
        List<QuestionUserTypeBean> subjects = BookCityManager.getInstance().getSubjectList();
        if (!Utils.isListEmpty(subjects)) {
            for (QuestionUserTypeBean subject : subjects) {
                if (subject.getId() == 3) {
                    subjectList.add(subject);
                }
            }
        }
        // Defaults to 1 when the extra is missing. Since only id 3 survives the filter, any other
        // id leaves the selection at position 0.
        int subjectId = intent.getIntExtra("SUBJECT_ID", 1);
        // 通过subjectId来判断默认选中的subjectList中的某一项
        if (subjectList == null || subjectList.isEmpty()) {
            if (mView != null) {
                mView.showToast("老师没有学科");
                ((Activity)mView).finish();
            }
            AppMethodBeat.o(4838);
            return;
        }
        int defaultSubjectPos = 0;
        int size = subjectList.size();
        // The first entry whose id matches wins; with no match the position stays 0.
        for (int i=0; i<size; i++) {
            if (subjectList.get(i).getId() == subjectId) {
                defaultSubjectPos = i;
                break;
            }
        }
        if (mView != null) {
            mView.initFragments(subjectList, defaultSubjectPos);
        }
        AppMethodBeat.o(4838);
    }
}
