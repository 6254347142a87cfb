/*
 * Carries a question id with its note text and right flag as a plain bean of three fields.
 */
package com.xh.abrustu.networkapi.entity;

/**
 * Event: the note or the right flag of a wrong question changed.
 */
public class NoteEventMsg {
    private String questionId;
    /**
     * A single string here, whereas the question row in ExamQuestionInfoEntity keeps a list of
     * note names.
     */
    private String noteContent;
    private int right;

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public String getNoteContent() {
        return noteContent;
    }

    public void setNoteContent(String noteContent) {
        this.noteContent = noteContent;
    }

    public int getRight() {
        return right;
    }

    public void setRight(int right) {
        this.right = right;
    }
}
