package com.xh.voicengine.entity

/**
 * Parameter of one chivox task, sent to aiengine_start as JSON. request is one of the
 * Chivox*Request classes.
 */
class ChivoxStartData {
    var coreProvideType: String? = null
    var soundIntensityEnable: Int = 0
    var app: AppBean? = null
    var audio: AudioBean? = null
    var request: Any? = null

    class AppBean {
        var userId: String? = null
    }

    class AudioBean {
        var audioType: String? = null
        var channel: Int = 1
        var sampleBytes: Int = 2
        var sampleRate: Int = 16000
        var compress: String? = null
    }
}
