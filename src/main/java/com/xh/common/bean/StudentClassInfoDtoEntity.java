/*
 * Pairs a class id with its name. classId is a boxed Long, so it is null until set rather than 0.
 */
package com.xh.common.bean;

/**
 * A class the student belongs to.
 */
public class StudentClassInfoDtoEntity {

    private Long classId;
    private String className;

    public Long getClassId() {
        return classId;
    }

    public void setClassId(Long classId) {
        this.classId = classId;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }
}
