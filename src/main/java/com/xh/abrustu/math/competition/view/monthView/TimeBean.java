/*
 * Holds the display data for one time slot: start and end time strings, start and end week
 * numbers, start, end, past-day and contains-today flags, plus a Path and a text colour for
 * drawing. Every member is a plain getter or setter with no validation, except toString, which
 * builds the slot's label.
 */
package com.xh.abrustu.math.competition.view.monthView;

import android.graphics.Path;

import com.tencent.matrix.trace.core.AppMethodBeat;

public class TimeBean {
    private boolean isStartTime;
    private boolean isEndTime;
    private String startTime = "";
    private String endTime = "";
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
     * This overload sets the isStartTime flag. setStartTime(String) is a separate overload that
     * sets the time text, for example setStartTime(true) compared with setStartTime("08:00").
     */
    public void setStartTime(boolean startTime) {
        isStartTime = startTime;
    }

    public boolean isEndTime() {
        return isEndTime;
    }

    /**
     * Like setStartTime, this boolean overload sets the flag, while setEndTime(String) sets the
     * time text.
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
        AppMethodBeat.i(3713);
        // "全天" is returned only for exactly "00:00" to "23:59". Otherwise the label is start-end,
        // such as "08:00-09:30", and with the empty defaults it is just "-".
        if ("00:00".equals(startTime) && "23:59".equals(endTime)) {
            String msg = "全天";
            AppMethodBeat.o(3713);
            return msg;
        }
        String msg =  startTime + "-" + endTime;
        AppMethodBeat.o(3713);
        return msg;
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
