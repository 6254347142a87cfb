/*
 * Orders AncientWeekBean items by weekTime, newest first; a null on either side compares as equal.
 */
package com.xh.abrustu.chinesebasic.ancient.comparator

import com.xh.abrustu.chinesebasic.ancient.bean.AncientWeekBean

import java.util.Comparator

/**
 * Description: 排序
 *
 */
class WeekListComparator : Comparator<AncientWeekBean> {
    override fun compare(
        o1: AncientWeekBean?,
        o2: AncientWeekBean?
    ): Int {
        if (o1 == null || o2 == null) {
            return 0
        }
        // 按weekTime降序
        return compare(o2.weekTime - o1.weekTime)
    }

    /**
     * Maps the weekTime difference to its sign: with o1 at 5 and o2 at 9, the difference 4 gives
     * 1, so o1 sorts after o2.
     */
    private fun compare(number: Long): Int {
        return if (number > 0) {
            1
        } else if (number < 0) {
            -1
        } else {
            0
        }
    }
}
