/*
 * Runs spoken-language evaluation through the oral evaluation SDK behind the IEngine interface.
 * start builds a per-session parameter object from the config and the StartObject, picks an
 * evaluation mode from the core type and word count, attaches a fresh listener, then starts
 * recording together with a countdown that calls stop when it expires. The listener's final or
 * error callback cancels the countdown and reports to the Callback, turning a final result into a
 * MeasureResult with an adjusted score and a filtered word list. The shared state is the single
 * evaluator, the countdown timer (which also marks a session as busy), the last StartObject and
 * the Callback. A start while a session is busy cancels it and reports an error instead.
 */
package com.xh.voicengine.core

import android.content.Context
import android.os.CountDownTimer

import com.tencent.taisdk.TAIError
import com.tencent.taisdk.TAIOralEvaluation
import com.tencent.taisdk.TAIOralEvaluationData
import com.tencent.taisdk.TAIOralEvaluationListener
import com.tencent.taisdk.TAIOralEvaluationParam
import com.tencent.taisdk.TAIOralEvaluationRet
import com.tencent.taisdk.TAIRecorderParam
import com.xh.voicengine.VoiceEngine
import com.xh.voicengine.VoiceInitConfig
import com.xh.voicengine.constraint.EngineContant
import com.xh.voicengine.constraint.EngineDefaultKey
import com.xh.voicengine.entity.MeasureResult
import com.xh.voicengine.entity.StartObject
import com.xh.voicengine.result.MagicChangeUtil
import com.xh.voicengine.utils.FileUtil
import com.xh.voicengine.utils.JsonUtil
import com.xh.voicengine.utils.LogUtil
import com.xh.voicengine.utils.MaxRecoderCalc

import java.util.UUID

class TAIImpl(val context: Context, val config: VoiceInitConfig) : IEngine {

    private val TAG = "TAIImpl"

    /**
     * Receives every lifecycle and result event; when it is null, events are dropped silently.
     */
    private var mCallback: Callback? = null

    /**
     * A single evaluator is reused across sessions; each start gives it a new listener and
     * parameter object.
     */
    private val oral = TAIOralEvaluation()

    /**
     * The parameter object of the most recent start, attached to the MeasureResult when that
     * session's result arrives.
     */
    private var startParam: StartObject? = null

    private var initSuccessful = true

    /**
     * Non-null only while a session's countdown is pending, so isCountDown doubles as a busy flag.
     */
    private var mCountDownTimer: CountDownTimer? = null

    private var voiceType = 0

    // 统计字数前替换成空格的标点符号
    private var ran: String =
        "[)(\\[\\]\uff5e\ufe5c\ufe5a\uff07\uff1d\uff0b\u2033\u3005\u00b0\u02c7\u3015\uff06\ue78f\u2500\u2103\ufe69\uff02`\u3011\ufe59\ue792/\u3016\u2019\ufe68=\ufe63\ufe5f\u2032\u201d\uff0a\u300e\ue78d#\u300f%\u2016\u3014\uffe5:\u00a8\u3008\u2014\uff0d\u300c\u3009\u300d\uff03*\u3017( \u3003\uff1e+\ufe5d\u3010\u2018\u201c\u00b7^.&\ufe66\u2026\uff04\ufe64\ufe5e\uff05\ue790\ue793<>\uff08\uff09~_\u2014\u2014\\-\$\"\ufe6a\ufe65\ufe62\ufe61\ufe60\ufe51\ue791\ue78e\ufe5b\u02c9\uff1c\uff0f'\u3001\u3002\uff1f\uff01\uff0c\uff1b\uff1a?!,;\ufe50\ufe52\ufe54\ufe55\ufe56\ufe57\uff0e\u300b\u300a]"

    private var scoreCoeff = 1.0

    init {
        MagicChangeUtil.weights = config.weights
        MagicChangeUtil.whiteList = config.whiteList
        if (config.scoreCoeff != null) {
            // Clamped into 1.0..4.0, so 5.0 becomes 4.0 and 0.5 becomes 1.0.
            scoreCoeff = config.scoreCoeff!!.coerceAtLeast(1.0).coerceAtMost(4.0)
        }
    }

    fun logI(msg: String) {
        VoiceEngine.log(engineName(), msg)
    }

    override fun setCallback(callback: Callback?) {
        mCallback = callback
    }

    override fun initSuccessful(): Boolean {
        return initSuccessful
    }

    //开始评测
    override fun start(startParam: StartObject) {
        // A busy session is not replaced: both the recording and the countdown are torn down, and
        // the caller gets error -1 and must call start again.
        if (oral.isRecording || isCountDown()) {
            logI("取消上一次任务，重复评测，已自动取消，请重试")
            cancel()
            mCallback?.onError(-1, "重复评测，已自动取消，请重试")
            return
        }
        this.startParam = startParam
        voiceType = startParam.coreType
        var callbackObj = TAIOralEvaluationParam()
        buildStartJson(startParam, callbackObj)
        // The listener is set before recording begins so that no early callback is missed; it
        // holds this session's parameter object so that the result reports this session's audio
        // path.
        oral.setListener(EngineCallback(callbackObj))
        val taiRecorderParam = TAIRecorderParam()
        taiRecorderParam.fragSize = 1024
        oral.setRecorderParam(taiRecorderParam)
        oral.startRecordAndEvaluation(callbackObj)
        // onStarted fires as soon as the start call returns, before any SDK callback.
        mCallback?.onStarted()
        startTimer(startParam)
    }

    /**
     * 开始录音倒计时，倒计时结束后自动停止评测
     */
    private fun startTimer(startParam: StartObject) {
        // The helper returns seconds, which are converted to milliseconds for the timer.
        val recordTime = MaxRecoderCalc.calc(1, startParam.coreType, startParam.maxRecorderTime)
        logI("评测录音剩余时长:" + recordTime + "s")
        startCountDownTimer(recordTime * 1000L)
    }

    private fun isCountDown(): Boolean {
        return mCountDownTimer != null
    }

    /**
     * 取消定时
     */
    private fun cancelCountDown() {
        //取消已经有的定时器
        if (mCountDownTimer != null) {
            mCountDownTimer!!.cancel()
            mCountDownTimer = null
        }
    }

    private fun startCountDownTimer(millisInFuture: Long, countDownInterval: Long = EngineContant.TIMING_PERIOD) {
        //取消已经有的定时器
        cancelCountDown()
        //初始化定时器
        mCountDownTimer = object : CountDownTimer(millisInFuture, countDownInterval) {

            override fun onTick(millisUntilFinished: Long) {
                LogUtil.d(TAG, "评测录音剩余时长(" + Thread.currentThread().name + "):" + millisUntilFinished / 1000 + "s")
            }

            override fun onFinish() {
                logI("倒计时结束，自动停止")
                // When the countdown expires, it ends the session through the same path as a
                // manual stop.
                stop()
            }
        }.start()
    }

    /**
     * 构建开始的参数
     */
    private fun buildStartJson(startParam: StartObject, param: TAIOralEvaluationParam) {
        param.context = context
        // A new random session id is created on every start.
        param.sessionId = UUID.randomUUID().toString()
        // Each credential falls back to the built-in default when the config value is null or
        // empty.
        param.appId = if (this.config.appId.isNullOrEmpty()) EngineDefaultKey.TAI_APPID else this.config.appId
        param.secretId = if (this.config.appKey.isNullOrEmpty()) EngineDefaultKey.TAI_APPKEY else this.config.appKey
        param.secretKey = if (this.config.secretKey.isNullOrEmpty()) EngineDefaultKey.TAI_SECRETKEY else this.config.secretKey
        bindEvalMode(startParam, param)
        if (!startParam.isLocalFile) {
            //录音保存路径，后缀改为.mp3
            param.audioPath = startParam.mediaPath.replace(".wav", ".mp3")
        }
        param.scoreCoeff = this.scoreCoeff
        // The SDK times out after 15 and makes no retries, so a failure reaches onEvaluationError
        // directly.
        param.timeout = 15
        param.retryTimes = 0
    }

    /**
     * 参数绑定：根据评测类型设置智聆评测模式、参考文本和关键词
     * eval_mode 0：单词，1：句子，2：段落
     * refTextList、keyWords：用“|”拼接
     */
    private fun bindEvalMode(startParam: StartObject, param: TAIOralEvaluationParam) {
        val coreType = startParam.coreType
        val refText = startParam.refText
        logI("bindEvalMode:请求的评测文本=$refText")
        when (coreType) {
            1 -> {
                param.evalMode = getEvalModeByWord(getWordSize(refText), 1)
                param.refText = refText
            }
            2, 8 -> {
                param.evalMode = 2
                param.refText = refText
            }
            3 -> {
                param.evalMode = 6
                val refTextList = startParam.refTextList //refText需要拼接参考文本
                // The reference texts are joined with "|"; a null list leaves refText null.
                param.refText = refTextList?.joinToString("|")
            }
            4, 5 -> {
                param.evalMode = 2
                val refTextList = startParam.refTextList //refText需要拼接参考文本
                param.refText = refTextList?.joinToString("|")
                val keyWords = startParam.keyWords
                param.keyword = keyWords?.joinToString("|")
            }
            6 -> {
                param.evalMode = getEvalModeByWord(getWordSize(refText), 0)
                param.refText = refText
            }
            else -> {
                // Any unlisted core type is treated like word count with a minimum mode of 2.
                param.evalMode = getEvalModeByWord(getWordSize(refText), 2)
                param.refText = refText
            }
        }
        logI("bindEvalMode:请求的评测模式=${coreType},对应的智聆评测模式=${param.evalMode}")
    }

    /**
     * 由字数产生的评测模式
     * @param wordSize 字数
     * @param minModel 允许的最小评测模式
     * @return int 评测模式
     */
    private fun getEvalModeByWord(wordSize: Int, minModel: Int): Int {
        logI("bindEvalMode:getEvalModeByWordSize=$wordSize,minModel=$minModel")
        // Only whether minModel is at most 1 matters. A count of 0 or 1 gives mode 0 for any
        // minModel. A count of 10 gives 1 when minModel is 0 or 1 and 2 when it is 2. A count of
        // 20 always gives 2.
        return if (wordSize <= 1) 0
        else if (wordSize <= 15 && minModel <= 1) 1
        else 2
    }

    /**
     * 字数获取：把标点符号替换成空格后，按空白切分计数
     * @param word 文本
     * @return 文本的单词数量
     */
    private fun getWordSize(word: String): Int {
        logI("字数获取->转换之前的文本：$word")
        val trim = word.trim()
        if (trim.isEmpty()) {
            logI("字数获取->字数为空")
            return 0
        }
        //先把符号替换成空格，然后按照空格切分
        val replace = trim.replace(ran.toRegex(), " ").trim()
        logI("字数获取->转换之后的文本：$replace")
        // Runs of whitespace count as one separator, so "a   b" counts 2.
        return replace.split("\\s+".toRegex()).size
    }

    //停止评测
    override fun stop() {
        logI("stop was called")
        // The timer is cancelled first so that its onFinish cannot call stop a second time.
        cancelCountDown()
        if (oral.isRecording) {
            oral.stopRecordAndEvaluation()
        }
        // onStopped fires even when nothing was recording; the final result arrives later through
        // the listener.
        mCallback?.onStopped()
    }

    override fun cancel() {
        try {
            logI("cancel was called")
            cancelCountDown()
            if (oral.isRecording) {
                // The listener is detached before stopping, so a cancelled session delivers
                // neither a result nor an error. Exceptions are only printed.
                oral.setListener(null)
                oral.stopRecordAndEvaluation()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun cancel(disableCallback: Boolean) {
        cancel()
        if (disableCallback) {
            // The callback is cleared after cancelling, so only events the SDK has already queued
            // elsewhere can still miss it.
            mCallback = null
        }
    }

    // 播放录音
    override fun playback() {
        logI("playback was called 暂不支持")
    }

    //取消任务并清除回调
    override fun delete() {
        logI("delete was called")
        try {
            cancel()
            cancelCountDown()
            // After delete, no further events reach the old callback until setCallback is called
            // again.
            mCallback = null
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun handleWords(result: TAIOralEvaluationRet): List<MeasureResult.MeasureWord> {
        val wordList = mutableListOf<MeasureResult.MeasureWord>()
        result.words?.forEach { word ->
            if (word.matchTag == 0 || word.matchTag == 2 || word.matchTag == 3) {
                val content = kotlin.runCatching {
                    // Keeps the part before the first underscore, so "apple_1" becomes "apple". A
                    // null referenceWord throws here, the exception is caught, and the spoken word
                    // is used instead, as it also is for an empty prefix.
                    word.referenceWord.split("_")[0]
                }.getOrNull()
                val tempContent = if (content.isNullOrEmpty()) word.word else content
                //o'clock 的内容跟上一个词一样则忽略，保留先出现的
                val lastWord = wordList.lastOrNull()
                val equalLast = (word.word == "o'clock" && lastWord != null && tempContent == lastWord.word)
                if (equalLast.not()) {
                    wordList.add(
                        MeasureResult.MeasureWord(
                            tempContent,
                            word.pronAccuracy.toInt().coerceAtLeast(0)
                        )
                    )
                }
            }
        }
        return wordList
    }

    private fun handleScore(ret: TAIOralEvaluationRet): Int {
        var finalScore = ret.suggestedScore.toInt()
        // Every keyword hit equal to 0 counts as a miss; a null list means no misses.
        val count = ret.keywordHits?.count { it == 0 } ?: 0
        var deleteScore = 2 * count
        deleteScore = deleteScore.coerceAtMost(10)
        // Each miss costs 2 points, with at most 10 taken off in total. For 85 with 3 misses the
        // score is 79; with 7 misses it is 75. The result stays within 0..100.
        finalScore -= deleteScore
        return finalScore.coerceAtLeast(0).coerceAtMost(100)
    }

    override fun engineName(): String {
        return "腾讯智聆"
    }

    override fun getFileSuffix(): String {
        return ".mp3"
    }

    inner class EngineCallback(val param: TAIOralEvaluationParam) : TAIOralEvaluationListener {
        override fun onEvaluationData(data: TAIOralEvaluationData, result: TAIOralEvaluationRet) {
            //实时评测结果，不做处理
        }

        override fun onEvaluationError(data: TAIOralEvaluationData, error: TAIError) {
            // Errors stop the countdown and report onStopped before onError, the same order used
            // for results.
            cancelCountDown()
            mCallback?.onStopped()
            logI("评测失败，onEvaluationError（code:${error.code},desc:${error.desc},requestId:${error.requestId}）")
            mCallback?.onError(error.code, error.desc ?: "unKnownError")
        }

        override fun onFinalEvaluationData(data: TAIOralEvaluationData, result: TAIOralEvaluationRet) {
            cancelCountDown()
            mCallback?.onStopped()
            // Phone-level detail is removed before logging and serializing, so neither the log nor
            // the JSON passed to onResult contains it.
            result.words?.forEach { wordItem -> wordItem.phoneInfos = null }
            this@TAIImpl.logI("评测成功，onFinalEvaluationData（${JsonUtil.toJson(result)}）")
            val measureResult = MeasureResult()
            measureResult.score = handleScore(result)
            measureResult.audioUrl = null
            measureResult.filePath = param.audioPath
            measureResult.requestId = result.requestId
            measureResult.recordId = null
            // Uses the field's value at callback time, which is the parameter object of the latest
            // start.
            measureResult.request = startParam
            measureResult.details = handleWords(result)
            FileUtil.writeLogFile(result)
            // The raw result JSON and the converted MeasureResult are delivered together, after
            // the log file is written.
            mCallback?.onResult(JsonUtil.toJson(result), measureResult)
        }

        override fun onVolumeChanged(volume: Int) {
            //录音实时音量回调
            LogUtil.d(TAG, "onUpdateVolume:$volume")
            // Volume updates are forwarded directly and do not change any state.
            mCallback?.onVolumeChanged(volume)
        }

        override fun onEndOfSpeech(isSpeak: Boolean) {
            this@TAIImpl.logI("录音一段时间后不说话($isSpeak)")
        }
    }

}
