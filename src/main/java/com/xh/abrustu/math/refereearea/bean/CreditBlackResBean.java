/*
 * A plain bean with a no-argument constructor and a getter and setter pair for an id, a student's
 * id and name, and a credit score. It holds no logic of its own.
 */
package com.xh.abrustu.math.refereearea.bean;

/**
 * A student on the referee credit blacklist: table CREDIT_BLACK_RES_BEAN. This copy stands for all
 * subjects.
 */
public class CreditBlackResBean {
    private Long id;
    private String studentId;
    private String studentName;
    /**
     * A primitive int, so a score that was never set reads as 0, while the boxed id reads as null.
     */
    private int creditScore;

    public CreditBlackResBean() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public int getCreditScore() {
        return creditScore;
    }

    public void setCreditScore(int creditScore) {
        this.creditScore = creditScore;
    }

}
