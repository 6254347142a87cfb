package com.xh.voicengine.utils

/**
 * Caps the recording time (seconds) of one core type.
 */
interface IMaxRecoderCalc {
    fun calc(coreType: Int, maxRecorderTime: Int): Int
}
