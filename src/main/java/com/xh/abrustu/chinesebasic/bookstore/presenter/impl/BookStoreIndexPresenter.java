/*
 * Presenter for the book store index screen. It loads the subject and grade lists from
 * BookCityManager and restores the selected subject and grade from the cached options (subject id,
 * then grade id) or from the saved instance state. It then asks the view to build its fragments.
 * Each grade selection updates the view, stores the subject and grade ids back into the cache and
 * posts an event carrying the grade bean. initScopes fills the lists; until then they are empty,
 * so the other methods just see no grades.
 */
package com.xh.abrustu.chinesebasic.bookstore.presenter.impl;

import android.os.Bundle;

import com.xh.abrustu.chinesebasic.bookstore.manager.BookCityManager;
import com.xh.abrustu.chinesebasic.bookstore.presenter.IBookStoreIndexPresenter;
import com.xh.abrustu.chinesebasic.bookstore.ui.IBookStoreIndexView;
import com.xh.common.db.tableBean.QuestionUserTypeBean;
import com.xh.common.managers.PaperDBManager;
import com.xh.common.util.EventBusUtil;
import com.xh.common.util.EventMsg;
import com.xh.common.util.Utils;
import com.xh.xhcore.common.base.XhBasePresenter;

import java.util.ArrayList;
import java.util.List;

public class BookStoreIndexPresenter extends XhBasePresenter<IBookStoreIndexView> implements IBookStoreIndexPresenter {
    public static final  String EVENT_BOOK_STORE_GRADE_SELECT  = "eventBookStoreGradeSelect";

    private List<QuestionUserTypeBean> gradeList      ;//年级列表
    private List<QuestionUserTypeBean> subjectList    ;//学科列表
    private int                        currentGradeIndex =0;

    public BookStoreIndexPresenter(){
        gradeList      = new ArrayList<>();
        subjectList    = new ArrayList<>();
    }

    public int getCurrentGradeIndex(){
        return currentGradeIndex;
    }

    /**
     * Returns 0 when the index has no matching grade, for example before initScopes has loaded a
     * non-empty list.
     */
    public int getCurrentGradeId(){
            if(gradeList.size()>currentGradeIndex){
                return gradeList.get(currentGradeIndex).getId();
            }
            return 0;
    }

    @Override
    public void initScopes(Bundle savedInstanceState) {
        subjectList = BookCityManager.getInstance().getSubjectList();
        gradeList   = BookCityManager.getInstance().getGradeList();
        // With either list empty the view is never initialised and currentGradeIndex keeps its
        // previous value.
        if(Utils.isListEmpty(subjectList)||Utils.isListEmpty(gradeList)) return;
        int   currentSubjectIndex = 0;
        String currentGrade  = "";
        int[] bookStoreOption = PaperDBManager.getBookStoreOptionsCache();
        if(bookStoreOption != null){
            int subjectId = bookStoreOption[0];
            if(savedInstanceState != null) {
                // A subject saved with the instance state takes priority over the cached subject.
                subjectId = savedInstanceState.getInt("SUBJECT_ID", subjectId);
            }
            // If no subject id matches, the first subject (index 0) is selected.
            for(int i = 0 ; i < subjectList.size();i++){
                if(subjectId == subjectList.get(i).getId()){
                    currentSubjectIndex = i ;
                    break;
                }
            }
            int gradeId = bookStoreOption[1];
            // There is no break here, so if grade ids repeat the last match wins; the index only
            // moves while a view is attached.
            for(int i = 0 ; i < gradeList.size();i++){
                if(gradeId==gradeList.get(i).getId()){
                    if(mView != null) {
                        currentGradeIndex = i;
                    }
                }
            }
        }else {
            // Without a cache only the subject is restored; the grade index keeps its current
            // value, which starts at 0.
            if (savedInstanceState != null) {
                int subjectId = savedInstanceState.getInt("SUBJECT_ID", 0);
                for (int i = 0; i < subjectList.size(); i++) {
                    if (subjectId == subjectList.get(i).getId()) {
                        currentSubjectIndex = i;
                        break;
                    }
                }
            }
        }

        if(mView != null) {
            if(gradeList.size() > currentGradeIndex){
                currentGrade = gradeList.get(currentGradeIndex).getName();
            }
            mView.initFragments(subjectList,currentSubjectIndex,currentGrade);
            // Re-applies the restored grade, so the view label, the options cache and the grade
            // event are all refreshed at startup.
            onGradeCheckLayoutSelect(currentGradeIndex);
        }
    }

    @Override
    public void onGradeCheckLayoutSelect(int which) {
        //  年级筛选完毕后
        if(gradeList.size() >which){
            currentGradeIndex = which;
            QuestionUserTypeBean grade = gradeList.get(which);
            if(mView != null){
                mView.setCurrentGrade(grade.getName());
                int currentSubjectIndex = mView.getCurrentSubjectIndex();
                if(currentSubjectIndex >= 0 && currentSubjectIndex < subjectList.size() ) {
                    // Persisted only when the view reports a valid subject index, such as 0 to
                    // size-1.
                    PaperDBManager.updateBookStoreOptionsCache(subjectList.get(currentSubjectIndex).getId(), grade.getId());
                }
            }
            // Posted even when no view is attached.
            EventMsg eventMsg = new EventMsg(EVENT_BOOK_STORE_GRADE_SELECT);
            eventMsg.setObject(grade);
            EventBusUtil.sendMsg(eventMsg);
        }
    }

    @Override
    public String[] filterConditionList() {
        //年级
        String[] gradeDisplayList = new String[gradeList.size()];
        for (int j = 0; j < gradeList.size(); j++) {
            gradeDisplayList[j] = gradeList.get(j).getName();
        }
        return gradeDisplayList;

    }

    public void saveOptions(int subjectIndex){

        if(gradeList.size() == 0 || subjectList.size() == 0) return;

        int gradeId = gradeList.get(currentGradeIndex).getId();
        // An out-of-range subject index is stored as subject id 0.
        int subjectId = 0;
        if(subjectIndex >= 0 && subjectIndex < subjectList.size()) {
            subjectId = subjectList.get(subjectIndex).getId();
        }
        PaperDBManager.updateBookStoreOptionsCache(subjectId, gradeId);
    }
}
