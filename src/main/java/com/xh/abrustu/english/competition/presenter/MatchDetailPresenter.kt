/*
 * Drives a match detail screen: it loads one match from the server, stores it through
 * PKMatchHelper, and works out the offset between server and device clocks. showState asks
 * MatchUtils for the current round, scene and state, turns them into a label, a scene text and a
 * next-scene text for the view, and picks a target time (delay) and a threshold (stop). A Runnable
 * on the main thread then counts down toward delay and calls showState again once the remaining
 * time drops to stop. Entering a scene chains a check request into a recent request, guarded by
 * the work flag. Resume reloads the match; pause and destroy cancel the pending countdown.
 */
package com.xh.abrustu.english.competition.presenter

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.google.gson.Gson
import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.abrustu.english.competition.activity.CompetitionActivity
import com.xh.abrustu.english.competition.activity.IMatchDetailView
import com.xh.abrustu.english.competition.bean.MatchPosterResponse
import com.xh.abrustu.chinese.competition.helper.PKMatchHelper
import com.xh.abrustu.english.competition.model.MatchMode
import com.xh.abrustu.english.competition.utils.CptRouter
import com.xh.abrustu.english.competition.utils.MatchUtils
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
     * Set by init; init must run before any method that reads it.
     */
    lateinit var matchId:String
    /**
     * Null until the first successful load; a failed reload keeps the previous value.
     */
    private var match: PKMatch? = null
    /**
     * Holds the "roundNumber", "sceneNumber" and "state" entries from MatchUtils.matchLogic; null
     * until showState has run.
     */
    private var statusMap: HashMap<String, Int>? = null
    /**
     * Measured on the server clock, in milliseconds; 0 once the match has ended.
     */
    private var delay: Long = 0          // 倒计时的目标时间
    private var sceneEndTime: Long = 0   // 当前场的结束时间
    /**
     * Remaining-time threshold in ms (0, START or PREPARE): the runnable keeps ticking while the
     * time left to delay is above it, then calls showState.
     */
    private var stop: Long = 0               // 停止时间
    /**
     * Overwritten with the round's matchType when a scene can be entered, then passed to routing
     * and logging in recent.
     */
    private var type: Int? = TdConfig.PATTERN_INTEGRAL // 上场的赛事类型
    private var lateJoin = false

    private var mode: MatchMode = MatchMode()
    /**
     * Server clock minus device clock in ms; e.g. server nowTime 1,000,500 read at device time
     * 1,000,000 gives 500, so server now = device time + 500.
     */
    private var check: Long = 0
    private var intoTime = PaperDBManager.getIntoTimeBefore()    // 提前进入比赛的时间,单位(秒)
    /**
     * In milliseconds, e.g. intoTime 60 gives 60,000.
     */
    private val START = intoTime * 1000   // 赛事开启时间位移
    private val PREPARE = 30 * 60 * 1000L   // 赛事预备时间 （30分钟）
    /**
     * True while an entry request is in flight, so repeated taps send no second request.
     */
    private var work = false

    fun init(bundle: Bundle) {
        // A missing id becomes "".
        matchId = bundle.getString("matchId") ?: ""
        getDatas()
    }

    fun getDatas() {
        // Cancels any pending countdown first, so two countdowns never run at once after a reload.
        remove()
        mView?.showProgress()
        mode.requestMatchInfo(matchId, object : RequestCallBack.HttpCallBack {
            override fun success(parse: String) {
                mView?.hideProgress()
                match = Gson().fromJson(parse, PKMatch::class.java)
                check = match!!.nowTime - System.currentTimeMillis()
                PKMatchHelper.getInstance().savePKMatch(match)
                // The view and later logic use the record read back from PKMatchHelper for
                // matchId, not the freshly parsed object.
                match = PKMatchHelper.getInstance().getMatch(matchId)
                mView?.setMatch(match!!, check)
                showState()
            }

            override fun failed(requestFailBean: RequestFailBean?) {
                mView?.hideProgress()
                mView?.httpFailed(requestFailBean)
                // With an earlier match loaded, the screen and countdown are rebuilt from it.
                if (null != match) showState()
            }

        })
    }

    /**
     * roundNumber is 1-based; view indices are 0-based, so the previous round's advance marker is cleared
     * and the current one is set.
     */
    private fun notifyView(roundNumber: Int) {
        if (roundNumber > 1) mView?.showAdvance(roundNumber - 2, false)
        if (roundNumber > 0) {
            mView?.setIndex(roundNumber - 1)
            mView?.showAdvance(roundNumber - 1, true)
        }
    }


    private fun showState() {
        if (null == match) return
        stop = 0
        // Estimated server time.
        val now = System.currentTimeMillis() + check

        //(比赛开始时间<=当前时间，显示参赛)
        if (match!!.startTime <= now) mView?.showCompetition()

        statusMap = MatchUtils.matchLogic(match!!, now)
        val p = statusMap?.get("roundNumber") ?: 0
        val t = statusMap?.get("sceneNumber") ?: 0
        notifyView(p)
        // True only when a commitment is required, not yet signed, and belongs to the current
        // round p.
        val isCommitInfo = match!!.commitment != null && match!!.sign != null &&
                match!!.commitmentInfo != null && match!!.commitment == true &&
                match!!.sign == false && match!!.commitmentInfo?.roundNumber == p
        val state = statusMap?.get("state") ?: 0
        var time = ""
        var count: String? = null
        // State 3 keeps this default label.
        var label = "未参赛"
        when (state) {
            0 -> {   // 等待开始
                // Round and scene numbers are 1-based, hence p - 1 and t - 1. Example with
                // intoTime 60: a scene 45 min away gives "未开始" with stop PREPARE, 10 min away
                // gives "即将开始" with stop START, 40 s away gives "进入参赛" with stop 0.
                val sceneInfo = match!!.matchRoundResponseList[p - 1].matchSceneResponseList[t - 1]
                if (sceneInfo.sceneStartTime > PREPARE + now) {
                    delay = sceneInfo.sceneStartTime
                    stop = PREPARE
                    time = "第${getNumber(p)}轮第${getNumber(t)}场"
                    label = "未开始"
                } else if (sceneInfo.sceneStartTime <= START + now) {
                    lateJoin = false
                    stop = 0
                    delay = sceneInfo.sceneStartTime
                    // sceneEndTime and type are read later by recent when routing into the match.
                    this@MatchDetailPresenter.sceneEndTime = sceneInfo.sceneEndTime
                    this@MatchDetailPresenter.type = match!!.matchRoundResponseList[p - 1].matchType
                    time = "第${getNumber(p)}轮第${getNumber(t)}场"
                    label = "进入参赛"
                } else {
                    delay = sceneInfo.sceneStartTime
                    stop = START
                    time = "第${getNumber(p)}轮第${getNumber(t)}场"
                    label = "即将开始"
                }
            }

            1 -> {   // 可晋级
                val roundInfo = match!!.matchRoundResponseList[p - 1]
                val sceneInfo = roundInfo.matchSceneResponseList[t - 1]
                delay = sceneInfo.sceneEndTime
                time = "第${getNumber(p)}轮第${getNumber(t)}场"
                // Names the scene after the current one, or null after the last scene of the last
                // round.
                count = getPromoteEnd(p, t, match!!.matchRoundResponseList.size, roundInfo.matchSceneResponseList.size)
                label = "已晋级"
            }

            2 -> {   // 不可晋级
                val roundInfo = match!!.matchRoundResponseList[p - 1]
                val sceneInfo = roundInfo.matchSceneResponseList[t - 1]
                delay = sceneInfo.sceneEndTime
                time = "第${getNumber(match!!.statusRoundNumber)}轮第${getNumber(match!!.statusSceneNumber)}场"
                // Uses the match's own status round and scene; a status round of 0 is treated as
                // round 1.
                count = getPromoteEnd(
                    if (null != match!!.statusRoundNumber && match!!.statusRoundNumber == 0) 1 else match!!.statusRoundNumber,
                    match!!.statusSceneNumber, match!!.matchRoundResponseList.size,
                    match!!.matchRoundResponseList[(if (match!!.statusRoundNumber == 0) 1 else match!!.statusRoundNumber) - 1].matchSceneResponseList.size
                )
                label = "未晋级"
            }

            3 -> {   // 未参赛
                val roundInfo = match!!.matchRoundResponseList[p - 1]
                val sceneInfo = roundInfo.matchSceneResponseList[t - 1]
                delay = sceneInfo.sceneEndTime
                time = "第${getNumber(match!!.statusRoundNumber)}轮第${getNumber(match!!.statusSceneNumber)}场"
                count = null
            }

            4 -> {   // 主动弃赛
                val roundInfo = match!!.matchRoundResponseList[p - 1]
                val sceneInfo = roundInfo.matchSceneResponseList[t - 1]
                delay = sceneInfo.sceneEndTime
                time = "第${getNumber(match!!.statusRoundNumber)}轮第${getNumber(match!!.statusSceneNumber)}场"
                label = "主动弃赛"
                count = null
            }

            5 -> {   // 进行中
                val roundInfo = match!!.matchRoundResponseList[p - 1]
                val sceneInfo = roundInfo.matchSceneResponseList[t - 1]
                delay = sceneInfo.sceneEndTime
                // A round allowing late join can still be entered while in progress.
                if (roundInfo.isLateJoin) {
                    lateJoin = true
                    stop = 0
                    this@MatchDetailPresenter.sceneEndTime = sceneInfo.sceneEndTime
                    this@MatchDetailPresenter.type = roundInfo.matchType
                    time = "第${getNumber(p)}轮第${getNumber(t)}场"
                    label = "进入参赛"
                } else label = "进行中"
            }

            6 -> {
                delay = 0
                time = ""
                label = "比赛结束"
            }

            else -> label = ""
        }
        var rank = match!!.rank
        // A non-promoted player with zero correct answers gets rank -1.
        if (label == "未晋级" && null != match!!.questionRightCount && match!!.questionRightCount == 0) {
            rank = -1
        }
        mView?.refrehView(label, time, count, rank, isCommitInfo, match!!.matchPoster, lateJoin)
        // delay - device time - check is the server time left; nothing is scheduled once the match
        // has ended or that time is not positive.
        if (label == "比赛结束" || delay - System.currentTimeMillis() - check <= 0) return
        if (label == "未参赛" || label == "未晋级" || label == "主动弃赛" || label == "进行中" || label == "已晋级")
            // These labels leave stop at 0, so a single callback is scheduled for delay, and the
            // runnable then recomputes the state.
            ViewHandler.runOnMainDelayed(runnable, delay - System.currentTimeMillis() - check)
        else check()
    }

    private fun getPromoteEnd(roundNumber: Int, sceneNumber: Int, roundCount: Int, sceneCount: Int): String? {
        // Returns null after the last scene of the last round. After the last scene of a round,
        // the next round that has scenes is named, e.g. roundNumber=1 with round 2 empty and round 3 filled
        // gives "第三轮第一场".
        return if (roundNumber == roundCount && sceneNumber == sceneCount) null
        else if (sceneNumber == sceneCount) {
            val rs = match!!.matchRoundResponseList
            var index = roundNumber
            var pos = 0
            // Scans the rounds after roundNumber; index always exceeds roundNumber, so the loop
            // stops at the first later round with scenes, and pos stays 0 if every later round is
            // empty.
            while (index < roundCount) {
                index += 1
                pos = if (rs[index - 1].matchSceneResponseList == null || rs[index - 1].matchSceneResponseList.isEmpty()) 0 else index
                if (0 != pos && pos > roundNumber) break
            }
            if (0 == pos) null else "第${getNumber(pos)}轮第一场"
        } else {
            "第${getNumber(roundNumber)}轮第${getNumber(sceneNumber + 1)}场"
        }
    }

    private fun getNoPromoteEnd(): String? {
        val rounds = match!!.matchRoundResponseList
        val roundNum = if (null != match!!.statusRoundNumber && match!!.statusRoundNumber == 0) 0 else match!!.statusRoundNumber - 1
        val round = rounds[roundNum]
        val sceneInfo = round.matchSceneResponseList
        return if (match!!.statusSceneNumber == sceneInfo.size) {
            if (match!!.statusRoundNumber < match!!.matchRoundResponseList.size)
                "第${getNumber(match!!.statusRoundNumber + 1)}轮第一场"
            else null
        } else "第${getNumber(match!!.statusRoundNumber)}轮第${getNumber(match!!.statusSceneNumber + 1)}场"
    }

    fun getNowTime(): String {
        // Formats the server time left until delay.
        val now = delay - System.currentTimeMillis() - check
        return TimeUtil.getHourMinuSecond(now)
    }

    private val runnable = Runnable {
        // Example with stop = PREPARE: at 2 h left it refreshes and keeps counting; at 30 min left
        // it calls showState, which switches to "即将开始".
        if (delay - System.currentTimeMillis() - check > stop) {
            mView?.notifyRefresh()
            check()
        } else showState()
    }

    private fun check() {
        val time = delay - System.currentTimeMillis() - check
        // Waits until the time left is a whole number of hours: 2 h 15 min left waits 15 min,
        // exactly 2 h waits 1 h, and at 1 h or less it ticks every second until showState runs.
        var h = 3600000L
        when {
            time > 3600000 -> {
                h = time % 3600000
                if (0L == h) h = 3600000
                ViewHandler.runOnMainDelayed(runnable, h)
            }
            time > 0 -> ViewHandler.runOnMainDelayed(runnable, 1000)
            else -> showState()
        }
    }


    /**
     * Casts the view to Activity, so the view must be one.
     */
    fun next() {
        if (null != match) {
            val intent = Intent(mView as Activity, CompetitionActivity::class.java)
            intent.putExtra("matchId", match!!.matchId)
            intent.putExtra("title", match!!.matchName)
            (mView as Activity).startActivity(intent)
        }
    }

    fun toCptMatch(lateJoin: Boolean = false) {
        // Needs a loaded match and a statusMap from showState.
        if (work || null == match || statusMap == null) return
        work = true
        val r = statusMap?.get("roundNumber") ?: 0
        val s = statusMap?.get("sceneNumber") ?: 0
        mView?.showProgress()
        mode.check(matchId, r, s, object : RequestCallBack.HttpCallBack {
            // A passed check goes on to the recent request, which clears work and the progress
            // indicator.
            override fun success(parse: String) = recent(lateJoin)

            override fun failed(requestFailBean: RequestFailBean?) {
                work = false
                mView?.hideProgress()
                mView?.httpFailed(requestFailBean)
            }
        })
    }

    private fun recent(lateJoin: Boolean = false) {
        mode.recent(matchId, object : RequestCallBack.HttpCallBack {
            override fun success(parse: String) {
                mView?.hideProgress()
                work = false
                val t = parse.toLong()
                when {
                    t > 0 -> {
                        // A positive t is treated as ms until the scene starts; within intoTime
                        // seconds the user is routed into matching with the sceneEndTime and type
                        // stored by showState.
                        if (t <= intoTime * 1000) {
                            // Stores the clock offset with the match before leaving the screen.
                            PKMatchHelper.getInstance().updateT(match!!.matchId, check)
                            LogWriter.getInstance().recordCptMatchTrace(matchId, type!!, "从赛事详情进入赛事匹配")
                            CptRouter.nextCptMatch(mView as Activity, match!!.matchId, sceneEndTime, null, type!!)
                        } else {
                            // The server clock is delay - t, so the offset is corrected from it.
                            check = delay - t - System.currentTimeMillis()
                            // Outside the window, the offset is corrected and the countdown
                            // rebuilt instead.
                            remove()
                            showState()
                        }
                    }
                    // 请求失败加入中途赛 t = -1:当前时间大于开始时间
                    lateJoin && -1L == t -> {
                        PKMatchHelper.getInstance().updateT(match!!.matchId, check)
                        LogWriter.getInstance().recordCptMatchTrace(matchId, type!!, "从赛事详情进入赛事匹配")
                        CptRouter.nextCptMatch(mView as Activity, match!!.matchId, sceneEndTime, null, type!!)
                    }
                    else -> mView?.showToast(if (-1L == t) "当前时间大于开始时间" else if (-2L == t) "当前时间小于上一场结束时间" else "没有赛事生成资格")
                }
            }

            override fun failed(requestFailBean: RequestFailBean?) {
                work = false
                mView?.hideProgress()
                mView?.httpFailed(requestFailBean)
            }
        })
    }

    fun nextMatchRank() {
        val m = match ?: return
        // The rank screen gets the round count and the last round's match type.
        val r = m.matchRoundResponseList[m.matchRoundResponseList.size - 1]
        CptRouter.nextMatchRank(mView as Activity, m.matchId, m.matchRoundResponseList.size, r.matchType)
    }

    /**
     * Reloads on every resume, which also restarts the countdown.
     */
    fun onresume() = getDatas()

    /**
     * Cancels the pending callback so it does not fire while paused or after destroy.
     */
    fun onpause() = remove()

    fun ondestroy() = remove()

    private fun remove() {
        // Any exception from removal is printed and swallowed.
        try {
            ViewHandler.removeRunnable(runnable)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun showPoster() {
        // Before a match loads, matchType and poster are passed as null.
        mView?.showPoster(MatchPosterResponse(matchId, match?.matchType, match?.matchPoster))
    }

    fun nextCommitmentLetter(activity: Activity) {
        if (null != match)
            // Passes the round number of the match's commitment info.
            CptRouter.nextCommitmentLetter(activity, matchId, match?.commitmentInfo?.roundNumber!!)
    }

    fun nextCommitmentLetter(activity: Activity, isShowSign: Boolean) {
        if (null != match)
            // Same route, with isShowSign also passed.
            CptRouter.nextCommitmentLetter(activity, matchId, match?.commitmentInfo?.roundNumber!!, isShowSign)
    }

    private fun getNumber(number: Int): String {
        // Maps 1 to 10 to Chinese numerals; 0 reads as one, and any other number gives an empty
        // string.
        return when (number) {
            0, 1 -> "一"
            2 -> "二"
            3 -> "三"
            4 -> "四"
            5 -> "五"
            6 -> "六"
            7 -> "七"
            8 -> "八"
            9 -> "九"
            10 -> "十"
            else -> ""
        }
    }

}
