/*
 * Runs the match-detail screen. It loads a match, stores it through PKMatchHelper and reads it
 * back. It then works out the round, scene and status shown, using MatchUtils.matchLogic at a
 * server-corrected time. The field check holds the gap between server time and the local clock.
 * The field delay is the server timestamp of the next event, and stop is the remaining time at
 * which counting ends and the state is recomputed. A single shared runnable posted on ViewHandler
 * drives the countdown. Entering a match chains mode.check, then mode.recent, then CptRouter, and
 * work blocks a second chain from starting.
 */
package com.xh.abrustu.physics.competition.presenter

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import com.google.gson.Gson
import com.xh.abrustu.locallog.LogWriter
import com.xh.abrustu.physics.competition.activity.CompetitionActivity
import com.xh.abrustu.physics.competition.activity.IMatchDetailView
import com.xh.abrustu.physics.competition.bean.MatchPosterResponse
import com.xh.abrustu.chinese.competition.helper.PKMatchHelper
import com.xh.abrustu.physics.competition.model.MatchMode
import com.xh.abrustu.physics.competition.utils.CptRouter
import com.xh.abrustu.physics.competition.utils.MatchUtils
import com.xh.abrustu.chinese.pk.TdConfig
import com.xh.common.db.tableBean.PKMatch
import com.xh.common.http.RequestCallBack.HttpCallBack
import com.xh.common.http.RequestFailBean
import com.xh.common.managers.PaperDBManager
import com.xh.common.util.TimeUtil
import com.xh.common.util.ViewHandler
import com.xh.xhcore.common.base.XhBasePresenter

class MatchDetailPresenter : XhBasePresenter<IMatchDetailView>() {
    /**
     * Set only by init; onresume calls getDatas, which reads this, so calling it before init
     * throws UninitializedPropertyAccessException.
     */
    lateinit var matchId: String
    private var mode: MatchMode = MatchMode()
    private var match: PKMatch? = null
    /**
     * Match type passed to CptRouter when entering; it is replaced when state 0 or 5 opens entry.
     */
    private var type: Int? = TdConfig.PATTERN_INTEGRAL
    private var statusMap: HashMap<String, Int>? = null
    /**
     * Absolute server-time milliseconds of the next scene start or end; every countdown is delay -
     * currentTimeMillis - check.
     */
    private var delay: Long = 0L
    /**
     * Server time minus local time. Example: server nowTime 10_000 with local 9_000 gives 1_000,
     * so local 9_500 reads as server 10_500.
     */
    private var check: Long = 0L
    /**
     * Remaining milliseconds at which the runnable stops counting and calls showState; 0 means
     * count down to delay itself.
     */
    private var stop: Long = 0L
    /**
     * True while a check/recent request chain is in flight; every failure callback and the recent
     * success clear it.
     */
    private var work = false
    /**
     * Scene end time handed to CptRouter.nextCptMatch on entry.
     */
    private var sceneEndTime = 0L
    private var intoTime = PaperDBManager.getIntoTimeBefore() // 提前几秒进入赛事匹配
    /**
     * intoTime is in seconds and START in milliseconds; START is fixed when the presenter is
     * built.
     */
    private val START = intoTime * 1000
    /**
     * 1_800_000 ms, which is 30 minutes.
     */
    private val PREPARE = 1800000L
    /**
     * True when the current round allows late joining, false on a normal entry window; forwarded
     * to refrehView.
     */
    private var lateJoin: Boolean = false

    fun init(bundle: Bundle) {
        matchId = bundle.getString("matchId") ?: ""
        getDatas()
    }

    fun getDatas() {
        // Cancels the pending tick so a timer from the old state cannot fire against the new data.
        remove()
        mView?.showProgress()
        mode.requestMatchInfo(matchId, object : HttpCallBack {
            override fun failed(requestFailBean: RequestFailBean) {
                mView?.hideProgress()
                mView?.httpFailed(requestFailBean)
                // Falls back to the last loaded match so its countdown resumes after a failed
                // refresh.
                if (match != null) showState()
            }

            override fun success(parse: String) {
                mView?.hideProgress()

                match = Gson().fromJson(parse, PKMatch::class.java)
                // Offset taken at parse time, before the save and reload below.
                check = match!!.nowTime - System.currentTimeMillis()
                PKMatchHelper.getInstance().savePKMatch(match)
                // The match shown is the stored copy, not the parsed one; the !! on the next line
                // throws if the lookup yields null.
                match = PKMatchHelper.getInstance().getMatch(matchId)
                mView?.setMatch(match!!, check)

                showState()
            }
        })
    }

    private fun notifyView(roundNumber: Int) {
        // roundNumber is a 1-based round. Example: roundNumber = 3 clears the advance mark on index 1 and selects and
        // marks index 2.
        if (roundNumber > 1) mView?.showAdvance(roundNumber - 2, false)
        if (roundNumber > 0) {
            mView?.setIndex(roundNumber - 1)
            mView?.showAdvance(roundNumber - 1, true)
        }
    }

    private fun showState() {
        if (match == null) return
        // Reset so that only the state-0 branches below set a nonzero threshold.
        stop = 0

        // 时间计算是用match的开始时间先判断的
        val nowTime = System.currentTimeMillis() + check
        // Triggered once the start time is reached; nothing here hides it again.
        if (match!!.startTime <= nowTime) mView?.showCompetition()

        statusMap = MatchUtils.matchLogic(match!!, nowTime)

        // Missing keys become 0, but states 0 to 5 index the lists with p - 1 and t - 1, so they
        // need p and t of at least 1.
        val p = statusMap?.get("roundNumber") ?: 0
        val t = statusMap?.get("sceneNumber") ?: 0

        notifyView(p)

        // Flags a commitment letter that is still unsigned for the current round.
        val isNext = match!!.commitment == true && match!!.sign == false && match!!.commitmentInfo?.roundNumber == p

        val state = statusMap?.get("state") ?: 0

        var status = "未参赛"
        var number = ""
        var endTime: String? = null

        when (state) {
            2 -> {    // 未晋级
                // A statusRoundNumber of 0 is read as round 1, both for the label and for the
                // scene-list size. The countdown below still uses p and t from matchLogic.
                endTime = getPromoteEnd(if (match!!.statusRoundNumber == 0) 1 else match!!.statusRoundNumber!!, match!!.statusSceneNumber!!, match!!.matchRoundResponseList.size, match!!.matchRoundResponseList[(if (match!!.statusRoundNumber == 0) 1 else match!!.statusRoundNumber!!) - 1].matchSceneResponseList.size, match!!)
                status = "未晋级"
                number = "第" + getNumber(match!!.statusRoundNumber!!) + "轮第" + getNumber(match!!.statusSceneNumber!!) + "场"
                delay = match!!.matchRoundResponseList[p - 1].matchSceneResponseList[t - 1].sceneEndTime
            }

            1 -> {    // 已晋级
                delay = match!!.matchRoundResponseList[p - 1].matchSceneResponseList[t - 1].sceneEndTime
                number = "第" + getNumber(p) + "轮第" + getNumber(t) + "场"
                endTime = getPromoteEnd(p, t, match!!.matchRoundResponseList.size, match!!.matchRoundResponseList[p - 1].matchSceneResponseList.size, match!!)
                status = "已晋级"
            }

            3 -> {    // 被动弃赛
                delay = match!!.matchRoundResponseList[p - 1].matchSceneResponseList[t - 1].sceneEndTime
                number = "第" + getNumber(match!!.statusRoundNumber!!) + "轮第" + getNumber(match!!.statusSceneNumber!!) + "场"
                status = "未参赛"
            }

            4 -> {    // 主动弃赛
                delay = match!!.matchRoundResponseList[p - 1].matchSceneResponseList[t - 1].sceneEndTime
                number = "第" + getNumber(match!!.statusRoundNumber!!) + "轮第" + getNumber(match!!.statusSceneNumber!!) + "场"
                status = "主动弃赛"
            }

            5 -> {    // 进行中
                delay = match!!.matchRoundResponseList[p - 1].matchSceneResponseList[t - 1].sceneEndTime
                val roundLateJoin = match!!.matchRoundResponseList[p - 1].isLateJoin
                if (roundLateJoin) {
                    lateJoin = true
                    stop = 0
                    sceneEndTime = match!!.matchRoundResponseList[p - 1].matchSceneResponseList[t - 1].sceneEndTime
                    type = match!!.matchRoundResponseList[p - 1].matchType
                    number = "第" + getNumber(p) + "轮第" + getNumber(t) + "场"
                    status = "进入参赛"
                } else status = "进行中"
            }

            0 -> {    // 未开始
                // Picks among three windows by time to scene start. Take intoTime 10, so START is
                // 10_000. A start 3_600_000 ms away gives 未开始 with stop PREPARE. A start 600_000
                // ms away gives 即将开始 with stop START. A start 5_000 ms away gives 进入参赛.
                if (match!!.matchRoundResponseList[p - 1].matchSceneResponseList[t - 1].sceneStartTime > PREPARE + nowTime) {
                    match!!.matchRoundResponseList[p - 1].matchSceneResponseList[t - 1].apply {
                        delay = sceneStartTime
                        stop = PREPARE
                        number = "第" + getNumber(p) + "轮第" + getNumber(t) + "场"
                        status = "未开始"
                    }
                } else if (match!!.matchRoundResponseList[p - 1].matchSceneResponseList[t - 1].sceneStartTime <= nowTime + START) {
                    match!!.matchRoundResponseList[p - 1].matchSceneResponseList[t - 1].apply {
                        lateJoin = false
                        stop = 0
                        delay = sceneStartTime
                        // Needs the qualified this, because inside apply the bare name resolves to
                        // the scene's own sceneEndTime.
                        this@MatchDetailPresenter.sceneEndTime = sceneEndTime
                        type = match!!.matchRoundResponseList[p - 1].matchType
                        number = "第" + getNumber(p) + "轮第" + getNumber(t) + "场"
                        status = "进入参赛"
                    }
                } else {
                    match!!.matchRoundResponseList[p - 1].matchSceneResponseList[t - 1].apply {
                        delay = sceneStartTime
                        stop = START
                        number = "第" + getNumber(p) + "轮第" + getNumber(t) + "场"
                        status = "即将开始"
                    }
                }
            }

            6 -> {    // 比赛结束
                delay = 0L
                status = "比赛结束"
            }

            else -> status = ""
        }

        var result = match!!.rank
        // Not promoted with zero right answers shows -1 in place of the rank; result!! throws if
        // rank is null.
        if ("未晋级" == status && match!!.questionRightCount != null && match!!.questionRightCount == 0) result = -1

        mView?.refrehView(status, number, endTime, result!!, isNext, match!!.matchPoster, lateJoin)
        // Schedules only while delay is still in the future at server time.
        if ("比赛结束" != status && delay - System.currentTimeMillis() - check > 0) {
            // The listed statuses wait for a single post at delay, where the runnable finds the
            // remaining time at or below stop (0) and recomputes. Other statuses tick through
            // check() and refresh the view each time.
            if ("未参赛" != status && "未晋级" != status && "主动弃赛" != status && "进行中" != status && "已晋级" != status) check() else ViewHandler.runOnMainDelayed(runnable, delay - System.currentTimeMillis() - check)
        }
    }

    /**
     * Returns the label of the next scene, or null when no later scene exists. After a round's
     * last scene, rounds with a null or empty scene list are skipped. Example: roundNumber = 2,
     * sceneNumber = 3 of 3, round 3 empty, round 4 with scenes gives 第四轮第一场.
     */
    private fun getPromoteEnd(roundNumber: Int, sceneNumber: Int, roundSize: Int, sceneSize: Int, match: PKMatch): String? {
        var endTime: String? = null
        // The last scene of the last round has no next scene.
        if (roundNumber == roundSize && sceneNumber == sceneSize) endTime = null
        else if (sceneNumber == sceneSize) {
            // 晋级的轮次为加一轮第一场
            var i = roundNumber
            var round = 0

            while (i < roundSize) {
                var promoteRound = false
                if (match.matchRoundResponseList[i].matchSceneResponseList == null || match.matchRoundResponseList[i].matchSceneResponseList.isEmpty()) promoteRound = true
                if (!promoteRound && i + 1 > roundNumber) {
                    round = i + 1
                    break
                }
                i++
            }
            // round stays 0 when every later round has no scenes.
            endTime = if (round == 0) null else "第" + getNumber(round) + "轮第一场"
        } else endTime = "第" + getNumber(roundNumber) + "轮第" + getNumber(sceneNumber + 1) + "场"
        return endTime
    }

    private fun getNoPromoteEnd(): String? {
        val scene = match!!.matchRoundResponseList[if (match!!.statusRoundNumber == 0) 0 else match!!.statusRoundNumber!! - 1].matchSceneResponseList
        // 晋级的轮次为加一轮第一场
        return if (match!!.statusSceneNumber == scene.size) {
            if (match!!.statusRoundNumber!! < match!!.matchRoundResponseList.size) "第" + getNumber(match!!.statusRoundNumber!! + 1) + "轮第一场" else null
        } else "第" + getNumber(match!!.statusRoundNumber!!) + "轮第" + getNumber(match!!.statusSceneNumber!! + 1) + "场"
    }

    /**
     * Formats the time left to delay; it turns negative once delay has passed.
     */
    fun getNowTime(): String = TimeUtil.getHourMinuSecond(delay - System.currentTimeMillis() - check)

    private fun check() {
        // 剩余超过一小时时按小时余数刷新，否则每秒刷新
        val remaining = delay - System.currentTimeMillis() - check
        // Over an hour, the next tick lands on a whole hour. Example: 7_325_000 remaining gives
        // 125_000, so the tick comes when exactly 7_200_000 remain; 7_200_000 itself waits a full
        // hour.
        if (remaining > 3600000L) {
            val s = remaining % 3600000L
            ViewHandler.runOnMainDelayed(
                runnable, if (s != 0L) s else 3600000L
            )
        } else if (remaining > 0) {
            ViewHandler.runOnMainDelayed(runnable, 1000L)
        } else showState()
    }

    /**
     * Kept as one instance so that remove() can cancel whatever is pending.
     */
    private val runnable = Runnable {
        // With 未开始 and stop = PREPARE, this recomputes when 30 minutes remain, and the next state
        // is then 即将开始 or 进入参赛.
        if (delay - System.currentTimeMillis() - check > stop) {
            mView?.notifyRefresh()
            check()
        } else showState()
    }

    fun next() {
        if (match == null) return
        // The view must be an Activity, or the cast throws ClassCastException.
        val intent = Intent(mView as Activity, CompetitionActivity::class.java)
        intent.apply {
            putExtra("matchId", match!!.matchId)
            putExtra("title", match!!.matchName)
        }
        (mView as Activity).startActivity(intent)
    }

    fun toCptMatch(lateJoin: Boolean = false) {
        // statusMap is null until the first showState, so entry is ignored before a successful
        // load.
        if (work || match == null || statusMap == null) return
        work = true
        val p = statusMap!!["roundNumber"] ?: 0
        val t = statusMap!!["sceneNumber"] ?: 0

        mView?.showProgress()
        // work stays true and the progress stays shown until recent answers.
        mode.check(matchId, p, t, object : HttpCallBack {
            override fun failed(requestFailBean: RequestFailBean) {
                work = false
                mView?.hideProgress()
                mView?.httpFailed(requestFailBean)
            }

            override fun success(parse: String) {
                recent(lateJoin)
            }
        })
    }

    private fun recent(lateJoin: Boolean = false) {
        mode.recent(matchId, object : HttpCallBack {
            override fun failed(requestFailBean: RequestFailBean) {
                work = false
                mView?.hideProgress()
                mView?.httpFailed(requestFailBean)
            }

            override fun success(parse: String) {
                mView?.hideProgress()

                work = false
                // The body must be a plain number, or toLong throws; work is already cleared by
                // then. The toasts below show what -1 and -2 mean.
                val remainder = parse.toLong()
                if (remainder <= 0) {
                    // A late join goes in only on -1; other non-positive values just show a
                    // message.
                    if (lateJoin && -1L == remainder) { // 晚入场且已过开始时间，直接进入赛事匹配
                        // Stores the current server offset with the match before routing.
                        PKMatchHelper.getInstance().updateT(match!!.matchId, check)
                        LogWriter.getInstance().recordCptMatchTrace(matchId, type!!, "从赛事详情进入赛事匹配")
                        CptRouter.nextCptMatch(mView as Activity, match!!.matchId, sceneEndTime, null, type!!)
                    } else mView?.showToast(if (-1L == remainder) "当前时间大于开始时间" else if (-2L == remainder) "当前时间小于上一场结束时间" else "没有赛事生成资格")
                } else if (remainder <= intoTime * 1000) { // 如果在提前时间内，直接跳转开始匹配
                    PKMatchHelper.getInstance().updateT(match!!.matchId, check)
                    LogWriter.getInstance().recordCptMatchTrace(matchId, type!!, "从赛事详情进入赛事匹配")
                    CptRouter.nextCptMatch(mView as Activity, match!!.matchId, sceneEndTime, null, type!!)
                } else {
                    // The server clock is delay - remainder, so the offset is corrected from it.
                    check = delay - remainder - System.currentTimeMillis()
                    remove()
                    showState()
                }
            }
        })
    }

    fun nextMatchRank() {
        if (match != null) {
            // Ranking opens for the last round; its matchType!! throws if null.
            val round = match!!.matchRoundResponseList[match!!.matchRoundResponseList.size - 1]
            CptRouter.nextMatchRank(
                mView as Activity, match!!.matchId, match!!.matchRoundResponseList.size, round.matchType!!
            )
        }
    }

    /**
     * Reloads on every resume, which also cancels and reschedules the timer.
     */
    fun onresume() {
        getDatas()
    }

    fun onpause() {
        remove()
    }

    fun ondestroy() {
        remove()
    }

    private fun remove() {
        // A failure to remove the runnable is printed and not passed on.
        try {
            ViewHandler.removeRunnable(runnable)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun showPoster() {
        val response = MatchPosterResponse(matchId, match?.matchType, match?.matchPoster)
        mView?.showPoster(response)
    }

    fun nextCommitmentLetter(activity: Activity) {
        // The !! throws when commitmentInfo or its roundNumber is null, even with a loaded match.
        if (match != null) CptRouter.nextCommitmentLetter(activity, matchId, match?.commitmentInfo?.roundNumber!!)
    }

    fun nextCommitmentLetter(activity: Activity, isShowSign: Boolean) {
        if (match != null) CptRouter.nextCommitmentLetter(activity, matchId, match?.commitmentInfo?.roundNumber!!, isShowSign)
    }

    /**
     * 0 and 1 both give 一; values outside 0 to 10 give an empty string, so round 11 would read 第轮.
     */
    private fun getNumber(number: Int): String =
        when (number) {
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
