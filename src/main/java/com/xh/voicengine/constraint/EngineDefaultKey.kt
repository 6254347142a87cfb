package com.xh.voicengine.constraint

/**
 * Account used when VoiceInitConfig brings none. No account is built in: the vendors' keys
 * come with the config, and without them the engines refuse to work.
 */
object EngineDefaultKey {
    const val SSOUND_APPKEY = ""
    const val SSOUND_SECRETKEY = ""
    const val CHIVOX_APPKEY = ""
    const val CHIVOX_SECRETKEY = ""
    const val TAI_APPID = ""
    const val TAI_APPKEY = ""
    const val TAI_SECRETKEY = ""
}
