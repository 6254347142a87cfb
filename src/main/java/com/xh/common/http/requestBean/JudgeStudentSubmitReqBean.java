/*
 * Plain parameter holder for submitting one judge's verdict, with getters and setters only and no
 * checks.
 */
package com.xh.common.http.requestBean;

/**
 * A judge's verdict on one student answer.
 */
public class JudgeStudentSubmitReqBean {
    private String questionId;
    private Integer studentId;
    private Integer judgeId;
    /**
     * result, like studentId and judgeId, is a boxed Integer and stays null until set; its codes
     * are not defined here.
     */
    private Integer result;
    /**
     * answerId and questionId are kept as text.
     */
    private String answerId;
    /**
     * useTime is a primitive long, so it reads 0 when never set.
     */
    private long useTime;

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

    public Integer getResult() {
        return result;
    }

    public void setResult(Integer result) {
        this.result = result;
    }

    public String getAnswerId() {
        return answerId;
    }

    public void setAnswerId(String answerId) {
        this.answerId = answerId;
    }

    public long getUseTime() {
        return useTime;
    }

    public void setUseTime(long useTime) {
        this.useTime = useTime;
    }
}
