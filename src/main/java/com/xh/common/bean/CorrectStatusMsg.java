/*
 * Carries a question id, an int right value and note text as given, through plain getters and
 * setters that do no checks.
 */
package com.xh.common.bean;

/**
 * Tells that a wrong question was corrected (or its note changed).
 */
public class CorrectStatusMsg {

    private String questionId;
    private int right;
    private String noteContent;

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public int getRight() {
        return right;
    }

    public void setRight(int right) {
        this.right = right;
    }

    public String getNoteContent() {
        return noteContent;
    }

    public void setNoteContent(String noteContent) {
        this.noteContent = noteContent;
    }
}
