/*
 * Builds a subject screen's tabs: init filters the shared subject list, picks the tab whose id
 * matches the intent's SUBJECT_ID, and hands both to the view; with nothing kept, the view toasts
 * and its activity closes.
 */
package com.xh.abrustu.math.homepage.presenter.impl;

import android.app.Activity;
import android.content.Intent;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.bookstore.manager.BookCityManager;
import com.xh.abrustu.chinese.homepage.ISubjectPresenter;
import com.xh.abrustu.math.homepage.ui.ISubjectView;
import com.xh.common.db.tableBean.QuestionUserTypeBean;
import com.xh.common.util.Utils;
import com.xh.xhcore.common.base.XhBasePresenter;

import java.util.ArrayList;
import java.util.List;

public class SubjectPresenter extends XhBasePresenter<ISubjectView> implements ISubjectPresenter {
    /**
     * Empty after construction; holds only the entries init keeps.
     */
    public List<QuestionUserTypeBean> subjectList;

    public SubjectPresenter() {
        AppMethodBeat.i(4835);
        subjectList = new ArrayList<>();
        AppMethodBeat.o(4835);
    }

    @Override
    public void init(Intent intent) {
        AppMethodBeat.i(4840);
        List<QuestionUserTypeBean> allSubjectList = BookCityManager.getInstance().getSubjectList();
        if (!Utils.isListEmpty(allSubjectList)) {
            for (QuestionUserTypeBean bean : allSubjectList) {
                if (bean.getId() == 2) {        // 只保留 id 为 2 的学科
                    subjectList.add(bean);
                }
            }
        }
        // Defaults to 1 when absent; any unmatched id, including that default once only id 2 is
        // kept, leaves selectIndex at 0, the first tab.
        int subjectId = intent.getIntExtra("SUBJECT_ID", 1);
        if (subjectList != null && !subjectList.isEmpty()) {
            int selectIndex = 0;
            for (int i = 0, size = subjectList.size(); i < size; ++i) {
                if (subjectList.get(i).getId() == subjectId) {
                    selectIndex = i;
                    break;
                }
            }
            if (mView != null) {
                mView.initFragments(subjectList, selectIndex);
            }
        } else {
            if (mView != null) {
                // The view is cast to Activity to finish it, so this path needs the view to be an
                // Activity.
                mView.showToast("老师没有学科");
                ((Activity) mView).finish();
            }
        }
        AppMethodBeat.o(4840);
    }
}
