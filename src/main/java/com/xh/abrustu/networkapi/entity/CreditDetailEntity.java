/*
 * Holds one credit change of a judge in detail: the question, the amount of change, its type and
 * time, and the disputed blanks.
 */
package com.xh.abrustu.networkapi.entity;

import java.util.List;

/**
 * Detail of one credit change of a judge: the disputed blanks by question.
 */
public class CreditDetailEntity {
    private String questionId;
    /**
     * change is a plain int as given; nothing here limits its sign or range.
     */
    private int change;
    private int type;
    private String typeName;
    /**
     * createTime is a primitive long, so a time never set reads as 0, unlike the nullable Long
     * times of CreditRecordReq.
     */
    private long createTime;
    /**
     * Nested integer lists grouped by question; the field may be null, and nothing checks that
     * inner lists have equal length.
     */
    private List<List<Integer>> questionDisputeBlanks;

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public int getChange() {
        return change;
    }

    public void setChange(int change) {
        this.change = change;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public List<List<Integer>> getQuestionDisputeBlanks() {
        return questionDisputeBlanks;
    }

    public void setQuestionDisputeBlanks(List<List<Integer>> questionDisputeBlanks) {
        this.questionDisputeBlanks = questionDisputeBlanks;
    }
}
