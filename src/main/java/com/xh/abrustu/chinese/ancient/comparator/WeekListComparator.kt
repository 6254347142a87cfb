/*
 * Orders AncientWeekBean entries by weekTime, largest first, by turning the sign of o2.weekTime
 * minus o1.weekTime into 1, -1 or 0. A null on either side compares as equal. For weekTime 100 and
 * 200 the result is 1, so the first entry sorts after the second.
 */
package com.xh.abrustu.chinese.ancient.comparator

import com.xh.abrustu.chinese.ancient.bean.AncientWeekBean
import java.util.Comparator

/**
 * 周列表的比较方法，按照时间从大到小排序
 *
 */
class WeekListComparator : Comparator<AncientWeekBean> {

    override fun compare(o1: AncientWeekBean?, o2: AncientWeekBean?): Int {

        var flag = 0

        if (o1 != null && o2 != null) {

            flag = this.compare(o2.weekTime - o1.weekTime)
        }
        return flag
    }

    /**
     * 比较方法
     *
     * @param days 时间差
     * @return 标志
     */
    private fun compare(days: Long): Int {

        return if (days > 0) {
            1
        } else if (days < 0) {
            -1
        } else {
            0
        }
    }
}
