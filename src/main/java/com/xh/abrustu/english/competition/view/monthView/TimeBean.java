/*
 * Holds one time range: a start and end weekday as ints, start and end times as HH:mm strings,
 * flags, a text color and a Path. The accessors are crossed with the field names: getStartTime and
 * setStartTime(String) use startTime2, and the int startTime is read through getStartWeek and
 * setStartWeek. toString shows the range as "start-end", or "全天" for 00:00 to 23:59.
 */
package com.xh.abrustu.english.competition.view.monthView;

import android.graphics.Path;

public class TimeBean {
    private boolean isContainCurrentDay;//选择时间范围是否包含当前日期,true包含,false不包含
    private boolean isBeforeDay; //可选择的范围是否都在当前日期之前
    private int textColor; //文本颜色
    private int startTime; //开始时间范围星期几
    private int endTime;   //结束时间范围星期几

    /**
     * Defaults to an empty string, so toString prints "-" rather than "null" while the times are
     * still unset.
     */
    private String startTime2 = "";// HH:mm
    private String endTime2 = "";// HH:mm

    private Path path;

    private boolean isStartTime;
    private boolean isEndTime;


    public boolean isStartTime() {
        return isStartTime;
    }

    /**
     * This overload sets the boolean flag; setStartTime(String) at 148 sets the HH:mm text
     * instead.
     */
    public void setStartTime(boolean startTime) {
        isStartTime = startTime;
    }

    public boolean isEndTime() {
        return isEndTime;
    }

    /**
     * Overloaded like setStartTime: the boolean sets the flag and the String version sets
     * endTime2.
     */
    public void setEndTime(boolean endTime) {
        isEndTime = endTime;
    }

    public String getStartTime() {
        return startTime2;
    }

    public void setStartTime(String startTime) {
        this.startTime2 = startTime;
    }

    public String getEndTime() {
        return endTime2;
    }

    public void setEndTime(String endTime) {
        this.endTime2 = endTime;
    }

    public int getStartWeek() {
        return startTime;
    }

    public void setStartWeek(int startWeek) {
        this.startTime = startWeek;
    }

    public int getEndWeek() {
        return endTime;
    }

    public void setEndWeek(int endWeek) {
        this.endTime = endWeek;
    }

    @Override
    public String toString() {
        // Only these exact strings count as the whole day; "08:00" and "09:30" give "08:00-09:30".
        if("00:00".equals(startTime2) && "23:59".equals(endTime2)){
            return "全天";
        }else {
            return startTime2 + "-" + endTime2;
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
        return isContainCurrentDay;
    }

    public void setContainCurrentDay(boolean containCurrentDay) {
        isContainCurrentDay = containCurrentDay;
    }
}
