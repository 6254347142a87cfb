/*
 * Holds one appeal reason for a question: the question and student ids, a numeric reason type and
 * free text. Each has a plain getter and setter, with no checks.
 */
package com.xh.common.http.requestBean;

/**
 * The reason a judge gives for appealing a question.
 */
public class ReportAppealReasonReqBean {
    private String questionId;
    /**
     * The Integer fields are boxed, so an unset id or reason type stays null instead of 0.
     */
    private Integer studentId;
    private Integer reasonType;
    private String reason;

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

    public Integer getReasonType() {
        return reasonType;
    }

    public void setReasonType(Integer reasonType) {
        this.reasonType = reasonType;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
