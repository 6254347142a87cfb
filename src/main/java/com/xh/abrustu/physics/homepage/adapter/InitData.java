/*
 * Carries the settings used to set up a question view: the question, its parent and child
 * questions, a book id, a click listener, a topic list model and several display flags. Most
 * setters return the same instance, so a caller can chain them in one expression. The getters only
 * read back what was set, and unset fields stay null or false.
 */
package com.xh.abrustu.physics.homepage.adapter;

import android.view.View;

import com.xh.abrustu.chinese.homepage.model.impl.TopicListModel;
import com.xh.common.db.questionBean.QuestionBean;

import java.util.List;

public class InitData {


    /**
     * Backs both the item and questionBean accessor pairs, so setting either one replaces the
     * value that both getters return.
     */
    private QuestionBean item;
    private String bookId;
    /**
     * Only stored and returned here. This class never invokes the listener itself.
     */
    private View.OnClickListener mOnClickListener;
    private boolean isForHistory;
    private TopicListModel topicListModel;
    private boolean isCollectEnabled;
    private boolean isShowAsk;
    private QuestionBean parent;
    /**
     * Stored as the same list reference without copying, so later changes to the caller's list
     * show through getSons.
     */
    private List<QuestionBean> sons;
    private boolean isAnswerBrowse;
    private boolean isOriginWrongCorrect;
    private boolean showOriginQuestion;
    private boolean showExamScore;
    private boolean showQuestionRevised;

    public boolean isShowOriginQuestion() {
        return showOriginQuestion;
    }
    public InitData setShowOriginQuestion(boolean originQuestion) {
        showOriginQuestion = originQuestion;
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

    public QuestionBean getQuestionBean() {
        return item;
    }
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
     * The isAnswerBrowse setter uses an "Is" prefix in its name and still returns this, so it
     * chains like the others.
     */
    public InitData setIsAnswerBrowse(boolean answerBrowse) {
        isAnswerBrowse = answerBrowse;
        return this;
    }
    public boolean isAnswerBrowse() {
        return isAnswerBrowse;
    }

    public boolean isOriginWrongCorrect() {
        return isOriginWrongCorrect;
    }
    /**
     * Unlike the other setters, this one returns void, so it cannot be used inside a chain and
     * must be called as a separate statement.
     */
    public void setOriginWrongCorrect(boolean originWrongCorrect) {
        isOriginWrongCorrect = originWrongCorrect;
    }

    public boolean isShowExamScore() {
        return showExamScore;
    }

    public InitData setShowExamScore(boolean examScore) {
        showExamScore = examScore;
        return this;
    }
}
