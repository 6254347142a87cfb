/*
 * Holds a game's schedule: the start and end timestamps, the regular time slots keyed by weekday,
 * and a list of per-date special slots. BaseMonthView builds its bar segments from these. The date
 * helpers format a timestamp, keep the part before the first space as the date, and either return
 * that string or convert it back to a millisecond value through CalendarUtil.
 */
package com.xh.abrustu.chinese.competition.view.monthView;

import com.xh.abrustu.chinese.competition.bean.Time;
import com.xh.common.util.TimeUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class GameTimeBean {

    /**
     * 特殊日期
     */
    private List<Time> timeList;

    /**
     * 游戏开始时间
     */
    private long startTime;
    /**
     * 游戏结束时间
     */
    private long endTime;

    /**
     * 正常日期
     */
    private List<WeekBean> weekBeanList;

    /**
     * Creates and stores an empty list on first access, so items added to the returned list are
     * kept.
     */
    public List<WeekBean> getWeekBeanList() {
        if (weekBeanList == null) {
            weekBeanList = new ArrayList<>();
        }
        return weekBeanList;
    }

    public void setWeekBeanList(List<WeekBean> weekBeanList) {
        this.weekBeanList = weekBeanList;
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

    /**
     * Unlike getWeekBeanList, the empty list returned when none is set is not stored, so changes
     * to it are not kept.
     */
    public List<Time> getTimeList() {
        if (timeList == null) {
            return new ArrayList<>();
        }
        return timeList;
    }

    public void setTimeList(List<Time> timeList) {
        this.timeList = timeList;
    }

    /**
     * The time of day is dropped before converting back to milliseconds. This lets BaseMonthView
     * compare whole days against each calendar cell.
     */
    public long getStartDayTime() {
        String[] dates = TimeUtil.getYear2MinuteFromDate(new Date(startTime)).split(" ");
        String date = dates.length > 1 ? dates[0] : "";
        return CalendarUtil.strToDate(date).getTime();
    }


    public long getEndDayTime() {
        String[] dates = TimeUtil.getYear2MinuteFromDate(new Date(endTime)).split(" ");
        String date = dates.length > 1 ? dates[0] : "";
        return CalendarUtil.strToDate(date).getTime();
    }

    /**
     * The date string alone, in the same form BaseMonthView compares against getSpecificDate() to
     * flag a segment that touches the game's first day.
     */
    public String getSpecialStartDate() {
        String[] dates = TimeUtil.getYear2MinuteFromDate(new Date(startTime)).split(" ");
        return dates.length > 1 ? dates[0] : "";
    }

    public String getSpecialEndDate() {
        String[] dates = TimeUtil.getYear2MinuteFromDate(new Date(endTime)).split(" ");
        return dates.length > 1 ? dates[0] : "";
    }
}
