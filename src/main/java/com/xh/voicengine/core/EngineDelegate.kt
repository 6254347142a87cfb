/*
 * Wraps another IEngine and forwards every call to it unchanged, except start, which first tries
 * to recreate the recording file at startParam.mediaPath. Every other method returns whatever the
 * wrapped engine returns.
 */
package com.xh.voicengine.core

import com.xh.voicengine.entity.StartObject
import com.xh.voicengine.utils.FileUtils
import com.xh.voicengine.utils.LogUtil

class EngineDelegate(val engine: IEngine) : IEngine {

    init {
        // Logs the wrapped engine through its toString when the delegate is constructed.
        LogUtil.d("初始化:$engine")
    }

    override fun start(startParam: StartObject) {
        //删除旧文件后重新创建录音文件，失败时忽略
        runCatching {
            FileUtils.createFileByDeleteOldFile(startParam.mediaPath)
        }
        // Runs even when file creation threw, because runCatching discards the exception, so the
        // engine may start without a fresh file.
        engine.start(startParam)
    }

    override fun cancel() {
        engine.cancel()
    }

    override fun cancel(disableCallback: Boolean) {
        engine.cancel(disableCallback)
    }

    override fun delete() {
        engine.delete()
    }

    override fun engineName(): String {
        return engine.engineName()
    }

    override fun getFileSuffix(): String {
        return engine.getFileSuffix()
    }

    override fun initSuccessful(): Boolean {
        return engine.initSuccessful()
    }

    override fun playback() {
        engine.playback()
    }

    override fun setCallback(callback: Callback) {
        engine.setCallback(callback)
    }

    override fun stop() {
        engine.stop()
    }

}
