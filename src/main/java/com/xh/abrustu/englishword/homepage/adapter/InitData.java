/*
 * Mutable holder of the data and display flags for showing a question: the question item, its
 * parent and child questions, a topic list model, a book id, a click listener and several
 * booleans. Every setter except setOriginWrongCorrect returns this, so the object can be built
 * with a chain of calls. setOriginWrongCorrect returns void and therefore ends any chain. Fields
 * that are never set stay null or false, and nothing here checks that any of them was filled.
 */
package com.xh.abrustu.englishword.homepage.adapter;

import android.view.View;

import com.xh.abrustu.chinese.homepage.model.impl.TopicListModel;
import com.xh.common.db.questionBean.QuestionBean;

import java.util.List;

public class InitData {
    private QuestionBean parent;
    private List<QuestionBean> sons;
    /**
     * Both getItem/setItem and getQuestionBean/setQuestionBean read and write this single field.
     * Setting it through one pair replaces the value seen through the other.
     */
    private QuestionBean item;
    private TopicListModel topicListModel;
    private boolean isForHistory;
    private boolean isCollectEnabled;
    private String bookId;
    private boolean isShowAsk;
    private boolean isAnswerBrowse;
    /**
     * The explicit false is the same as the default, so this flag starts off like the others.
     */
    private boolean isOriginWrongCorrect = false;
    private boolean showQuestionRevised;
    private boolean showOriginQuestion;
    private boolean showExamScore;
    /**
     * The listener is only stored and returned. This class never attaches it to a view.
     */
    private View.OnClickListener mOnClickListener;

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
     * This method returns the same field as getItem.
     */
    public QuestionBean getQuestionBean() {
        return item;
    }

    /**
     * This method writes the same field as setItem, so the last of the two calls wins.
     */
    public InitData setQuestionBean(QuestionBean item) {
        this.item = item;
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
     * The setter is named setIsAnswerBrowse, while its getter is isAnswerBrowse.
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
     * Unlike the other setters, this one returns void, so it cannot be used in the middle of a
     * chain.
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
