/*
 * Presenter for a book store screen that loads the subject and grade lists from BookCityManager,
 * restores the last chosen subject and grade, and tells the view which subject page and grade to
 * show. Grade changes go through onGradeCheckLayoutSelect, which updates the view, writes the
 * subject and grade ids to the PaperDBManager cache and posts an EventBus message with the grade.
 * currentGradeIndex is shared by the getters and saveOptions, and stays 0 until initScopes picks a
 * grade.
 */
package com.xh.abrustu.physics.bookstore.presenter.impl;

import android.os.Bundle;

import com.xh.abrustu.physics.bookstore.manager.BookCityManager;
import com.xh.abrustu.physics.bookstore.presenter.IBookStoreIndexPresenter;
import com.xh.abrustu.physics.bookstore.ui.IBookStoreIndexView;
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
     * 年级选择改变
     */
    public static final String EVENT_BOOK_STORE_GRADE_SELECT = "eventBookStoreGradeSelect";
    /**
     * 年级列表
     */
    private List<QuestionUserTypeBean> gradeList = new ArrayList<>();
    /**
     * Positions in this list match the view's subject page indexes.
     */
    private List<QuestionUserTypeBean> subjectList = new ArrayList<>();
    /**
     * 当前年级索引
     */
    private int currentGradeIndex = 0;

    @Override
    public void initScopes(Bundle savedInstanceState) {
        subjectList = BookCityManager.getInstance().getSubjectList();
        gradeList = BookCityManager.getInstance().getGradeList();
        // If either list is empty, the view is never initialised and currentGradeIndex stays 0.
        if (Utils.isListEmpty(subjectList) || Utils.isListEmpty(gradeList)) {
            return;
        }
        int subjectId = 0;
        int gradeId = 0;
        int currentSubjectPageIndex = 0;
        // 缓存中保存的是上次选择的科目id和年级id
        int[] storeOptions = PaperDBManager.getBookStoreOptionsCache();
        if (storeOptions != null) {
            subjectId = storeOptions[0];
            if (savedInstanceState != null) {
                subjectId = savedInstanceState.getInt("SUBJECT_ID", subjectId);
            }
            // With no id match the first page is used. For example, subject ids 3, 5, 8 with
            // stored id 5 give page index 1.
            for (int i = 0; i < subjectList.size(); i++) {
                if (subjectId == subjectList.get(i).getId()) {
                    currentSubjectPageIndex = i;
                    break;
                }
            }

            gradeId = storeOptions[1];
            // There is no break, so the last matching grade wins, and a match counts only while a
            // view is attached.
            for (int i = 0; i < gradeList.size(); i++) {
                if (gradeId == gradeList.get(i).getId() && mView != null) {
                    currentGradeIndex = i;
                }
            }
        } else {
            // Without a cache the grade index stays at 0 and only the subject page can be
            // restored.
            if (savedInstanceState != null) {
                subjectId = savedInstanceState.getInt("SUBJECT_ID", subjectId);
                for (int i = 0; i < subjectList.size(); i++) {
                    if (subjectId == subjectList.get(i).getId()) {
                        currentSubjectPageIndex = i;
                        break;
                    }
                }
            }
        }
        if (mView != null) {
            String gradeName = "";
            if (gradeList.size()>currentGradeIndex){
                gradeName = gradeList.get(currentGradeIndex).getName();
            }
            mView.initFragments(subjectList, currentSubjectPageIndex,gradeName);
            // Reselecting the restored grade also writes it back to the cache and posts the grade
            // event.
            onGradeCheckLayoutSelect(currentGradeIndex);
        }
    }

    public int getCurrentGradeIndex() {
        return currentGradeIndex;
    }

    /**
     * 获取当前年级id
     */
    public int getCurrentGradeId() {
        // Returns 0 when the index is out of range, such as before initScopes fills the list.
        if (gradeList.size() > currentGradeIndex) {
            return gradeList.get(currentGradeIndex).getId();
        }
        return 0;
    }

    @Override
    public void onGradeCheckLayoutSelect(int index) {
        // An index past the list end is ignored: no state change, no cache write and no event.
        if (gradeList.size() > index) {
            currentGradeIndex = index;
            QuestionUserTypeBean gradeBean = gradeList.get(index);
            if (mView != null) {
                mView.setCurrentGrade(gradeBean.getName());
                int subjectIndex = mView.getCurrentSubjectIndex();
                // The cache is updated only when the view reports a valid subject page.
                if (subjectIndex >= 0 && subjectIndex < subjectList.size()){
                    QuestionUserTypeBean subjectBean = subjectList.get(subjectIndex);
                    PaperDBManager.updateBookStoreOptionsCache(subjectBean.getId(), gradeBean.getId());
                }
            }
            // The event is posted even when no view is attached.
            EventMsg eventMsg = new EventMsg(EVENT_BOOK_STORE_GRADE_SELECT);
            eventMsg.setObject(gradeBean);
            EventBusUtil.sendMsg(eventMsg);
        }
    }

    /**
     * 筛选条件列表
     */
    @Override
    public String[] filterConditionList() {
        // Order follows gradeList, so a filter's position is the index to pass to
        // onGradeCheckLayoutSelect.
        String[] filters = new String[gradeList.size()];
        for (int i = 0; i < gradeList.size(); i++) {
            filters[i] = gradeList.get(i).getName();
        }
        return filters;
    }

    public void saveOptions(int subjectPageIndex) {
        if (gradeList.size() == 0 || subjectList.size() == 0) {
            return;
        }
        int gradeId = gradeList.get(currentGradeIndex).getId();
        int subjectId = 0;
        // A page index out of range stores subject id 0 alongside the current grade.
        if (subjectPageIndex >= 0 && subjectPageIndex < subjectList.size()) {
            subjectId = subjectList.get(subjectPageIndex).getId();
        }
        PaperDBManager.updateBookStoreOptionsCache(subjectId, gradeId);
    }
}
