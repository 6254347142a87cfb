/*
 * Drives a book store index screen. It loads the subject and grade lists from BookCityManager and
 * restores the last subject and grade from an id pair cached by PaperDBManager; a bundle's
 * SUBJECT_ID can override the cached subject. It then tells the view which subject to show and
 * which grade is selected. Picking a grade updates the view, rewrites the cached pair and posts
 * the grade on the event bus. Until initScopes runs, both lists are empty, so the other methods do
 * nothing or return empty results.
 */
package com.xh.abrustu.chemistry.bookstore.presenter.impl;

import android.os.Bundle;

import com.xh.abrustu.chemistry.bookstore.manager.BookCityManager;
import com.xh.abrustu.chemistry.bookstore.presenter.IBookStoreIndexPresenter;
import com.xh.abrustu.chemistry.bookstore.ui.IBookStoreIndexView;
import com.xh.common.db.tableBean.QuestionUserTypeBean;
import com.xh.common.managers.PaperDBManager;
import com.xh.common.util.EventBusUtil;
import com.xh.common.util.EventMsg;
import com.xh.common.util.Utils;
import com.xh.xhcore.common.base.XhBasePresenter;

import java.util.ArrayList;
import java.util.List;

public class BookStoreIndexPresenter extends XhBasePresenter<IBookStoreIndexView> implements IBookStoreIndexPresenter {
    public static final String EVENT_BOOK_STORE_GRADE_SELECT = "eventBookStoreGradeSelect";
    private List<QuestionUserTypeBean> gradeList;
    private List<QuestionUserTypeBean> subjectList;
    private int currentGradeIndex;

    public int getCurrentGradeIndex() {
        return currentGradeIndex;
    }

    /**
     * Returns 0 when the index is out of range, for example while gradeList is still empty.
     */
    public int getCurrentGradeId() {
        int currentGradeId = 0;
        if (gradeList.size() > currentGradeIndex) {
            currentGradeId = gradeList.get(currentGradeIndex).getId();
        }
        return currentGradeId;
    }

    public BookStoreIndexPresenter() {
        gradeList = new ArrayList<>();
        subjectList = new ArrayList<>();
        currentGradeIndex = 0;
    }

    @Override
    public void initScopes(Bundle bundle) {
        subjectList = BookCityManager.getInstance().getSubjectList();
        gradeList = BookCityManager.getInstance().getGradeList();
        if (Utils.isListEmpty(subjectList) || Utils.isListEmpty(gradeList)) {
            return;
        }
        // Read as a pair: index 0 holds a subject id and index 1 holds a grade id.
        int[] optionInfo = PaperDBManager.getBookStoreOptionsCache();

        int currentSelectedPos = 0;
        if (optionInfo != null) {
            int subjectId = optionInfo[0];
            if (bundle != null) {
                // The bundle value wins, and the cached subject id is only the fallback when the
                // key is absent.
                int bundleSubjectId = bundle.getInt("SUBJECT_ID", subjectId);
                subjectId = bundleSubjectId;
            }
            // If no subject id matches, currentSelectedPos stays 0, which selects the first
            // subject.
            for (int i = 0; i < subjectList.size(); i++) {
                if (subjectId == subjectList.get(i).getId()) {
                    currentSelectedPos = i;
                    break;
                }
            }
            int gradeId = optionInfo[1];
            // There is no break, so the last grade with a matching id wins, and the index changes
            // only while a view is attached.
            for (int i = 0; i < gradeList.size(); i++) {
                if (gradeId == gradeList.get(i).getId() && mView != null) {
                    currentGradeIndex = i;
                }
            }
        } else if (bundle != null) {
            int subjectId = bundle.getInt("SUBJECT_ID", 0);
            for (int i = 0; i < subjectList.size(); i++) {
                if (subjectId == subjectList.get(i).getId()) {
                    currentSelectedPos = i;
                    break;
                }
            }
        }
        if (mView != null) {
            String gradeName = "";
            if (gradeList.size() > currentGradeIndex) {
                gradeName = gradeList.get(currentGradeIndex).getName();
            }
            mView.initFragments(subjectList, currentSelectedPos, gradeName);

            // Re-applies the restored grade through the normal selection path, so startup also
            // rewrites the cache and posts the grade event.
            onGradeCheckLayoutSelect(currentGradeIndex);
        }
    }

    @Override
    public void onGradeCheckLayoutSelect(int index) {
        // An out-of-range index is ignored entirely: there is no view update, no cache write and
        // no event.
        if (gradeList.size() > index) {
            currentGradeIndex = index;
            QuestionUserTypeBean userType = gradeList.get(currentGradeIndex);
            if (mView != null) {
                mView.setCurrentGrade(userType.getName());
                int subjectIndex = mView.getCurrentSubjectIndex();
                // If the view reports no valid subject, the cache write is skipped, but the grade
                // event below is still sent.
                if (subjectIndex >= 0 && subjectIndex < subjectList.size()) {
                    QuestionUserTypeBean questionUserTypeBean = subjectList.get(subjectIndex);
                    PaperDBManager.updateBookStoreOptionsCache(questionUserTypeBean.getId(), userType.getId());
                }
            }
            EventMsg eventMsg = new EventMsg(EVENT_BOOK_STORE_GRADE_SELECT);
            eventMsg.setObject(userType);
            EventBusUtil.sendMsg(eventMsg);
        }
    }

    @Override
    public String[] filterConditionList() {
        // Names follow gradeList order, so entry i matches grade index i as used by
        // onGradeCheckLayoutSelect.
        String[] conditionList = new String[gradeList.size()];
        for (int i = 0; i < gradeList.size(); i++) {
            conditionList[i] = gradeList.get(i).getName();
        }
        return conditionList;
    }

    public void saveOptions(int subjectIndex) {
        if (gradeList.size() == 0 || subjectList.size() == 0) {
            return;
        }
        int gradeId = gradeList.get(currentGradeIndex).getId();
        int subjectId = 0;
        // An out-of-range subject index stores subject id 0 next to the current grade id.
        if (subjectIndex >= 0 && subjectIndex < subjectList.size()) {
            subjectId = subjectList.get(subjectIndex).getId();
        }
        PaperDBManager.updateBookStoreOptionsCache(subjectId, gradeId);
    }
}
