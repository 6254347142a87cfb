/*
 * Checks that WeekListComparator orders week beans by weekTime from newest to oldest, that a null
 * bean compares equal to a week, and that the app's string resources load under Robolectric.
 */
package com.xh.abrustu.math.ancient

import com.xh.abrustu.math.R
import com.xh.abrustu.math.ancient.bean.AncientWeekBean
import com.xh.abrustu.math.ancient.comparator.WeekListComparator
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class WeekListComparatorTest {

    /**
     * Sets only weekTime, the one field this test reads back.
     */
    private fun week(time: Long) = AncientWeekBean().apply { weekTime = time }

    @Test
    fun weeksSortNewestFirstAndNullsCompareEqual() {
        val weeks = mutableListOf(week(100), week(300), week(200))
        // Input 100, 300, 200 must come out 300, 200, 100: descending, not input order.
        weeks.sortWith(WeekListComparator())
        assertEquals(listOf(300L, 200L, 100L), weeks.map { it.weekTime })
        // A null left argument must give 0 rather than throw.
        assertEquals(0, WeekListComparator().compare(null, week(1)))
        // the app's resources come from the apk that aapt built
        assertEquals("学科练习", RuntimeEnvironment.getApplication().getString(R.string.app_name))
    }
}
