/*
 * Carries the settings for showing one question: the large question, its sub-questions, the
 * current sub-question, a click listener, the book id and a set of display flags. Callers build it
 * by chaining setters, as most of them return the same instance, and the receiving code reads it
 * back through the getters. All flags start false and all references start null until set.
 */
package com.xh.abrustu.biology.homepage.adapter;

import android.view.View;

import com.xh.abrustu.chinese.homepage.model.impl.TopicListModel;
import com.xh.common.db.questionBean.QuestionBean;

import java.util.List;

public class InitData {

    /**
     * The large question whose sub-questions are held in sons.
     */
    private QuestionBean parent;         //大题

    private List<QuestionBean> sons;     //大题的小题

    /**
     * Read and written through two getter and setter pairs, item and questionBean; both act on
     * this one field, so setting either replaces the value for both.
     */
    private QuestionBean item;   //小题

    /**
     * Stored as given and only returned; applying it to a view is left to the caller.
     */
    private View.OnClickListener mOnClickListener;

    private String bookId;

    private boolean isForHistory;

    private boolean showQuestionRevised;

    private boolean showOriginQuestion;

    private boolean isAnswerBrowse;

    private boolean isOriginWrongCorrect;

    private TopicListModel topicListModel;

    private boolean isCollectEnabled; //题目收藏状态

    private boolean isShowAsk;

    private boolean showExamScore; //是否展示模拟考分数

    public boolean isShowOriginQuestion() {
        return showOriginQuestion;
    }

    public InitData setShowOriginQuestion(boolean showOriginQuestion) {
        this.showOriginQuestion = showOriginQuestion;
        return this;
    }

    public boolean isShowQuestionRevised() {
        return showQuestionRevised;
    }

    public InitData setShowQuestionRevised(boolean showQuestionRevised) {
        this.showQuestionRevised = showQuestionRevised;
        return this;
    }

    public QuestionBean getItem() {
        return item;
    }

    public InitData setItem(QuestionBean item) {
        this.item = item;
        return this;
    }


    /**
     * Returns the same field as getItem.
     */
    public QuestionBean getQuestionBean() {
        return item;
    }

    /**
     * Overwrites the same field as setItem; whichever setter runs last wins.
     */
    public InitData setQuestionBean(QuestionBean questionBean) {
        this.item = questionBean;
        return this;
    }

    public View.OnClickListener getmOnClickListener() {
        return mOnClickListener;
    }

    public InitData setmOnClickListener(View.OnClickListener mOnClickListener) {
        this.mOnClickListener = mOnClickListener;
        return this;
    }

    public String getBookId() {
        return bookId;
    }

    public InitData setBookId(String bookId) {
        this.bookId = bookId;
        return this;
    }

    public boolean isForHistory() {
        return isForHistory;
    }

    public InitData setForHistory(boolean forHistory) {
        isForHistory = forHistory;
        return this;
    }

    public TopicListModel getTopicListModel() {
        return topicListModel;
    }

    public InitData setTopicListModel(TopicListModel topicListModel) {
        this.topicListModel = topicListModel;
        return this;
    }

    public boolean isCollectEnabled() {
        return isCollectEnabled;
    }

    public InitData setCollectEnabled(boolean collectEnabled) {
        isCollectEnabled = collectEnabled;
        return this;
    }

    public boolean isShowAsk() {
        return isShowAsk;
    }

    public InitData setShowAsk(boolean showAsk) {
        isShowAsk = showAsk;
        return this;
    }

    public QuestionBean getParent() {
        return parent;
    }

    public InitData setParent(QuestionBean parent) {
        this.parent = parent;
        return this;
    }

    public List<QuestionBean> getSons() {
        return sons;
    }

    public InitData setSons(List<QuestionBean> sons) {
        this.sons = sons;
        return this;
    }

    /**
     * Named with an "Is" prefix, unlike the other setters, but still chainable.
     */
    public InitData setIsAnswerBrowse(boolean isAnswerBrowse) {
        this.isAnswerBrowse = isAnswerBrowse;
        return this;
    }

    public boolean isAnswerBrowse() {
        return isAnswerBrowse;
    }

    public boolean isOriginWrongCorrect() {
        return isOriginWrongCorrect;
    }

    /**
     * Returns nothing, unlike the other setters, so it cannot sit in the middle of a setter chain.
     */
    public void setOriginWrongCorrect(boolean originWrongCorrect) {
        isOriginWrongCorrect = originWrongCorrect;
    }

    public boolean isShowExamScore() {
        return showExamScore;
    }

    public InitData setShowExamScore(boolean showExamScore) {
        this.showExamScore = showExamScore;
        return this;
    }
}
