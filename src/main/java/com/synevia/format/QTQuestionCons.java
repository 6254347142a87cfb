package com.synevia.format;

/**
 * Constants shared by the question formats.
 */
public final class QTQuestionCons {

  private QTQuestionCons() {
  }

  /**
   * Question system types, as carried by a question's content.
   */
  public static final class QuestionSystemType {
    public static final int SINGLE_CHOICE = 1;
    public static final int MULTIPLE_CHOICE = 2;
    public static final int JUDGE = 3;
    public static final int FILL_BLANK = 4;
    public static final int SUBJECTIVE = 5;
    public static final int HANDWRITING = 6;
    public static final int COMPLEX = 7;
    public static final int LISTENING = 8;
    public static final int ORAL = 9;
    public static final int COMPLEX_LISTENING = 10;

    private QuestionSystemType() {
    }
  }

  /**
   * How an answer is put in. Every field is a static int; the validators read them all by
   * reflection.
   */
  public static final class InputType {
    public static final int KEYBOARD = 0;
    public static final int HANDWRITING = 1;
    public static final int CHOICE = 2;
    public static final int JUDGE = 3;
    public static final int PHOTO = 4;
    public static final int VOICE = 5;

    private InputType() {
    }
  }

  /**
   * Proofread results of one answer.
   */
  public static final class ProofreadResult {
    public static final int NONE = 0;
    public static final int RIGHT = 1;
    public static final int WRONG = 2;
    public static final int HALF_RIGHT = 3;

    private ProofreadResult() {
    }
  }
}
