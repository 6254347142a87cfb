package com.xh.common.pk;

/**
 * How far a rival has come in a competition game.
 */
public class PkUserProgressBean {

    private Long studentId;
    private Integer rivalProgress;

    public Long getStudentId() {
        return studentId;
    }

    public void setStudentId(Long studentId) {
        this.studentId = studentId;
    }

    public Integer getRivalProgress() {
        return rivalProgress;
    }

    public void setRivalProgress(Integer rivalProgress) {
        this.rivalProgress = rivalProgress;
    }
}
