package com.xh.abrustu.locallog

import com.xh.common.util.LocalLogManager
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The competition's match trace, called as its presenters call it: LogWriter hands it to the
 * local log, which appends it under its tag to the day's file in its folder, on its own thread.
 */
@RunWith(RobolectricTestRunner::class)
class LogWriterTest {

    @Test
    fun matchTraceIsAppendedToTheDaysLogFile() {
        LogWriter.instance.recordCptMatchTrace("m-7", 2, "赛事列表进入赛事详情")
        LogWriter.getInstance().recordCptMatchTrace("m-8", 1, "从赛事详情进入赛事匹配")

        val day = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())
        val file = File(LocalLogManager.getInstance().dirPath, "$day.log")
        val first = "[CptMatchTraceLog] matchId: m-7\nmatchType: 2\nmessage: 赛事列表进入赛事详情\n"
        val second = "[CptMatchTraceLog] matchId: m-8\nmatchType: 1\nmessage: 从赛事详情进入赛事匹配\n"
        var text = ""
        val end = System.currentTimeMillis() + 5000
        while (!text.contains(second) && System.currentTimeMillis() < end) {
            Thread.sleep(10)
            text = if (file.exists()) file.readText() else ""
        }
        assertTrue(text, text.contains(first) && text.indexOf(first) < text.indexOf(second))
        // each entry starts a line with its time
        assertTrue(text, Regex("(^|\n)\\d\\d:\\d\\d:\\d\\d\\.\\d{3} \\Q$first\\E").containsMatchIn(text))
    }
}
