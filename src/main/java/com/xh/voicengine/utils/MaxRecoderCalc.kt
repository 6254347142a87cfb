package com.xh.voicengine.utils

import com.xh.voicengine.VoiceEngine

/**
 * Recording time (seconds) of a task for an engine type (1 SSound, 2 Xfyun, 3 Chivox,
 * 4 SSoundPro, 5 TAI): the asked time capped by what the engine takes for the core type.
 */
object MaxRecoderCalc {

    private val chivoxCalc: IMaxRecoderCalc = ChivoxCalcImpl()

    /**
     * The cloud engines other than chivox take up to 3 minutes of paragraph or open answer and
     * 1 minute of anything else.
     */
    private val defaultCalc: IMaxRecoderCalc = object : IMaxRecoderCalc {
        override fun calc(coreType: Int, maxRecorderTime: Int): Int {
            val limit = when (coreType) {
                2, 4 -> 180
                else -> 60
            }
            return Math.min(limit, maxRecorderTime)
        }
    }

    @JvmStatic
    fun calc(engineType: Int, coreType: Int, maxRecorderTime: Int): Int {
        val calc = if (engineType == VoiceEngine.ENGINE_CHIVOX) chivoxCalc else defaultCalc
        // A time of zero or less means "not given": the engine's own limit applies.
        val asked = if (maxRecorderTime > 0) maxRecorderTime else Int.MAX_VALUE
        return calc.calc(coreType, asked)
    }
}
