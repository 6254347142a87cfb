package com.synevia.format;

import java.util.List;

/**
 * The content of a question: its stem (html) and its list of correct answers.
 */
public interface IQTQuestionContent {

  String getStemContent();

  List<? extends IQTQuestionAnswer> getAnswerFileList();
}
