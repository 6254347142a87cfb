/*
 * Holds the referee settings as plain mutable fields, each with a getter and setter and no checks
 * between them. Nothing here makes a start time come before its end time, or puts the enrolment
 * times inside the open period. Callers that compare these values must handle them in any order.
 */
package com.xh.common.bean;

/**
 * The referee (justice) configuration: when the referee area is open, and when and where referees are recruited.
 */
public class JusticeConfigBean {

    private int justice;
    private long startTime;
    private long endTime;
    /**
     * The getter is named getEnroll, not isEnroll, so code that reads the bean by property name
     * must use that name.
     */
    private boolean enroll;
    private long enrollStartTime;
    private long enrollEndTime;
    /**
     * Kept as raw text; no parsing or format is applied to it here.
     */
    private String weekDay;
    private String postUrl;

    public int getJustice() {
        return justice;
    }

    public void setJustice(int justice) {
        this.justice = justice;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public boolean getEnroll() {
        return enroll;
    }

    public void setEnroll(boolean enroll) {
        this.enroll = enroll;
    }

    public long getEnrollStartTime() {
        return enrollStartTime;
    }

    public void setEnrollStartTime(long enrollStartTime) {
        this.enrollStartTime = enrollStartTime;
    }

    public long getEnrollEndTime() {
        return enrollEndTime;
    }

    public void setEnrollEndTime(long enrollEndTime) {
        this.enrollEndTime = enrollEndTime;
    }

    public String getWeekDay() {
        return weekDay;
    }

    public void setWeekDay(String weekDay) {
        this.weekDay = weekDay;
    }

    public String getPostUrl() {
        return postUrl;
    }

    public void setPostUrl(String postUrl) {
        this.postUrl = postUrl;
    }
}
