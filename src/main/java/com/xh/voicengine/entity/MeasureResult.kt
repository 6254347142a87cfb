package com.xh.voicengine.entity

/**
 * An engine's evaluation result: overall score, per word (or character) scores, and where the
 * audio is (audioUrl in the vendor's cloud, filePath on the device).
 */
class MeasureResult {
    var score: Int? = null
    var details: List<MeasureWord>? = null
    var audioUrl: String? = null
    var recordId: String? = null
    var requestId: String? = null
    var filePath: String? = null
    var request: StartObject? = null

    data class MeasureWord @JvmOverloads constructor(
        var word: String? = null,
        var score: Int = 0
    )

    override fun toString(): String {
        return "MeasureResult(score=$score, details=$details, audioUrl=$audioUrl, recordId=$recordId, " +
                "requestId=$requestId, filePath=$filePath, request=$request)"
    }
}
