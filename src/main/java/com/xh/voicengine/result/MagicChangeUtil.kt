/*
 * Holds settings shared across the process, weight bands and a white list, that raise per-word
 * scores. It also offers a helper that averages word scores into an overall score. Both settings
 * are plain mutable properties read on every changeWord call.
 */
package com.xh.voicengine.result

import com.xh.voicengine.entity.MeasureResult
import com.xh.voicengine.entity.Weight

/**
 * ClassName MagicChangeUtil
 */
object MagicChangeUtil {
    var weights: MutableList<Weight>? = null
        set(value) {
            if (value != null && value.size > 1) {
                // Sorts the given list in place, highest score first, so that firstOrNull in
                // changeWord finds the highest threshold not above the word's score.
                value.sortByDescending { it.score }
            }
            field = value
        }
    var whiteList: List<String>? = null

    fun changeWord(char: String, score: Int): MeasureResult.MeasureWord {
        var newScore = score
        weights?.let {
            var maxWeight: Weight?
            maxWeight = it.firstOrNull { item ->
                item.score <= score
            }
            maxWeight?.let {
                newScore += maxWeight.scale
                if (newScore > 99) newScore = 99
            }
        }
        // Applied after weighting: a white-listed word still under 60 is raised to exactly 60.
        if (newScore < 60 && whiteList?.contains(char) == true) newScore = 60
        return MeasureResult.MeasureWord(char, newScore)
    }

    fun changeScore(
        score: Int?,
        wordList: List<MeasureResult.MeasureWord>?,
        useOriginScore: Boolean = false
    ): Int? {
        if (useOriginScore) return score
        return wordList?.let {
            if (it.size > 0) {
                var tempScore = 0
                for (word in it) {
                    tempScore += word.score
                }
                // Integer average that truncates. For example, scores 70 and 85 give 77.
                tempScore / it.size
            } else {
                score
            }
        } ?: score
    }
}
