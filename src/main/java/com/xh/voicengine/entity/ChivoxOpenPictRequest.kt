package com.xh.voicengine.entity

/**
 * Open question about a picture: reference answers with their grade (answer 2 best, 1 good)
 * and key words.
 */
class ChivoxOpenPictRequest : ChivoxBaseRequest() {
    var precision: Int = 1
    var keywords: Array<String>? = null
    var refText: RefImWrapper? = null

    class RefImWrapper {
        var lm: MutableList<ImObject> = ArrayList()
    }

    class ImObject {
        var answer: Int = 0
        var text: String? = null
    }
}
