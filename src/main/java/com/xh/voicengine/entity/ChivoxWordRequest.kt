/*
 * A word-reading request: the base request plus the text to be read.
 */
package com.xh.voicengine.entity

/**
 * Word reading.
 */
class ChivoxWordRequest : ChivoxBaseRequest() {
    var refText: String? = null
}
