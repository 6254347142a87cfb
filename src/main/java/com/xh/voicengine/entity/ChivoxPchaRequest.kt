package com.xh.voicengine.entity

/**
 * Choice: the answers, joined with "|", in refText.
 */
class ChivoxPchaRequest : ChivoxBaseRequest() {
    var refText: String? = null
    var result: Result? = null

    class Result {
        var use_details: Int = 0
    }
}
