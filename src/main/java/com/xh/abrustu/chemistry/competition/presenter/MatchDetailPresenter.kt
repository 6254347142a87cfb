/*
 * Drives a match detail screen. It fetches the match, works out from a server-corrected clock
 * which round and scene apply and what state the user is in, then passes labels, flags and a
 * countdown target to the view. getDatas loads the data and calls showState. showState sets delay
 * (the next scene start or end) and stop, then schedules runnable either directly or through
 * check(). runnable keeps ticking until the threshold is reached and then calls showState again.
 * The field check holds the server-minus-local offset used by every time calculation. toCptMatch
 * chains two requests, check then recent, before routing into the competition, and work blocks a
 * second attempt while they run.
 */
package com.xh.abrustu.chemistry.competition.presenter

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.google.gson.Gson
import com.xh.abrustu.chemistry.competition.activity.CompetitionActivity
import com.xh.abrustu.chemistry.competition.activity.IMatchDetailView
import com.xh.abrustu.chemistry.competition.bean.MatchPosterResponse
import com.xh.abrustu.chinese.competition.helper.PKMatchHelper
import com.xh.abrustu.chemistry.competition.model.MatchMode
import com.xh.abrustu.chemistry.competition.utils.CptRouter
import com.xh.abrustu.chemistry.competition.utils.MatchUtils
import com.xh.abrustu.chinese.pk.TdConfig
import com.xh.abrustu.locallog.LogWriter
import com.xh.common.db.questionBean.PKRound
import com.xh.common.db.questionBean.PKScene
import com.xh.common.db.tableBean.PKMatch
import com.xh.common.http.RequestCallBack
import com.xh.common.http.RequestFailBean
import com.xh.common.managers.PaperDBManager
import com.xh.common.util.TimeUtil
import com.xh.common.util.ViewHandler
import com.xh.xhcore.common.base.XhBasePresenter
import java.util.HashMap

/**
 * 赛事详情界面
 */
class MatchDetailPresenter constructor() : XhBasePresenter<IMatchDetailView?>() {

    /**
     * Holds the result of MatchUtils.matchLogic under the keys "roundNumber", "sceneNumber" and
     * "state". It stays null until showState has run once, and toCptMatch refuses to start without
     * it.
     */
    private var statusMap: HashMap<String, Int>? = null

    private var mode: MatchMode = MatchMode()

    private var match: PKMatch? = null

    /**
     * Server time minus local time, in milliseconds. Server "now" is System.currentTimeMillis() +
     * check everywhere, so delay - System.currentTimeMillis() - check is the time left until
     * delay.
     */
    private var check: Long = 0

    /**
     * Remaining-time threshold for runnable. While more than stop is left, the timer only
     * refreshes and reschedules, and at or below it showState recomputes the state. showState
     * resets it to 0 on each call.
     */
    private var stop: Long = 0

    /**
     * Target timestamp on the server clock, either a scene start or a scene end, that the
     * countdown and timer run towards. It is 0 once the match is over.
     */
    private var delay: Long = 0

    /**
     * Match type of the round being entered. It is taken from round.matchType in the "进入参赛"
     * branches and passed on to the trace log and CptRouter.nextCptMatch.
     */
    private var type: Int? = TdConfig.PATTERN_INTEGRAL

    private var intoTime: Long = PaperDBManager.getIntoTimeBefore()

    /**
     * Lazily scaled by 1000 to the millisecond scale of the times it is added to. It is the window
     * before a scene start in which entry is offered; recent compares against the same product.
     */
    private val START: Long by lazy {
        intoTime * 1000
    }
    private val PREPARE: Long = 30 * 60 * 1000//赛事开启前30分钟

    /**
     * Set while toCptMatch's request chain is running, so repeated taps are ignored. Every failure
     * and the final success clear it.
     */
    private var work: Boolean = false

    /**
     * End time of the scene that may be entered, recorded only in the "进入参赛" branches and handed
     * to CptRouter.nextCptMatch.
     */
    private var sceneEndTime: Long = 0

    lateinit var matchId: String

    private var lateJoin: Boolean = false

    /**
     * Timer body. Example: with stop = PREPARE and two hours left, it refreshes and reschedules
     * through check(). Once 30 minutes or less remain, it calls showState, which picks a new label
     * and threshold.
     */
    private var runnable: Runnable = Runnable {
        if (delay - System.currentTimeMillis() - check > stop) {
            mView?.notifyRefresh()
            check()
        } else {
            showState()
        }
    }

    /**
     * Reads the id from the "matchId" extra, using an empty id if it is absent, and loads
     * immediately.
     */
    fun init(bundle: Bundle) {
        this.matchId = bundle.getString("matchId") ?: ""
        getDatas()
    }

    fun getDatas() {
        // Cancels any pending timer first, so a reload never leaves two countdowns running against
        // different delay values.
        remove()
        mView?.showProgress()
        mode.requestMatchInfo(matchId, object : RequestCallBack.HttpCallBack {
            override fun failed(requestFailBean: RequestFailBean?) {
                mView?.hideProgress()
                mView?.httpFailed(requestFailBean)

                // On failure, the previously loaded match is still shown and its timer restarted,
                // because the runnable was removed above.
                if (match != null) {
                    showState()
                }
            }

            override fun success(parse: String?) {
                mView?.hideProgress()

                match = Gson().fromJson(parse, PKMatch::class.java)
                // The offset is taken right after parsing, so request latency before this point
                // counts as part of the server time.
                check = match!!.nowTime - System.currentTimeMillis()
                PKMatchHelper.getInstance().savePKMatch(match)

                // After saving, the match is re-read through PKMatchHelper, so the view and the
                // state logic work on that stored copy rather than the raw parse.
                match = PKMatchHelper.getInstance().getMatch(matchId)

                mView?.setMatch(match!!, check)

                showState()
            }
        })
    }

    /**
     * 显示上一轮和当前轮
     */
    private fun notifyView(roundNumber: Int) {
        // roundNumber is 1-based. The previous round, at index roundNumber - 2, is collapsed, and the current one, at
        // index roundNumber - 1, is selected and expanded.
        if (roundNumber > 1) {
            mView?.showAdvance(roundNumber - 2, false)
        }
        if (roundNumber > 0) {
            mView?.setIndex(roundNumber - 1)
            mView?.showAdvance(roundNumber - 1, true)
        }
    }


    /**
     * 刷新视图
     */
    private fun showState() {
        if (match == null) {
            return
        }
        stop = 0
        // The current time on the server clock. Every comparison with start and end times below
        // uses it.
        val time: Long = System.currentTimeMillis() + check
        if (match!!.startTime <= time) {
            mView?.showCompetition()
        }
        statusMap = MatchUtils.matchLogic(match!!, time)
        val p: Int = statusMap?.get("roundNumber") ?: 0
        val r: Int = statusMap?.get("sceneNumber") ?: 0

        notifyView(p)

        // True only when a commitment is required, not yet signed, and belongs to the round now
        // shown. The null checks come first because the flags are read as booleans below.
        var isCommitRound = false
        if (match!!.commitment != null && match!!.sign != null && match!!.commitmentInfo != null) {
            if (match!!.commitment && !match!!.sign) {
                if (null != match!!.commitmentInfo.roundNumber && match!!.commitmentInfo.roundNumber == p) {
                    isCommitRound = true
                }
            }
        }

        var peroid = ""
        var peroidDetail = ""

        var promoteEnd: String? = null

        // A missing state counts as 0. Each branch sets delay and the labels. Branches 0 to 5
        // index the round and scene lists with the 1-based p and r.
        when (statusMap?.get("state") ?: 0) {

            /** 未参赛未开启  */
            0 -> {
                val round = match!!.matchRoundResponseList[p - 1] as PKRound
                val scene = round.matchSceneResponseList[r - 1] as PKScene
                // More than 30 minutes to the start gives "未开始". stop = PREPARE makes the timer
                // rebuild the state once 30 minutes remain.
                if (scene.sceneStartTime > time + PREPARE) {
                    delay = scene.sceneStartTime
                    stop = PREPARE
                    peroidDetail = "第${getNumber(p)}轮第${getNumber(r)}场"
                    peroid = "未开始"
                } else if (scene.sceneStartTime <= time + START) {
                    lateJoin = false
                    stop = 0
                    delay = scene.sceneStartTime
                    sceneEndTime = scene.sceneEndTime

                    type = round.matchType

                    peroidDetail = "第${getNumber(p)}轮第${getNumber(r)}场"
                    peroid = "进入参赛"
                } else {
                    delay = scene.sceneStartTime
                    stop = START
                    peroidDetail = "第${getNumber(p)}轮第${getNumber(r)}场"
                    peroid = "即将开始"
                }
            }

            /** 参赛晋级  */
            1 -> {
                val round = match!!.matchRoundResponseList[p - 1] as PKRound
                val scene = round.matchSceneResponseList[r - 1] as PKScene
                delay = scene.sceneEndTime
                peroid = "已晋级"
                peroidDetail = "第${getNumber(p)}轮第${getNumber(r)}场"

                // Names the scene after the current one, or gives null after the last scene of the
                // last round.
                promoteEnd = getPromoteEnd(p, r, match!!.matchRoundResponseList.size, round.matchSceneResponseList.size, match!!)
            }

            /** 参赛未晋级  */
            2 -> {
                val round = match!!.matchRoundResponseList[p - 1] as PKRound
                val scene = round.matchSceneResponseList[r - 1] as PKScene
                delay = scene.sceneEndTime
                peroid = "未晋级"
                peroidDetail = "第${getNumber(match!!.statusRoundNumber)}轮第${getNumber(match!!.statusSceneNumber)}场"

                // A status round of 0 is treated as round 1, and any other value passes through.
                // The following call then uses it as a 1-based index.
                val currentRoundNum = if (match!!.statusRoundNumber == null || match!!.statusRoundNumber != 0) match!!.statusRoundNumber else 1
                val currentSceneNum = match!!.statusSceneNumber

                promoteEnd = getPromoteEnd(currentRoundNum, currentSceneNum, match!!.matchRoundResponseList.size, match!!.matchRoundResponseList[currentRoundNum - 1].matchSceneResponseList.size, match!!)
            }

            /** 未参赛开启  */
            3 -> {
                val round = match!!.matchRoundResponseList[p - 1] as PKRound
                val scene = round.matchSceneResponseList[r - 1] as PKScene
                delay = scene.sceneEndTime
                peroidDetail = "第${getNumber(match!!.statusRoundNumber)}轮第${getNumber(match!!.statusSceneNumber)}场"
                peroid = "未参赛"
            }

            /** 主动弃赛  */
            4 -> {
                val round = match!!.matchRoundResponseList[p - 1] as PKRound
                val scene = round.matchSceneResponseList[r - 1] as PKScene
                delay = scene.sceneEndTime
                peroidDetail = "第${getNumber(match!!.statusRoundNumber)}轮第${getNumber(match!!.statusSceneNumber)}场"
                peroid = "主动弃赛"
            }

            /** 赛事进行中  */
            5 -> {
                val round = match!!.matchRoundResponseList[p - 1] as PKRound
                val scene = round.matchSceneResponseList[r - 1] as PKScene
                delay = scene.sceneEndTime

                // A round that allows late entry is offered as "进入参赛" even though it has started.
                // lateJoin is reported to the view and stop is 0.
                if (round.isLateJoin) {
                    lateJoin = true
                    stop = 0//已经开始
                    sceneEndTime = scene.sceneEndTime
                    type = round.matchType
                    peroidDetail = "第${getNumber(p)}轮第${getNumber(r)}场"
                    peroid = "进入参赛"
                } else {
                    peroidDetail = ""
                    peroid = "进行中"
                }

            }

            /** 赛事结束  */
            6 -> {
                // No further countdown: the scheduling block below is skipped for "比赛结束".
                delay = 0
                peroidDetail = ""
                peroid = "比赛结束"

            }
        }

        var rank = match!!.rank
        // A user who was not promoted and answered no questions correctly is sent to the view with
        // rank -1 instead of the stored rank.
        if ("未晋级" == peroid && 0 == match!!.questionRightCount) {
            rank = -1
        }

        mView?.refrehView(peroid, peroidDetail, promoteEnd, rank, isCommitRound, match!!.matchPoster, lateJoin)


        // These labels wait the whole remaining time in one delayed post, and runnable then calls
        // showState because stop is 0. "未开始", "即将开始" and "进入参赛" go through check() for a stepped
        // countdown. Nothing is scheduled if the target is already past.
        if (("比赛结束" != peroid)) {
            if (0 < delay - System.currentTimeMillis() - check) {
                when (peroid) {
                    "未参赛", "未晋级", "主动弃赛", "进行中",
                    "已晋级" -> {
                        ViewHandler.runOnMainDelayed(runnable, delay - System.currentTimeMillis() - check)
                    }
                    else -> {
                        check()
                    }
                }
            }
        }

    }


    /**
     * 展示 该轮晋级结束后情况
     */
    private fun getPromoteEnd(roundIndex: Int, sceneIndex: Int, roundSize: Int, sceneSize: Int, match: PKMatch): String? {
        // Returns null when there is no later scene. Otherwise it returns a label such as "第一轮第三场"
        // for round 1, scene 2 of 3.
        var promoteEnd: String? = null
        // 是否最后一轮的最后一场
        if (roundIndex == roundSize && sceneIndex == sceneSize) {
            return promoteEnd
        } else {/** 当前不是最后一轮的最后一场 */
            // Searches the rounds after roundIndex for the first one with scenes. The 0-based i
            // equal to roundIndex is the next round. For example, round 2 of 3 at scene 4 of 4
            // checks list[2] and gives "第三轮第一场". If no such round is found, there is no next
            // scene and null is returned.
            if (sceneIndex == sceneSize) {//当前也是最后一场
                //找下一轮
                var promoteRound = 0//下轮轮次
                val matchRoundResponseList = match.matchRoundResponseList
                // Rounds with a null or empty scene list are skipped.
                for (i in roundIndex until roundSize) {
                    val index = i + 1
                    val scenes: MutableCollection<PKScene>? = (matchRoundResponseList[i] as PKRound).matchSceneResponseList
                    var roundNext = false
                    if (scenes == null || scenes.isEmpty()) {
                        roundNext = true
                    }
                    if (!roundNext && index > roundIndex) {
                        promoteRound = index
                        break
                    }
                }
                promoteEnd = if (promoteRound == 0) null else "第${getNumber(promoteRound)}轮第一场"
            } else {
                // Not the last scene: the next scene of the same round, sceneIndex + 1.
                promoteEnd = "第${getNumber(roundIndex)}轮第${getNumber(sceneIndex + 1)}场"
            }
        }

        return promoteEnd
    }

    /**
     * 展示 该轮晋级结束后情况, 未晋级
     */
    private fun getNoPromoteEnd(): String? {
        // Same result as getPromoteEnd, but derived from the match's statusRoundNumber and
        // statusSceneNumber.
        var promoteEnd: String? = null
        // The status round is 1-based, so a value of 0 selects index 0, the first round.
        val scenes = match!!.matchRoundResponseList[if (match!!.statusRoundNumber == null || match!!.statusRoundNumber != 0) match!!.statusRoundNumber - 1 else 0].matchSceneResponseList

        // If the status scene is not the last of its round, the result is the next scene.
        // Otherwise the result is the first scene of the next round, or null when no round
        // follows.
        if (match!!.statusSceneNumber == null || match!!.statusSceneNumber != scenes.size) {//当前还有下一场
            promoteEnd = "第${getNumber(match!!.statusRoundNumber)}轮第${getNumber(match!!.statusSceneNumber + 1)}场"
        } else {//当前无下一场
            //找下一轮
            if (match!!.statusRoundNumber < match!!.matchRoundResponseList.size) {//当前还有下一轮
                promoteEnd = "第${getNumber(match!!.statusRoundNumber + 1)}轮第一场"
            }
        }
        return promoteEnd
    }


    /**
     * 剩余时间
     */
    fun getNowTime(): String {
        // Formats the time left until delay on the server clock, which is the countdown the view
        // displays.
        return TimeUtil.getHourMinuSecond(this.delay - System.currentTimeMillis() - check)
    }

    /**
     * 刷新界面_定时
     */
    private fun check() {
        // Remaining time until delay. With more than an hour left, the next tick lands on a whole
        // hour. Example: 2.5 h gives a 30-minute step, then 1 h steps. At exactly 1 h or less, it
        // ticks every second. At 0 or below, the state is recomputed at once.
        val local = delay - System.currentTimeMillis() - check

        if (local > 60 * 60 * 1000) {
            var step: Long = local % (3600000)
            // An exact multiple of an hour leaves a remainder of 0, so a full hour is used instead
            // of posting with no delay.
            if (0L == step) step = 3600000
            ViewHandler.runOnMainDelayed(runnable, step)
        } else if (local > 0) {
            ViewHandler.runOnMainDelayed(runnable, 1000)
        } else {
            showState()
        }
    }

    /**
     * 进入赛事页面
     */
    fun next() {
        if (match != null) {
            // The view is expected to be an Activity, because it is cast to one to build and start
            // the intent.
            val intent = Intent(mView as Activity, CompetitionActivity::class.java)
            intent.putExtra("matchId", match!!.matchId)
            intent.putExtra("title", match!!.matchName)
            (mView as Activity).startActivity(intent)
        }

    }

    fun toCptMatch(allowLateJoin: Boolean = false) {
        // Needs the match and a computed statusMap. The round and scene sent to the server are the
        // ones from the last showState.
        if (work || match == null || statusMap == null) return
        work = true

        val roundNumber = statusMap?.get("roundNumber") ?: 0
        val sceneNumber = statusMap?.get("sceneNumber") ?: 0

        mView?.showProgress()

        // The first request only gates the flow: on success, recent decides whether entry is
        // allowed.
        mode.check(matchId, roundNumber, sceneNumber, object : RequestCallBack.HttpCallBack {
            override fun failed(requestFailBean: RequestFailBean?) {
                work = false
                mView?.hideProgress()
                mView?.httpFailed(requestFailBean)
            }

            override fun success(parse: String?) {
                recent(allowLateJoin)
            }
        })
    }

    private fun recent(allowLateJoin: Boolean = false) {
        mode.recent(matchId, object : RequestCallBack.HttpCallBack {
            override fun failed(requestFailBean: RequestFailBean?) {
                work = false
                mView?.hideProgress()
                mView?.httpFailed(requestFailBean)
            }

            override fun success(parse: String) {
                mView?.hideProgress()
                work = false
                // The response body is parsed as a number. Values of 0 or less are refusal codes,
                // and a positive value is treated as the milliseconds left until delay.
                val result: Long = parse.toLong()
                if (result <= 0) {
                    // -1 means the start time has passed. It is accepted only when late entry was
                    // requested; any other non-positive code shows its message.
                    if (allowLateJoin && -1L == result) {
                        PKMatchHelper.getInstance().updateT(match!!.matchId, check)//更新t值
                        LogWriter.getInstance().recordCptMatchTrace(matchId, type!!, "从赛事详情进入赛事匹配")
                        CptRouter.nextCptMatch(mView as Activity, match!!.matchId, sceneEndTime, null, type!!)
                    } else {
                        mView?.showToast(when (result) {
                            -1L -> {
                                "当前时间大于开始时间"
                            }
                            -2L -> {
                                "当前时间小于上一场结束时间"
                            }
                            else -> {
                                "没有赛事生成资格"
                            }
                        })
                    }
                } else if (result <= intoTime * 1000) {//临近赛事开始，进入赛事
                    // The current offset is stored with the match before routing, so the
                    // competition screen works on the same server clock.
                    PKMatchHelper.getInstance().updateT(match!!.matchId, check)//更新t值
                    LogWriter.getInstance().recordCptMatchTrace(matchId, type!!, "从赛事详情进入赛事匹配")
                    CptRouter.nextCptMatch(mView as Activity, match!!.matchId, sceneEndTime, null, type!!)
                } else {
                    //未达到开始时间，延时进入
                    check = delay - result - System.currentTimeMillis()//本地时间矫正
                    // The offset is reset so that the remaining time equals result. Example:
                    // result 600000 makes delay - now - check equal 600000. The state is then
                    // rebuilt with a fresh timer.
                    remove()
                    showState()
                }
            }
        })
    }

    /**
     * 进入赛事排名 页面
     */
    fun nextMatchRank() {
        if (match != null) {
            // Routes with the number of rounds and the last round's match type.
            val round = match!!.matchRoundResponseList[match!!.matchRoundResponseList.size - 1] as PKRound
            CptRouter.nextMatchRank(mView as Activity, match!!.matchId, match!!.matchRoundResponseList.size, round.matchType)
        }
    }

    /**
     * Coming back to the screen always reloads, which also restarts the timer with a new offset.
     */
    fun onresume() {
        getDatas()
    }

    fun onpause() {
        // Leaving the screen cancels the pending timer, so no view updates run while it is paused.
        remove()
    }

    fun ondestroy() {
        remove()
    }

    private fun remove() {
        //移除handler中的延时任务
        try {
            // Any exception while cancelling is only printed, so lifecycle calls continue.
            ViewHandler.removeRunnable(runnable)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun showPoster() {
        // Built from nullable match fields, so it also works before the match has loaded.
        val bean = MatchPosterResponse(matchId, match?.matchType, match?.matchPoster)
        mView?.showPoster(bean)
    }

    fun nextCommitmentLetter(activity: Activity) {
        if (match != null) {
            // Requires commitmentInfo with a round number; otherwise the !! throws.
            CptRouter.nextCommitmentLetter(activity, matchId, match?.commitmentInfo?.roundNumber!!)
        }
    }

    fun nextCommitmentLetter(activity: Activity, isShowSign: Boolean) {
        if (match != null) {
            CptRouter.nextCommitmentLetter(activity, matchId, match?.commitmentInfo?.roundNumber!!, isShowSign)
        }
    }

    /**
     * 数字转 汉字
     */
    private fun getNumber(number: Int): String {
        // Covers 0 to 10 only. 0 is shown as "一" and any other value gives an empty string.
        var numStr = ""
        when (number) {
            1 -> {
                numStr = "一"
            }
            2 -> {
                numStr = "二"
            }
            3 -> {
                numStr = "三"
            }
            4 -> {
                numStr = "四"
            }
            5 -> {
                numStr = "五"
            }
            6 -> {
                numStr = "六"
            }
            7 -> {
                numStr = "七"
            }
            8 -> {
                numStr = "八"
            }
            9 -> {
                numStr = "九"
            }
            10 -> {
                numStr = "十"
            }
            0 -> numStr = "一"
        }

        return numStr
    }
}
