package com.xh.abrustu.chinese.competition.view.monthView;

import java.io.Serializable;

/**
 * The match time of one weekday in the sea election's calendar: week 1 (Monday) to 7 (Sunday)
 * and the time of day it runs, "HH:mm" to "HH:mm".
 */
public class WeekBean implements Serializable {

    private int week;
    private String timeFrom = "";
    private String timeTo = "";

    public int getWeek() {
        return week;
    }

    public void setWeek(int week) {
        this.week = week;
    }

    public String getTimeFrom() {
        return timeFrom;
    }

    public void setTimeFrom(String timeFrom) {
        this.timeFrom = timeFrom;
    }

    public String getTimeTo() {
        return timeTo;
    }

    public void setTimeTo(String timeTo) {
        this.timeTo = timeTo;
    }

    /** The same text as TimeBean's, so that two days of the same hours can be joined. */
    @Override
    public String toString() {
        if ("00:00".equals(timeFrom) && "23:59".equals(timeTo)) {
            return "全天";
        }
        return timeFrom + "-" + timeTo;
    }
}
