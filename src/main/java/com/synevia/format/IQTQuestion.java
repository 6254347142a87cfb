package com.synevia.format;

/**
 * A question as the format validators see it: its entity and whether it is scored.
 */
public interface IQTQuestion {

  IQTQuestionEntity getQTQuestionEntity();

  /**
   * In score style each correct answer carries a standard score above 0.
   */
  boolean isScoreStyle();
}
