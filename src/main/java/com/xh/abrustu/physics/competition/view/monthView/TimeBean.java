/*
 * A plain data holder for one time range. It stores start and end time strings, start and end week
 * numbers, two start/end flags, a display color, a Path, and flags for a past day and for
 * containing today. toString renders the range, turning exactly 00:00 to 23:59 into a whole-day
 * label.
 */
package com.xh.abrustu.physics.competition.view.monthView;

import android.graphics.Path;

import com.tencent.matrix.trace.core.AppMethodBeat;

/**
 * 时间段表示bean
 */

public class TimeBean {

    private boolean isStartTime;

    private boolean isEndTime;

    /**
     * Both strings default to empty, so toString on a fresh bean returns "-".
     */
    private String startTime = "";
    private String endTime = "";

    private int startWeek;
    private int endWeek;

    /**
     * 该时间段对应的颜色值
     */
    private int textColor;
    private Path path;

    /**
     * 精确到分钟
     * @return 用于显示
     */
    @Override
    public String toString() {
        AppMethodBeat.i(3693);
        // Only this exact pair counts as a whole day. A range such as 00:00-23:58 prints as a
        // normal range.
        if ("00:00".equals(startTime) && "23:59".equals(endTime)) {
            AppMethodBeat.o(3693);
            return "全天";
        }
        String text = startTime+"-"+endTime;
        AppMethodBeat.o(3693);
        return text;
    }

    public boolean isStartTime() {
        return isStartTime;
    }

    /**
     * This overload takes a boolean and sets only the isStartTime flag. The String overload below
     * sets the start time text instead.
     */
    public void setStartTime(boolean startTime) {
        isStartTime = startTime;
    }

    public boolean isEndTime() {
        return isEndTime;
    }

    /**
     * This overload takes a boolean and sets only the isEndTime flag, not the endTime string.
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

    public Path getPath() {
        return path;
    }

    public void setPath(Path path) {
        this.path = path;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int color) {
        this.textColor = color;
    }

    private boolean isBeforeDay;

    /**
     * 是否包含今天
     */
    private boolean containCurrentDay;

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
