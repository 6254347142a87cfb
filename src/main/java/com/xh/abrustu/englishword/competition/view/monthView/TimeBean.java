/*
 * Holds one time slot for display: start and end time strings, week numbers, flags for start or
 * end, past day and containing today, plus a Path and a text colour for whoever draws it. The only
 * logic is toString, which formats the slot as a label.
 */
package com.xh.abrustu.englishword.competition.view.monthView;

import android.graphics.Path;

public class TimeBean {
    /**是否是开始时间*/
    private boolean isStartTime;
    /**是否是结束时间*/
    private boolean isEndTime;
    /**
     * The start and end times default to empty strings, so an unset slot prints as "-".
     */
    private String startTime="";
    private String endTime="";
    private int startWeek;
    private int endWeek;
    private Path path;
    private int textColor;
    private boolean isBeforeDay;
    private boolean containCurrentDay;

    public boolean isStartTime() {
        return isStartTime;
    }

    /**
     * This overload takes a boolean and sets only the start flag. The String overload of the same
     * name sets the time text instead, so the argument type decides which field changes.
     */
    public void setStartTime(boolean startTime) {
        isStartTime = startTime;
    }

    public boolean isEndTime() {
        return isEndTime;
    }

    /**
     * Like setStartTime, the boolean overload sets the end flag, while the String overload sets
     * the end time text.
     */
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
        // A slot from exactly "00:00" to "23:59" prints as the all-day label. Any other pair
        // prints as start-end, for example "08:00-09:30".
        if ("00:00".equals(startTime) && "23:59".equals(endTime)) {
            return "全天";
        } else {
            return startTime + "-" + endTime;
        }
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
