/*
 * Value type for one calendar day, carried as a Serializable in Bundles. Equality, hashing and
 * ordering all go through toKey, so two instances with the same fields are equal and sort
 * chronologically. The fields are mutable, so changing one after the object is used as a hash key
 * changes its hash.
 */
package com.xh.brush.entity;

import java.io.Serializable;
import java.util.Calendar;

/**
 * One calendar day; month is 1-based (March is 3).
 */
public class DayEntity implements Serializable, Comparable<DayEntity> {

    /**
     * A fixed id lets instances stored by one build still deserialize after the class gains
     * members.
     */
    private static final long serialVersionUID = 1L;

    private int year;
    private int month;
    private int day;

    /**
     * Leaves year, month and day at 0.
     */
    public DayEntity() {
    }

    public DayEntity(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public static DayEntity of(Calendar calendar) {
        // Calendar.MONTH counts from 0, hence the +1.
        return new DayEntity(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH));
    }

    public static DayEntity today() {
        return of(Calendar.getInstance());
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    /**
     * yyyymmdd as a number, so that days compare in calendar order.
     */
    public int toKey() {
        // E.g. year 1, month 2, day 3 gives 10203; the order holds only while month and day stay
        // below 100.
        return year * 10000 + month * 100 + day;
    }

    @Override
    public int compareTo(DayEntity o) {
        // A null argument throws NullPointerException.
        return Integer.compare(toKey(), o.toKey());
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof DayEntity)) {
            return false;
        }
        return toKey() == ((DayEntity) o).toKey();
    }

    @Override
    public int hashCode() {
        // The key itself, so equal days always hash alike.
        return toKey();
    }

    @Override
    public String toString() {
        // No zero padding: month 3 prints as 3.
        return year + "-" + month + "-" + day;
    }
}
