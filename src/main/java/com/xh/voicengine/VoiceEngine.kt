package com.xh.voicengine

import android.content.Context
import com.xh.voicengine.core.ChivoxImpl
import com.xh.voicengine.core.EngineDelegate
import com.xh.voicengine.core.IEngine
import com.xh.voicengine.core.SSoundImpl
import com.xh.voicengine.core.SSoundProImpl
import com.xh.voicengine.core.TAIImpl
import com.xh.voicengine.exception.VoiceInitException
import com.xh.voicengine.utils.LogUtil

/**
 * Entry of the voice engines: creates the engine of a type and keeps the default type.
 *
 * Engine types: 1 先声 (SSound), 2 讯飞 (no engine here), 3 驰声 (Chivox), 4 先声 Pro,
 * 5 腾讯智聆 (TAI, records mp3).
 */
object VoiceEngine {
    const val ENGINE_SSOUND = 1
    const val ENGINE_XFYUN = 2
    const val ENGINE_CHIVOX = 3
    const val ENGINE_SSOUND_PRO = 4
    const val ENGINE_TAI = 5

    private var defEngineDelegateType = ENGINE_SSOUND

    @JvmStatic
    fun getDefEngineDelegateType(): Int = defEngineDelegateType

    @JvmStatic
    fun setDefEngineDelegateType(engineType: Int) {
        defEngineDelegateType = engineType
    }

    /**
     * Creates an engine of engineType (default: the default type) for recording tasks. It is
     * wrapped in an EngineDelegate, which recreates the file at mediaPath on every start; a task
     * that scores an existing file (isLocalFile) goes to newEngine instead. Every call makes a
     * new engine; the caller deletes it when done.
     *
     * @throws VoiceInitException for a type without an engine
     */
    @JvmStatic
    @JvmOverloads
    fun create(context: Context, config: VoiceInitConfig, engineType: Int = defEngineDelegateType): IEngine {
        return EngineDelegate(newEngine(context, config, engineType))
    }

    /**
     * The bare engine of engineType, which leaves the file at mediaPath as it is.
     *
     * @throws VoiceInitException for a type without an engine
     */
    @JvmStatic
    @JvmOverloads
    fun newEngine(context: Context, config: VoiceInitConfig, engineType: Int = defEngineDelegateType): IEngine {
        LogUtil.enable = config.isDebug
        val appContext = context.applicationContext ?: context
        return when (engineType) {
            ENGINE_SSOUND -> SSoundImpl(appContext, config)
            ENGINE_CHIVOX -> ChivoxImpl(appContext, config)
            ENGINE_SSOUND_PRO -> SSoundProImpl(appContext, config)
            ENGINE_TAI -> TAIImpl(appContext, config)
            else -> throw VoiceInitException("不支持的引擎类型:$engineType")
        }
    }

    @JvmStatic
    fun log(engineName: String, msg: String) {
        LogUtil.i("VoiceEngine[$engineName]", msg)
    }
}
