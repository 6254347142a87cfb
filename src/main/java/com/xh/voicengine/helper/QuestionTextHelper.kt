/*
 * Shows a stored evaluation result in a TextView and returns its score. handle sorts the input two
 * ways. Null, empty or unparseable JSON counts as old data: the view shows a fixed notice in a
 * fixed color, and the score is 0. Other input is parsed into a MeasureResult. If it has word
 * details and a reference text is given, handleToSpannableString finds each word in the reference
 * text in order and colors it by that word's score. With no reference text, ColorSentenceUtil
 * builds the colored text from the details. Any exception gives a score of 0.
 */
package com.xh.voicengine.helper

import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.widget.TextView

import com.google.gson.JsonParser
import com.xh.voicengine.entity.MeasureResult
import com.xh.voicengine.utils.ColorSentenceUtil
import com.xh.voicengine.utils.JsonUtil

import kotlin.jvm.JvmStatic

/**
 * ClassName QuestionTextHelper
 *
 */
object QuestionTextHelper {
    private const val OLD_TEXT = "数据加载异常，请联系星河老师上报"
    /**
     * Holds the same color that getColor uses for the low-score band.
     */
    private var OLD_TEXT_COLOR = Color.parseColor("#E91E63")

    @JvmStatic
    fun isOldText(text: String?): Boolean = OLD_TEXT == text

    /**
     *
     * @return score
     */
    @JvmStatic
    fun handle(textView: TextView?, textContent: String? = "", correctText: String?): Int {
        // If anything throws while parsing or setting the view, the score is 0, and the view keeps
        // whatever was already written to it.
        return try {
            if (isOldData(textContent)) handleOldNew(textView)
            else handleNew(textView, textContent, correctText)
        } catch (e: Exception) {
            return 0
        }
    }

    @JvmStatic
    fun isOldData(textContent: String?): Boolean {
        // Null or empty input is treated as old data without trying to parse it.
        return textContent.isNullOrEmpty() || isOldDataReal(textContent)
    }

    fun isOldDataReal(source: String?): Boolean {
        return try {
            // Any text the Gson parser accepts counts as new-format data. Only a parse exception
            // marks it as old.
            JsonParser().parse(source)
            return false
        } catch (e: Exception) {
            true
        }
    }

    @JvmStatic
    fun handleOldNew(textView: TextView?): Int {
        textView?.text = OLD_TEXT
        textView?.setTextColor(OLD_TEXT_COLOR)
        return 0
    }

    @JvmStatic
    fun handleNew(textView: TextView?, textContent: String?, correctText: String?): Int {
        // When there is no parsed result or it has no details, the view just gets the reference
        // text (or an empty string), and the score falls back to 0.
        val noNullMeasureResult: MeasureResult? = JsonUtil.fromJson(textContent, MeasureResult::class.java)
        if (noNullMeasureResult?.details != null) {
            textView?.apply {
                val showText = toShowText(correctText)
                if (showText.isEmpty()) {
                    text = noNullMeasureResult.details?.let {
                        ColorSentenceUtil.toColorful("", it)
                    }
                } else {
                    text = noNullMeasureResult.details?.let {
                        handleToSpannableString(
                            refText = showText,
                            measureWordList = it
                        )
                    }
                    // Text that no word span covers uses the middle-band color (getColor(80)). The
                    // per-word spans override it.
                    setTextColor(getDefColor())
                }
            }
        } else {
            textView?.text = toShowText(correctText)
        }
        return noNullMeasureResult?.score ?: 0
    }

    @JvmStatic
    fun handleToSpannableString(
        refText: String,
        measureWordList: List<MeasureResult.MeasureWord>
    ): SpannableString {
        val result = SpannableString(refText)
        var startIndex = 0
        for (i in measureWordList) {
            // Null entries and entries whose word is null are skipped.
            val word = i?.word ?: continue
            find(refText = refText, fromIndex = startIndex, findWord = word)
                ?.also { pair ->
                    startIndex = pair[1]
                    result.setSpan(
                        ForegroundColorSpan(getColor(i.score)),
                        pair[0],
                        pair[1],
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                }
        }
        return result
    }

    @JvmStatic
    fun find(refText: String, fromIndex: Int, findWord: String): IntArray? {
        // Searches from fromIndex, ignoring case. It returns the start and the exclusive end of
        // the match.
        val sIndex = refText.indexOf(findWord, fromIndex, true)
        return if (sIndex != -1)
            intArrayOf(sIndex, sIndex + findWord.length)
        else null
    }

    @JvmStatic
    fun getColor(score: Int): Int {
        // Bands: a score of 58 or lower gets the low color, 59 through 89 the middle color, and 90
        // and up the high color.
        return when {
            score < 59 -> Color.parseColor("#E91E63")
            score < 90 -> Color.parseColor("#000000")
            else -> Color.parseColor("#4CAF50")
        }
    }

    @JvmStatic
    fun getDefColor(): Int = getColor(80)

    @JvmStatic
    fun toShowText(refText: String?): String {
        // A null reference text becomes the empty string.
        return if (null != refText) refText
        else ""
    }
}
