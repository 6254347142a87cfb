/*
 * Sets up the book store index by choosing the starting subject and grade, then keeping the chosen
 * grade in sync. initScopes loads both lists from BookCityManager. It takes a cached subject id
 * and grade id from PaperDBManager, lets a bundle SUBJECT_ID override the subject, and maps the
 * ids to list indexes. It builds the subject fragments and applies the grade through
 * onGradeCheckLayoutSelect. That method stores currentGradeIndex, writes the options cache and
 * posts the chosen grade on the event bus.
 */
package com.xh.abrustu.math.bookstore.presenter.impl;

import android.os.Bundle;

import com.xh.abrustu.math.bookstore.manager.BookCityManager;
import com.xh.abrustu.math.bookstore.presenter.IBookStoreIndexPresenter;
import com.xh.abrustu.math.bookstore.ui.IBookStoreIndexView;
import com.xh.common.db.tableBean.QuestionUserTypeBean;
import com.xh.common.managers.PaperDBManager;
import com.xh.common.util.EventBusUtil;
import com.xh.common.util.EventMsg;
import com.xh.common.util.Utils;
import com.xh.xhcore.common.base.XhBasePresenter;

import java.util.ArrayList;
import java.util.List;

public class BookStoreIndexPresenter extends XhBasePresenter<IBookStoreIndexView> implements IBookStoreIndexPresenter {

  private List<QuestionUserTypeBean> gradeList = new ArrayList<>();
  private List<QuestionUserTypeBean> subjectList = new ArrayList<>();

  public int getCurrentGradeIndex() {
    return currentGradeIndex;
  }

  private int currentGradeIndex = 0;

  /**
   * Returns 0 when the index is past the list end, e.g. before initScopes has filled the list.
   */
  public int getCurrentGradeId() {
    if (gradeList.size() > currentGradeIndex) {
      QuestionUserTypeBean gradeBean = gradeList.get(currentGradeIndex);
      return gradeBean.getId();
    }
    return 0;
  }

  /**
   * Event name whose payload is the selected grade bean.
   */
  public static final String EVENT_BOOK_STORE_GRADE_SELECT = "eventBookStoreGradeSelect";

  /**
   * If either list is empty it returns before touching the view or the index. Ids that match no
   * entry leave index 0.
   */
  @Override
  public void initScopes(Bundle bundle) {
    subjectList = BookCityManager.getInstance().getSubjectList();
    gradeList = BookCityManager.getInstance().getGradeList();

    if (Utils.isListEmpty(subjectList) || Utils.isListEmpty(gradeList)) {
      return;
    }
    int[] options = PaperDBManager.getBookStoreOptionsCache();
    int currentSubjectIndex = 0;
    if (options != null) {
      // options[0] holds the cached subject id and options[1] the cached grade id.
      int currentSubjectId = options[0];
      if (bundle != null) {
        currentSubjectId = bundle.getInt("SUBJECT_ID", currentSubjectId);
      }
      for (int i = 0; i < subjectList.size(); i++) {
        if (currentSubjectId == subjectList.get(i).getId()) {
          currentSubjectIndex = i;
          break;
        }
      }
      int gradeId = options[1];
      // No break, so the last matching grade wins. The index changes only while a view is
      // attached.
      for (int j = 0; j < gradeList.size(); j++) {
        if (gradeId == gradeList.get(j).getId()) {
          if (mView != null) {
            currentGradeIndex = j;
          }
        }
      }
    } else if (bundle != null) {
      int currentSubjectId = bundle.getInt("SUBJECT_ID", 0);
      for (int i = 0; i < subjectList.size(); i++) {
        if (currentSubjectId == subjectList.get(i).getId()) {
          currentSubjectIndex = i;
          break;
        }
      }
    }
    if (mView != null) {
      String grade = "";
      if (gradeList.size() > currentGradeIndex) {
        grade = gradeList.get(currentGradeIndex).getName();
      }
      mView.initFragments(subjectList, currentSubjectIndex, grade);
      // Applying the grade through this method also refreshes the cache and posts the grade event.
      onGradeCheckLayoutSelect(currentGradeIndex);
    }
  }

  @Override
  public void onGradeCheckLayoutSelect(int index) {
    if (gradeList.size() > index) {
      currentGradeIndex = index;
      QuestionUserTypeBean checkedGrade = gradeList.get(index);
      if (mView != null) {
        mView.setCurrentGrade(checkedGrade.getName());
        int currentSubjectIndex = mView.getCurrentSubjectIndex();
        if (currentSubjectIndex >= 0 && currentSubjectIndex < subjectList.size()) {
          int currentSubjectId = subjectList.get(currentSubjectIndex).getId();
          PaperDBManager.updateBookStoreOptionsCache(currentSubjectId, checkedGrade.getId());
        }
      }
      EventMsg eventMsg = new EventMsg(EVENT_BOOK_STORE_GRADE_SELECT);
      eventMsg.setObject(checkedGrade);
      EventBusUtil.sendMsg(eventMsg);
    }
  }

  @Override
  public String[] filterConditionList() {
    String[] gradeNames = new String[gradeList.size()];
    for (int i = 0; i < gradeList.size(); i++) {
      gradeNames[i] = gradeList.get(i).getName();
    }
    return gradeNames;
  }

  /**
   * A subject position outside the list saves subject id 0 with the current grade, e.g. -1 saves
   * 0.
   */
  public void saveOptions(int subjectPosition) {
    if (gradeList.size() == 0 || subjectList.size() == 0) {
      return;
    }
    QuestionUserTypeBean checkedGrade = gradeList.get(currentGradeIndex);
    int gradeId = checkedGrade.getId();
    int subjectId = 0;
    if (subjectPosition >= 0 && subjectPosition < subjectList.size()) {
      subjectId = subjectList.get(subjectPosition).getId();
    }
    PaperDBManager.updateBookStoreOptionsCache(subjectId, gradeId);
  }
}
