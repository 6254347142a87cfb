/*
 * Carries a collect or uncollect event for one question, identified by questionId and an int
 * primaryId.
 */
package com.xh.abrustu.networkapi.entity;

/**
 * Event: a question was collected (status 1) or uncollected (0).
 */
public class CollectEventMsg {
    private int primaryId;
    private String questionId;
    /**
     * status is a bare int; nothing here restricts it to 0 or 1.
     */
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
