package com.xh.voicengine.entity

/**
 * Sentence reading.
 */
class ChivoxSentenceRequest : ChivoxBaseRequest() {
    var refText: String? = null
    var result: ChivoxResult? = null

    class ChivoxResult {
        var details: ChivoxDetails? = null

        /**
         * raw 1 returns the reference words as written; sym 1 adds phonetic symbols.
         */
        class ChivoxDetails {
            var raw: Int = 0
            var sym: Int = 0
        }
    }
}
