/*
 * Base runtime exception for the voice engine; it logs its own message as an error when
 * constructed.
 */
package com.xh.voicengine.exception

import com.xh.voicengine.utils.LogUtil

/**
 * ClassName VoiceException
 */
open class VoiceException(msg: String) : RuntimeException(msg) {
    init {
        LogUtil.e(localizedMessage)
    }
}
