/*
 * Comparator that orders AncientWeekBean items by weekTime, largest first, and treats a null on
 * either side as equal.
 */
package com.xh.abrustu.biology.ancient.comparator

import com.xh.abrustu.biology.ancient.bean.AncientWeekBean

/**
 * <p>
 * 按weekTime降序排列
 */
class WeekListComparator : Comparator<AncientWeekBean> {

    override fun compare(o1: AncientWeekBean?, o2: AncientWeekBean?): Int {
        return o1?.let {
            o2?.let {
                // Subtracting o1 from o2 gives descending order: if o1 has weekTime 5 and o2 has
                // 3, then 3-5=-2 maps to -1, so o1 sorts first.
                return compare(o2.weekTime - o1.weekTime)
            }
        } ?: 0
    }

    /**
     * Reduces the Long difference to -1, 0 or 1 so it fits Comparator's Int result.
     */
    private fun compare(value: Long): Int {
        return if (value > 0) {
            1
        } else if (value < 0) {
            -1
        } else {
            0
        }
    }
}
