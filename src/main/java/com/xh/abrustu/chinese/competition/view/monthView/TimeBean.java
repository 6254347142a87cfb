/*
 * Holds one time slot: start and end times as text, flags for start, end, past day and current
 * day, week numbers, and a Path and text colour for drawing it. toString shows the slot as
 * "start-end", or as 全天 for a full day.
 */
package com.xh.abrustu.chinese.competition.view.monthView;

import android.graphics.Path;

public class TimeBean {

    public boolean isStartTime() {
        return isStartTime;
    }

    /**
     * Overloads the String setStartTime below; this one sets the flag, the other sets the time
     * text.
     */
    public void setStartTime(boolean startTime) {
        isStartTime = startTime;
    }

    public boolean isEndTime() {
        return isEndTime;
    }

    public void setEndTime(boolean endTime) {
        isEndTime = endTime;
    }

    private boolean isStartTime; // 是否为开始时间
    private boolean isEndTime; // 是否为结束时间
    /**
     * Both times default to empty, so a bean without setters prints just "-".
     */
    private String startTime = "";
    private String endTime = "";

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getStartWeek() {
        return startWeek;
    }

    public void setStartWeek(int startWeek) {
        this.startWeek = startWeek;
    }

    public int getEndWeek() {
        return endWeek;
    }

    public void setEndWeek(int endWeek) {
        this.endWeek = endWeek;
    }

    private int startWeek;

    private int endWeek;

    @Override
    public String toString() {

        // Only the exact pair 00:00 and 23:59 counts as a full day; "08:00" and "10:00" give
        // "08:00-10:00".
        if ("00:00".equals(startTime) && "23:59".equals(endTime)){
            return "全天";
        }

        return  startTime + "-" + endTime;
    }

    /**
     * No Path is created here; it stays null until setPath is called.
     */
    private Path path;
    private int textColor;

    public Path getPath() {
        return path;
    }

    public void setPath(Path path) {
        this.path = path;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public boolean isBeforeDay() {
        return isBeforeDay;
    }

    public void setBeforeDay(boolean beforeDay) {
        isBeforeDay = beforeDay;
    }

    private boolean isBeforeDay;

    public boolean isContainCurrentDay() {
        return containCurrentDay;
    }

    public void setContainCurrentDay(boolean containCurrentDay) {
        this.containCurrentDay = containCurrentDay;
    }

    private boolean containCurrentDay;
}
