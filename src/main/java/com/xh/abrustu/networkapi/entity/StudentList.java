/*
 * Mutable data holder for one ranking row: student id, name, school, rank, question count, a score
 * total as a double and a head image URL. Each row carries its own rank, and nothing here ties the
 * order of a list of rows to that rank.
 */
package com.xh.abrustu.networkapi.entity;

/**
 * One row of the audition ranking.
 */
public class StudentList {
    private long studentId;
    private String studentName;
    private String schoolName;
    /**
     * Defaults to 0 when unset, and no range is checked on the value a setter stores.
     */
    private int rank;
    private int questionCount;
    /**
     * A double, so fractional scores are kept; compare totals with a tolerance rather than ==.
     */
    private double questionScores;
    private String headUrl;

    public long getStudentId() {
        return studentId;
    }

    public void setStudentId(long studentId) {
        this.studentId = studentId;
    }

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public int getQuestionCount() {
        return questionCount;
    }

    public void setQuestionCount(int questionCount) {
        this.questionCount = questionCount;
    }

    public double getQuestionScores() {
        return questionScores;
    }

    public void setQuestionScores(double questionScores) {
        this.questionScores = questionScores;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }
}
