/*
 * Sorts week beans by weekTime with the newest first, by reducing the reversed difference to its
 * sign.
 */
package com.xh.abrustu.englishword.ancient.comparator

import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.abrustu.englishword.ancient.bean.AncientWeekBean
import java.util.Comparator

class WeekListComparator : Comparator<AncientWeekBean?> {
    override fun compare(o1: AncientWeekBean?, o2: AncientWeekBean?): Int {
        AppMethodBeat.i(16)

        // A null on either side compares as equal, and AppMethodBeat.o still runs on this early
        // exit so the i/o pair stays balanced.
        if (o1 == null || o2 == null) {
            AppMethodBeat.o(16)
            return 0
        }

        // Subtracting o1 from o2 gives a descending order: o1=200 and o2=100 give -100, which maps
        // to -1, so o1 sorts first.
        val compare = compare(o2.weekTime - o1.weekTime)
        AppMethodBeat.o(16)
        return compare
    }

    /**
     * Maps any Long difference to -1, 0 or 1 for the Comparator contract.
     */
    private fun compare(value: Long): Int {
        return when {
            value > 0 -> {
                1
            }
            (value < 0) -> {
                -1
            }
            else -> {
                0
            }
        }
    }
}
