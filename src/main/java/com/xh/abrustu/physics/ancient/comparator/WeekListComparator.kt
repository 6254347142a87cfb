/*
 * Orders AncientWeekBean items by weekTime in descending order, so the largest weekTime comes
 * first; a null on either side compares as equal.
 */
package com.xh.abrustu.physics.ancient.comparator

import com.xh.abrustu.physics.ancient.bean.AncientWeekBean
import java.util.Comparator

class WeekListComparator : Comparator<AncientWeekBean> {

    override fun compare(o1: AncientWeekBean?, o2: AncientWeekBean?): Int {
        if (o1 == null || o2 == null) return 0
        // With o1.weekTime 5 and o2.weekTime 9, the difference is 4, so the result is 1 and o1
        // sorts after o2.
        return compare(o2.weekTime - o1.weekTime)
    }

    private fun compare(value: Long): Int {
        return when {
            value > 0 -> 1
            value < 0 -> -1
            else -> 0
        }
    }
}
