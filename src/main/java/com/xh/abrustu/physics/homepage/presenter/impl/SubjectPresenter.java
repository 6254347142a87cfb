/*
 * Builds the subject tabs. init keeps only the subjects with id 7 from the book city list, picks
 * the tab matching the SUBJECT_ID extra and hands both to the view; with no matching subject it
 * shows a toast and closes the screen.
 */
package com.xh.abrustu.physics.homepage.presenter.impl;

import android.app.Activity;
import android.content.Intent;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.physics.bookstore.manager.BookCityManager;
import com.xh.abrustu.physics.homepage.ISubjectPresenter;
import com.xh.abrustu.physics.homepage.ui.ISubjectView;
import com.xh.common.db.tableBean.QuestionUserTypeBean;
import com.xh.common.util.Utils;
import com.xh.xhcore.common.base.XhBasePresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Des :其他学生科目列表
 */
public class SubjectPresenter extends XhBasePresenter<ISubjectView> implements ISubjectPresenter {

  public List<QuestionUserTypeBean> subjectList = new ArrayList<>();

  @Override
  public void init(Intent intent) {
    AppMethodBeat.i(4833);
    List<QuestionUserTypeBean> allSubjectList = BookCityManager.getInstance().getSubjectList();
    if (!Utils.isListEmpty(allSubjectList)) {
      for (QuestionUserTypeBean subject : allSubjectList) {
        if (subject.getId() == 7) {
          subjectList.add(subject);
        }
      }
    }
    // The id defaults to 1 when the extra is missing; if no kept subject matches it, position 0 is
    // selected.
    int selectId = intent.getIntExtra("SUBJECT_ID", 1);
    if (subjectList != null && !subjectList.isEmpty()) {
      int selectPosition = 0;
      for (int i = 0, length = subjectList.size(); i < length; i++) {
        if (subjectList.get(i).getId() == selectId) {
          selectPosition = i;
          break;
        }
      }
      if (mView != null) {
        mView.initFragments(subjectList, selectPosition);
      }
    }else {
      if (mView != null) {
        // The cast requires the view to be an Activity, which is finished right after the toast.
        mView.showToast("老师没有学科");
        ((Activity)mView).finish();
      }
    }

    AppMethodBeat.o(4833);
  }
}
