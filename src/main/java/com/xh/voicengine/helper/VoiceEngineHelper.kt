/*
 * Builds an audio file path by adding an extension chosen from the engine type. When no type is
 * given, VoiceEngine's default delegate type is used.
 */
package com.xh.voicengine.helper

import com.xh.voicengine.VoiceEngine

import kotlin.jvm.JvmStatic

object VoiceEngineHelper {
    @JvmStatic
    fun getAudioFilePath(filePath: String, engineType: Int): String {
        return filePath + getEngineFileSuffix(engineType)
    }

    @JvmStatic
    @JvmOverloads
    fun getEngineFileSuffix(engineType: Int? = null): String {
        val engineTypeReal = engineType ?: VoiceEngine.getDefEngineDelegateType()
        // engine type 5 records mp3, all others wav
        return if (engineTypeReal == VoiceEngine.ENGINE_TAI) {
            ".mp3"
        } else {
            ".wav"
        }
    }
}
