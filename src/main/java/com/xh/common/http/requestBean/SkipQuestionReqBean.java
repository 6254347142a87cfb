/*
 * Holds the question, student and judge ids of one skip, as plain fields with getters and setters.
 */
package com.xh.common.http.requestBean;

/**
 * A judge skips one question.
 */
public class SkipQuestionReqBean {
    private String questionId;
    /**
     * Both ids are boxed Integers, so an unset one is null rather than 0.
     */
    private Integer studentId;
    private Integer judgeId;

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public Integer getStudentId() {
        return studentId;
    }

    public void setStudentId(Integer studentId) {
        this.studentId = studentId;
    }

    public Integer getJudgeId() {
        return judgeId;
    }

    public void setJudgeId(Integer judgeId) {
        this.judgeId = judgeId;
    }
}
