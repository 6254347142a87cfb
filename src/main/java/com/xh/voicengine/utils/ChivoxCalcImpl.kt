/*
 * Returns the lower of a per-coreType default and maxRecorderTime, so coreType 4 with 200 gives
 * 118.
 */
package com.xh.voicengine.utils

class ChivoxCalcImpl : IMaxRecoderCalc {

    override fun calc(coreType: Int, maxRecorderTime: Int): Int {
        val defaultTime = when (coreType) {
            4 -> 118
            6 -> 20
            2 -> 178
            else -> 38
        }
        return Math.min(defaultTime, maxRecorderTime)
    }
}
