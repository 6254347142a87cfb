package com.synevia.format;

/**
 * One correct answer of a question: its content (html) and its standard score.
 */
public interface IQTQuestionAnswer {

  String getAnswerContent();

  double getScore();
}
