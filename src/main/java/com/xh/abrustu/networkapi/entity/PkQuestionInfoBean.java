/*
 * Holds one PK game question with the student's and the rival's right flags and answers, the time
 * used, a tag code and a TagBean that is set later. Every method only reads or writes one field.
 */
package com.xh.abrustu.networkapi.entity;

/**
 * One question of a PK game with the two answers.
 */
public class PkQuestionInfoBean {
    private String questionId;
    private int right;
    /**
     * right and rivalRight are separate int flags and read 0 when never set.
     */
    private int rivalRight;
    private String studentAnswer;
    private String rivalAnswer;
    /**
     * A long with no unit set by this class.
     */
    private long useTime;
    /**
     * tagCode arrives with the question, while tagBean stays null until setTagBean is called.
     */
    private String tagCode;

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

    public int getRivalRight() {
        return rivalRight;
    }

    public void setRivalRight(int rivalRight) {
        this.rivalRight = rivalRight;
    }

    public String getStudentAnswer() {
        return studentAnswer;
    }

    public void setStudentAnswer(String studentAnswer) {
        this.studentAnswer = studentAnswer;
    }

    public String getRivalAnswer() {
        return rivalAnswer;
    }

    public void setRivalAnswer(String rivalAnswer) {
        this.rivalAnswer = rivalAnswer;
    }

    public long getUseTime() {
        return useTime;
    }

    public void setUseTime(long useTime) {
        this.useTime = useTime;
    }

    public String getTagCode() {
        return tagCode;
    }

    public void setTagCode(String tagCode) {
        this.tagCode = tagCode;
    }

    /** The tag (word) of the question, joined from the tag list by the question list screen. */
    private TagBean tagBean;

    /**
     * Returns null until setTagBean is called, so callers must handle null; nothing here ties the
     * bean to tagCode.
     */
    public TagBean getTagBean() {
        return tagBean;
    }

    public void setTagBean(TagBean tagBean) {
        this.tagBean = tagBean;
    }
}
