/*
 * Maps an engine type and a voice type to the core-type string that engine expects, taking the
 * strings from EngineContant. convertCoreType picks the per-engine table, and each table uses the
 * voiceType as a key. Each table ends in a fallback branch, so any voiceType yields a string. An
 * unknown engine returns the literal "mismatch".
 */
package com.xh.voicengine.utils

import com.xh.voicengine.VoiceEngine
import com.xh.voicengine.constraint.EngineContant

object EngineConvert {

    fun convertCoreType(engineType: Int, voiceType: Int): String {
        return when (engineType) {
            VoiceEngine.ENGINE_SSOUND -> convertBySSound(voiceType)
            VoiceEngine.ENGINE_XFYUN -> convertByXfyun(voiceType)
            VoiceEngine.ENGINE_CHIVOX -> convertByChivox(voiceType)
            VoiceEngine.ENGINE_SSOUND_PRO -> convertBySSoundPro(voiceType)
            else -> "mismatch"
        }
    }

    /**
     * voiceTypes 4 and 5 share the PICT constant. Type 6 and all other values map to SENT.
     */
    private fun convertByXfyun(voiceType: Int): String {
        return when (voiceType) {
            2 -> EngineContant.XFYUN_CORE_TRPE_PRED
            3 -> EngineContant.XFYUN_CORE_TRPE_PCHA
            4 -> EngineContant.XFYUN_CORE_TRPE_PICT
            5 -> EngineContant.XFYUN_CORE_TRPE_PICT
            6 -> EngineContant.XFYUN_CORE_TRPE_SENT
            else -> EngineContant.XFYUN_CORE_TRPE_SENT
        }
    }

    /**
     * voiceTypes 4 and 5 share PICT, 6 gives WORD, and 1 together with any unlisted value gives
     * SENT.
     */
    private fun convertBySSound(voiceType: Int): String {
        return when (voiceType) {
            2 -> EngineContant.SSOUNT_CORE_TRPE_PRED
            3 -> EngineContant.SSOUNT_CORE_TRPE_PCHA
            4 -> EngineContant.SSOUNT_CORE_TRPE_PICT
            5 -> EngineContant.SSOUNT_CORE_TRPE_PICT
            6 -> EngineContant.SSOUNT_CORE_TRPE_WORD
            else -> EngineContant.SSOUNT_CORE_TRPE_SENT
        }
    }

    /**
     * Only types 1 and 6 get the PRO variants. Unlisted values fall back to the plain SSound SENT
     * constant, not SENT_PRO, so type 7 gives SSOUNT_CORE_TRPE_SENT.
     */
    private fun convertBySSoundPro(voiceType: Int): String {
        return when (voiceType) {
            1 -> EngineContant.SSOUNT_CORE_TRPE_SENT_PRO
            2 -> EngineContant.SSOUNT_CORE_TRPE_PRED
            3 -> EngineContant.SSOUNT_CORE_TRPE_PCHA
            4 -> EngineContant.SSOUNT_CORE_TRPE_PICT
            5 -> EngineContant.SSOUNT_CORE_TRPE_PICT
            6 -> EngineContant.SSOUNT_CORE_TRPE_WORD_PRO
            else -> EngineContant.SSOUNT_CORE_TRPE_SENT
        }
    }

    /**
     * Unlike the other tables, type 5 gets a separate PICT_SENTENCE constant here instead of
     * sharing PICT with type 4.
     */
    private fun convertByChivox(voiceType: Int): String {
        return when (voiceType) {
            2 -> EngineContant.CHIVOX_CORE_TRPE_PRED
            3 -> EngineContant.CHIVOX_CORE_TRPE_PCHA
            4 -> EngineContant.CHIVOX_CORE_TRPE_PICT
            5 -> EngineContant.CHIVOX_CORE_TRPE_PICT_SENTENCE
            6 -> EngineContant.CHIVOX_CORE_TRPE_WORD
            else -> EngineContant.CHIVOX_CORE_TRPE_SENT
        }
    }
}
