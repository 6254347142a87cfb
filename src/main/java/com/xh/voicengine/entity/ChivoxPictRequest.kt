package com.xh.voicengine.entity

/**
 * Picture talk: accepted sentences and key words, each joined with "|".
 */
class ChivoxPictRequest : ChivoxBaseRequest() {
    var refText: String? = null
    var keyWords: String? = null
    var result: Result? = null

    class Result {
        var use_details: Int = 0
    }
}
