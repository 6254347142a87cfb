/*
 * Plain record of one answered question: its id, a right flag held as an int, a type code, the
 * time used and the answer text, plus an optional extra number.
 */
package com.xh.abrustu.networkapi.entity;

/**
 * The student's result on one match question; extendNumber is set only on tie-break questions.
 */
public class PkQuestionResultDto {
    private String questionId;
    /**
     * Held as an int, not a boolean, and no value is checked here, so anything the setter receives
     * is kept.
     */
    private int right;
    /**
     * Boxed Integer, so it stays null until set; unlike the int fields it has no default of zero.
     */
    private Integer extendNumber;
    private int type;
    private long useTime;
    private String studentAnswer;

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

    public Integer getExtendNumber() {
        return extendNumber;
    }

    public void setExtendNumber(Integer extendNumber) {
        this.extendNumber = extendNumber;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getUseTime() {
        return useTime;
    }

    public void setUseTime(long useTime) {
        this.useTime = useTime;
    }

    public String getStudentAnswer() {
        return studentAnswer;
    }

    public void setStudentAnswer(String studentAnswer) {
        this.studentAnswer = studentAnswer;
    }
}
