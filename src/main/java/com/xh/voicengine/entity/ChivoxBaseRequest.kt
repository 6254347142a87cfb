package com.xh.voicengine.entity

/**
 * Fields every chivox request carries.
 */
open class ChivoxBaseRequest {
    var coreType: String? = null
    var attachAudioUrl: Int = 0
    var rank: Int = 100
    var userId: String? = null
}
