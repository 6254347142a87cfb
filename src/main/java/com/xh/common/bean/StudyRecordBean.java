package com.xh.common.bean;

import com.xh.common.db.tableBean.StudentGameBean;

/**
 * One row of the study records: the game and its display texts.
 */
public class StudyRecordBean {

    private StudentGameBean studentGameBean;
    private String subjectName;
    private String bookName;
    private String accuracy;
    private Long submit;

    public StudentGameBean getStudentGameBean() {
        return studentGameBean;
    }

    public void setStudentGameBean(StudentGameBean studentGameBean) {
        this.studentGameBean = studentGameBean;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public String getBookName() {
        return bookName;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public String getAccuracy() {
        return accuracy;
    }

    public void setAccuracy(String accuracy) {
        this.accuracy = accuracy;
    }

    public Long getSubmit() {
        return submit;
    }

    public void setSubmit(Long submit) {
        this.submit = submit;
    }

    /**
     * The record's game on the server (its server id), null for a game not uploaded yet.
     */
    public String getGameId() {
        return studentGameBean == null ? null : studentGameBean.getServerId();
    }
}
