package com.synevia.format;

/**
 * Holds the content of a question.
 */
public interface IQTQuestionEntity {

  IQTQuestionContent getQuestionContent();
}
