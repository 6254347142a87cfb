/*
 * Holds one time span: its start and end clock strings, its start and end week values, flags about
 * its position and its relation to today, and a Path and text color that drawing code can attach.
 * toString turns the clock strings into the label shown for the span.
 */
package com.xh.abrustu.chinesebasic.competition.view.monthView;

import android.graphics.Path;

public class TimeBean {

    private boolean isStartTime;
    private boolean isEndTime;
    /**
     * The empty defaults keep toString free of nulls for a fresh bean, which then yields "-".
     */
    private String startTime = "";
    private String endTime = "";
    private int startWeek;
    private int endWeek;
    private boolean isBeforeDay;
    private boolean containCurrentDay;
    private Path path;
    private int textColor;

    public boolean isStartTime() {
        return isStartTime;
    }

    /**
     * Overloaded with setStartTime(String): a boolean argument sets the start flag, and a String
     * sets the clock text.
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

    @Override
    public String toString() {
        String time = "全天";
        // Only the exact pair "00:00" and "23:59" gives the all-day label. A span from "08:00" to
        // "23:59" gives "08:00-23:59".
        if (!"00:00".equals(startTime) || !"23:59".equals(endTime)) {
            time = startTime + "-" + endTime;
        }
        return time;
    }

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

    public boolean isContainCurrentDay() {
        return containCurrentDay;
    }

    public void setContainCurrentDay(boolean containCurrentDay) {
        this.containCurrentDay = containCurrentDay;
    }
}
