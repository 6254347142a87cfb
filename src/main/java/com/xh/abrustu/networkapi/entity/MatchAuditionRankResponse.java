/*
 * Holds a match's audition ranking: a status code, the student's own row and the full list, both
 * rows of the StudentList type, with plain getters and setters.
 */
package com.xh.abrustu.networkapi.entity;

import java.util.List;

/**
 * Audition ranking of a match: the student's row and the list.
 */
public class MatchAuditionRankResponse {
    private int matchStatus;
    private StudentList student;
    /**
     * student is held apart from studentList, and nothing here links the two or checks whether the
     * student's row also appears in the list.
     */
    private List<StudentList> studentList;

    public int getMatchStatus() {
        return matchStatus;
    }

    public void setMatchStatus(int matchStatus) {
        this.matchStatus = matchStatus;
    }

    public StudentList getStudent() {
        return student;
    }

    public void setStudent(StudentList student) {
        this.student = student;
    }

    public List<StudentList> getStudentList() {
        return studentList;
    }

    public void setStudentList(List<StudentList> studentList) {
        this.studentList = studentList;
    }
}
