/*
 * Runs speech evaluations on the Chivox native engine. The constructor builds a JSON config and
 * creates the native handle in `engine`; every later call checks that handle for 0 first. `start`
 * takes one of two paths. A local file is read whole on a single worker thread and fed in one go.
 * Otherwise `AIRecorder` records, and `RecorderCallback` starts the engine and feeds it each chunk
 * while a `Timer` counts down to an automatic `stop`. `EngineCallback` receives the engine's JSON,
 * stops the recorder, and reports either an error or a result parsed by a per-coreType handler.
 * The shared `startParam` and `recordFlag` tie these stages together.
 */
package com.xh.voicengine.core

import android.content.Context
import android.os.Environment
import android.util.Log
import android.util.SparseArray
import com.chivox.AIEngine
import com.chivox.AIEngineHelper
import com.xh.voicengine.VoiceEngine
import com.xh.voicengine.VoiceInitConfig
import com.xh.voicengine.constraint.EngineContant
import com.xh.voicengine.constraint.EngineDefaultKey
import com.xh.voicengine.entity.ChivoxInitParam
import com.xh.voicengine.entity.ChivoxOpenPictRequest
import com.xh.voicengine.entity.ChivoxPchaRequest
import com.xh.voicengine.entity.ChivoxPictRequest
import com.xh.voicengine.entity.ChivoxPredRequest
import com.xh.voicengine.entity.ChivoxSentenceRequest
import com.xh.voicengine.entity.ChivoxStartData
import com.xh.voicengine.entity.ChivoxWordRequest
import com.xh.voicengine.entity.MeasureResult
import com.xh.voicengine.entity.StartObject
import com.xh.voicengine.record.AIRecorder
import com.xh.voicengine.result.ChivoxResultHandler
import com.xh.voicengine.result.IResultHandler
import com.xh.voicengine.result.MagicChangeUtil
import com.xh.voicengine.result.ResultHandlerDelegate
import com.xh.voicengine.utils.EngineConvert
import com.xh.voicengine.utils.FileUtil
import com.xh.voicengine.utils.JsonUtil
import com.xh.voicengine.utils.LogUtil
import com.xh.voicengine.utils.MaxRecoderCalc
import java.io.File
import java.io.FileInputStream
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.Executors
import kotlin.math.log10
import org.json.JSONObject

class ChivoxImpl(context: Context,private val config: VoiceInitConfig) : IEngine {
    private val TAG = "ChivoxImpl"
    private var mCallback: Callback? = null
    /**
     * Both callback objects are made once and passed to every native start call, so they must
     * outlive each evaluation; `delete` sets them to null.
     */
    private var mEngineCallback: EngineCallback? = EngineCallback()
    private var mRecorderCallback: RecorderCallback? = RecorderCallback()
    private var recorder: AIRecorder? = null
    private var startParam: StartObject? = null
    /**
     * Cache of result parsers keyed by coreType, filled lazily by `getResultHandler`.
     */
    private var resultHandlerMap: SparseArray<IResultHandler> = SparseArray()
    /**
     * One thread only, so local-file evaluations run one at a time, in the order they were
     * submitted.
     */
    private val workerThread = Executors.newFixedThreadPool(1)
    /**
     * Countdown in timer ticks, lowered by one each `EngineContant.TIMING_PERIOD`; the initial 180
     * is overwritten by `MaxRecoderCalc` on every recording start.
     */
    private var maxReocoderTime = 180 //评测音最大时长
    /**
     * Non-null only while a recording countdown is live. `stop`, `cancel`, `delete`, recorder
     * errors and the engine callback set it to null, and the timer task then cancels itself on its
     * next tick.
     */
    private var recordFlag: Any? = null

    //定时器和任务
    private var mTimer = Timer() //录音计时器

    private var mContext : Context = context
    /**
     * Native engine handle; 0 means creation failed or never happened.
     */
    private var engine: Long = 0; //任务引擎

    init {
        // The `!!` on the next line means a null provision path makes the constructor throw
        // `NullPointerException`.
        val provisionPath = AIEngineHelper.extractResourceOnce(context, "aiengine.provision", false)
        LogUtil.d(TAG, "provisionPath:" + provisionPath!!)
        val param = ChivoxInitParam()
        // Keys come from the caller's config when set, and otherwise fall back to the built-in
        // defaults.
        param.appKey = config.appKey ?: EngineDefaultKey.CHIVOX_APPKEY
        param.secretKey = config.secretKey ?: EngineDefaultKey.CHIVOX_SECRETKEY
        param.provision = provisionPath
        val cloud = ChivoxInitParam.Cloud()
        cloud.enable = 1
        cloud.serverList = ""
        cloud.server = "ws://cloud.chivox.com:8080"
        cloud.connectTimeout = 20
        cloud.serverTimeout = 60
        param.cloud = cloud
        val prof = ChivoxInitParam.Prof()
        // Engine profiling is switched on only in debug builds, and then writes to external
        // storage.
        prof.enable = if (config.isDebug) 1 else 0
        prof.output = Environment.getExternalStorageDirectory().path + "/chivox.txt"
        param.prof = prof
        val cfg = JsonUtil.toJson(param)
        //日志中隐藏secretKey
        val secretKey = param.secretKey
        // When the secret key is null or empty the config is logged without masking.
        LogUtil.d(TAG, "cfg: " + if (secretKey.isNullOrEmpty()) cfg else cfg.replace(secretKey, "***"))
        // A returned handle of 0 is treated as failure; `initSuccessful` and every public method
        // test for it.
        engine = AIEngine.aiengine_new(cfg, context)
        if (engine == 0L) {
            LogUtil.e(TAG, "驰声引擎创建失败: $engine")
        } else {
            LogUtil.i(TAG, "驰声引擎创建成功: $engine")
        }
        if (recorder == null) {
            recorder = AIRecorder()
        }
        LogUtil.i(TAG, "AIRecorder: $recorder")
        // These are assignments to `MagicChangeUtil`'s own fields, so the last constructed
        // instance decides the values for all users.
        MagicChangeUtil.weights = config.weights
        MagicChangeUtil.whiteList = config.whiteList
    }

    /**
     * Returns null when `startParam` is null. Otherwise it reuses the cached handler for that
     * coreType, or wraps a new `ChivoxResultHandler` in `ResultHandlerDelegate` and stores it. For
     * example, two evaluations with coreType 1 share one handler.
     */
    fun getResultHandler(startParam: StartObject?): IResultHandler? {
        var result: IResultHandler? = null
        if (startParam != null) {
            result = resultHandlerMap[startParam.coreType]
            if (result == null) {
                result = ResultHandlerDelegate(ChivoxResultHandler(startParam.coreType))
                resultHandlerMap.put(startParam.coreType, result)
            }
        }
        return result
    }



    /**
     * Replaces any earlier listener; all progress, result and error events go to this single
     * callback.
     */
    override fun setCallback(callback: Callback?) {
        mCallback = callback
    }

    override fun initSuccessful(): Boolean {
        return engine != 0L
    }

    /**
     * `startParam` is stored before anything starts, because `RecorderCallback` and
     * `EngineCallback` read it later to build the request and tag the result.
     */
    override fun start(startParam: StartObject) {
        this.startParam = startParam

        LogUtil.d(startParam.toString())
        LogUtil.d(TAG, "local mediaPath:${startParam.mediaPath}")
        if (startParam.isLocalFile) {
            // Everything in this block, including the `mCallback` events, runs on `workerThread`,
            // not on the caller's thread.
            workerThread.submit(Runnable {
                //使用本地语音文件
                if (engine != 0L) {
                    val f = File(startParam.mediaPath)
                    var fileInputStream: FileInputStream? = null
                    try {
                        fileInputStream = FileInputStream(f)
                        // Buffer that the native start call fills with the evaluation token id.
                        val tokenIdArr = ByteArray(64)
                        val param = buildStartJson(startParam)
                        val ret = AIEngine.aiengine_start(engine, param, tokenIdArr, mEngineCallback, mContext)
                        Log.d(TAG, "engine start: $ret")
                        Log.d(TAG, "engine param: $param")
                        LogUtil.d(TAG, "id: $tokenIdArr")
                        mCallback?.onStarted()

                        // The file is sized with `available()` and fed in one `aiengine_feed` of
                        // `readLen` bytes. The stop that follows tells the engine no more audio
                        // will come, and the result then arrives in `EngineCallback`.
                        val data = ByteArray(fileInputStream.available())
                        val readLen = fileInputStream.read(data)
                        AIEngine.aiengine_feed(engine, data, readLen)
                        //数据喂完，下发结束命令
                        AIEngine.aiengine_stop(engine)
                        mCallback?.onStopped()
                    } catch (e: Exception) {
                        e.printStackTrace()
                        // Failures found locally are reported with code -1 and the exception
                        // message.
                        mCallback?.onError(-1, e.localizedMessage)
                    } finally {
                        if (fileInputStream != null) {
                            fileInputStream.close()
                        }
                    }
                } else {
                    mCallback?.onError(-1, "测评引擎尚未初始化")
                }
            })
        } else {
            //使用AIRecorder录音
            if (engine != 0L) {
                // The engine itself is started later, in `RecorderCallback.onStarted`, once the
                // recorder reports that it is running.
                recorder?.start(startParam.mediaPath, mRecorderCallback)
                startTimer(startParam)
            }
        }
    }

    /**
     * Starts a repeating countdown for the current recording and calls `stop` when it runs out.
     */
    private fun startTimer(startParam: StartObject) {
        maxReocoderTime = MaxRecoderCalc.calc(VoiceEngine.ENGINE_CHIVOX, startParam.coreType, startParam.maxRecorderTime)
        LogUtil.d(TAG, "评测录音剩余时长:" + maxReocoderTime)
        //不断计时依次减一，recordFlag为空时停止计时
        recordFlag = Any()
        // The old timer is cancelled before the new one is made. The task holds its own local
        // `timer`, so it can only cancel itself and never a timer from a later recording.
        mTimer.cancel()
        val timer = Timer()
        mTimer = timer
        timer.schedule(object : TimerTask() {
            override fun run() {
                if (recordFlag == null) {
                    timer.cancel()
                    return
                }
                maxReocoderTime--
                LogUtil.d(TAG, "评测录音剩余时长:$maxReocoderTime")
                // If `MaxRecoderCalc` returns 3, the ticks bring the count to 2, 1 and 0, and
                // `stop` runs on the third tick.
                if (maxReocoderTime <= 0) {
                    maxReocoderTime = 0
                    LogUtil.d(TAG, "超时自动停止")
                    // This call runs on the `Timer`'s thread, not the thread that started the
                    // recording.
                    stop()
                }
            }
        }, EngineContant.TIMING_PERIOD, EngineContant.TIMING_PERIOD)
    }

    /**
     * Ends the countdown and stops the recorder. With a recorder present, the engine is told to
     * stop from `RecorderCallback.onStopped`.
     */
    override fun stop() {
        if (engine != 0L) {
            mTimer.cancel()
            recordFlag = null
            recorder?.stop()
            if (recorder == null) {
                AIEngine.aiengine_stop(engine)
                LogUtil.d("停止引擎,等待评测结果")
            }
        }
    }

    /**
     * Aborts the current evaluation and ends the countdown. Exceptions are only printed, so
     * callers never see a failure from this call.
     */
    override fun cancel() {
        try {
            if (engine != 0L) {
                AIEngine.aiengine_cancel(engine)
            }
            recordFlag = null
            mTimer.cancel()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * With `disableCallback` true, `mCallback` is cleared, so no later engine or recorder event
     * reaches the old listener.
     */
    override fun cancel(disableCallback: Boolean) {
        cancel()
        if (disableCallback) {
            mCallback = null
        }
    }

    /**
     * Frees the native engine and drops every callback reference. Any exception is printed and
     * swallowed.
     */
    override fun delete() {
        try {
            if (engine != 0L) {
                AIEngine.aiengine_delete(engine);
                recordFlag = null
                mTimer.cancel()
                mCallback = null
                mEngineCallback = null
                mRecorderCallback = null
            }
        } catch (e:Exception){
            e.printStackTrace()
        }

    }

    override fun getFileSuffix(): String {
        return super.getFileSuffix()
    }

    override fun playback() {
        if (engine != 0L) {
            recorder?.playback()
        }
    }

    /**
     * Bridges recorder events to the native engine: start, feed, stop or cancel it in step with
     * the recording.
     */
    inner class RecorderCallback : AIRecorder.Callback {
        override fun onStarted() {
            try {
                // If the start fails, the error goes to the listener with code -1 and `recordFlag`
                // is cleared so the countdown stops.
                val tokenIdArr = ByteArray(64)
                val param = buildStartJson(startParam)
                LogUtil.d("启动参数-->$param")
                AIEngine.aiengine_start(engine, param, tokenIdArr, mEngineCallback, mContext)
                mCallback?.onStarted()
            } catch (e: Exception) {
                e.printStackTrace()
                LogUtil.e("RecorderCallback", " 启动失败:" + e.localizedMessage)
                mCallback?.onError(-1, e.localizedMessage)
                recordFlag = null
            }
        }

        /**
         * Each chunk goes to the engine first, then to the listener as raw data, and last as a
         * volume level from `getVolume`.
         */
        override fun onData(data: ByteArray, size: Int) {
            AIEngine.aiengine_feed(engine, data, size)
            mCallback?.onData(data, size)
            mCallback?.onVolumeChanged(this@ChivoxImpl.getVolume(data, size))
        }

        override fun onStopped() {
            AIEngine.aiengine_stop(engine)
            mCallback?.onStopped()
            LogUtil.d("停止录音,停止引擎,等待评测结果")
        }

        /**
         * A recorder error cancels the evaluation instead of stopping it, so no result is expected
         * afterwards.
         */
        override fun onError(code: Int, msg: String?) {
            LogUtil.e("code:$code,msg:$msg")
            AIEngine.aiengine_cancel(engine)
            mCallback?.onError(code, msg)
            recordFlag = null
        }

    }

    /**
     * Averages the squared signed byte values over `size` and takes 10·log10 of that average,
     * truncated to Int. For example, 4 bytes each equal to 10 with `size` 4 give 400/4 = 100, so
     * the volume is 20. Null data or a `size` of 0 or less returns 0.
     */
    fun getVolume(data: ByteArray?, size: Int): Int {
        var volume = 0
        if (data != null && size > 0) {
            var sum = 0.0
            for (inB in data) {
                sum += (inB * inB).toDouble()
            }
            val amplitude = sum / size
            val volume2 = 10 * log10(amplitude)
            volume = volume2.toInt()
            LogUtil.d("getVolume", "当前录音音量:$volume,音量2:$volume2,原始:$amplitude")
        }
        return volume
    }


    inner class EngineCallback : AIEngine.aiengine_callback {
        /**
         * Only JSON messages are handled; every other message type is ignored, and the method
         * always returns 0.
         */
        override fun run(id: ByteArray?, type: Int, data: ByteArray?, size: Int): Int {
            if (type == AIEngine.AIENGINE_MESSAGE_TYPE_JSON) {
                var resultText: String? = null
                val tokenId = if (id != null)String(id) else null
                Log.d(TAG, "call back token id: $tokenId")
                if (data != null) {
                    //去掉首尾空白
                    resultText = String(data, 0, size).trim { it <= ' ' }
                }

                //语音评测结束，停止录音
                recorder?.let {
                    // Any JSON message from the engine ends a recording that is still running.
                    if (it.isRunning) {
                        it.stop()
                    }
                    mCallback?.onStopped()
                }


                //解析结果
                if (resultText != null) {
                    LogUtil.d(TAG, "originData===>$resultText")
                    val json = JSONObject(resultText)
                    // The message counts as an error only when both `errId` and `error` are
                    // present; otherwise it is parsed as a result.
                    val errorId = json.opt("errId") as Int?
                    val error = json.opt("error") as String?
                    if (errorId != null && error != null) {
                        mCallback?.onError(errorId, error)
                    } else {
                        // The parser is chosen by the stored request's coreType. The result is
                        // tagged with the media path and the request so the listener can match it.
                        val engineResult: MeasureResult? = getResultHandler(startParam)?.getResult(resultText)
                        if (engineResult != null) {
                            engineResult.filePath = startParam?.mediaPath
                            engineResult.request = startParam
                        }
                        // The raw JSON is written to the log file and also passed to the listener
                        // along with the parsed result.
                        FileUtil.writeLogFile(resultText)
                        mCallback?.onResult(resultText, engineResult)
                    }
                }
                // Runs after every JSON message, so the countdown stops whether or not the message
                // held usable text.
                recordFlag = null
            }
            return 0
        }

    }

    /**
     * Shared settings are mono wav, 2 bytes per sample, 16000 Hz and speex compression. The
     * request body is picked by coreType 1 to 6. For any other coreType, or a null `startParam`,
     * `request` is left unset.
     */
    private fun buildStartJson(startParam: StartObject?): String {
        val jsonObj = ChivoxStartData()
        jsonObj.coreProvideType = CoreProvideTypeCloud().value
        val app = ChivoxStartData.AppBean()
        config?.let { app.userId = it.userId }
        jsonObj.app = app
        jsonObj.soundIntensityEnable = 0
        val audioBean = ChivoxStartData.AudioBean()
        audioBean.audioType = "wav"
        audioBean.channel = 1
        audioBean.sampleBytes = 2
        audioBean.sampleRate = 16000
        audioBean.compress = "speex"
        jsonObj.audio = audioBean
        if (startParam != null) {
            if (startParam.coreType == 6) {
                val request = ChivoxWordRequest()
                request.attachAudioUrl = 1
                // `EngineConvert` maps this code's coreType number to the engine's own core type
                // value.
                request.coreType = EngineConvert.convertCoreType(VoiceEngine.ENGINE_CHIVOX, 6)
                request.rank = startParam.rank
                request.refText = startParam.refText
                config?.let { request.userId = it.userId }
                jsonObj.request = request
            } else if (startParam.coreType == 1) {
                val request = ChivoxSentenceRequest()
                request.attachAudioUrl = 1
                request.coreType = EngineConvert.convertCoreType(VoiceEngine.ENGINE_CHIVOX, 1)
                request.rank = startParam.rank
                //取得英文或中文参考文本
                request.refText = startParam.refText
                config?.let { request.userId = it.userId }
                val result = ChivoxSentenceRequest.ChivoxResult()
                val details = ChivoxSentenceRequest.ChivoxResult.ChivoxDetails()
                details.raw = 1
                details.sym = 0
                result.details = details
                request.result = result
                jsonObj.request = request
            } else if (startParam.coreType == 2) {
                val request = ChivoxPredRequest()
                request.attachAudioUrl = 1
                request.coreType = EngineConvert.convertCoreType(VoiceEngine.ENGINE_CHIVOX, 2)
                // For coreType 2, rank is fixed at 100 and precision at 1, whatever
                // `startParam.rank` holds.
                request.rank = 100
                request.precision = 1f
                val referText = ChivoxPredRequest.RefText()
                referText.lm = startParam.refText
                request.refText = referText
                config?.let { request.userId = it.userId }
                val clientParams = ChivoxPredRequest.ClientParams()
                clientParams.ext_subitem_rank4 = 0
                clientParams.ext_word_details = 1
                clientParams.ext_cur_snt = 0
                request.client_params = clientParams
                jsonObj.request = request
            } else if (startParam.coreType == 3) {
                val request = ChivoxPchaRequest()
                request.attachAudioUrl = 1
                request.coreType = EngineConvert.convertCoreType(VoiceEngine.ENGINE_CHIVOX, 3)
                request.rank = startParam.rank
                // Entries are joined with `|` and the trailing bar is dropped. For example,
                // ["cat","dog"] gives "cat|dog|" and then "cat|dog". An empty or null list gives
                // an empty string.
                val refText = StringBuilder()
                if (startParam.refTextList != null) {
                    for (enWord in startParam.refTextList) {
                        refText.append(enWord).append("|")
                    }
                }
                val refTextLen = refText.length
                if (refTextLen >= 2) {
                    refText.deleteCharAt(refTextLen - 1) //删除最后一个字符
                }
                //取得英文或中文参考文本
                request.refText = refText.toString()
                config?.let { request.userId = it.userId }
                val result = ChivoxPchaRequest.Result()
                result.use_details = 1
                request.result = result
                jsonObj.request = request
            } else if (startParam.coreType == 4) {
                val request = ChivoxOpenPictRequest()
                request.attachAudioUrl = 1
                request.coreType = EngineConvert.convertCoreType(VoiceEngine.ENGINE_CHIVOX, 4)
                request.rank = startParam.rank
                request.precision = 1
                val keywords = startParam.keyWords
                request.keywords = keywords?.toTypedArray()
                val refTextWrapper = ChivoxOpenPictRequest.RefImWrapper()
                val refText = startParam.refText
                val refTextList = startParam.refTextList
                // Each list entry goes in with answer 1, but only when `refText` is null or empty
                // and the list has items.
                if ((refText == null || refText.isEmpty()) && refTextList != null && refTextList.size > 0) {
                    for (ref in refTextList) {
                        val item = ChivoxOpenPictRequest.ImObject()
                        item.answer = 1
                        item.text = ref
                        refTextWrapper.lm.add(item)
                    }
                } else {
                    //参考文本以answer为2、1、1各放入一次
                    refTextWrapper.lm.add(ChivoxOpenPictRequest.ImObject().apply {
                        answer = 2
                        text = startParam.refText
                    })
                    refTextWrapper.lm.add(ChivoxOpenPictRequest.ImObject().apply {
                        answer = 1
                        text = startParam.refText
                    })
                    refTextWrapper.lm.add(ChivoxOpenPictRequest.ImObject().apply {
                        answer = 1
                        text = startParam.refText
                    })
                }
                request.refText = refTextWrapper
                config?.let { request.userId = it.userId }
                jsonObj.request = request
            } else if (startParam.coreType == 5) {
                val request = ChivoxPictRequest()
                request.attachAudioUrl = 1
                request.coreType = EngineConvert.convertCoreType(VoiceEngine.ENGINE_CHIVOX, 5)
                request.rank = startParam.rank

                val refText = StringBuilder()
                if (startParam.refTextList != null) {
                    for (enWord in startParam.refTextList) {
                        refText.append(enWord).append("|")
                    }
                }
                val refTextLen = refText.length
                if (refTextLen >= 2) {
                    refText.deleteCharAt(refTextLen - 1) //删除最后一个字符
                }
                //取得英文或中文参考文本
                request.refText = refText.toString()

                // Keywords are joined the same way as the reference text, for example
                // ["red","big"] becomes "red|big".
                val keyWords = StringBuilder()
                if (startParam.keyWords != null) {
                    for (enWord in startParam.keyWords) {
                        keyWords.append(enWord).append("|")
                    }
                }
                val keyWordsLen = keyWords.length
                if (keyWordsLen >= 2) {
                    keyWords.deleteCharAt(keyWordsLen - 1) //删除最后一个字符
                }
                request.keyWords = keyWords.toString()

                config?.let { request.userId = it.userId }
                val result = ChivoxPictRequest.Result()
                result.use_details = 1
                request.result = result
                jsonObj.request = request
            }
        }

        return JsonUtil.toJson(jsonObj);
    }

    override fun engineName(): String {
        return "驰声"
    }
}
