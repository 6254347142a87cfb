/*
 * Holds the grade and subject lists from BookCityManager and tracks which grade is selected.
 * initScopes chooses the starting subject and grade from the cached book store options, with an
 * optional SUBJECT_ID argument, and passes them to the view. It then calls
 * onGradeCheckLayoutSelect, which updates the grade label, writes the subject and grade ids back
 * to the cache and posts an EventMsg carrying the chosen grade. Every use of mView is
 * null-checked.
 */
package com.xh.abrustu.englishword.bookstore.presenter.impl;

import android.os.Bundle;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.englishword.bookstore.manager.BookCityManager;
import com.xh.abrustu.englishword.bookstore.presenter.IBookStoreIndexPresenter;
import com.xh.abrustu.englishword.bookstore.ui.IBookStoreIndexView;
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
     * Name of the event posted after each accepted grade selection; the message object is the
     * selected QuestionUserTypeBean.
     */
    public static final String EVENT_BOOK_STORE_GRADE_SELECT = "eventBookStoreGradeSelect";

    private List<QuestionUserTypeBean> gradeList;
    private List<QuestionUserTypeBean> subjectList;

    /**
     * A position in gradeList, not a grade id; it stays 0 unless a cached grade matches or a valid
     * selection is made.
     */
    private int currentGradeIndex;


    public BookStoreIndexPresenter() {
        AppMethodBeat.i(3060);
        gradeList = new ArrayList<>();
        subjectList = new ArrayList<>();
        currentGradeIndex = 0;
        AppMethodBeat.o(3060);
    }

    public int getCurrentGradeIndex() {
        return currentGradeIndex;
    }

    /**
     * Returns 0 when the index is past the end of the list, for example while gradeList is still
     * empty.
     */
    public int getCurrentGradeId(){
        AppMethodBeat.i(3058);
        if (gradeList.size() > currentGradeIndex) {
            int id = gradeList.get(currentGradeIndex).getId();
            AppMethodBeat.o(3058);
            return id;
        }
        AppMethodBeat.o(3058);
        return 0;
    }

    @Override
    public void initScopes(Bundle args) {
        AppMethodBeat.i(3062);
        subjectList = BookCityManager.getInstance().getSubjectList();
        gradeList = BookCityManager.getInstance().getGradeList();
        // If either list is empty, nothing is selected and the view is not set up.
        if (!Utils.isListEmpty(subjectList) && !Utils.isListEmpty(gradeList )) {
            int currentSubjectIndex = 0;
            // 有书库选项优先获取
            int[] options = PaperDBManager.getBookStoreOptionsCache();
            if (options != null) {
                int currentSubjectId = options[0];
                if (args != null) {
                    // A SUBJECT_ID argument overrides the cached subject id, but the cache still
                    // supplies the grade.
                    currentSubjectId = args.getInt("SUBJECT_ID", currentSubjectId);
                }
                // If no subject id matches, the index stays 0, so the first subject is shown.
                for (int i = 0; i < subjectList.size(); i++) {
                    if (currentSubjectId == subjectList.get(i).getId()) {
                        currentSubjectIndex = i;
                        break;
                    }
                }

                int currentGradeId = options[1];
                // There is no break, so with repeated ids the last match wins; the index is set
                // only while a view is attached.
                for (int j = 0; j < gradeList.size(); j++) {
                    if (currentGradeId == gradeList.get(j).getId() && mView != null) {
                        currentGradeIndex = j;
                    }
                }
            } else {
                // Without a cache, only the subject comes from the arguments, and the grade index
                // keeps its current value.
                if (args != null) {
                    int currentSubjectId = args.getInt("SUBJECT_ID", 0);
                    for (int i = 0; i < subjectList.size(); i++) {
                        if (currentSubjectId == subjectList.get(i).getId()) {
                            currentSubjectIndex = i;
                            break;
                        }
                    }
                }
            }

            if (mView != null) {
                String currentGradeName = "";
                if (gradeList.size() > currentGradeIndex) {
                    currentGradeName = gradeList.get(currentGradeIndex).getName();
                }
                mView.initFragments(subjectList, currentSubjectIndex, currentGradeName);
                // Replaying the selection with the restored index sets the grade label, rewrites
                // the cache and posts the event.
                onGradeCheckLayoutSelect(currentGradeIndex);
            }
        }
        AppMethodBeat.o(3062);
    }

    @Override
    public void onGradeCheckLayoutSelect(int index) {
        AppMethodBeat.i(3067);
        // An index at or past the list size is ignored, with no state change and no event.
        if (gradeList.size() > index) {
            currentGradeIndex = index;
            QuestionUserTypeBean bead = gradeList.get(index);
            if (mView != null) {
                mView.setCurrentGrade(bead.getName());
                int subjectIndex = mView.getCurrentSubjectIndex();
                // The cache is written only when the view reports a subject index inside the list,
                // but the event below is still posted without a view.
                if (subjectIndex >= 0 && subjectIndex < subjectList.size()) {
                    PaperDBManager.updateBookStoreOptionsCache(
                            subjectList.get(subjectIndex).getId(),
                            bead.getId());
                }
            }
            EventMsg msg = new EventMsg(EVENT_BOOK_STORE_GRADE_SELECT);
            msg.setObject(bead);
            EventBusUtil.sendMsg(msg);
        }
        AppMethodBeat.o(3067);
    }

    @Override
    public String[] filterConditionList() {
        AppMethodBeat.i(3070);
        // Names follow gradeList order, so position i is the index that onGradeCheckLayoutSelect
        // expects.
        String[] grades = new String[gradeList.size()];
        for (int i = 0; i < gradeList.size(); i++) {
            grades[i] = gradeList.get(i).getName();
        }
        AppMethodBeat.o(3070);
        return grades;
    }

    /**
     * Stores the given subject with the current grade; an out-of-range subject index stores
     * subject id 0, and nothing is saved while either list is empty.
     */
    public void saveOptions(int index) {
        AppMethodBeat.i(3072);
        if (gradeList.size() == 0 || subjectList.size() == 0) {
            AppMethodBeat.o(3072);
            return;
        }
        int currentGradeId = gradeList.get(currentGradeIndex).getId();
        int currentSubjectId = 0;
        if (index >= 0 && index < subjectList.size()) {
            currentSubjectId = subjectList.get(index).getId();
        }
        PaperDBManager.updateBookStoreOptionsCache(currentSubjectId, currentGradeId);
        AppMethodBeat.o(3072);
    }
}
