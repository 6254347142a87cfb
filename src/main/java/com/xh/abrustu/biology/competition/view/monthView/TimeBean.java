/*
 * Mutable holder for one day's time range. It has start and end time strings with their weekday
 * values, flags for start, end, past day and containing today, and a text colour and Path used for
 * drawing. toString renders the range as text.
 */
package com.xh.abrustu.biology.competition.view.monthView;

import android.graphics.Path;

/**
 * @desc 记录每一天的起始时间
 */
public class TimeBean {
    /**
     * setStartTime and setEndTime are overloaded: the boolean form sets this flag and the String
     * form sets the time text.
     */
    private boolean isStartTime;//是否是开始时间
    private boolean isEndTime;//是否是结束时间
    /**
     * The times default to empty strings, so toString yields "-" rather than "null-null" before
     * they are set.
     */
    private String startTime = "";//开始时间
    private String endTime = "";//结束时间
    private int startWeek;//开始时间是一周的哪一天
    private int endWeek;//结束时间是一周的哪一天
    private int textColor;
    private Path path;//绘制的背景区域
    private boolean isBeforeDay;//当前时间是否是昨天及之前的日期
    private boolean containCurrentDay;//包含今天

    public boolean isStartTime() {
        return isStartTime;
    }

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
        // Only an exact match of "00:00" and "23:59" gives the whole-day label; "00:00" to "23:58"
        // prints as "00:00-23:58".
        if("00:00".equals(startTime) && "23:59".equals(endTime)){
            return "全天";
        }
        return startTime + "-" + endTime;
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
