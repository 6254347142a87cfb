/*
 * Prepares a subject screen: it copies the manager's subject list, keeping only subject id 1, then
 * picks the starting page from the intent's `SUBJECT_ID`. It hands the list and the start index to
 * the view's fragments. With no subjects, it shows a toast and closes the screen.
 */
package com.xh.abrustu.chinese.homepage.presenter.impl;

import android.app.Activity;
import android.content.Intent;

import com.xh.abrustu.chinese.bookstore.manager.BookCityManager;
import com.xh.abrustu.chinese.homepage.ISubjectPresenter;
import com.xh.abrustu.chinese.homepage.ui.ISubjectView;
import com.xh.common.db.tableBean.QuestionUserTypeBean;
import com.xh.common.util.Utils;
import com.xh.xhcore.common.base.XhBasePresenter;

import java.util.ArrayList;
import java.util.List;

public class SubjectPresenter extends XhBasePresenter<ISubjectView> implements ISubjectPresenter {

    public List<QuestionUserTypeBean> subjectList = new ArrayList<>();

    @Override
    public void init(Intent intent) {
        List<QuestionUserTypeBean> subjectList = BookCityManager.getInstance().getSubjectList();
        if (!Utils.isListEmpty(subjectList)) {
            for (QuestionUserTypeBean bean : subjectList) {
                if (bean.getId() == 1) {//只保留学科 1
                    this.subjectList.add(bean);
                }
            }
        }
        // Defaults to subject 1 when the extra is absent.
        int subjectId = intent.getIntExtra("SUBJECT_ID", 1);

        // With no subjects, the view, which is cast to Activity, shows a toast and is finished,
        // and `initFragments` is never reached.
        if (this.subjectList == null || this.subjectList.isEmpty()) {
            if (mView != null) {
                mView.showToast("老师没有学科");
                ((Activity) mView).finish();
            }
            return;
        }
        //确定开始位置
        int startSubjectIndex = 0;
        for (int i = 0, size = this.subjectList.size(); i < size; i++) {
            if (this.subjectList.get(i).getId() == subjectId) {
                startSubjectIndex = i;
                break;
            }
        }
        if (mView != null) {
            mView.initFragments(this.subjectList, startSubjectIndex);
        }
    }
}
