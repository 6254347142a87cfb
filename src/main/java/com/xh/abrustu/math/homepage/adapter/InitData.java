/*
 * Holds the settings for showing one question: the question itself, its parent and child
 * questions, the book id, a click listener and display flags. Callers build it by chaining
 * setters, since most setters return this. An unset flag is false and an unset reference is null.
 */
package com.xh.abrustu.math.homepage.adapter;

import android.view.View;

import com.xh.abrustu.chinese.homepage.model.impl.TopicListModel;
import com.xh.common.db.questionBean.QuestionBean;

import java.util.List;

public class InitData {

    /**
     * getItem and getQuestionBean both read this one field, and setItem and setQuestionBean both
     * write it. Whichever setter runs last wins.
     */
    private QuestionBean item;
    private View.OnClickListener mOnClickListener;
    private String bookId;
    private boolean isForHistory;
    private TopicListModel topicListModel;
    private boolean isCollectEnabled;
    private boolean isShowAsk;
    private boolean showOriginQuestion;
    private boolean showQuestionRevised;
    /**
     * parent and sons hold the question's parent and its child questions. The list is stored as
     * given, so later changes to it by the caller show through here.
     */
    private QuestionBean parent;
    private List<QuestionBean> sons;
    private boolean isAnswerBrowse;
    private boolean isOriginWrongCorrect;
    private boolean showExamScore;

    public boolean isShowOriginQuestion() {
        return showOriginQuestion;
    }

    /**
     * This setter returns the same instance, so calls chain, for example new
     * InitData().setItem(q).setBookId(id).setShowAsk(true).
     */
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
     * This is the same value as getItem. It reads the shared item field.
     */
    public QuestionBean getQuestionBean() {
        return item;
    }

    public InitData setQuestionBean(QuestionBean questionBean) {
        this.item = questionBean;
        return this;
    }

    /**
     * The listener is stored as given and can be null.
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
     * The setter uses the "setIs" prefix, while the getter is isAnswerBrowse.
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
     * This setter returns nothing, unlike the others. It must be called as its own statement, not
     * inside a chain.
     */
    public void setOriginWrongCorrect(boolean originWrongCorrect) {
        isOriginWrongCorrect = originWrongCorrect;
    }


    public boolean isShowExamScore() {
        return showExamScore;
    }

    /**
     * This setter also returns this for chaining. The flag is false until it is set.
     */
    public InitData setShowExamScore(boolean showExamScore) {
        this.showExamScore = showExamScore;
        return this;
    }
}
