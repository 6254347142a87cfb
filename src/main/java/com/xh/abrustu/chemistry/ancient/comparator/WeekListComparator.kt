/*
 * Orders week entries newest first. compare returns the sign of o2.weekTime minus o1.weekTime, so
 * the larger weekTime sorts earlier, and a null on either side counts as equal.
 */
package com.xh.abrustu.chemistry.ancient.comparator

import com.xh.abrustu.chemistry.ancient.bean.AncientWeekBean
import java.util.Comparator

class WeekListComparator : Comparator<AncientWeekBean> {
    override fun compare(o1: AncientWeekBean?, o2: AncientWeekBean?): Int {
        if (o1 == null || o2 == null) {
            return 0
        }
        // Example: o1 at 100 and o2 at 200 give 100, which maps to 1, so o1 sorts after o2.
        return compare(o2.weekTime - o1.weekTime)
    }

    // 按差值的符号返回 1、-1 或 0
    private fun compare(value: Long): Int {
        if (value > 0L) {
            return 1
        }
        if (value < 0L) {
            return -1
        }
        return 0
    }
}
