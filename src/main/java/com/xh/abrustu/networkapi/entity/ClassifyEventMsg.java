package com.xh.abrustu.networkapi.entity;

/**
 * Event: a wrong question was moved into or out of a classify group.
 */
public class ClassifyEventMsg {
    private int primaryId;
    private String questionId;
    private int status;

    public int getPrimaryId() {
        return primaryId;
    }

    public void setPrimaryId(int primaryId) {
        this.primaryId = primaryId;
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
