/*
 * Wraps a SingEngine instance, configured for cloud scoring with WAV recording, behind the IEngine
 * interface. The constructor sets the engine up and creates it. start() builds a start JSON for
 * the chosen coreType and either records to mediaPath or scores an existing file. A Timer counts
 * the recording down and calls stop() when it runs out. Engine events come back through the inner
 * EngineCallback, which turns results into MeasureResult through a handler cached per coreType and
 * forwards everything to the Callback. recordFlag is the shared marker of the active session, and
 * initSuccessful turns true only after onReady.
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

class SSoundProImpl(context: Context,config: VoiceInitConfig) : IEngine {

    private val  TAG ="SSoundImpl"
    /**
     * Handed to the engine as its listener in init; delete() nulls this field, but the engine
     * keeps the reference it was given.
     */
    private var mEngineCallback: EngineCallback? =null
    /**
     * Every use is a safe call, so while this is null all started, stopped, volume, result and
     * error events are dropped silently.
     */
    private var mCallback: Callback? =null
    /**
     * Copied from coreType on each start; getResultStr reads it to pick which part of the result
     * JSON to forward as the string result.
     */
    private var voiceType= 0
    /**
     * Holds one handler per coreType for the life of this instance; getResultHandler fills it
     * lazily.
     */
    private val resultHandlerMap=SparseArray<IResultHandler>()
    private var startParam:StartObject?=null
    /**
     * Remaining countdown ticks; startTimer overwrites this at each start before the timer reads
     * it.
     */
    private var maxReocoderTime = 60 * 3
    /**
     * Replaced by a fresh Timer in each startTimer; stop, cancel and delete cancel only the
     * current one.
     */
    private var  mTimer= Timer()
    /**
     * Session token: startTimer sets a new Any for each session, and the end events and
     * stop/cancel/delete clear it. A non-null value at start means a session is still open.
     */
    private var recordFlag:Any?=null
    private var mConfig: VoiceInitConfig?=null
    private var mContext:Context?=null

    private var engine:SingEngine? = null

    /**
     * Set true only by onReady and never reset, so it stays false until the engine reports that it
     * is ready.
     */
    private var initSuccessful:Boolean=false

    init {
        AppMethodBeat.i(104618)
        mEngineCallback= EngineCallback()
        mConfig=config
        mContext=context
        val mSingEngineHelper = SingEngine.newInstance(context)
        // 2.设置回调
        mSingEngineHelper.setListener(mEngineCallback)
        if (config.isDebug){
            // 3.启动日志打印
            mSingEngineHelper.switchLog(true, true)
        }
        // 4.设置底层各种异常错误信息
        mSingEngineHelper.setAudioErrorCallback { errorCode ->
            LogUtil.d(TAG, "errorCode" + errorCode)
            mCallback?.onError(errorCode, "AudioError")
        }
        // 5.设置本地录制文件音频类型
        mSingEngineHelper.setAudioType(AudioTypeEnum.WAV)
        // 6.设置云端或者离线两种引擎
        mSingEngineHelper.setServerType(CoreProvideTypeEnum.CLOUD)
        // 8.设置云端单句评分超时时间
        mSingEngineHelper.setServerTimeout(10)
        // 9.设置云端单句评分链接超时时间
        mSingEngineHelper.setConnectTimeout(6)
        // 10.设置底层Log等级
        mSingEngineHelper.setLogLevel(4)
        // 11.开启动态音量检测
        mSingEngineHelper.enableVolume()
        // 12.设置是否开启本地静音检测
        mSingEngineHelper.setOpenVad(false, null)
        // 13.设置离线类型引擎zip包名
        mSingEngineHelper.setNativeZip("resource.zip")
        // 14.配置账号相关信息，未配置时使用默认值
        config.appKey = config.appKey ?: EngineDefaultKey.SSOUND_APPKEY
        // The defaults are written back into the caller's config object, so after construction its
        // appKey and secretKey are never null.
        config.secretKey = config.secretKey ?: EngineDefaultKey.SSOUND_SECRETKEY
        // 封装成newcfg json
        val jsonObject: JSONObject = mSingEngineHelper.buildInitJson(config.appKey, config.secretKey)
        LogUtil.d(TAG, "初始化参数:$jsonObject")
        mSingEngineHelper.setNewCfg(jsonObject)
        // 15.创建引擎
        mSingEngineHelper.createEngine()
        engine=mSingEngineHelper
        // These are writes to shared static fields, so the most recently constructed instance
        // decides the weights and whiteList for all of them.
        MagicChangeUtil.weights=config.weights
        MagicChangeUtil.whiteList=config.whiteList
        AppMethodBeat.o(104618)
    }


    /**
     * Set this before start(); events that arrive while no callback is set are lost.
     */
    override fun setCallback(callback: Callback) {
        mCallback=callback
    }

    override fun initSuccessful():Boolean{
        return initSuccessful
    }

    override fun start(startParam: StartObject) {
        AppMethodBeat.i(104607)
        // A leftover session is cancelled first. That stops the engine task and its timer, so the
        // old countdown cannot call stop() on the new session.
        if (null!= recordFlag){
            logI("取消上一次任务")
            cancel()
        }
        // Kept for onResult, which uses it to choose the handler and to attach mediaPath and the
        // request. A later start replaces it, so a late result is paired with the newest request.
        this.startParam=startParam
        //获取job value
        voiceType = startParam.coreType
        engine?.let{
            val json = buildStartJson(startParam)
            if (json != null) {
                LogUtil.d(TAG, "startParam:${json.toString()}")
            }
            //先声的参数配置
            it.setStartCfg(json)
            // Both branches then start the countdown, so a local file is also stopped
            // automatically once the time runs out.
            if (startParam.isLocalFile){
                //如果是本地文件，直接传本地路径
                it.startWithPCM(startParam.mediaPath)
            }else {
                //否则录音到该路径
                it.setWavPath(startParam.mediaPath)
                it.start()
            }
            //监听录音倒计时
            startTimer(startParam)
        }
        AppMethodBeat.o(104607)
    }
    
    private fun startTimer(startObject: StartObject){
        // MaxRecoderCalc's value is decremented once per TIMING_PERIOD tick, so it counts ticks.
        // For example, 3 becomes 2, then 1, then 0, and stop() runs on the third tick.
        AppMethodBeat.i(104608)
        //-------开启倒计时----------
        maxReocoderTime = MaxRecoderCalc.calc(
            VoiceEngine.ENGINE_SSOUND_PRO,
            startObject.coreType,
            startObject.maxRecorderTime
        )
        logI("评测录音剩余时长:$maxReocoderTime")
        // A new object each time lets a tick tell its own session from a newer one by identity
        // (!==).
        val flag = Any()
        recordFlag = flag
        // A local reference is used so each tick cancels the timer that owns it, even after mTimer
        // has been replaced by a later start.
        val timer = Timer()
        mTimer = timer
        // The first tick fires after one period, and the rest follow at the same period.
        timer.schedule(object :TimerTask(){
            override fun run() {
                AppMethodBeat.i(104605)
                // onResult, onEnd and onRecordStop clear recordFlag without touching the timer, so
                // the next tick notices the cleared or replaced flag and cancels its own timer.
                if (recordFlag !== flag) {
                    timer.cancel()
                } else {
                    maxReocoderTime--
                    LogUtil.d(TAG, "评测录音剩余时长:$maxReocoderTime")
                    if (maxReocoderTime <= 0) {
                        // Clamped so the logged value never goes negative. stop() then clears
                        // recordFlag and cancels mTimer, which is still this timer because the
                        // flag matched.
                        maxReocoderTime = 0
                        logI("倒计时结束，自动停止")
                        // This runs on the Timer's own thread, not the thread that called start.
                        stop()
                    }
                }
                AppMethodBeat.o(104605)
            }

        }, EngineContant.TIMING_PERIOD, EngineContant.TIMING_PERIOD)
        AppMethodBeat.o(104608)
    }
    
    /**
     * Builds the request body for the chosen coreType and lets the engine wrap it with userId. Any
     * exception is printed and null is returned.
     */
    private fun buildStartJson(startObject: StartObject):JSONObject?{
        AppMethodBeat.i(104609)
        try {
            //创建start_json
            val mJSONObject = JSONObject()
            val coreType = startObject.coreType
            val textStr = startObject.refText
            // rank and audioUrlScheme are written for every coreType; the when block adds only the
            // type-specific fields.
            mJSONObject.put("rank", startObject.rank)
            mJSONObject.put("audioUrlScheme", "https")
            when (coreType) {
                1 ->  {
                    mJSONObject.put("coreType", EngineConvert.convertCoreType(VoiceEngine.ENGINE_SSOUND_PRO,1))
                    mJSONObject.put("refText",textStr )
                }
                2 ->  {
                    mJSONObject.put("coreType", EngineConvert.convertCoreType(VoiceEngine.ENGINE_SSOUND_PRO,2))
                    mJSONObject.put("refText",textStr )
                }
                3 -> {
                    mJSONObject.put("coreType", EngineConvert.convertCoreType(VoiceEngine.ENGINE_SSOUND_PRO,3))
                    // Each entry of refTextList becomes a {"text": ...} object. For example,
                    // ["a","b"] gives lm [{"text":"a"},{"text":"b"}], and a null list gives an
                    // empty lm array.
                    val lmArray = JSONArray()
                    //refTextList写入lm
                    startObject.refTextList?.let {
                        for (childTextStr in it){
                            val wordObject = JSONObject()
                            wordObject.put("text",childTextStr)
                            lmArray.put(wordObject)
                        }
                    }
                    mJSONObject.put("lm", lmArray)
                }
                4 -> {
                    mJSONObject.put("coreType", EngineConvert.convertCoreType(VoiceEngine.ENGINE_SSOUND_PRO,4))
                    // coreType 4 sends keyWords as points and refTextList as lm. A null list still
                    // writes its key, with an empty array.
                    val pointArray = JSONArray()
                    startObject.keyWords?.let {
                        for (childTextStr in it){
                            val wordObject = JSONObject()
                            wordObject.put("text",childTextStr)
                            pointArray.put(wordObject)
                        }
                    }
                    //关键点写入points
                    mJSONObject.put("points", pointArray)
                    //refTextList写入lm
                    val lmArray = JSONArray()
                    startObject.refTextList?.let {
                        for (childTextStr in it){
                            val wordObject = JSONObject()
                            wordObject.put("text",childTextStr)
                            lmArray.put(wordObject)
                        }
                    }
                    mJSONObject.put("lm", lmArray)
                }
                5 -> {
                    // Builds the same points and lm layout as case 4.
                    mJSONObject.put("coreType", EngineConvert.convertCoreType(VoiceEngine.ENGINE_SSOUND_PRO,4))
                    val pointArray = JSONArray()
                    startObject.keyWords?.let {
                        for (childTextStr in it){
                            val wordObject = JSONObject()
                            wordObject.put("text",childTextStr)
                            pointArray.put(wordObject)
                        }
                    }
                    //关键点写入points
                    mJSONObject.put("points", pointArray)
                    //refTextList写入lm
                    val lmArray = JSONArray()
                    startObject.refTextList?.let {
                        for (childTextStr in it){
                            val wordObject = JSONObject()
                            wordObject.put("text",childTextStr)
                            lmArray.put(wordObject)
                        }
                    }
                    mJSONObject.put("lm", lmArray)
                }
                6 -> {
                    mJSONObject.put("coreType", EngineConvert.convertCoreType(VoiceEngine.ENGINE_SSOUND_PRO,6))
                    mJSONObject.put("refText", textStr)
                }
                else -> {
                    mJSONObject.put("coreType", EngineConvert.convertCoreType(VoiceEngine.ENGINE_SSOUND_PRO,1))
                    mJSONObject.put("refText",textStr )
                }
            }
            // 配置listenRequest所需参数(每次请求都需要配置)
            val startJson=engine?.buildStartJson(mConfig?.userId,mJSONObject)
            AppMethodBeat.o(104609)
            return startJson
        }catch (e:Exception){
            e.printStackTrace()
            AppMethodBeat.o(104609)
            return null
        }
    }


    /**
     * Ends recording. The engine still reports the outcome afterwards through onResult and onEnd
     * on EngineCallback.
     */
    override fun stop() {
        AppMethodBeat.i(104610)
        logI("stop was called")
        engine?.stop()
        recordFlag=null
        mTimer.cancel()
        AppMethodBeat.o(104610)
    }

    /**
     * Exceptions thrown by the engine's cancel are printed and swallowed, and the timer cancel
     * sits in the same try.
     */
    override fun cancel(){
        AppMethodBeat.i(104611)
        try {
            logI("cancel was called")
            engine?.cancel()
            recordFlag=null
            mTimer.cancel()
        }catch (e:Exception){
            e.printStackTrace()
        }
        AppMethodBeat.o(104611)
    }

    /**
     * Passing true also detaches the callback, so events the engine still sends after cancelling
     * are dropped.
     */
    override fun cancel(disableCallback: Boolean) {
        AppMethodBeat.i(104612)
        cancel()
        if (disableCallback){
            mCallback=null
        }
        AppMethodBeat.o(104612)
    }


    override fun playback() {
        AppMethodBeat.i(104613)
        logI("playback was called")
        engine?.playback()
        AppMethodBeat.o(104613)
    }

    /**
     * Releases the engine and detaches both callbacks. The instance is not set up again
     * afterwards, because only init creates the engine.
     */
    override fun delete() {
        AppMethodBeat.i(104614)
        logI("delete was called")
        try {
            engine?.deleteSafe()
            mTimer.cancel()
            recordFlag =null
            mCallback=null
            mEngineCallback=null
        }catch (e:Exception){
            e.printStackTrace()
        }
        AppMethodBeat.o(104614)
    }

    /**
     * A null startParam gives null. Otherwise the handler for coreType is created on first use and
     * reused: the first call for coreType 2 builds a ResultHandlerDelegate, and later calls return
     * that same object.
     */
    fun getResultHandler(startParam: StartObject?): IResultHandler?{
        AppMethodBeat.i(104615)
        var iHandler:IResultHandler? =null
        if (null!=startParam){
            iHandler=resultHandlerMap[startParam.coreType]
            if (iHandler==null){
                iHandler= ResultHandlerDelegate(SSoundResultHandler(startParam.coreType))
                resultHandlerMap.put(startParam.coreType,iHandler)
            }
        }
        AppMethodBeat.o(104615)
        return iHandler
    }


    override fun engineName(): String {
        return "先声"
    }

    fun logI(msg:String){
        AppMethodBeat.i(104606)
        VoiceEngine.log(engineName(),msg)
        AppMethodBeat.o(104606)
    }

    /**
     * Listener given to the engine in init; it reads and writes the outer fields mCallback,
     * recordFlag, startParam, voiceType and initSuccessful.
     */
    inner class EngineCallback: ResultListener {
        override fun onRecordStop() {
            AppMethodBeat.i(104583)
            logI("录音停止并写入成功（onRecordStop）")
            mCallback?.onStopped()
            // Clearing the flag makes the next timer tick see a mismatch and cancel the countdown.
            recordFlag=null
            AppMethodBeat.o(104583)
        }


        override fun onReady() {
            // 引擎初始化完成
            AppMethodBeat.i(104584)
            logI("引擎初始化成功（onReady）")
            initSuccessful=true
            AppMethodBeat.o(104584)
        }

        override fun onUpdateVolume(volume: Int) {
            // 回调当前动态音量值
            AppMethodBeat.i(104586)
            mCallback?.onVolumeChanged(volume)
            AppMethodBeat.o(104586)
        }

        /**
         * A null result sends no callback, but the session flag is still cleared.
         */
        override fun onResult(resultObj: JSONObject?) {
            AppMethodBeat.i(104589)
            logI("评测成功，返回结果（onResult）")
            resultObj?.let {
                LogUtil.d(TAG,"originData===>$it")
                val resultHandler=getResultHandler(startParam)
                val measureResult:MeasureResult?=resultHandler?.getResult(resultObj.toString())
                // The handler may return null, and onResult is still sent with a null
                // MeasureResult.
                if (null!=measureResult){
                    measureResult.filePath=startParam?.mediaPath
                    measureResult.request=startParam
                }
                /**
                 * 写入本地文件---溯源结果
                 */
                FileUtil.writeLogFile(it)
                // The first argument is a type-specific slice of the raw JSON, and the second is
                // the parsed MeasureResult.
                mCallback?.onResult(
                    getResultStr(it.toString()),
                    measureResult
                )
            }
            recordFlag=null
            AppMethodBeat.o(104589)
        }

        /**
         * Parses the raw text again and picks a part of "result" based on voiceType. A missing
         * "result" gives "". A missing part gives "null", because the nullable value is converted
         * with toString.
         */
        private fun getResultStr(originStr:String):String{
            AppMethodBeat.i(104594)
            val jsonObj= JSONObject(originStr)
            val resultJsonObj=jsonObj.optJSONObject("result")
            resultJsonObj?.let {
                val resultObj=when(voiceType){
                    1->{
                        it.optJSONArray("details")?.toString()
                    }
                    2->{
                        // For type 2, takes snt_details from the first element of details.
                        it.optJSONArray("details")?.optJSONObject(0)?.optString("snt_details")?.toString()
                    }
                    3->{
                        it.optJSONArray("details")?.toString()
                    }
                    4->{
                        // For type 4, the whole result object is forwarded.
                        it.toString()
                    }
                    5->{
                        it.optJSONArray("details")?.toString()
                    }
                    else ->{
                        // Types 3 and 5 are matched above; type 6 and any other value land here
                        // and read details as an object rather than an array.
                        it.optJSONObject("details")?.toString()
                    }
                }
                AppMethodBeat.o(104594)
                return resultObj.toString()
            }
            AppMethodBeat.o(104594)
            return ""

        }

        /**
         * Only logs; this handler does not clear recordFlag or notify the callback.
         */
        override fun onBackVadTimeOut() {
            AppMethodBeat.i(104596)
            logI("录音一段时间后不说话，后置超时，引擎自动调用stop()，结束录音并返回结果（onBackVadTimeOut）")
            AppMethodBeat.o(104596)
        }

        override fun onFrontVadTimeOut() {
            AppMethodBeat.i(104597)
            logI("开启录音后,一直没有声音输入，前置超时（检测到没有录音）（onFrontVadTimeOut）")
            AppMethodBeat.o(104597)
        }

        override fun onRecordLengthOut() {
            AppMethodBeat.i(104599)
            logI("评测录音长度超出限制（onRecordLengthOut）")
            AppMethodBeat.o(104599)
        }

        override fun onBegin() {
            // 底层已经开始录音
            AppMethodBeat.i(104600)
            logI("用户可以开始录音（onBegin）")
            //回调开始录音接口
            mCallback?.onStarted()
            AppMethodBeat.o(104600)
        }


        override fun onPlayCompeleted() {
            AppMethodBeat.i(104601)
            logI("播放录音完成（onPlayCompeleted）")
            AppMethodBeat.o(104601)
        }

        /**
         * A non-zero code is reported through onError, with "unKnownError" used when the message
         * is null. The flag is cleared only when resultBody is non-null.
         */
        override fun onEnd(resultBody: ResultBody?) {
            AppMethodBeat.i(104602)
            logI("评测结束（onEnd）")
            resultBody?.let {
                LogUtil.d(TAG,resultBody.toString())
                if (resultBody.code!=0){
                    mCallback?.onError(resultBody.code, resultBody.message?:"unKnownError")
                }
                recordFlag=null
                AppMethodBeat.o(104602)
                return
            }
            AppMethodBeat.o(104602)
        }

        /**
         * Raw recording buffers are ignored.
         */
        override fun onRecordingBuffer(byteArray: ByteArray?, size: Int) {

        }

    }
}
