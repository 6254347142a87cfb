/*
 * Builds the subject list for a subject-tabbed view. init filters the subjects from
 * BookCityManager, picks the tab index matching the intent's subject id, and hands both to the
 * view. When no subject passes the filter, it shows a toast and finishes the view's activity
 * instead.
 */
package com.xh.abrustu.english.homepage.presenter.impl;

import android.app.Activity;
import android.content.Intent;

import com.xh.abrustu.english.bookstore.manager.BookCityManager;
import com.xh.abrustu.english.homepage.ISubjectPresenter;
import com.xh.abrustu.english.homepage.ui.ISubjectView;
import com.xh.common.db.tableBean.QuestionUserTypeBean;
import com.xh.common.util.Utils;
import com.xh.xhcore.common.base.XhBasePresenter;

import java.util.ArrayList;
import java.util.List;

public class SubjectPresenter extends XhBasePresenter<ISubjectView> implements ISubjectPresenter {

    public List<QuestionUserTypeBean> subjectList = new ArrayList<>();

    /**
     * 获取学科列表参数
     */
    @Override
    public void init(Intent intent) {
        List<QuestionUserTypeBean> list = BookCityManager.getInstance().getSubjectList();

        // 只保留id为3的学科
        if (!Utils.isListEmpty(list)) {
            for (QuestionUserTypeBean bean : list) {
                if (bean.getId() == 3) {
                    subjectList.add(bean);
                }
            }
        }

        // Defaults to 1 when the intent has no SUBJECT_ID; if no kept subject has that id,
        // selectId stays 0 and the first tab is selected.
        int subjectId = intent.getIntExtra("SUBJECT_ID", 1);

        int selectId = 0;
        if (subjectList == null || subjectList.isEmpty()) {
            if (mView != null) {
                mView.showToast("老师没有学科");
                ((Activity) mView).finish();
            }
            return;
        }
        int size = subjectList.size();
        for (int i = 0; i < size; i++) {
            if (subjectList.get(i).getId() == subjectId) {
                selectId = i;
                break;
            }
        }

        if (mView != null) {
            mView.initFragments(subjectList, selectId);
        }
    }
}
