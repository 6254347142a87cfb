/*
 * Sorts week beans by descending weekTime, so newer weeks come first; a null bean compares equal
 * to anything.
 */
package com.xh.abrustu.math.ancient.comparator

import com.xh.abrustu.math.ancient.bean.AncientWeekBean

import java.util.Comparator

class WeekListComparator : Comparator<AncientWeekBean> {
    override fun compare(older: AncientWeekBean?, newer: AncientWeekBean?): Int {
        if (older == null || newer == null) {
            return 0
        }

        // For example, older 100 and newer 250 give 150, so the first argument sorts after the
        // second.
        val time = newer.weekTime.minus(older.weekTime)

        return compare(time)
    }

    /**
     * Turns the time difference into the sign of the comparison.
     */
    private fun compare(value: Long): Int {
        return when {
            value > 0 -> {
                1
            }
            value < 0 -> {
                -1
            }
            else -> {
                0
            }
        }
    }
}
