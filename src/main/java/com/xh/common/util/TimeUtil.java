package com.xh.common.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import kotlin.Pair;

/**
 * Formatting of dates (epoch milliseconds or Date) and of durations for display.
 */
public class TimeUtil {

    private static final long SECOND = 1000L;
    private static final long MINUTE = 60 * SECOND;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;
    private static final String[] WEEK_DAYS = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    private TimeUtil() {
    }

    private static String format(String pattern, Date date) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    private static String weekDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return WEEK_DAYS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /**
     * "yyyy.MM.dd HH:mm", e.g. "2024.03.05 14:30".
     */
    public static String getTimeDetail(long time) {
        return format("yyyy.MM.dd HH:mm", new Date(time));
    }

    /**
     * "MM月dd日 周X HH:mm", e.g. "03月05日 周二 14:30".
     */
    public static String getMonthDayWeekTimeStr(Date date) {
        if (date == null) {
            return "";
        }
        return format("MM月dd日", date) + " " + weekDay(date) + " " + format("HH:mm", date);
    }

    /**
     * "M月d日(周X) HH:mm", e.g. "3月5日(周二) 14:30".
     */
    public static String getMonthDayWeekTimeStr2(Date date) {
        if (date == null) {
            return "";
        }
        return format("M月d日", date) + "(" + weekDay(date) + ") " + format("HH:mm", date);
    }

    /**
     * A duration in milliseconds as "H时M分S秒", leaving out leading zero units: 65000 gives
     * "1分5秒", 3725000 gives "1时2分5秒", 0 gives "0秒".
     */
    public static String getFormatTimeLength(long millis) {
        long totalSeconds = Math.max(0, millis) / SECOND;
        long hours = totalSeconds / 3600;
        long minutes = totalSeconds % 3600 / 60;
        long seconds = totalSeconds % 60;
        StringBuilder sb = new StringBuilder();
        if (hours > 0) {
            sb.append(hours).append("时");
        }
        if (hours > 0 || minutes > 0) {
            sb.append(minutes).append("分");
        }
        sb.append(seconds).append("秒");
        return sb.toString();
    }

    /**
     * A duration in seconds as "mm:ss", or "h:mm:ss" from one hour on: 65 gives "01:05".
     */
    public static String getFormatTimeLength3(long seconds) {
        long s = Math.max(0, seconds);
        long hours = s / 3600;
        long minutes = s % 3600 / 60;
        long secs = s % 60;
        if (hours > 0) {
            return String.format(Locale.getDefault(), "%d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.getDefault(), "%02d:%02d", minutes, secs);
    }

    /**
     * A remaining time in milliseconds as "HH:mm:ss" (hours may pass 24); a negative value gives
     * "00:00:00".
     */
    public static String getHourMinuSecond(long millis) {
        long totalSeconds = Math.max(0, millis) / SECOND;
        return String.format(Locale.getDefault(), "%02d:%02d:%02d",
                totalSeconds / 3600, totalSeconds % 3600 / 60, totalSeconds % 60);
    }

    /**
     * "yyyy-MM-dd HH:mm": the date and the time separated by one space.
     */
    public static String getYear2MinuteFromDate(Date date) {
        return format("yyyy-MM-dd HH:mm", date);
    }

    /**
     * "HH:mm".
     */
    public static String getHour2MinuFromDate(Date date) {
        return format("HH:mm", date);
    }

    /**
     * Time left until endTime as "X天X小时X分钟", leaving out leading zero units; past the
     * time it gives "0分钟".
     */
    public static String compareTimeToDayHourMinute(long endTime) {
        long left = Math.max(0, endTime - System.currentTimeMillis());
        long days = left / DAY;
        long hours = left % DAY / HOUR;
        long minutes = left % HOUR / MINUTE;
        StringBuilder sb = new StringBuilder();
        if (days > 0) {
            sb.append(days).append("天");
        }
        if (days > 0 || hours > 0) {
            sb.append(hours).append("小时");
        }
        sb.append(minutes).append("分钟");
        return sb.toString();
    }

    /**
     * "yyyy年MM月dd日".
     */
    public static String getYea2DayCHNFromDate(Date date) {
        return format("yyyy年MM月dd日", date);
    }

    /**
     * Year, month and day joined by the separator, e.g. "2024.03.05" for ".".
     */
    public static String getYearMonthDayFromDate(Date date, String separator) {
        String sep = separator == null ? "" : separator;
        return format("yyyy", date) + sep + format("MM", date) + sep + format("dd", date);
    }

    /**
     * Seconds as "mm:ss": 65 gives "01:05".
     */
    public static String getFormatTimeOfSeconds(int seconds) {
        int s = Math.max(0, seconds);
        return String.format(Locale.getDefault(), "%02d:%02d", s / 60, s % 60);
    }

    /**
     * Seconds as "M分S秒", or "S秒" under a minute: 65 gives "1分5秒".
     */
    public static String getFormatMiniteAndSeconds(int seconds) {
        int s = Math.max(0, seconds);
        if (s < 60) {
            return s + "秒";
        }
        return s / 60 + "分" + s % 60 + "秒";
    }

    /**
     * Whole days from now to the given time, counting a started day as one; 0 once past.
     */
    public static long timeIntervalFromNow(long time) {
        long left = time - System.currentTimeMillis();
        if (left <= 0) {
            return 0;
        }
        return (left + DAY - 1) / DAY;
    }

    /**
     * "MM月dd日 周X".
     */
    public static String getDateAndWeek(long time) {
        Date date = new Date(time);
        return format("MM月dd日", date) + " " + weekDay(date);
    }

    /**
     * Whether the span covers a whole day: it starts at 00:00 and ends at 23:59 or later (or at
     * the next 00:00).
     */
    public static boolean isWholeDay(long from, long to) {
        if (to <= from) {
            return false;
        }
        Calendar start = Calendar.getInstance();
        start.setTimeInMillis(from);
        boolean startsAtMidnight = start.get(Calendar.HOUR_OF_DAY) == 0 && start.get(Calendar.MINUTE) == 0;
        return startsAtMidnight && to - from >= DAY - MINUTE;
    }

    /**
     * A duration in milliseconds as (whole minutes, remaining seconds): 125000 gives (2, 5).
     */
    public static Pair<Integer, Integer> getMinAndSecOfTimeInterval(long millis) {
        long totalSeconds = Math.max(0, millis) / SECOND;
        return new Pair<>((int) (totalSeconds / 60), (int) (totalSeconds % 60));
    }
}
