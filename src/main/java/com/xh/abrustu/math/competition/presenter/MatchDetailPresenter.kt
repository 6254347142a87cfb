/*
 * Drives a match-detail screen. It fetches a match by id, saves it through PKMatchHelper and reads
 * it back, then works out a display state from a server-corrected clock and sends status,
 * progress, next-stage text and rank to the view. One runnable on ViewHandler either ticks a
 * countdown or recomputes the whole state, using the delay, check and stop fields that showState
 * sets. Entering a scene takes two requests: mode.check, then mode.recent, whose numeric reply
 * decides whether to route into the match, show a toast or correct the clock. getDatas and the
 * too-early entry path call remove before rescheduling, and onpause and ondestroy cancel any
 * pending tick.
 */
package com.xh.abrustu.math.competition.presenter

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import com.google.gson.Gson
import com.xh.abrustu.locallog.LogWriter
import com.xh.abrustu.math.competition.activity.CompetitionActivity
import com.xh.abrustu.math.competition.activity.IMatchDetailView
import com.xh.abrustu.math.competition.bean.MatchPosterResponse
import com.xh.abrustu.chinese.competition.helper.PKMatchHelper
import com.xh.abrustu.math.competition.model.MatchMode
import com.xh.abrustu.math.competition.utils.CptRouter
import com.xh.abrustu.math.competition.utils.MatchUtils
import com.xh.abrustu.chinese.pk.TdConfig
import com.xh.common.db.tableBean.PKMatch
import com.xh.common.http.RequestCallBack
import com.xh.common.http.RequestFailBean
import com.xh.common.managers.PaperDBManager
import com.xh.common.util.TimeUtil
import com.xh.common.util.ViewHandler
import com.xh.xhcore.common.base.XhBasePresenter

class MatchDetailPresenter : XhBasePresenter<IMatchDetailView>() {
    /**
     * Match read back from the helper after a successful fetch; it is kept when a later fetch
     * fails, so showState can still redraw from it.
     */
    private var match: PKMatch? = null
    /**
     * Result of MatchUtils.matchLogic, read for the keys "state", "roundNumber" and "sceneNumber";
     * toCptMatch does nothing while it is null.
     */
    private var statusMap: HashMap<String, Int>? = null
    /**
     * Target time in server-clock milliseconds (a scene start or end), or 0 once the match is
     * over; time left is always computed as delay - currentTimeMillis() - check.
     */
    private var delay: Long = 0
    /**
     * Offset from the local clock to the server clock: the server's nowTime minus the local time
     * at parse. E.g. a server 10_000 ms ahead gives check = 10_000, and server now is
     * currentTimeMillis() + check.
     */
    private var check: Long = 0
    /**
     * Remaining-time threshold in ms at which the runnable stops ticking and recomputes state; it
     * is set to PREPARE, START or 0.
     */
    private var stop: Long = 0
    /**
     * Blocks overlapping entry requests; set before mode.check and cleared on every failure and on
     * recent's success.
     */
    private var work = false
    /**
     * True only after state 5 on a late-join round, false after entry opens in state 0; passed
     * through to refrehView.
     */
    private var lateJoin = false

    private var mode: MatchMode
    lateinit var matchId: String
    /**
     * Type used for routing and the trace record; it starts as TdConfig.PATTERN_INTEGRAL and takes
     * the round's matchType when entry opens.
     */
    private var type: Int? = 0
    /**
     * End of the scene whose entry opened; passed to CptRouter.nextCptMatch.
     */
    private var sceneEndTime: Long = 0


    /**
     * 提前进入的秒数
     */
    private var intoTime: Long = 0

    /**
     * Initializers run in declaration order, so START near the end of the class is computed after
     * this block has set intoTime; declared above it, START would be 0.
     */
    init {
        mode = MatchMode()
        type = TdConfig.PATTERN_INTEGRAL
        intoTime = PaperDBManager.getIntoTimeBefore()
    }


    /**
     * A missing "matchId" becomes the empty string and is still requested.
     */
    fun init(bundle: Bundle) {
        matchId = bundle.getString("matchId") ?: ""
        getDatas()
    }

    /**
     * Cancels the pending tick before fetching. After a success, check is re-derived and state
     * redrawn; after a failure, state is redrawn only from a match kept from an earlier fetch.
     */
    fun getDatas() {
        remove()
        mView?.showProgress()
        mode.requestMatchInfo(matchId, object : RequestCallBack.HttpCallBack {
            override fun success(parse: String) {
                mView?.hideProgress()
                match = Gson().fromJson(parse, PKMatch::class.java)
                check = match!!.nowTime - System.currentTimeMillis()
                //数据保存到数据库
                PKMatchHelper.getInstance().savePKMatch(match)
                // The view receives the copy read back by id; the !! below throws if the helper
                // returns nothing.
                match = PKMatchHelper.getInstance().getMatch(matchId)
                mView?.setMatch(match!!, check)
                showState()
            }

            override fun failed(requestFailBean: RequestFailBean) {
                mView?.hideProgress()
                mView?.httpFailed(requestFailBean)
                if (match != null) {
                    showState()
                }
            }
        })

    }

    /**
     * roundNumber is 1-based. roundNumber = 3 clears the advance mark at 1 and sets index and advance at 2; roundNumber = 0
     * changes nothing.
     */
    private fun notifyView(roundNumber: Int) {//对应数据从1开始
        if (roundNumber > 1) {
            mView?.showAdvance(roundNumber - 2, false)
        }
        if (roundNumber > 0) {
            mView?.setIndex(roundNumber - 1)
            mView?.showAdvance(roundNumber - 1, true)
        }
    }

    /**
     * 状态提醒
     */
    private fun showState() {
        if (match == null) {
            return
        }
        stop = 0 //不停止定时
        // Server-clock now, used for every window test below.
        val date = System.currentTimeMillis() + check

        // Once the match start time has passed the view switches to the competition display,
        // whatever the state below turns out to be.
        if (match!!.startTime <= date) {

            mView?.showCompetition()

        }
        // Missing keys default to 0.
        statusMap = MatchUtils.matchLogic(match!!, date)
        val p = statusMap?.get("roundNumber") ?: 0
        val t = statusMap?.get("sceneNumber") ?: 0
        notifyView(p)
        // True only when commitment, sign and commitmentInfo are all present, commitment is true,
        // sign is false and the commitment's round equals the current round p.
        val sign = match!!.commitment != null && match!!.sign != null && match!!.commitmentInfo != null
                && match!!.commitment!!
                && !match!!.sign!!
                && match!!.commitmentInfo!!.roundNumber == p
        var state = statusMap?.get("state") ?: 0
        var status = "未参赛"
        var end: String? = null
        var pro = ""

        when (state) {
            0 -> {//未开始
                // States 0 to 5 use p and t as 1-based indexes, so they expect matchLogic to
                // return both at least 1.
                val round = match!!.matchRoundResponseList[p - 1]
                val scene = round.matchSceneResponseList[t - 1]
                // Scene start s against server now d: s > d + PREPARE means not started, ticking
                // until 30 minutes remain; s <= d + START opens entry with stop 0; otherwise
                // "starting soon", ticking until START remains. E.g. intoTime 60 gives START
                // 60_000, so a scene 5 minutes away takes the last branch.
                if (scene.sceneStartTime > PREPARE + date) {
                    delay = scene.sceneStartTime
                    stop = PREPARE
                    pro = "第${getNumber(p)}轮第${getNumber(t)}场"
                    status = "未开始"
                } else if (scene.sceneStartTime <= date + START) {
                    lateJoin = false
                    stop = 0
                    delay = scene.sceneStartTime
                    sceneEndTime = scene.sceneEndTime
                    type = round.matchType
                    pro = "第${getNumber(p)}轮第${getNumber(t)}场"
                    status = "进入参赛"
                } else {
                    delay = scene.sceneStartTime
                    stop = START
                    pro = "第${getNumber(p)}轮第${getNumber(t)}场"
                    status = "即将开始"
                }
                end = null
            }
            1 -> {//已晋级
                val round = match!!.matchRoundResponseList[p - 1]
                val scene = round.matchSceneResponseList[t - 1]
                // Result states wait for the scene end, so the runnable recomputes state when the
                // scene closes.
                delay = scene.sceneEndTime
                pro = "第${getNumber(p)}轮第${getNumber(t)}场"
                val roundSize = match!!.matchRoundResponseList.size
                val sceneSize = round.matchSceneResponseList.size
                end = getPromoteEnd(p, t, roundSize, sceneSize, match!!)
                status = "已晋级"

            }
            2 -> {//未晋级
                val round = match!!.matchRoundResponseList[p - 1]
                val scene = round.matchSceneResponseList[t - 1]
                delay = scene.sceneEndTime
                val roundNumber = getNumber(match!!.statusRoundNumber)
                pro = "第${roundNumber}轮第${getNumber(match!!.statusSceneNumber)}场"

                // A statusRoundNumber of 0 is treated as round 1, matching getNumber, which also
                // renders 0 as "一".
                val roundNumber1 = if (match!!.statusRoundNumber == null || match!!.statusRoundNumber != 0) {
                    match!!.statusRoundNumber
                } else {
                    1
                }
                val sceneNumber1 = match!!.statusSceneNumber
                val roundSize = match!!.matchRoundResponseList.size
                val sceneSize = match!!.matchRoundResponseList[roundNumber1 - 1].matchSceneResponseList.size
                end = getPromoteEnd(roundNumber1, sceneNumber1, roundSize, sceneSize, match!!)
                status = "未晋级"


            }
            3 -> {//不参赛
                val round = match!!.matchRoundResponseList[p - 1]
                val scene = round.matchSceneResponseList[t - 1]
                delay = scene.sceneEndTime
                val roundNumber = getNumber(match!!.statusRoundNumber)
                pro = "第${roundNumber}轮第${getNumber(match!!.statusSceneNumber)}场"
                end = null
                status = "未参赛"
            }
            4 -> {//主动弃赛
                val round = match!!.matchRoundResponseList[p - 1]
                val scene = round.matchSceneResponseList[t - 1]
                delay = scene.sceneEndTime
                end = null
                val roundNumber = getNumber(match!!.statusRoundNumber)
                pro = "第${roundNumber}轮第${getNumber(match!!.statusSceneNumber)}场"
                status = "主动弃赛"

            }
            5 -> {//进行中
                val round = match!!.matchRoundResponseList[p - 1]
                val scene = round.matchSceneResponseList[t - 1]
                delay = scene.sceneEndTime
                // A late-join round in progress is shown as open entry: stop 0, and sceneEndTime
                // and type are taken from this scene and round.
                if (round.isLateJoin) {
                    lateJoin = true
                    status = "进入参赛"
                    stop = 0 //不停止定时
                    sceneEndTime = scene.sceneEndTime
                    type = round.matchType
                    pro = "第${getNumber(p)}轮第${getNumber(t)}场"
                } else {
                    pro = ""
                    status = "进行中"

                }
                end = null
            }
            6 -> {//比赛结束
                end = null
                delay = 0
                pro = ""
                status = "比赛结束"
            }
            else -> {
                status = ""
                end = null
                pro = ""

            }
        }
        var rank: Int? = match!!.rank
        // A non-promoted player with zero correct answers gets rank -1; rank!! on the call below
        // needs match.rank non-null otherwise.
        if (status == "未晋级") {
            if (match!!.questionRightCount != null && match!!.questionRightCount == 0) {
                rank = -1
            }
        }

        mView?.refrehView(status, pro, end, rank!!, sign, match!!.matchPoster, lateJoin)

        // Nothing is scheduled after the match ends or once delay has passed. Result and
        // in-progress states get a single run at delay; the other statuses go through check() for
        // stepwise ticks.
        if (status != "比赛结束") {
            if (0 < delay - System.currentTimeMillis() - check) {
                if (status == "未参赛" || status == "未晋级" || status == "主动弃赛" || status == "进行中" || status == "已晋级") {
                    ViewHandler.runOnMainDelayed(runnable, delay - System.currentTimeMillis() - check)
                } else {
                    check()
                }
            }
        }
    }

    /**
     * Maps 1 to 10 to Chinese numerals, 0 to the same as 1, and any other value to an empty
     * string, so rounds past ten print blank.
     */
    private fun getNumber(number: Int): String {
        var str = ""
        str = when (number) {
            1 -> "一"
            2 -> "二"
            3 -> "三"
            4 -> "四"
            5 -> "五"
            6 -> "六"
            7 -> "七"
            8 -> "八"
            9 -> "九"
            10 -> "十"
            0 -> "一"
            else -> ""
        }
        return str
    }

    /**
     * Label of the stage after round p, scene t. The last scene of the last round gives null. The
     * last scene of an earlier round scans later rounds for one with scenes: index newP is round
     * newP + 1, so after the increment newP is its 1-based number. E.g. p = 1, three rounds, round
     * 2 empty: index 1 is skipped, index 2 gives "第三轮第一场". Any other scene gives the next scene of
     * the same round.
     */
    private fun getPromoteEnd(p: Int, t: Int, roundSize: Int, sceneSize: Int, match: PKMatch): String? {
        val end: String?
        if (p == roundSize && t == sceneSize) {
            end = null
        } else if (t == sceneSize) {//最后一场直接到下一轮第一场
            val matchRoundResponseList = match.matchRoundResponseList
            var newP = p
            var nextRound = 0
            while (newP < roundSize) {
                val isRound = !(matchRoundResponseList[newP].matchSceneResponseList == null || matchRoundResponseList[newP].matchSceneResponseList.isEmpty())
                newP++
                if (isRound && newP > p) {
                    nextRound = newP
                    break
                }
            }
            end = if (nextRound == 0) null else "第${getNumber(nextRound)}轮第一场"
        } else {
            end = "第${getNumber(p)}轮第${getNumber(t + 1)}场"
        }
        return end
    }


    private fun getNoPromoteEnd(): String? {
        val end: String?

        val matchRoundResponseList = match!!.matchRoundResponseList
        val t = matchRoundResponseList[if (match!!.statusRoundNumber == null || match!!.statusRoundNumber != 0) match!!.statusRoundNumber - 1 else 0].matchSceneResponseList
        val sceneSize = match!!.statusSceneNumber
        if (sceneSize == null || sceneSize != t.size) {
            val roundNumber = getNumber(match!!.statusRoundNumber)
            end = "第${roundNumber}轮第${getNumber(match!!.statusSceneNumber + 1)}场"
        } else if (match!!.statusRoundNumber < match!!.matchRoundResponseList.size) {
            end = "第${getNumber(match!!.statusRoundNumber + 1)}轮第一场"
        } else {
            end = null
        }

        return end

    }


    /**
     * Time left until delay on the server clock, formatted by TimeUtil.
     */
    fun getNowTime(): String {
        return TimeUtil.getHourMinuSecond(delay - System.currentTimeMillis() - check)
    }

    /**
     * Over an hour left, the next run comes at the sub-hour remainder, so later runs land on whole
     * hours. E.g. 2 h 15 min waits 15 min; at exactly 2 h the remainder is 0, so it waits an hour;
     * at 1 h left it ticks every second. At or past zero it recomputes state at once.
     */
    private fun check() {
        val date = delay - System.currentTimeMillis() - check
        if (date > 3600000) { // 超过一小时
            val time = date % 3600000
            ViewHandler.runOnMainDelayed(runnable, if (0L != time) time else 3600000)
        } else if (date > 0) {
            ViewHandler.runOnMainDelayed(runnable, 1000)
        } else {
            showState()
        }
    }

    /**
     * 下一场
     */
    fun next() {
        if (match != null) {
            // Casting mView requires the view to be an Activity.
            val intent = Intent(mView as Activity, CompetitionActivity::class.java)
            intent.putExtra("matchId", match!!.matchId)
            intent.putExtra("title", match!!.matchName)
            (mView as Activity).startActivity(intent)
        }
    }

    /**
     * 下一场巅峰赛
     */
    fun toCptMatch(lateJoin: Boolean = false) {
        if (!work && null != match && null != statusMap) {
            work = true
            // Round and scene from the last state computation are sent with the check request.
            val p = statusMap!!["roundNumber"] ?: 0
            val t = statusMap!!["sceneNumber"] ?: 0
            mView?.showProgress()
            mode.check(matchId, p, t, object : RequestCallBack.HttpCallBack {
                override fun success(parse: String) {
                    recent(lateJoin)
                }

                override fun failed(requestFailBean: RequestFailBean) {
                    work = false
                    mView?.hideProgress()
                    mView?.httpFailed(requestFailBean)
                }
            })
        }
    }

    private fun recent(lateJoin: Boolean = false) {
        mode.recent(matchId, object : RequestCallBack.HttpCallBack {
            override fun success(parse: String) {
                mView?.hideProgress()
                work = false
                // A value of 0 or below is a code: -1 with lateJoin routes into the match, while
                // -1 without it, -2 and any other code only show a toast. A positive value is the
                // time left in ms, and entry is allowed within intoTime seconds.
                val cur = parse.toLong()
                if (cur <= 0) {
                    if (lateJoin && -1L == cur) {
                        // The clock offset is stored with the match before navigating.
                        PKMatchHelper.getInstance().updateT(match!!.matchId, check)
                        //埋点
                        LogWriter.getInstance().recordCptMatchTrace(matchId, type!!, "从赛事详情进入赛事匹配")
                        CptRouter.nextCptMatch(mView as Activity, match!!.matchId, sceneEndTime, null, type!!)
                    } else {
                        mView?.showToast(when (cur) {
                            -1L -> "当前时间大于开始时间"
                            -2L -> "当前时间小于上一场结束时间"
                            else -> "没有赛事生成资格"
                        })
                    }
                } else {
                    if (cur <= intoTime * 1000) {
                        PKMatchHelper.getInstance().updateT(match!!.matchId, check)
                        //埋点
                        LogWriter.getInstance().recordCptMatchTrace(matchId, type!!, "从赛事详情进入赛事匹配")
                        CptRouter.nextCptMatch(mView as Activity, match!!.matchId, sceneEndTime, null, type!!)

                    } else {
                        // When entry is still too early, check is corrected from the server's time
                        // left (its clock is delay - cur) and the state is redrawn.
                        check = delay - cur - System.currentTimeMillis()
                        // Cancels any pending tick so that showState schedules the only one.
                        remove()
                        showState()
                    }
                }
            }

            override fun failed(requestFailBean: RequestFailBean) {
                work = false
                mView?.hideProgress()
                mView?.httpFailed(requestFailBean)
            }
        })
    }


    fun nextMatchRank() {
        if (match != null) {
            // Uses the last round, so the list must not be empty; the round count is passed as the
            // rank round.
            val round = match!!.matchRoundResponseList[match!!.matchRoundResponseList.size - 1]
            CptRouter.nextMatchRank(mView as Activity, match!!.matchId, match!!.matchRoundResponseList.size, round.matchType)
        }
    }


    fun onresume() {
        // Each resume refetches and restarts the timer chain.
        getDatas()
    }

    fun onpause() {
        remove()
    }

    fun ondestroy() {
        remove()
    }

    private fun remove() {
        // Exceptions from removal are printed and swallowed.
        try {
            ViewHandler.removeRunnable(runnable)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Early-entry window in ms, e.g. intoTime 60 gives 60_000.
     */
    private val START: Long = intoTime * 1000
    /**
     * Thirty minutes in ms: the threshold for showing "未开始" instead of a countdown to entry.
     */
    private val PREPARE: Long = 1800000
    private val runnable: Runnable = Runnable {
        // While more time remains than stop, the view refreshes and check() schedules the next
        // run; at or below it, showState picks the next window.
        if (delay - System.currentTimeMillis() - check > stop) {
            mView?.notifyRefresh()
            check()
        } else {
            showState()
        }
    }

    fun showPoster() {
        // With no match loaded, type and poster go to the view as null.
        val poster = MatchPosterResponse(matchId, match?.matchType, match?.matchPoster)
        mView?.showPoster(poster)
    }

    /**
     * 打开承诺书
     */
    fun nextCommitmentLetter(activity: Activity) {
        if (match != null) {
            // Requires commitmentInfo to be present; the !! throws otherwise.
            CptRouter.nextCommitmentLetter(activity, matchId, match?.commitmentInfo?.roundNumber!!)
        }
    }

    /**
     * 打开承诺书
     * @param isShowSign 是否显示签约按钮
     */
    fun nextCommitmentLetter(activity: Activity, isShowSign: Boolean) {
        if (match != null) {
            // Same as the overload above, but also passes whether the sign button is shown.
            CptRouter.nextCommitmentLetter(activity, matchId, match?.commitmentInfo?.roundNumber!!, isShowSign)
        }
    }
}
