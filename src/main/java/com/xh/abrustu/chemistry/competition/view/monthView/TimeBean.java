/*
 * Holds one time range and the data used to draw it. The range is start and end time strings,
 * start and end week numbers, and flags marking a start or end. The drawing data is a Path, a text
 * colour, a before-day flag and a contains-current-day flag. Apart from toString, which formats
 * the range for display, the class only stores values.
 */
package com.xh.abrustu.chemistry.competition.view.monthView;

import android.graphics.Path;

public class TimeBean {
    private boolean isStartTime;//是否是起始时间
    private boolean isEndTime;//是否是结束时间
    /**
     * The strings default to empty, so an unset bean formats as "-" rather than printing null.
     */
    private String startTime = "";
    private String endTime = "";
    private int startWeek;
    private int endWeek;

    public boolean isStartTime() {
        return isStartTime;
    }

    /**
     * This overloads setStartTime(String): a boolean argument sets the flag, and a String argument
     * sets the time text.
     */
    public void setStartTime(boolean startTime) {
        isStartTime = startTime;
    }

    public boolean isEndTime() {
        return isEndTime;
    }

    /**
     * As with setStartTime, a boolean argument sets the flag and a String argument sets the time
     * text.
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

    /**
     * A range of exactly 00:00 to 23:59 is shown as 全天 (whole day). Any other pair is joined by a
     * hyphen, for example "08:00-09:30".
     */
    public String toString(){
        if ("00:00".equals(startTime)&&"23:59".equals(endTime)){
            return "全天";
        }else {
            return startTime+"-"+endTime;
        }
    }
    /**
     * These drawing fields are stored independently of the time fields above; nothing in this
     * class derives one from the other.
     */
    private Path path;
    private int textColor;
    private boolean isBeforeDay;
    private boolean containCurrentDay;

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
