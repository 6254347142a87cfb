/*
 * Builds the bookstore home screen's subject and grade choice. It loads both lists from
 * BookCityManager and picks a starting subject and grade from the cached options, with a bundle
 * subject id taking priority. It then builds the view's fragments and applies the grade. Each
 * grade selection updates the view, stores the subject and grade ids through PaperDBManager, and
 * posts an event. initScopes must run first; until then both lists are empty and grade lookups
 * fall back to 0 or do nothing.
 */
package com.xh.abrustu.english.bookstore.presenter.impl;

import android.os.Bundle;

import com.xh.abrustu.english.bookstore.manager.BookCityManager;
import com.xh.abrustu.english.bookstore.presenter.IBookStoreIndexPresenter;
import com.xh.abrustu.english.bookstore.ui.IBookStoreIndexView;
import com.xh.common.db.tableBean.QuestionUserTypeBean;
import com.xh.common.managers.PaperDBManager;
import com.xh.common.util.EventBusUtil;
import com.xh.common.util.EventMsg;
import com.xh.common.util.Utils;
import com.xh.xhcore.common.base.XhBasePresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 备注:书城首页
 */
public class BookStoreIndexPresenter extends XhBasePresenter<IBookStoreIndexView> implements IBookStoreIndexPresenter {
    /**
     * Event key posted on every grade selection; the event object is the chosen
     * QuestionUserTypeBean.
     */
    public static final String EVENT_BOOK_STORE_GRADE_SELECT = "eventBookStoreGradeSelect";
    private List<QuestionUserTypeBean> gradeList;
    private List<QuestionUserTypeBean> subjectList;

    public int getCurrentGradeIndex() {
        return currentGradeIndex;
    }

    // 当前选的年级
    private int currentGradeIndex;

    public BookStoreIndexPresenter() {
        super();
        gradeList = new ArrayList<>();
        subjectList = new ArrayList<>();
        currentGradeIndex = 0;
    }

    public int getCurrentGradeId() {

        // Returns 0 while the list is shorter than the index, for example before initScopes has
        // filled it.
        if (gradeList.size() > currentGradeIndex) {
            return gradeList.get(currentGradeIndex).getId();
        }
        return 0;
    }


    /**
     * 备注:根据用户缓存中的数据初始化当前选中的科目和年级
     */
    @Override
    public void initScopes(Bundle bundle) {
        subjectList = BookCityManager.getInstance().getSubjectList();
        gradeList = BookCityManager.getInstance().getGradeList();

        if (Utils.isListEmpty(subjectList) || Utils.isListEmpty(gradeList)) {
            return;
        }
        // 科目的当前选择项,默认是0
        int currentSubjectIndex = 0;
        // 根据上次选择的选项和跳转过来的选项选择我们的选项
        int[] cacheArray = PaperDBManager.getBookStoreOptionsCache();
        // Example: cache {5, 3} and bundle SUBJECT_ID 7 with subject ids [5, 7] and grade ids [1,
        // 3] gives subject index 1 and grade index 1.
        if (null != cacheArray) {
            int subjectId = cacheArray[0];
            // 如果有传递参数，则以当前intent传递的为准
            if (bundle != null) {
                subjectId = bundle.getInt("SUBJECT_ID", subjectId);
            }
            for (int i = 0; i < subjectList.size(); i++) {
                if (subjectId == subjectList.get(i).getId()) {
                    currentSubjectIndex = i;
                    break;
                }
            }
            // The grade always comes from the cache; the bundle only overrides the subject.
            int gradeId = cacheArray[1];
            for (int i = 0; i < gradeList.size(); i++) {
                // There is no break, so the last matching grade wins, and the index is left
                // unchanged while there is no view.
                if (gradeId == gradeList.get(i).getId() && null != mView) {
                    currentGradeIndex = i;
                }
            }
        } else {
            // Without a cache, the grade index keeps its prior value, 0 on first use.
            if (bundle != null) {
                int subjectId = bundle.getInt("SUBJECT_ID", 0);
                for (int i = 0; i < subjectList.size(); i++) {
                    if (subjectId == subjectList.get(i).getId()) {
                        currentSubjectIndex = i;
                        break;
                    }
                }
            }
        }
        // 获取当前年级名称
        String gradeName = "";
        if (gradeList.size() > currentGradeIndex) {
            gradeName = gradeList.get(currentGradeIndex).getName();
        }
        if (null != mView) {
            mView.initFragments(subjectList, currentSubjectIndex, gradeName);
            // Runs the full selection path, so starting up also rewrites the cache and posts the
            // grade event.
            onGradeCheckLayoutSelect(currentGradeIndex);
        }
    }

    @Override
    public void onGradeCheckLayoutSelect(int gradeIndex) {
        //选择个年级
        if (gradeList.size() > gradeIndex) {
            // Only an index inside the list is accepted; other indexes leave the state, view,
            // cache and event untouched.
            currentGradeIndex = gradeIndex;
            QuestionUserTypeBean questionUserTypeBean = gradeList.get(gradeIndex);
            if (null != mView) {
                // ui反映
                mView.setCurrentGrade(questionUserTypeBean.getName());
                // 缓存当前选中的科目id和年级id
                int subjectIndex = mView.getCurrentSubjectIndex();
                // The view's subject index is checked against the list before use; an invalid one
                // skips caching but still sends the event.
                if (subjectIndex >= 0 && subjectIndex < subjectList.size()) {
                    int subjectId = subjectList.get(subjectIndex).getId();
                    PaperDBManager.updateBookStoreOptionsCache(subjectId, questionUserTypeBean.getId());
                }
            }
            // 通知年级选择变化
            EventMsg eventMsg = new EventMsg(EVENT_BOOK_STORE_GRADE_SELECT);
            eventMsg.setObject(questionUserTypeBean);
            EventBusUtil.sendMsg(eventMsg);
        }
    }

    @Override
    public String[] filterConditionList() {
        // 选项列表
        String[] gradeNameList = new String[gradeList.size()];
        // Names keep gradeList order, so a position chosen from this array can go straight to
        // onGradeCheckLayoutSelect.
        for (int i = 0; i < gradeList.size(); i++) {
            gradeNameList[i] = gradeList.get(i).getName();
        }
        return gradeNameList;
    }

    /**
     * 备注:缓存上次的选择项
     */
    public void saveOptions(int subjectIndex) {
        if (0 == gradeList.size() || 0 == subjectList.size()) {
            return;
        }
        // Uses the stored grade index, which onGradeCheckLayoutSelect only sets to a position
        // inside the list.
        int gradeId = gradeList.get(currentGradeIndex).getId();
        int subjectId;
        if (subjectIndex >= 0 && subjectIndex < subjectList.size()) {
            subjectId = subjectList.get(subjectIndex).getId();
        } else {
            // A subject index outside the list is stored as id 0.
            subjectId = 0;
        }
        PaperDBManager.updateBookStoreOptionsCache(subjectId, gradeId);
    }
}
