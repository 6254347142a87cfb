/*
 * Holds the data and display flags used to show a question: the question itself, its parent and
 * sub-questions, book id, topic list model, a click listener and several boolean options. It has
 * no logic; callers fill it with setters and readers query it with getters. Every setter except
 * setOriginWrongCorrect returns this, so setup can be written as one chained call.
 */
package com.xh.abrustu.chinesebasic.homepage.adapter;

import android.view.View;

import com.xh.abrustu.chinese.homepage.model.impl.TopicListModel;
import com.xh.common.db.questionBean.QuestionBean;

import java.util.List;

public class InitData {
  /**
   * Single field behind both getItem and getQuestionBean; setItem and setQuestionBean both write
   * it.
   */
  private QuestionBean item;
  private QuestionBean parent;
  private String bookId;
  private TopicListModel topicListModel;
  private View.OnClickListener mOnClickListener;
  private List<QuestionBean> sons;
  private boolean showQuestionRevised;
  private boolean showOriginQuestion;
  private boolean isForHistory;
  /**
   * Explicitly false, the same value the other booleans get by default.
   */
  private boolean isCollectEnabled = false;
  private boolean isShowAsk;  // 是否显示提问
  private boolean isAnswerBrowse; //work答案查看
  private boolean isOriginWrongCorrect;// 答案查看是否显示原题对错
  private boolean showExamScore;// 是否显示试卷分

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
   * Alias of getItem, returning the same field.
   */
  public QuestionBean getQuestionBean() {
    return item;
  }

  /**
   * Same effect as setItem; whichever of the two is called last decides the value.
   */
  public InitData setQuestionBean(QuestionBean item) {
    this.item = item;
    return this;
  }

  /**
   * Returns the listener stored by setmOnClickListener, or null if none was set.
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

  /**
   * The list is stored as given, so changes the caller makes to it later show through getSons.
   */
  public InitData setSons(List<QuestionBean> sons) {
    this.sons = sons;
    return this;
  }

  /**
   * Writes the field read by isAnswerBrowse, despite the differing setter name.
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
   * Returns void rather than this, so it cannot sit in the middle of a setter chain and must be a
   * separate call.
   */
  public void setOriginWrongCorrect(boolean originWrongCorrect) {
    isOriginWrongCorrect = originWrongCorrect;
  }

  public boolean isShowExamScore() {
    return showExamScore;
  }

  /**
   * Controls whether the exam score is shown; false unless set here.
   */
  public InitData setShowExamScore(boolean showExamScore) {
    this.showExamScore = showExamScore;
    return this;
  }
}
