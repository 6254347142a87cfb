package com.xh.common.bean;

import java.util.List;

/**
 * A grade of a high-school subject, with the textbook versions used in it.
 */
public class HighSchoolGradeBean {

    private int grade;
    private List<Integer> versionList;

    public int getGrade() {
        return grade;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public List<Integer> getVersionList() {
        return versionList;
    }

    public void setVersionList(List<Integer> versionList) {
        this.versionList = versionList;
    }
}
