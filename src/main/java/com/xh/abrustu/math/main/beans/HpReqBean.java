package com.xh.abrustu.math.main.beans;

/**
 * Query of the hp red package of the day (NetConst.hp()): the student who opens it. This copy
 * stands for all subjects.
 */
public class HpReqBean {

    private int studentId;

    public int getStudentId() {
        return studentId;
    }

    public void setStudentId(int studentId) {
        this.studentId = studentId;
    }
}
