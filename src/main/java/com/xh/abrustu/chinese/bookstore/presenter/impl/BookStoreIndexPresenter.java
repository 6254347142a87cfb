/*
 * Backs a book store index screen by holding the grade and subject lists from BookCityManager and
 * the index of the selected grade. initScopes loads both lists and restores the subject and grade
 * from the cached options, with a bundle SUBJECT_ID overriding the cached subject. It then has the
 * view build its subject fragments and applies the grade through onGradeCheckLayoutSelect. Each
 * grade selection updates the view, writes the subject and grade ids back to the PaperDBManager
 * cache, and posts an event carrying the chosen grade.
 */
package com.xh.abrustu.chinese.bookstore.presenter.impl;

import android.os.Bundle;

import com.xh.abrustu.chinese.bookstore.manager.BookCityManager;
import com.xh.abrustu.chinese.bookstore.presenter.IBookStoreIndexPresenter;
import com.xh.abrustu.chinese.bookstore.ui.IBookStoreIndexView;
import com.xh.common.db.tableBean.QuestionUserTypeBean;
import com.xh.common.managers.PaperDBManager;
import com.xh.common.util.EventBusUtil;
import com.xh.common.util.EventMsg;
import com.xh.common.util.Utils;
import com.xh.xhcore.common.base.XhBasePresenter;

import java.util.ArrayList;
import java.util.List;

public class BookStoreIndexPresenter extends XhBasePresenter<IBookStoreIndexView> implements IBookStoreIndexPresenter {
    /**
     * Tag of the EventMsg posted on each in-range grade selection, with the selected
     * QuestionUserTypeBean as its object.
     */
    public static final String EVENT_BOOK_STORE_GRADE_SELECT = "eventBookStoreGradeSelect";

    private List<QuestionUserTypeBean> gradeList = new ArrayList<>();
    private List<QuestionUserTypeBean> subjectList = new ArrayList<>();

    /**
     * Position in gradeList, not a grade id; it stays 0 when no cached grade id matches.
     */
    private int currentGradeIndex = 0;

    public int getCurrentGradeIndex() {
        return currentGradeIndex;
    }

    /**
     * Returns 0 when the index is at or past the end, for example while gradeList is still empty
     * before initScopes.
     */
    public int getCurrentGradeId() {
        if (gradeList.size() > currentGradeIndex) {
            return gradeList.get(currentGradeIndex).getId();
        }
        return 0;
    }

    @Override
    public void initScopes(Bundle bundle) {
        subjectList = BookCityManager.getInstance().getSubjectList();
        gradeList = BookCityManager.getInstance().getGradeList();
        // With either list empty it returns before touching the view, so no fragments are built
        // and currentGradeIndex keeps its value.
        if (Utils.isListEmpty(subjectList) || Utils.isListEmpty(gradeList)) {
            return;
        }
        int subjectIndex = 0;
        // cached options: [0] = subject id, [1] = grade id
        int[] bookStoreOption = PaperDBManager.getBookStoreOptionsCache();
        if (bookStoreOption != null) {
            int subjectId = bookStoreOption[0];
            if (bundle != null) {
                // A SUBJECT_ID in the bundle takes priority over the cached subject id.
                subjectId = bundle.getInt("SUBJECT_ID", subjectId);
            }
            for (int i = 0; i < subjectList.size(); i++) {
                if (subjectId == subjectList.get(i).getId()) {
                    subjectIndex = i;
                    break;
                }
            }

            int gradeId = bookStoreOption[1];
            // There is no break, so if several grades share the id the last match wins, and the
            // index is set only while a view is attached.
            for (int i = 0; i < gradeList.size(); i++) {
                if (gradeId == gradeList.get(i).getId()) {
                    if (null != mView) {
                        currentGradeIndex = i;
                    }
                }
            }
        } else {
            if (bundle != null) {
                int subjectId = bundle.getInt("SUBJECT_ID", 0);
                for (int i = 0; i < subjectList.size(); i++) {
                    if (subjectId == subjectList.get(i).getId()) {
                        subjectIndex = i;
                        break;
                    }
                }
            }
        }

        if (mView != null) {
            String grade = "";
            if (gradeList.size() > currentGradeIndex) {
                grade = gradeList.get(currentGradeIndex).getName();
            }
            mView.initFragments(subjectList, subjectIndex, grade);
            // Re-applying the restored grade updates the view label, rewrites the cache and posts
            // the grade event.
            onGradeCheckLayoutSelect(currentGradeIndex);
        }
    }

    @Override
    public void onGradeCheckLayoutSelect(int index) {
        // Indexes at or past the end change nothing: no state update, cache write or event.
        if (gradeList.size() > index) {
            currentGradeIndex = index;
            QuestionUserTypeBean item = gradeList.get(index);
            if (null != mView) {
                mView.setCurrentGrade(item.getName());
                int subjectIndex = mView.getCurrentSubjectIndex();
                // The cache is written only when the view reports a subject index inside
                // subjectList.
                if (subjectIndex >= 0 && subjectIndex < subjectList.size()) {
                    PaperDBManager.updateBookStoreOptionsCache(subjectList.get(subjectIndex).getId(), item.getId());
                }
            }

            EventMsg msg = new EventMsg(EVENT_BOOK_STORE_GRADE_SELECT);
            msg.setObject(item);
            EventBusUtil.sendMsg(msg);
        }
    }

    @Override
    public String[] filterConditionList() {
        // Names follow gradeList order, so position i matches the index later passed to
        // onGradeCheckLayoutSelect.
        String[] grades = new String[gradeList.size()];
        for (int i = 0; i < gradeList.size(); i++) {
            grades[i] = gradeList.get(i).getName();
        }
        return grades;
    }

    public void saveOptions(int subjectIndex) {
        if (gradeList.size() == 0 || subjectList.size() == 0) {
            return;
        }

        int gradeId = gradeList.get(currentGradeIndex).getId();
        // Falls back to 0 when subjectIndex is out of range, while the grade id is still saved.
        int subjectId = 0;

        if (subjectIndex >= 0 && subjectIndex < subjectList.size()) {
            subjectId = subjectList.get(subjectIndex).getId();
        }

        PaperDBManager.updateBookStoreOptionsCache(subjectId, gradeId);
    }
}
