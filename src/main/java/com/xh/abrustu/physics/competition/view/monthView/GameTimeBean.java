/*
 * Holds a competition's time window as millisecond start and end stamps, its weekly WeekBean rules
 * and its per-date Time list, and derives date-only values from the stamps for BaseMonthView. Each
 * derived getter formats a stamp with TimeUtil, splits the result on a space and keeps the first
 * part as the date.
 */
package com.xh.abrustu.physics.competition.view.monthView;

import com.xh.abrustu.chinese.competition.view.monthView.CalendarUtil;
import com.xh.abrustu.chinese.competition.view.monthView.Calendar;
import com.xh.abrustu.chinese.competition.view.monthView.WeekBean;
import com.xh.abrustu.physics.competition.bean.Time;
import com.xh.common.util.TimeUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class GameTimeBean {

    private List<WeekBean> weekBeanList;
    private long startTime;
    private long endTime;
    private List<Time> timeList;

    /**
     * Creates and stores the list on first call, so items added to the returned list are kept.
     */
    public List<WeekBean> getWeekBeanList() {
        if (weekBeanList == null){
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
     * When no list is set, a new empty list is returned but not stored, so items added to it are
     * lost; setTimeList must be used instead.
     */
    public List<Time> getTimeList() {
        if (timeList == null){
            return new ArrayList<>();
        }
        return timeList;
    }

    public void setTimeList(List<Time> timeList) {
        this.timeList = timeList;
    }

    /**
     *
     * @return 开始日期对应的时间戳
     */
    public long getStartDayTime(){
        String startTimeDate = TimeUtil.getYear2MinuteFromDate(new Date(startTime));
        String[] fromStrings = startTimeDate.split(" ");
        String date = "";
        if (fromStrings.length > 1){
            date = fromStrings[0];
        }
        // CalendarUtil.strToDate turns the date part back into a timestamp, dropping the clock
        // time so whole days can be compared with the grid's Calendar stamps.
        return CalendarUtil.strToDate(date).getTime();
    }

    /**
     *
     * @return 结束日期对应的时间戳
     */
    public long getEndDayTime(){
        String endDate = TimeUtil.getYear2MinuteFromDate(new Date(endTime));
        String[] fromStrings = endDate.split(" ");
        String date = "";
        if (fromStrings.length > 1){
            date = fromStrings[0];
        }
        // BaseMonthView compares cells against this value with <=, so the last day is inside the
        // range.
        return CalendarUtil.strToDate(date).getTime();
    }

    /**
     *
     * @return 开始日期，取不到时为空串
     */
    public String getSpecialStartDate(){
        String startTimeDate = TimeUtil.getYear2MinuteFromDate(new Date(startTime));
        String[] fromStrings = startTimeDate.split(" ");
        String date = "";
        if (fromStrings.length > 1){
            date = fromStrings[0];
        }
       return date;
    }

    /**
     * createScheme compares this date string with each cell's date to flag the competition's last
     * day.
     */
    public String getSpecialEndDate(){
        String startTimeDate = TimeUtil.getYear2MinuteFromDate(new Date(endTime));
        String[] fromStrings = startTimeDate.split(" ");
        String date = "";
        if (fromStrings.length > 1){
            date = fromStrings[0];
        }
        return date;
    }
}
