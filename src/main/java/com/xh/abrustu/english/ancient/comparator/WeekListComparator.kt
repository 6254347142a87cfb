/*
 * Orders AncientWeekBean entries by weekTime with the latest first, and reports a null on either
 * side as equal.
 */
package com.xh.abrustu.english.ancient.comparator

import com.xh.abrustu.english.ancient.bean.AncientWeekBean

import java.util.Comparator

class WeekListComparator : Comparator<AncientWeekBean> {

    override fun compare(o1: AncientWeekBean?, o2: AncientWeekBean?): Int {
        // With o1.weekTime 100 and o2.weekTime 200 the difference is 100, which gives +1, so o1
        // sorts after o2.
        if (o1 != null && o2 != null) {
            //时间倒序
            return (o2.weekTime - o1.weekTime).compare()
        }
        return 0
    }

    /**
     * Reduces the difference to its sign only, -1, 0 or +1.
     */
    private fun Long.compare(): Int {
        if (this > 0) {
            return +1
        } else if (this < 0) {
            return -1
        } else {
            return 0
        }
    }
}
