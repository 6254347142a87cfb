package com.xh.voicengine.entity

/**
 * One sentence of a chivox paragraph result ("details" of en.pred), with its words.
 */
class ChivoxSentence {
    var text: String? = null
    var overall: Int = 0
    var words: List<Word>? = null

    class Word {
        var text: String? = null
        var score: Int = 0
    }
}
