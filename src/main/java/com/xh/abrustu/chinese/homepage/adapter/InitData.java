/*
 * A mutable bundle of settings for showing one question: the question item, its parent and son
 * questions, book id, click listener, topic list model, and display flags. Most setters return
 * this so calls can be chained; setOriginWrongCorrect returns void and so ends a chain. The item
 * field can be read and written through two method pairs, item and questionBean. Fields hold Java
 * defaults until set: false for flags and null for references.
 */
package com.xh.abrustu.chinese.homepage.adapter;

import android.view.View;

import com.xh.abrustu.chinese.homepage.model.impl.TopicListModel;
import com.xh.common.db.questionBean.QuestionBean;

import java.util.List;

public class InitData {

    private boolean isAnswerBrowse;
    private QuestionBean item;
    private View.OnClickListener mOnClickListener;
    private String bookId;
    private boolean isForHistory;
    private TopicListModel topicListModel;
    private boolean isCollectEnabled;
    private boolean isShowAsk;
    private QuestionBean parent;
    /**
     * setSons stores the caller's list reference, so later changes to that list show here.
     */
    private List<QuestionBean> sons;
    private boolean showOriginQuestion;
    private boolean showQuestionRevised;
    private boolean showExamScore;

    /**
     * Its field is declared below these accessors and starts false like the other flags.
     */
    public boolean isOriginWrongCorrect() {
        return isOriginWrongCorrect;
    }

    /**
     * Returns void, unlike the other setters, so it cannot be chained.
     */
    public void setOriginWrongCorrect(boolean originWrongCorrect) {
        isOriginWrongCorrect = originWrongCorrect;
    }

    private boolean isOriginWrongCorrect;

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
     * Reads the same item field as getItem.
     */
    public QuestionBean getQuestionBean() {
        return item;
    }

    /**
     * Overwrites the same field as setItem; whichever of the two runs last wins.
     */
    public InitData setQuestionBean(QuestionBean item) {
        this.item = item;
        return this;
    }

    /**
     * Null until set; callers must check before attaching it to a view.
     */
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
     * Sets the flag read by isAnswerBrowse, which is declared below it.
     */
    public InitData setIsAnswerBrowse(boolean isAnswerBrowse) {
        this.isAnswerBrowse = isAnswerBrowse;
        return this;
    }

    public boolean isAnswerBrowse() {
        return isAnswerBrowse;
    }

    public boolean isShowExamScore() {
        return showExamScore;
    }

    public InitData setShowExamScore(boolean showExamScore) {
        this.showExamScore = showExamScore;
        return this;
    }
}
