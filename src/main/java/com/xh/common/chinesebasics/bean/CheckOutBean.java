/*
 * Plain holder of one answered question, with getters and setters and no logic. The explicit
 * no-argument constructor is its only constructor.
 */
package com.xh.common.chinesebasics.bean;

/**
 * A chinese-basics question to answer again, with the answer the student gave.
 */
public class CheckOutBean {
    /**
     * gameId is a boxed Long and reads null until set. right is a primitive and reads false, so an
     * unset record reports a wrong answer.
     */
    private Long gameId;
    private String questionId;
    private String catalogId;
    private String tagCode;
    private String studentAnswer;
    private boolean right;

    public CheckOutBean() {
    }

    public Long getGameId() {
        return gameId;
    }

    public void setGameId(Long gameId) {
        this.gameId = gameId;
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public String getCatalogId() {
        return catalogId;
    }

    public void setCatalogId(String catalogId) {
        this.catalogId = catalogId;
    }

    public String getTagCode() {
        return tagCode;
    }

    public void setTagCode(String tagCode) {
        this.tagCode = tagCode;
    }

    public String getStudentAnswer() {
        return studentAnswer;
    }

    public void setStudentAnswer(String studentAnswer) {
        this.studentAnswer = studentAnswer;
    }

    /**
     * Returns the stored flag only; nothing here compares studentAnswer with a correct answer.
     */
    public boolean isRight() {
        return right;
    }

    public void setRight(boolean right) {
        this.right = right;
    }

}
