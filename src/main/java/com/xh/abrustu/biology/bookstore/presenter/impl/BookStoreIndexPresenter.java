/*
 * Backs a bookstore index screen. It loads subject and grade lists from BookCityManager and
 * restores the last subject and grade from the PaperDBManager options cache, or takes the subject
 * from a SUBJECT_ID bundle argument. It then gives the view its fragments and grade name. Each
 * grade choice goes through onGradeCheckLayoutSelect, which moves currentGradeIndex, writes the
 * subject/grade pair back to the cache and posts an event carrying the grade bean. Until
 * initScopes fills the lists they are empty, so getCurrentGradeId gives 0, filterConditionList
 * gives an empty array and saveOptions does nothing.
 */
package com.xh.abrustu.biology.bookstore.presenter.impl;

import android.os.Bundle;

import com.xh.abrustu.biology.bookstore.manager.BookCityManager;
import com.xh.abrustu.biology.bookstore.presenter.IBookStoreIndexPresenter;
import com.xh.abrustu.biology.bookstore.ui.IBookStoreIndexView;
import com.xh.common.db.tableBean.QuestionUserTypeBean;
import com.xh.common.managers.PaperDBManager;
import com.xh.common.util.EventBusUtil;
import com.xh.common.util.EventMsg;
import com.xh.common.util.Utils;
import com.xh.xhcore.common.base.XhBasePresenter;

import java.util.ArrayList;
import java.util.List;

public class BookStoreIndexPresenter extends XhBasePresenter<IBookStoreIndexView> implements IBookStoreIndexPresenter{
    public static final String EVENT_BOOK_STORE_GRADE_SELECT = "eventBookStoreGradeSelect";
    private List<QuestionUserTypeBean> gradeList = new ArrayList<>();
    private List<QuestionUserTypeBean> subjectList = new ArrayList<>();
    /**
     * Position in gradeList of the chosen grade, set by initScopes and onGradeCheckLayoutSelect.
     */
    private int currentGradeIndex = 0;

    public BookStoreIndexPresenter() {
    }


    public int getCurrentGradeIndex() {
        return currentGradeIndex;
    }

    /**
     * 获取当前所选的年级
     *
     * @return 返回默认或已选择的年级Id
     */
    public int getCurrentGradeId() {
        // Guards an index past the list, such as before initScopes has loaded grades; 0 then
        // stands for no grade.
        if (gradeList.size() > currentGradeIndex) {
            return gradeList.get(currentGradeIndex).getId();
        }
        return 0;
    }

    /**
     * 初始化页面，初始化过程先从选项缓存区域读取数据，如果缓存无数据，则默认选择第一项
     *
     * @param params 携带的参数,其中包括选择的科目Id。
     */
    @Override
    public void initScopes(Bundle params) {
        subjectList = BookCityManager.getInstance().getSubjectList();
        gradeList = BookCityManager.getInstance().getGradeList();
        // With either list empty the view is never set up and currentGradeIndex keeps its previous
        // value.
        if (Utils.isListEmpty(subjectList) || Utils.isListEmpty(gradeList)) {
            return;
        }
        int defaultSubjectIndex = 0;
        // options[0] is read as the subject id and options[1] as the grade id, the same order in
        // which updateBookStoreOptionsCache is called below.
        int[] options = PaperDBManager.getBookStoreOptionsCache();
        if (options != null) {
            int subjectId = options[0];
            //获取科目索引
            if (params != null) {
                // A SUBJECT_ID in params overrides the cached subject, and the cached id is the
                // fallback when the key is absent.
                subjectId = params.getInt("SUBJECT_ID", subjectId);
            }
            for (int i = 0; i < subjectList.size(); i++) {
                if (subjectId == subjectList.get(i).getId()) {
                    defaultSubjectIndex = i;
                    break;
                }
            }

            //获取年级索引
            int gradeId = options[1];
            for (int j = 0; j < gradeList.size(); j++) {
                // There is no break, so if several grades share the id the last one wins. A match
                // counts only while a view is attached, and with no match the index is left
                // unchanged.
                if (gradeId == gradeList.get(j).getId() && mView != null) {
                    currentGradeIndex = j;
                }
            }

        } else {//没有相关缓存数据
            if (params != null) {
                // Without a cache a missing key gives 0, so defaultSubjectIndex stays 0 unless
                // some subject has id 0.
                int subjectId = params.getInt("SUBJECT_ID", 0);
                for (int i = 0; i < subjectList.size(); i++) {
                    if (subjectId == subjectList.get(i).getId()) {
                        defaultSubjectIndex = i;
                        break;
                    }
                }
            }
        }
        if (mView != null) {
            String gradeName = "";
            if (gradeList.size() > currentGradeIndex) {
                gradeName = gradeList.get(currentGradeIndex).getName();
            }
            mView.initFragments(subjectList, defaultSubjectIndex, gradeName);
            // Selecting the current grade again sets the grade label, saves the options and posts
            // the grade event, so listeners also learn the starting grade.
            onGradeCheckLayoutSelect(currentGradeIndex);
        }
    }

    /**
     * 年级选择器勾选
     *
     * @param index 勾选的索引
     */
    @Override
    public void onGradeCheckLayoutSelect(int index) {
        // An index at or past the list size is ignored, and no event is sent.
        if (gradeList.size() > index) {
            currentGradeIndex = index;
            QuestionUserTypeBean gradeTypeBean = gradeList.get(index);
            if (mView != null) {
                mView.setCurrentGrade(gradeTypeBean.getName());
                //记录选项选择
                int currentSubjectIndex = mView.getCurrentSubjectIndex();
                // The cache is written only when the view reports an in-range subject index, but
                // the event is posted either way.
                if (currentSubjectIndex >= 0 && currentSubjectIndex < subjectList.size()) {
                    PaperDBManager.updateBookStoreOptionsCache(subjectList.get(currentSubjectIndex).getId(),
                            gradeTypeBean.getId());
                }
            }
            //通知更新年级
            EventMsg event = new EventMsg(EVENT_BOOK_STORE_GRADE_SELECT);
            event.setObject(gradeTypeBean);
            EventBusUtil.sendMsg(event);
        }
    }

    /**
     * 获取筛选条件
     *
     * @return 返回年级名称列表
     */
    @Override
    public String[] filterConditionList() {
        // Names keep gradeList order, so a position chosen from this array can be passed straight
        // to onGradeCheckLayoutSelect.
        String[] filterList = new String[gradeList.size()];
        for (int i = 0; i < gradeList.size(); i++) {
            filterList[i] = gradeList.get(i).getName();
        }
        return filterList;
    }

    /**
     * 保存当下的科目及年级选项
     *
     * @param index 当下处于科目
     */
    public void saveOptions(int index) {
        if (gradeList.size() == 0 || subjectList.size() == 0) {
            return;
        }
        int gradeId = gradeList.get(currentGradeIndex).getId();
        int subjectTd = 0;
        // An out-of-range subject index stores subject id 0 alongside the current grade id.
        if (index >= 0 && index < subjectList.size()) {
            subjectTd = subjectList.get(index).getId();
        }
        PaperDBManager.updateBookStoreOptionsCache(subjectTd, gradeId);
    }
}
