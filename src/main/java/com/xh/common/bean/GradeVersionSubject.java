/*
 * Holds an int subject and its list of grade beans, stored as set; the list stays null until
 * setGradeVersion is called.
 */
package com.xh.common.bean;

import java.util.List;

/**
 * A high-school subject with its grades and their textbook versions.
 */
public class GradeVersionSubject {

    private int subject;
    private List<HighSchoolGradeBean> gradeVersion;

    public int getSubject() {
        return subject;
    }

    public void setSubject(int subject) {
        this.subject = subject;
    }

    public List<HighSchoolGradeBean> getGradeVersion() {
        return gradeVersion;
    }

    public void setGradeVersion(List<HighSchoolGradeBean> gradeVersion) {
        this.gradeVersion = gradeVersion;
    }
}
