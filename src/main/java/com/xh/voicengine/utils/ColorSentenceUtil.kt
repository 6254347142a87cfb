/*
 * Builds styled text where each scored word is colored by its score and followed by a space, all
 * through SpanUtils.
 */
package com.xh.voicengine.utils

import android.graphics.Color
import android.text.SpannableStringBuilder
import com.xh.voicengine.entity.MeasureResult

object ColorSentenceUtil {

    @JvmStatic
    fun toColorful(
        reftext: String?,
        words: List<MeasureResult.MeasureWord>
    ): SpannableStringBuilder? {
        val builder = SpanUtils()
        words.forEach {
            builder.append(it.word!!).setForegroundColor(getColor(it.score)).appendSpace(8)
        }
        return builder.create()
    }

    /**
     * Score 58 takes the first color, 59 through 89 the second, and 90 or more the third.
     */
    private fun getColor(score: Int): Int {
        return when {
            score < 59 -> Color.parseColor("#E91E63")
            score < 90 -> Color.parseColor("#000000")
            else -> Color.parseColor("#4CAF50")
        }
    }
}
