package com.xh.abrustu.chinese.competition.view.monthView;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The settings of a month calendar: which weekday starts a week (1 Sunday, 2 Monday, 7
 * Saturday), how many rows a month takes ({@link #MODE_ALL_MONTH} always six,
 * {@link #MODE_ONLY_CURRENT_MONTH} / {@link #MODE_FIT_MONTH} as many as the month needs), the
 * padding and the item height, today and the selected day.
 */
public class CalendarViewDelegate {

    public static final int MODE_ALL_MONTH = 0;
    public static final int MODE_ONLY_CURRENT_MONTH = 1;
    public static final int MODE_FIT_MONTH = 2;

    public static final int WEEK_START_WITH_SUN = 1;
    public static final int WEEK_START_WITH_MON = 2;
    public static final int WEEK_START_WITH_SAT = 7;

    private int monthViewShowMode = MODE_ALL_MONTH;
    private int weekStart = WEEK_START_WITH_SUN;
    private final int calendarPadding;
    private final int calendarItemHeight;
    private final Calendar currentDay;

    /** The day chosen by the user, or null. */
    public Calendar mSelectedCalendar;

    public CalendarViewDelegate(Context context, AttributeSet attrs) {
        calendarPadding = CalendarUtil.dipToPx(context, 15);
        calendarItemHeight = CalendarUtil.dipToPx(context, 56);
        java.util.Calendar now = java.util.Calendar.getInstance();
        currentDay = new Calendar(now.get(java.util.Calendar.YEAR), now.get(java.util.Calendar.MONTH) + 1,
                now.get(java.util.Calendar.DAY_OF_MONTH));
        currentDay.setCurrentDay(true);
        currentDay.setCurrentMonth(true);
    }

    public int getMonthViewShowMode() {
        return monthViewShowMode;
    }

    public void setMonthViewShowMode(int monthViewShowMode) {
        this.monthViewShowMode = monthViewShowMode;
    }

    public int getWeekStart() {
        return weekStart;
    }

    public void setWeekStart(int weekStart) {
        this.weekStart = weekStart;
    }

    /** Left and right padding, px. */
    public int getCalendarPadding() {
        return calendarPadding;
    }

    /** Height of one row, px. */
    public int getCalendarItemHeight() {
        return calendarItemHeight;
    }

    public Calendar getCurrentDay() {
        return currentDay;
    }
}
