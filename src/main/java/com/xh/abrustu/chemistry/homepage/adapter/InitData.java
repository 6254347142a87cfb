/*
 * Carries the settings for showing one question: the question itself, its parent and child
 * questions, a book ID, a click listener, a topic list model and several display flags. Most
 * setters return this so calls can be chained, as in new
 * InitData().setItem(q).setBookId(id).setShowAsk(true). The object only stores what it is given
 * and checks nothing, so unset flags read false and unset references read null.
 */
package com.xh.abrustu.chemistry.homepage.adapter;

import android.view.View;

import com.xh.abrustu.chinese.homepage.model.impl.TopicListModel;
import com.xh.common.db.questionBean.QuestionBean;

import java.util.List;

public class InitData {
  /**
   * Backs both the item and the questionBean accessors, so setting either one changes what both
   * getters return.
   */
  private QuestionBean item;
  private View.OnClickListener mOnClickListener;
  private String bookId;
  private boolean isForHistory;
  private boolean isOriginWrongCorrect;
  private boolean showOriginQuestion;
  private boolean showQuestionRevised;
  private TopicListModel topicListModel;
  private boolean isCollectEnabled;
  private boolean isShowAsk;
  private QuestionBean parent;
  /**
   * Stored as passed, without a copy, so later changes the caller makes to the list show through
   * getSons.
   */
  private List<QuestionBean> sons;
  private boolean isAnswerBrowse;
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

  public  InitData setShowQuestionRevised(boolean showQuestionRevised) {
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

  /**
   * Writes the same field as setItem.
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
   * The setter carries an Is prefix while the getter is isAnswerBrowse; both use the same field.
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
   * Returns void, unlike the other setters, so it cannot sit in the middle of a chain and must be
   * called as its own statement or at the end.
   */
  public void setOriginWrongCorrect(boolean originWrongCorrect) {
    this.isOriginWrongCorrect = originWrongCorrect;
  }

  public boolean isShowExamScore(){
      return showExamScore;
  }

  public InitData setShowExamScore(boolean showExamScore){
      this.showExamScore = showExamScore;
      return this;
  }
}
