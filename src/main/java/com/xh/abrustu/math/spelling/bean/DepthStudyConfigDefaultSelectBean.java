/*
 * Holds three int positions for subject, grade and book version, each defaulting to 0 until set.
 * Every setter returns this, so the setters can be chained, e.g. new
 * DepthStudyConfigDefaultSelectBean().setSubjectPos(1).setGradePos(0) leaves bookVersionPos at 0.
 */
package com.xh.abrustu.math.spelling.bean;

public class DepthStudyConfigDefaultSelectBean {
    private int subjectPos;
    private int gradePos;
    private int bookVersionPos;

    public int getSubjectPos() {
        return subjectPos;
    }

    public DepthStudyConfigDefaultSelectBean setSubjectPos(int subjectPos) {
        this.subjectPos = subjectPos;
        return this;
    }

    public int getGradePos() {
        return gradePos;
    }

    public DepthStudyConfigDefaultSelectBean setGradePos(int gradePos) {
        this.gradePos = gradePos;
        return this;
    }

    public int getBookVersionPos() {
        return bookVersionPos;
    }

    public DepthStudyConfigDefaultSelectBean setBookVersionPos(int bookVersionPos) {
        this.bookVersionPos = bookVersionPos;
        return this;
    }
}
