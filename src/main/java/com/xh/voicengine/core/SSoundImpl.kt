/*
 * Adapts a SingEngine instance to the IEngine interface: init configures and creates the engine,
 * start sends a request built from a StartObject and either records to a file path or feeds a
 * local PCM file, and the inner EngineCallback turns engine events into calls on the caller's
 * Callback. The shared field recordFlag is non-null while a task runs. stop, cancel, delete,
 * onRecordStop, onResult and a non-null onEnd clear it. A countdown Timer started with each task
 * calls stop when time runs out and cancels itself once the flag is cleared. Results are parsed by
 * per-coreType handlers cached in resultHandlerMap.
 */
package com.xh.voicengine.core

import android.content.Context
import android.util.SparseArray
import com.constraint.AudioTypeEnum
import com.constraint.CoreProvideTypeEnum
import com.constraint.ResultBody
import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.voicengine.VoiceEngine
import com.xh.voicengine.VoiceInitConfig
import com.xh.voicengine.constraint.EngineContant
import com.xh.voicengine.constraint.EngineDefaultKey
import com.xh.voicengine.entity.MeasureResult
import com.xh.voicengine.entity.StartObject
import com.xh.voicengine.result.IResultHandler
import com.xh.voicengine.result.MagicChangeUtil
import com.xh.voicengine.result.ResultHandlerDelegate
import com.xh.voicengine.result.SSoundResultHandler
import com.xh.voicengine.utils.EngineConvert
import com.xh.voicengine.utils.FileUtil
import com.xh.voicengine.utils.LogUtil
import com.xh.voicengine.utils.MaxRecoderCalc
import com.xs.SingEngine
import com.xs.impl.AudioErrorCallback
import com.xs.impl.ResultListener
import java.util.Timer
import java.util.TimerTask
import org.json.JSONArray
import org.json.JSONObject

class SSoundImpl(context: Context, config: VoiceInitConfig) : IEngine {
    private val TAG = "SSoundImpl"

    /**
     * Assigned once at the end of init after createEngine; the rest of the class still reaches it
     * through safe calls, so a null engine turns start, stop, cancel, playback and delete into
     * no-ops.
     */
    private val engine: SingEngine?

    private var mConfig: VoiceInitConfig? = config
    private var mContext: Context? = context

    private var mCallback: Callback? = null
    /**
     * Only onReady sets this to true, and nothing resets it, so it stays true after delete.
     */
    private var initSuccessful: Boolean = false

    private var startParam: StartObject? = null
    /**
     * Only its nullness is ever checked. A fresh Any() marks a running task, and the timer task
     * stops itself once it sees null.
     */
    private var recordFlag: Any? = null//表示是否正在录音 表示录音的标识
    /**
     * Overwritten by startTimer for each task and decremented once per timer tick until it reaches
     * 0.
     */
    private var maxReocoderTime: Int = 180//评测录音最大录制长度(单位s)
    /**
     * Replaced by a new Timer on every startTimer, because a cancelled java.util.Timer cannot
     * schedule further tasks.
     */
    private var mTimer: Timer = Timer()
    /**
     * Copied from coreType in start and read by getResultStr to choose which part of the result to
     * pass on.
     */
    private var voiceType = 0

    private var mEngineCallback: EngineCallback? = EngineCallback()
    /**
     * Holds one handler per coreType, created lazily by getResultHandler and reused for later
     * tasks of the same type.
     */
    private val resultHandlerMap = SparseArray<IResultHandler?>()

    init {
        val newEngine = SingEngine.newInstance(context)
        newEngine.setListener(mEngineCallback)
        if (config.isDebug) {
            newEngine.switchLog(true, true)
        }
        newEngine.setAudioErrorCallback(object : AudioErrorCallback {
            override fun onAudioError(errorCode: Int) {
                LogUtil.d(TAG, "errorCode$errorCode")
                mCallback?.onError(errorCode, "AudioError")
            }
        })
        newEngine.setAudioType(AudioTypeEnum.WAV)
        newEngine.setServerType(CoreProvideTypeEnum.CLOUD)
        newEngine.setServerTimeout(10)
        newEngine.setConnectTimeout(6)
        newEngine.setLogLevel(4)
        newEngine.enableVolume()
        newEngine.setOpenVad(false, null)
        newEngine.setNativeZip("resource.zip")

        // Missing keys fall back to defaults, and the defaults are written back into the caller's
        // config object, not a copy.
        config.appKey = config.appKey ?: EngineDefaultKey.SSOUND_APPKEY
        config.secretKey = config.secretKey ?: EngineDefaultKey.SSOUND_SECRETKEY
        val initJson = newEngine.buildInitJson(config.appKey, config.secretKey);
        LogUtil.d(TAG, "初始化参数:" + initJson)
        newEngine.setNewCfg(initJson)
        newEngine.createEngine()
        engine = newEngine

        // These are assigned through the MagicChangeUtil type rather than an instance, so the last
        // engine created decides the values for everyone reading them there.
        MagicChangeUtil.weights = config.weights
        MagicChangeUtil.whiteList = config.whiteList
    }

    override fun engineName(): String {
        return "先声"
    }

    fun logI(msg: String) {
        VoiceEngine.log(engineName(), msg)
    }

    override fun setCallback(callback: Callback?) {
        mCallback = callback
    }

    override fun initSuccessful(): Boolean {
        return this.initSuccessful
    }

    /**
     * A running task is cancelled before the new one begins. startParam and voiceType are updated
     * before the request is sent, so later callbacks read the new task's settings.
     */
    override fun start(startParam: StartObject) {
        if (recordFlag != null) {
            logI("取消上一次任务")
            cancel()
        }
        this.startParam = startParam
        this.voiceType = startParam.coreType
        engine?.let { ssEngine ->
            val fixEvalJson = buildStartJson(startParam);
            fixEvalJson?.toString()?.let {
                LogUtil.d(TAG, "startParam:" + it)
            }
            ssEngine.setStartCfg(fixEvalJson)
            // A local file is passed to startWithPCM. Otherwise mediaPath is where the engine is
            // told to write the recording before start().
            if (startParam.isLocalFile) {
                ssEngine.startWithPCM(startParam.mediaPath)
            } else {
                ssEngine.setWavPath(startParam.mediaPath)
                ssEngine.start()
            }
            //开始倒计时
            startTimer(startParam)
        }
    }

    //开始倒计时
    private fun startTimer(startParam: StartObject) {
        // Replaces the field's value with the limit for this task's coreType.
        maxReocoderTime = MaxRecoderCalc.calc(VoiceEngine.ENGINE_SSOUND, startParam.coreType, startParam.maxRecorderTime)
        logI("评测录音剩余时长:$maxReocoderTime")

        // The flag is set here, before scheduling, so the first tick counts down instead of
        // cancelling the timer.
        recordFlag = Any()
        mTimer.cancel()
        val timer = Timer()
        mTimer = timer;//实例化Timer类
        // Each tick subtracts one. For a limit of 3, ticks leave 2, 1 and 0, and the third tick
        // calls stop(), which cancels this same timer through mTimer and clears the flag.
        timer.schedule(object : TimerTask() {
            override fun run() {
                //当recordFlag被置为null时取消
                if (recordFlag == null) {
                    timer.cancel()
                } else {
                    maxReocoderTime--
                    LogUtil.d(TAG, "评测录音剩余时长:$maxReocoderTime")

                    if (maxReocoderTime <= 0) {
                        maxReocoderTime = 0
                        logI("倒计时结束，自动停止")
                        stop()
                    }
                }
            }
        }, EngineContant.TIMING_PERIOD, EngineContant.TIMING_PERIOD)
    }


    /**
     * Builds the fields for this task's coreType and lets the engine wrap them with the userId.
     * Returns null if anything throws or the engine is null. Types 1, 2 and 6 send refText; any
     * other unknown value falls back to type 1.
     */
    private fun buildStartJson(startParam: StartObject): JSONObject? {
        try {
            val json = JSONObject()
            val coreType = startParam.coreType
            val refText: String? = startParam.refText
            json.put("rank", startParam.rank)
            json.put("audioUrlScheme", "https")

            when (coreType) {
                1 -> {
                    json.put("coreType", EngineConvert.convertCoreType(VoiceEngine.ENGINE_SSOUND, 1))
                    json.put("refText", refText)
                }
                2 -> {
                    json.put("coreType", EngineConvert.convertCoreType(VoiceEngine.ENGINE_SSOUND, 2))
                    json.put("refText", refText)
                }
                3 -> {
                    json.put("coreType", EngineConvert.convertCoreType(VoiceEngine.ENGINE_SSOUND, 3))
                    // Each entry becomes an object of its own. For example, refTextList ["a","b"]
                    // gives lm [{"text":"a"},{"text":"b"}]. A null list sends an empty array.
                    val jsonArray = JSONArray()
                    if (startParam.refTextList != null) {
                        for (s in startParam.refTextList!!) {
                            val jsonObject = JSONObject()
                            jsonObject.put("text", s)
                            jsonArray.put(jsonObject)
                        }
                    }
                    json.put("lm", jsonArray)
                }
                4 -> {
                    json.put("coreType", EngineConvert.convertCoreType(VoiceEngine.ENGINE_SSOUND, 4))
                    val pointArray = JSONArray()
                    if (startParam.keyWords != null) {
                        for (s in startParam.keyWords!!) {
                            val jsonObject = JSONObject()
                            jsonObject.put("text", s)
                            pointArray.put(jsonObject)
                        }
                    }

                    val gramArray = JSONArray()
                    if (startParam.refTextList != null) {
                        for (s in startParam.refTextList!!) {
                            val jsonObject = JSONObject()
                            jsonObject.put("text", s)
                            gramArray.put(jsonObject)
                        }
                    }
                    json.put("points", pointArray)
                    json.put("lm", gramArray)
                }
                5 -> {
                    // Type 5 builds the same request as type 4, converted as 4, but voiceType
                    // stays 5, so getResultStr treats its result like type 1.
                    json.put("coreType", EngineConvert.convertCoreType(VoiceEngine.ENGINE_SSOUND, 4))
                    val pointArray = JSONArray()
                    if (startParam.keyWords != null) {
                        for (s in startParam.keyWords!!) {
                            val jsonObject = JSONObject()
                            jsonObject.put("text", s)
                            pointArray.put(jsonObject)
                        }
                    }

                    val gramArray = JSONArray()
                    if (startParam.refTextList != null) {
                        for (s in startParam.refTextList!!) {
                            val jsonObject = JSONObject()
                            jsonObject.put("text", s)
                            gramArray.put(jsonObject)
                        }
                    }
                    json.put("points", pointArray)
                    json.put("lm", gramArray)
                }
                6 -> {
                    json.put("coreType", EngineConvert.convertCoreType(VoiceEngine.ENGINE_SSOUND, 6))
                    json.put("refText", refText)
                }
                else -> {
                    json.put("coreType", EngineConvert.convertCoreType(VoiceEngine.ENGINE_SSOUND, 1))
                    json.put("refText", refText)
                }
            }
            return engine?.buildStartJson(mConfig?.userId, json)
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }

    /**
     * The engine is stopped first, then the countdown ends and the flag is cleared.
     */
    override fun stop() {
        logI("stop was called")
        engine?.stop()
        mTimer.cancel()
        recordFlag = null
    }

    /**
     * Any exception from the engine is printed and swallowed, so callers never see cancel fail.
     */
    override fun cancel() {
        try {
            logI("cancel was called")
            engine?.cancel()
            recordFlag = null
            mTimer.cancel()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * With disableCallback true, the callback is dropped, so engine events arriving after the
     * cancel no longer reach the old caller.
     */
    override fun cancel(disableCallback: Boolean) {
        cancel()
        if (disableCallback) mCallback = null
    }

    override fun playback() {
        logI("playback was called")
        engine?.playback()
    }

    /**
     * After this the instance holds no callbacks, and the engine has been told to release itself,
     * so it should not be started again.
     */
    override fun delete() {
        logI("delete was called")
        try {
            engine?.deleteSafe()
            mTimer.cancel()
            recordFlag = null
            mCallback = null
            mEngineCallback = null
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Returns null when startParam is null. A SparseArray lookup gives null for an unseen
     * coreType, which triggers creating and caching a ResultHandlerDelegate around a
     * SSoundResultHandler.
     */
    fun getResultHandler(startParam: StartObject?): IResultHandler? {
        return startParam?.run {
            resultHandlerMap[this.coreType] ?: run {
                val resultsHandler = ResultHandlerDelegate(SSoundResultHandler(this.coreType))
                resultHandlerMap.put(this.coreType, resultsHandler)
                resultsHandler
            }
        }
    }

    /**
     * An inner class, so each handler reads and writes the outer instance's fields, including
     * recordFlag and mCallback.
     */
    inner class EngineCallback : ResultListener {

        override fun onRecordingBuffer(byteArray: ByteArray?, i: Int) {

        }

        override fun onRecordStop() {
            logI("录音停止并写入成功（onRecordStop）")
            mCallback?.onStopped()
            // Clearing the flag also makes the countdown timer cancel itself on its next tick.
            recordFlag = null
        }

        override fun onReady() {
            logI("引擎初始化成功（onReady）")
            initSuccessful = true
        }

        override fun onUpdateVolume(volume: Int) {
            mCallback?.onVolumeChanged(volume)
        }

        /**
         * The parsed MeasureResult receives the task's mediaPath and request. The caller gets both
         * the details string and that object. The flag is cleared even when o is null.
         */
        override fun onResult(o: JSONObject?) {
            logI("评测成功，返回结果（onResult）")
            o?.let {
                LogUtil.d(TAG, "originData===>" + it)
                val resultHandler = getResultHandler(startParam)
                val voiceBean: MeasureResult? = resultHandler?.getResult(it.toString())
                voiceBean?.apply {
                    this.filePath = startParam?.mediaPath
                    this.request = startParam
                }

                FileUtil.writeLogFile(it)
                mCallback?.onResult(getResultStr(it.toString()), voiceBean)
            }
            recordFlag = null
        }

        // 按评测类型从原始结果中取出details部分
        private fun getResultStr(originStr: String): String {
            // originStr always comes from a JSONObject's toString, so this parse does not fail. A
            // missing "result" object gives an empty string.
            val rootObj = JSONObject(originStr)
            val resultObj = rootObj.optJSONObject("result");
            resultObj?.let {
                // Kotlin's toString on a null receiver yields the text "null", so a missing
                // details or snt_details returns "null", not "". Type 2 returns only the first
                // details element's snt_details, type 4 returns the whole result object, and
                // unknown types expect details to be an object.
                return when (voiceType) {
                    1, 5 -> {
                        val detailArray = resultObj.optJSONArray("details")
                        detailArray?.toString().toString()
                    }
                    2 -> {
                        val detailArray = resultObj.optJSONArray("details")
                        val fristObj = detailArray?.optJSONObject(0)
                        fristObj?.optString("snt_details")?.toString().toString()
                    }
                    3 -> {
                        val detailArray = resultObj.optJSONArray("details")
                        detailArray?.toString().toString()
                    }
                    4 -> {
                        resultObj.toString()
                    }
                    else -> {
                        val fristObj = resultObj.optJSONObject("details")
                        fristObj?.toString().toString()
                    }
                }
            }
            return ""
        }

        /**
         * The VAD and length-limit callbacks only log; they clear neither the flag nor the timer.
         */
        override fun onBackVadTimeOut() {
            logI("录音一段时间后不说话，后置超时，引擎自动调用stop()，结束录音并返回结果（onBackVadTimeOut）")
        }

        override fun onFrontVadTimeOut() {
            logI("开启录音后,一直没有声音输入，前置超时（检测到没有录音）（onFrontVadTimeOut）")
        }

        override fun onRecordLengthOut() {
            logI("评测录音长度超出限制（onRecordLengthOut）")
        }

        override fun onBegin() {
            logI("用户可以开始录音（onBegin）")
            mCallback?.onStarted()
        }

        override fun onPlayCompeleted() {
            logI("播放录音完成（onPlayCompeleted）")
        }

        /**
         * Any non-zero code is reported through onError, using "unKnownError" when the message is
         * null. A null resultBody leaves recordFlag unchanged.
         */
        override fun onEnd(resultBody: ResultBody?) {
            logI("评测结束（onEnd）")
            resultBody?.let {
                LogUtil.d(TAG, it.toString())
                if (it.code != 0) {
                    mCallback?.onError(it.code, it.message ?: "unKnownError")
                }
                recordFlag = null
            }
        }
    }

}
