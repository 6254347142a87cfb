/*
 * Drives a match detail screen. It fetches the match, works out which round and scene it is in and
 * what the user may do, sends that text and a countdown to the view, and schedules redraws on the
 * main thread. Data flows init → getDatas → showState, which calls MatchUtils.matchLogic and
 * stores delay, stop, check and statusMap, which the runnable, check() and getNowTime then read.
 * Entering a scene goes toCptMatch → mode.check → recent, which either routes onward or resyncs
 * the clock and calls showState again. Every (re)fetch and every pause or destroy first cancels
 * the one shared runnable, so at most one refresh chain should be pending.
 */
package com.xh.abrustu.chinesebasic.competition.presenter

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.google.gson.Gson
import com.xh.abrustu.chinesebasic.competition.activity.CompetitionActivity
import com.xh.abrustu.chinesebasic.competition.activity.IMatchDetailView
import com.xh.abrustu.chinesebasic.competition.bean.MatchPosterResponse
import com.xh.abrustu.chinese.competition.helper.PKMatchHelper
import com.xh.abrustu.chinesebasic.competition.model.MatchMode
import com.xh.abrustu.chinesebasic.competition.utils.CptRouter
import com.xh.abrustu.chinesebasic.competition.utils.MatchUtils
import com.xh.abrustu.chinese.pk.TdConfig
import com.xh.abrustu.locallog.LogWriter
import com.xh.common.db.tableBean.PKMatch
import com.xh.common.http.RequestCallBack
import com.xh.common.http.RequestFailBean
import com.xh.common.managers.PaperDBManager
import com.xh.common.util.TimeUtil
import com.xh.common.util.ViewHandler
import com.xh.xhcore.common.base.XhBasePresenter

class MatchDetailPresenter : XhBasePresenter<IMatchDetailView>() {
    /**
     * Set only by init, so calling getDatas, toCptMatch or showPoster before init throws
     * UninitializedPropertyAccessException.
     */
    lateinit var matchId: String
    private var match: PKMatch? = null
    /**
     * Busy flag for toCptMatch: set before the check request and cleared on every failure and on
     * recent's success, so repeated taps send one request chain.
     */
    private var work: Boolean = false
    /**
     * Threshold in ms for the runnable: it keeps ticking while the time left exceeds stop and
     * recomputes state once it does not; PREPARE for a scene not yet started, START for one about
     * to start, otherwise 0.
     */
    private var stop: Long = 0
    /**
     * Offset in ms of server clock over device clock, so server time is System.currentTimeMillis()
     * + check.
     */
    private var check: Long = 0
    /**
     * Last matchLogic result, with keys state, roundNumber and sceneNumber; toCptMatch reads the
     * round and scene from it.
     */
    private var statusMap: HashMap<String,Int>? = null
    /**
     * Server-time instant in ms that the countdown targets; time left is delay -
     * System.currentTimeMillis() - check, and 0 means nothing is scheduled.
     */
    private var delay: Long = 0
    private var sceneEndTime:Long = 0
    private val START:Long
    /**
     * Treated as seconds, since START and recent both multiply it by 1000 before comparing with
     * millisecond times.
     */
    private var intoTime:Long = PaperDBManager.getIntoTimeBefore().toLong()
    /**
     * Match type of the round the user may enter, set in showState and passed to logging and
     * routing in recent.
     */
    private var type: Int? = TdConfig.PATTERN_INTEGRAL
    private var lateJoin = false

    init {
        // Assigned here because properties and init blocks run in declaration order, so intoTime
        // already holds its value.
        START = intoTime * 1000
    }

    // 30 分钟
    private val PREPARE:Long = 1800000L

    private var mode: MatchMode = MatchMode()

    /**
     * A missing matchId becomes an empty string, and the request is still sent.
     */
    fun init(bundle: Bundle) {
        matchId = bundle.getString("matchId") ?: ""
        getDatas()
    }

    fun getDatas() {
        // Cancels any pending runnable first so a refetch does not leave two refresh chains
        // running.
        remove()
        mView?.showProgress()
        mode.requestMatchInfo(matchId, object : RequestCallBack.HttpCallBack {
            override fun success(t: String?) {
                mView?.hideProgress()
                match = Gson().fromJson(t, PKMatch::class.java)
                // Example: nowTime 1,000,500 against a device clock of 1,000,000 gives check =
                // 500.
                check = match!!.nowTime - System.currentTimeMillis()

                PKMatchHelper.getInstance().savePKMatch(match)
                // The stored copy from the helper replaces the parsed object, and the !! uses
                // throw if the helper returns null.
                match = PKMatchHelper.getInstance().getMatch(matchId)
                mView?.setMatch(match!!, check)
                showState()
            }

            override fun failed(requestFailBean: RequestFailBean?) {
                mView?.hideProgress()

                mView?.httpFailed(requestFailBean)
                // With an earlier match cached, state is redrawn from it using the previous
                // offset.
                if(null != match){
                    showState()
                }
            }
        })
    }

    /**
     * roundNumber:已晋级到roundNumber轮
     * 隐藏上一轮标题，显示本轮标题，设置当前轮次index
     */
    private fun notifyView(roundNumber:Int){
        // 补上之前轮次标题
        if(roundNumber>1){
            // Example: roundNumber 3 hides title index 1, then sets index 2 and shows its title;
            // roundNumber 0 changes nothing.
            mView?.showAdvance(roundNumber-2,false)
        }
        // 显示当前轮次标题
        if(roundNumber>0) {
            mView?.setIndex(roundNumber - 1)
            mView?.showAdvance(roundNumber - 1, true)
        }
    }

    private fun showState(){
        if(null == match){
            return
        }
        // Reset so that only the not-started and about-to-start branches leave a nonzero
        // threshold.
        stop = 0
        var state = ""
        var roundText = ""
        var sceneText:String? = null
        val now = System.currentTimeMillis() + check
        if(match!!.startTime <= now){
            mView?.showCompetition()
        }
        // 当前处于比赛第几轮（可能不含该轮）
        val status = MatchUtils.matchLogic(match!!,now)
        statusMap = status
        // Missing values default to 0, but branches 0 to 5 index list[n-1], so they need
        // roundNumber and sceneNumber of at least 1.
        val roundNumber = status?.get("roundNumber") ?: 0
        val sceneNumber = status?.get("sceneNumber") ?: 0
        notifyView(roundNumber)

        // 查看承诺书（是否显示承诺书标志）
        val cmtSign:Boolean = null != match!!.commitment && null != match!!.sign && null != match!!.commitmentInfo
                && match!!.commitment && match!!.sign == false && match!!.commitmentInfo.roundNumber == roundNumber

        // A missing state is handled as 0, an upcoming scene.
        when(status?.get("state") ?: 0){
            0 -> {
                val matchRound = match!!.matchRoundResponseList[roundNumber-1]
                val matchScene = matchRound.matchSceneResponseList[sceneNumber-1]
                // 第roundNumber轮sceneNumber场
                roundText = "第"+getNumber(roundNumber)+"轮第"+getNumber(sceneNumber)+"场"
                val start = matchScene.getSceneStartTime()
                // Example with now 0, PREPARE 1,800,000 and START 300,000: start 2,000,000 gives
                // not started, 1,000,000 gives about to start, and 200,000 gives enter.
                if(start > (now+PREPARE)){
                    // 未开始
                    state = "未开始"
                    delay = start
                    stop = PREPARE
                }else if(start <= (now+START)){
                    // 进入参赛
                    state = "进入参赛"
                    delay = start
                    stop = 0
                    sceneEndTime = matchScene.getSceneEndTime()
                    type = matchRound.getMatchType()
                    lateJoin = false
                }else {
                    // 即将开始
                    state = "即将开始"
                    delay = start
                    stop = START
                }
            }
            1 -> {
                // 晋级
                state = "已晋级"
                // 第roundNumber轮sceneNumber场
                val matchRound = match!!.matchRoundResponseList[roundNumber-1]
                val matchScene = matchRound.matchSceneResponseList[sceneNumber-1]
                roundText = "第"+getNumber(roundNumber)+"轮第"+getNumber(sceneNumber)+"场"
                delay = matchScene.getSceneEndTime()
                // Names the scene after the one just passed, or null when nothing follows.
                sceneText = getPromoteEnd(roundNumber,sceneNumber,match!!.matchRoundResponseList.size,matchRound.matchSceneResponseList.size,match!!)
            }
            2 -> {
                state = "未晋级"
                val matchRound = match!!.matchRoundResponseList[roundNumber-1]
                val matchScene = matchRound.matchSceneResponseList[sceneNumber-1]
                roundText = "第"+getNumber(match!!.statusRoundNumber)+"轮第"+getNumber(match!!.statusSceneNumber)+"场"
                delay = matchScene.getSceneEndTime()
                // A statusRoundNumber of 0 is read as round 1, so the list index is 0.
                val statusRoundNumber = if(match!!.statusRoundNumber==0) 1 else match!!.statusRoundNumber
                sceneText = getPromoteEnd(statusRoundNumber,match!!.statusSceneNumber,match!!.matchRoundResponseList.size,match!!.matchRoundResponseList[statusRoundNumber-1].matchSceneResponseList.size,match!!)
            }
            3 -> {
                state = "未参赛"
                val matchRound = match!!.matchRoundResponseList[roundNumber-1]
                val matchScene = matchRound.matchSceneResponseList[sceneNumber-1]
                roundText = "第"+getNumber(match!!.statusRoundNumber)+"轮第"+getNumber(match!!.statusSceneNumber)+"场"
                delay = matchScene.getSceneEndTime()
            }
            // 放弃参赛
            4 -> {
                state = "主动弃赛"
                val matchRound = match!!.matchRoundResponseList[roundNumber-1]
                val matchScene = matchRound.matchSceneResponseList[sceneNumber-1]
                roundText = "第"+getNumber(match!!.statusRoundNumber)+"轮第"+getNumber(match!!.statusSceneNumber)+"场"
                delay = matchScene.getSceneEndTime()
            }
            5 -> {
                val matchRound = match!!.matchRoundResponseList[roundNumber-1]
                val matchScene = matchRound.matchSceneResponseList[sceneNumber-1]
                // A round flagged isLateJoin still lets the user enter while the scene runs, and
                // the countdown then targets the scene's end.
                if(matchRound.isLateJoin){
                    // 中途参赛
                    state = "进入参赛"
                    delay = matchScene.getSceneEndTime()
                    stop = 0
                    sceneEndTime = matchScene.getSceneEndTime()
                    type = matchRound.getMatchType()
                    lateJoin = true
                    roundText = "第"+getNumber(roundNumber)+"轮第"+getNumber(sceneNumber)+"场"
                }else{
                    // 进行中
                    state = "进行中"
                    delay = matchScene.getSceneEndTime()
                }
            }
            6 -> {
                state = "比赛结束"
                delay = 0
            }
        }

        var rank = match!!.rank
        // 未晋级&&未答题
        if("未晋级" == state && match!!.questionRightCount == 0){
            // A rank of -1 marks not promoted with no correct answers.
            rank = -1
        }

        mView?.refrehView(state,roundText,sceneText,rank,cmtSign,match!!.matchPoster,lateJoin)

        // Only a positive time left schedules anything. The listed states wait once until delay,
        // where stop is 0 so the runnable calls showState. Not started, about to start and enter
        // tick through check().
        if("比赛结束" != state && 0<(delay - System.currentTimeMillis() - check)){
            if("未参赛" == state || "未晋级" == state || "主动弃赛" == state || "进行中" == state || "已晋级" == state){
                ViewHandler.runOnMainDelayed(runnable, delay - System.currentTimeMillis() - check)
            }else{
                check()
            }
        }
    }

    /**
     * @return sceneText
     */
    private fun getPromoteEnd(r:Int,s:Int,rs:Int,ss:Int,match:PKMatch):String?{
        // If s is not the round's last scene, the next scene in the same round is named; if it is
        // the last scene of the last round, null is returned.
        var sceneText:String? = null
        if(r == rs && s == ss){
            // 没有晋级场
        }else if(s == ss){
            // The loop index is 0-based, so i+1 is the 1-based round number. The search starts at
            // the round after r and skips rounds without scenes. If none has scenes, lastRound
            // stays 0 and null is returned. For example, r=2, s=ss, rs=4, index 2
            // empty, index 3 filled gives "第四轮第一场".
            var lastRound = 0
            // 找到后面第一个有场次的轮
            for(i in r until rs){
                var isEmpty = false
                val matchRound = match.matchRoundResponseList[i]
                val matchScene = matchRound.matchSceneResponseList
                if(matchScene.isNullOrEmpty()){
                    isEmpty = true
                }
                if(!isEmpty && (i+1)>r) {
                    lastRound = i+1
                    break
                }
            }
            sceneText = if(lastRound == 0) null else "第"+getNumber(lastRound)+"轮第一场"
        }else{
            // Example: r=2, s=1 gives "第二轮第二场".
            sceneText = "第"+getNumber(r)+"轮第"+getNumber(s+1)+"场"
        }
        return sceneText
    }

    /**
     * @return sceneText
     */
    private fun getNoPromoteEnd():String?{
        var sceneText:String? = null
        val matchRound = match!!.matchRoundResponseList
        // A statusRoundNumber of 0 maps to index 0. The result is null when the last scene of the
        // last round is reached.
        val rn = if(match!!.statusRoundNumber == 0) 0 else (match!!.statusRoundNumber-1)
        val matchScene = matchRound[rn].matchSceneResponseList
        if(match!!.statusSceneNumber != matchScene.size){
            // 本轮不是最后一场
            val roundNumber = match!!.statusRoundNumber
            val cpName = getNumber(roundNumber)
            val sceneName = getNumber(match!!.statusSceneNumber+1)
            sceneText = "第"+cpName+"轮第"+sceneName+"场"
        }else if(match!!.statusRoundNumber < match!!.matchRoundResponseList.size){
            // 本轮是最后一场 size > 本轮
            val roundNumber = match!!.statusRoundNumber+1
            val cpName = getNumber(roundNumber)
            sceneText = "第"+cpName+"轮第一场"
        }
        return sceneText
    }

    /**
     * 距离开始xxx
     * 比赛中xxx
     * 离两轮之间的时间
     */
    fun getNowTime():String{
        // Uses the same time-left formula as the runnable and check(), so the text matches the
        // scheduling.
        return TimeUtil.getHourMinuSecond((delay - System.currentTimeMillis() - check))
    }

    private fun check(){
        // Example: i = 7,500,000 waits mod 300,000, then i = 7,200,000 gives mod 0 and waits a
        // full hour; within an hour it ticks every 1000 ms, and at zero or below it recomputes at
        // once.
        val i = delay - System.currentTimeMillis() - check
        // 超过一小时时，先等到距整点的余数再刷新
        if(i>3600000L) {
            val mod = i % 3600000L
            val period = if(0L != mod) mod else 3600000L
            ViewHandler.runOnMainDelayed(runnable, period)
        }else if(i>0L){
            ViewHandler.runOnMainDelayed(runnable, 1000)
        }else{
            showState()
        }
    }

    private val runnable = Runnable {
        // Example: not started with 1,799,000 left is no longer above PREPARE, so showState moves
        // the screen to about to start.
        if(delay - System.currentTimeMillis() - check > stop){
            mView?.notifyRefresh()
            check()
        }else{
            // 结束了
            showState()
        }
    }

    fun next(){
        if(null != match){
            // The view must be an Activity, or the cast throws ClassCastException, as in the other
            // routing methods.
            val intent = Intent(mView as Activity,CompetitionActivity::class.java)
            intent.putExtra("matchId", match!!.matchId)
            intent.putExtra("title",match!!.matchName)
            (mView as Activity).startActivity(intent)
        }
    }

    fun toCptMatch(lateJoin: Boolean = false){
        // Needs a loaded match and a state computed by showState.
        if(work || null == match || statusMap == null){
            return
        }
        work = true

        val roundNumber = statusMap!!.get("roundNumber") ?: 0
        val sceneNumber = statusMap!!.get("sceneNumber") ?: 0
        mView?.showProgress()
        // The progress shown here stays up through both requests and is hidden only when recent
        // completes.
        mode.check(matchId, roundNumber, sceneNumber, object : RequestCallBack.HttpCallBack {
            override fun success(t: String?) {
                recent(lateJoin)
            }

            override fun failed(requestFailBean: RequestFailBean?) {
                work = false
                mView?.hideProgress()
                mView?.httpFailed(requestFailBean)
            }
        })
    }

    private fun recent(lateJoin: Boolean = false) {
        mode.recent(matchId, object : RequestCallBack.HttpCallBack {
            override fun success(t: String) {
                mView?.hideProgress()
                work = false
                // The body must be numeric. Judging by the toast texts, -1 means the start has
                // passed, -2 means the previous scene has not ended, other values up to 0 mean no
                // entry, and positive values are ms left before start.
                val now = t.toLong()
                if(now <= 0){
                    // A late join still proceeds when the answer is -1.
                    if(lateJoin && -1L == now){
                        // Stores the current clock offset with the match before routing.
                        PKMatchHelper.getInstance().updateT(match!!.matchId,check)
                        LogWriter.getInstance()
                            .recordCptMatchTrace(matchId, type!!,"从赛事详情进入赛事匹配")
                        CptRouter.nextCptMatch(mView as Activity,match!!.matchId,sceneEndTime,null, type!!)
                    }else {
                        mView?.showToast(if (-1L == now) "当前时间大于开始时间" else if(-2L == now) "当前时间小于上一场结束时间" else "没有赛事生成资格")
                    }
                }else{
                    // Routes only when the time left lies within the entry window of intoTime
                    // seconds.
                    if(now <= (intoTime*1000)){
                        PKMatchHelper.getInstance().updateT(match!!.matchId,check)
                        LogWriter.getInstance()
                            .recordCptMatchTrace(matchId, type!!,"从赛事详情进入赛事匹配")
                        CptRouter.nextCptMatch(mView as Activity,match!!.matchId,sceneEndTime,null, type!!)
                    }else {
                        // Outside the window the offset is rederived from the returned time left
                        // (the server clock is delay - now), and showState redraws and reschedules
                        // timers with it.
                        check = delay - now - System.currentTimeMillis()
                        remove()
                        showState()
                    }
                }
            }
            override fun failed(requestFailBean: RequestFailBean?) {
                work = false
                mView?.hideProgress()
                mView?.httpFailed(requestFailBean)
            }
        })
    }

    fun nextMatchRank(){
        if(match != null) {
            // Always opens the rank of the last round, so it needs at least one round.
            val roundNumber = match!!.matchRoundResponseList.size
            val matchRound = match!!.matchRoundResponseList[roundNumber - 1]
            CptRouter.nextMatchRank(mView as Activity,match!!.matchId,roundNumber,matchRound.getMatchType())
        }
    }

    fun onresume(){
        getDatas()
    }

    fun onpause(){
        // Cancels the pending refresh, and onresume refetches and restarts it.
        remove()
    }

    fun ondestroy(){
        remove()
    }

    private fun remove(){
        try {
            // Any exception from removing the callback is printed and ignored.
            ViewHandler.removeRunnable(runnable)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun showPoster(){
        // Before a match loads, type and poster are passed as null.
        val matchPoster = MatchPosterResponse(matchId,match?.matchType,match?.matchPoster)
        mView?.showPoster(matchPoster)
    }

    /**
     * Needs commitmentInfo to be set, or the !! throws NullPointerException; the overload below
     * also passes isShowSign.
     */
    fun nextCommitmentLetter(activity: Activity){
        if(null != match) {
            // 显示承诺书
            CptRouter.nextCommitmentLetter(activity,matchId,match?.commitmentInfo?.roundNumber!!)
        }
    }

    fun nextCommitmentLetter(activity: Activity, isShowSign: Boolean){
        if(null != match) {
            // 显示承诺书
            CptRouter.nextCommitmentLetter(activity,matchId,match?.commitmentInfo?.roundNumber!!,isShowSign)
        }
    }

    private fun getNumber(number: Int) : String{
        // Both 0 and 1 map to 一, and numbers outside 0 to 10 yield no numeral.
        val cpName = when (number) {
            1, 0 -> {
                "一"
            }
            2 -> {
                "二"
            }
            3 -> {
                "三"
            }
            4 -> {
                "四"
            }
            5 -> {
                "五"
            }
            6 -> {
                "六"
            }
            7 -> {
                "七"
            }
            8 -> {
                "八"
            }
            9 -> {
                "九"
            }
            10 -> {
                "十"
            }
            else ->{
                ""
            }
        }
        return cpName
    }
}
