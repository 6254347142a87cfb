/*
 * Holds one collected question: its question and book ids, subject, collect type, question system
 * type and creation time. It is a plain mutable bean, so ints read 0 and strings read null until
 * set.
 */
package com.xh.common.db.tableBean;

/**
 * A question the student collected, as the server lists it.
 */
public class CollectQuestionBean {
    private String questionId;
    private String bookId;
    private int subjectId;
    /**
     * collectType and questionSystemType are bare ints with no meaning given here, and both
     * default to 0.
     */
    private int collectType;
    private int questionSystemType;
    /**
     * The time is held as a long with no conversion; its unit is whatever the sender used.
     */
    private long createTime;

    public CollectQuestionBean() {
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public int getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(int subjectId) {
        this.subjectId = subjectId;
    }

    public int getCollectType() {
        return collectType;
    }

    public void setCollectType(int collectType) {
        this.collectType = collectType;
    }

    public int getQuestionSystemType() {
        return questionSystemType;
    }

    public void setQuestionSystemType(int questionSystemType) {
        this.questionSystemType = questionSystemType;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

}
