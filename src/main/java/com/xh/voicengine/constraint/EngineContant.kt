package com.xh.voicengine.constraint

/**
 * Engine constants: the timer period and each vendor's core type names.
 */
object EngineContant {

    /**
     * Tick of the recording countdowns, in milliseconds; the countdowns count seconds.
     */
    const val TIMING_PERIOD: Long = 1000L

    // 先声
    const val SSOUNT_CORE_TRPE_WORD = "en.word.score"
    const val SSOUNT_CORE_TRPE_SENT = "en.sent.score"
    const val SSOUNT_CORE_TRPE_PRED = "en.pred.score"
    const val SSOUNT_CORE_TRPE_PCHA = "en.pcha.score"
    const val SSOUNT_CORE_TRPE_PICT = "en.pqan.score"
    const val SSOUNT_CORE_TRPE_WORD_PRO = "en.word.pro"
    const val SSOUNT_CORE_TRPE_SENT_PRO = "en.sent.pro"

    // 讯飞
    const val XFYUN_CORE_TRPE_SENT = "read_sentence"
    const val XFYUN_CORE_TRPE_PRED = "read_chapter"
    const val XFYUN_CORE_TRPE_PCHA = "simple_expression"
    const val XFYUN_CORE_TRPE_PICT = "topic"

    // 驰声
    const val CHIVOX_CORE_TRPE_WORD = "en.word.score"
    const val CHIVOX_CORE_TRPE_SENT = "en.sent.score"
    const val CHIVOX_CORE_TRPE_PRED = "en.pred.exam"
    const val CHIVOX_CORE_TRPE_PCHA = "en.pcha.exam"
    const val CHIVOX_CORE_TRPE_PICT = "en.pqan.exam"
    const val CHIVOX_CORE_TRPE_PICT_SENTENCE = "en.pict.exam"
}
