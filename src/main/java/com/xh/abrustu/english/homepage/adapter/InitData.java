/*
 * Holds a set of options and data for one question: a book id, the question item with its parent
 * and child questions, a click listener, a TopicListModel and several display flags. Each setter
 * but one returns this, so values can be set in one chain; setOriginWrongCorrect returns void and
 * has to be called on its own. Unset fields stay null or false. getItem and getQuestionBean read
 * and write one shared field.
 */
package com.xh.abrustu.english.homepage.adapter;

import android.view.View;

import com.xh.abrustu.chinese.homepage.model.impl.TopicListModel;
import com.xh.common.db.questionBean.QuestionBean;

import java.util.List;

public class InitData {
    private String bookId;
    private boolean isForHistory;
    private View.OnClickListener mOnClickListener;
    /**
     * Backs both the item and questionBean accessor pairs, so setting one replaces the value read
     * through the other.
     */
    private QuestionBean item;

    private TopicListModel topicListModel;
    private boolean isCollectEnabled;
    private boolean isShowAsk;
    private QuestionBean parent;
    /**
     * The list reference passed in is kept as is, so later changes to that list show up through
     * getSons.
     */
    private List<QuestionBean> sons;

    private boolean showOriginQuestion;
    private boolean isAnswerBrowse;
    private boolean showQuestionRevised;
    private boolean isOriginWrongCorrect;
    private boolean showExamScore;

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
     * Reads the same field as getItem.
     */
    public QuestionBean getQuestionBean() {
        return this.item;
    }

    /**
     * Overwrites the value set by setItem, since both setters assign item.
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

    public InitData setBookId(String mBookId) {
        this.bookId = mBookId;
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
     * Stores the given flag into isAnswerBrowse, the value read by isAnswerBrowse().
     */
    public InitData setIsAnswerBrowse(boolean isMultiWayOrReciteOne) {
        this.isAnswerBrowse = isMultiWayOrReciteOne;
        return this;
    }

    public boolean isAnswerBrowse() {
        return isAnswerBrowse;
    }

    public boolean isOriginWrongCorrect() {
        return isOriginWrongCorrect;
    }

    /**
     * Unlike the other setters this returns nothing, so it cannot sit inside a setter chain.
     */
    public void setOriginWrongCorrect(boolean originWrongCorrect) {
        isOriginWrongCorrect = originWrongCorrect;
    }

    public boolean isShowExamScore() {
        return showExamScore;
    }

    /**
     * Returns this, so it can close a chain that starts with any of the setters above.
     */
    public InitData setShowExamScore(boolean showExamScore) {
        this.showExamScore = showExamScore;
        return this;
    }
}
