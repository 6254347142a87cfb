/*
 * Drives a match detail screen: it loads one match by id, turns the server clock offset into local
 * countdowns, and tells the view which round and scene are current, what status text and promotion
 * hint to show, and when the user may enter. getDatas fetches and stores the match, then showState
 * asks MatchUtils.matchLogic for a state code and sets a target time (delay) and a refresh
 * threshold (stop). One runnable posted through ViewHandler either keeps ticking through check()
 * or recomputes showState once the threshold is reached. remove() runs before each fetch and on
 * pause or destroy, so at most one timer from this presenter is pending. toCptMatch and then
 * recent ask the server whether entry is allowed before routing to the match.
 */
package com.xh.abrustu.englishword.competition.presenter

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.google.gson.Gson
import com.xh.abrustu.englishword.competition.activity.CompetitionActivity
import com.xh.abrustu.englishword.competition.activity.IMatchDetailView
import com.xh.abrustu.englishword.competition.bean.MatchPosterResponse
import com.xh.abrustu.chinese.competition.helper.PKMatchHelper
import com.xh.abrustu.englishword.competition.model.MatchMode
import com.xh.abrustu.englishword.competition.utils.CptRouter
import com.xh.abrustu.englishword.competition.utils.MatchUtils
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
     * Set from the bundle in init, and an empty string when the key is absent. getDatas,
     * toCptMatch and recent all read it, so init must run first.
     */
    lateinit var matchId: String

    private val mode = MatchMode()
    private var match: PKMatch? = null

    /**
     * Overwritten with the current round's matchType when entry is offered, and then passed to the
     * trace log and CptRouter.
     */
    private var type: Int? = TdConfig.PATTERN_INTEGRAL

    //服务器时间与本地时间的差值
    private var check = 0L

    //停止检测进入关闭检测时间
    private var stop = 0L

    //倒计时目标时间（场次开始或结束时间）
    private var delay = 0L

    //下一场结束时间
    private var sceneEndTime = 0L

    //下一场阶级信息
    private var statusMap: HashMap<String, Int>? = null

    //是否正在处理用户点击
    private var work = false

    //晚进入
    private var lateJoin = false

    /**
     * Read once when the presenter is built. It is treated as seconds, both in START and in the
     * server-remaining check inside recent.
     */
    private var intoTime = PaperDBManager.getIntoTimeBefore()

    //进入准备时间（当前距比赛开始时间）
    private val START = intoTime * 1000L

    //预热准备时间（当前距比赛开始时间）
    private val PREPARE = 1000L * 60 * 30

    /**
     * While the time left until delay, in server time, is still above stop, the view only
     * refreshes and check() schedules the next tick. Once it drops to stop or below, showState
     * recomputes the state. For example, with stop = PREPARE the screen ticks until 30 minutes
     * remain, and then it switches to the next state text.
     */
    private val runnable = Runnable {
        if (delay - System.currentTimeMillis() - check > stop) {
            mView?.notifyRefresh()
            check()
        } else {
            showState()
        }
    }

    fun init(bundle: Bundle) {
        // Fetching here means that creating the screen already starts the countdown logic.
        matchId = bundle.getString("matchId", "")
        getDatas()
    }

    /**
     * 获取内容
     */
    fun getDatas() {
        // Clears any pending tick before the new data arrives, so a timer from older data cannot
        // run alongside the new one.
        remove()
        mView?.showProgress()
        mode.requestMatchInfo(matchId, object : RequestCallBack.HttpCallBack {
            override fun success(parse: String?) {
                mView?.hideProgress()
                match = Gson().fromJson(parse, PKMatch::class.java)
                // Offset of server time minus local time. Every later "now" is
                // System.currentTimeMillis() + check. For example, a server 2000 ms ahead gives
                // check = 2000.
                check = match!!.nowTime - System.currentTimeMillis()
                PKMatchHelper.getInstance().savePKMatch(match)
                // After saving, match is replaced by whatever PKMatchHelper returns for matchId,
                // so the view and showState work from that stored record.
                match = PKMatchHelper.getInstance().getMatch(matchId)

                mView?.setMatch(match!!, check)
                showState()
            }

            override fun failed(bean: RequestFailBean?) {
                mView?.hideProgress()
                mView?.httpFailed(bean)
                // If a fetch fails after an earlier one succeeded, the screen keeps rendering and
                // scheduling from the last match.
                if (match != null) {
                    showState()
                }
            }
        })
    }

    private fun notifyView(roundNumber: Int) {
        // roundNumber is the 1-based round. The current round (index roundNumber-1) is selected and shown as
        // advancing, and the one before it is shown as not. For example, roundNumber=3 marks index 2 true
        // and index 1 false. roundNumber=0 changes nothing.
        if (roundNumber > 1) {
            mView?.showAdvance(roundNumber - 2, false)
        }
        if (roundNumber > 0) {
            mView?.setIndex(roundNumber - 1)
            mView?.showAdvance(roundNumber - 1, true)
        }
    }

    private fun showState() {
        // Does nothing until a match has been loaded. stop is reset so that only the not-started
        // branches give it a non-zero threshold.
        match ?: return
        stop = 0L

        //当前时间
        val l = System.currentTimeMillis() + check
        if (match!!.startTime <= l) {
            mView?.showCompetition()
        }
        //比赛状态
        statusMap = MatchUtils.matchLogic(match!!, l)
        // Missing keys default to 0. States 0 to 5 index lists with roundNumber-1 and
        // sceneNumber-1, so they rely on matchLogic giving both as at least 1.
        val roundNumber: Int = statusMap?.get("roundNumber") ?: 0
        val sceneNumber: Int = statusMap?.get("sceneNumber") ?: 0
        notifyView(roundNumber)

        // True only when a commitment is required, it is not yet signed, and its round is the
        // current round.
        val isWithdraw: Boolean = match!!.commitment != null && match!!.sign != null
                && match!!.commitmentInfo != null && match!!.commitment == true
                && !match!!.sign && match!!.commitmentInfo.roundNumber == roundNumber
        //比赛提示
        val state: String
        //场次提示
        val roundText: String
        //晋级提示
        val location: String?

        when (statusMap?.get("state") ?: 0) {
            //未启动
            0 -> {
                val round = match!!.matchRoundResponseList[roundNumber - 1]
                val scene = round.matchSceneResponseList[sceneNumber - 1]
                //准备时间是否可知
                when {
                    // More than PREPARE (30 minutes) before the scene starts. The runnable wakes
                    // up when 30 minutes remain.
                    scene.sceneStartTime > PREPARE + l -> {
                        delay = scene.sceneStartTime
                        stop = PREPARE
                        state = "未开始"
                        roundText = "第${getNumber(roundNumber)}轮第${getNumber(sceneNumber)}场"
                    }
                    // Within START of the scene start, entry is offered. The round's type and
                    // scene end are stored for the router, and this is a normal, not late, entry.
                    scene.sceneStartTime <= l + START -> {
                        lateJoin = false
                        stop = 0
                        state = "进入参赛"
                        delay = scene.sceneStartTime
                        sceneEndTime = scene.sceneEndTime
                        type = round.matchType
                        roundText = "第${getNumber(roundNumber)}轮第${getNumber(sceneNumber)}场"
                    }
                    else -> {
                        // Between START and 30 minutes away. With intoTime = 300, a scene 10
                        // minutes out shows this state, and the runnable re-evaluates once 5
                        // minutes remain, where the branch above takes over.
                        delay = scene.sceneStartTime
                        stop = START
                        state = "即将开始"
                        roundText = "第${getNumber(roundNumber)}轮第${getNumber(sceneNumber)}场"
                    }
                }
                //晋级描述
                location = null
            }
            //已晋级
            1 -> {
                // For finished-scene states the countdown targets the scene end, so the state is
                // recomputed when that scene closes.
                val round = match!!.matchRoundResponseList[roundNumber - 1]
                val scene = round.matchSceneResponseList[sceneNumber - 1]
                delay = scene.sceneEndTime
                //场次
                roundText = "第${getNumber(roundNumber)}轮第${getNumber(sceneNumber)}场"
                //晋级描述
                location = getPromoteEnd(
                    roundNumber,
                    sceneNumber,
                    match!!.matchRoundResponseList.size,
                    round.matchSceneResponseList.size,
                    match!!
                )
                state = "已晋级"
            }
            //未晋级
            2 -> {
                val round = match!!.matchRoundResponseList[roundNumber - 1]
                val scene = round.matchSceneResponseList[sceneNumber - 1]
                delay = scene.sceneEndTime
                // The text uses the round and scene stored on the match, not the ones from
                // matchLogic. For the hint, a stored round of 0 is treated as round 1.
                val realRound = match!!.statusRoundNumber!!
                roundText = "第${getNumber(realRound)}轮第${getNumber(match!!.statusSceneNumber!!)}场"
                //晋级描述
                location = getPromoteEnd(
                    if (match!!.statusRoundNumber == 0) 1 else match!!.statusRoundNumber!!,
                    match!!.statusSceneNumber!!,
                    match!!.matchRoundResponseList.size,
                    match!!.matchRoundResponseList[(if (match!!.statusRoundNumber == 0) 1 else match!!.statusRoundNumber!!) - 1].matchSceneResponseList.size,
                    match!!
                )
                state = "未晋级"
            }
            //未参赛
            3 -> {
                val round = match!!.matchRoundResponseList[roundNumber - 1]
                val scene = round.matchSceneResponseList[sceneNumber - 1]
                delay = scene.sceneEndTime
                roundText = "第${getNumber(match!!.statusRoundNumber!!)}轮第${getNumber(match!!.statusSceneNumber!!)}场"
                //晋级描述
                location = null
                state = "未参赛"
            }
            //弃赛
            4 -> {
                val round = match!!.matchRoundResponseList[roundNumber - 1]
                val scene = round.matchSceneResponseList[sceneNumber - 1]
                delay = scene.sceneEndTime
                //弃赛
                roundText = "第${getNumber(match!!.statusRoundNumber!!)}轮第${getNumber(match!!.statusSceneNumber!!)}场"
                //晋级描述
                location = null
                state = "主动弃赛"
            }
            //进行中
            5 -> {
                val round = match!!.matchRoundResponseList[roundNumber - 1]
                val scene = round.matchSceneResponseList[sceneNumber - 1]
                // A round that allows late joining still offers entry while in progress. recent
                // then accepts the server's -1 reply for it.
                if (round.isLateJoin) {
                    lateJoin = true
                    stop = 0
                    sceneEndTime = scene.sceneEndTime
                    type = round.matchType
                    state = "进入参赛"
                    roundText = "第${getNumber(roundNumber)}轮第${getNumber(sceneNumber)}场"
                } else {
                    state = "进行中"
                    roundText = ""
                }

                delay = scene.sceneEndTime
                //晋级描述
                location = null
            }
            //比赛结束
            6 -> {
                // The match is over: a delay of 0 together with the state check below means
                // nothing is scheduled.
                delay = 0L
                state = "比赛结束"
                roundText = ""
                location = null
            }
            else -> {
                state = ""
                roundText = ""
                location = null
            }
        }
        //名次
        var rank: Int? = match!!.rank
        // A player who did not advance and answered nothing is sent rank -1 instead of the stored
        // rank.
        if ("未晋级" == state) {
            if (match!!.questionRightCount == 0) {
                rank = -1
            }
        }
        mView?.refrehView(
            state,
            roundText,
            location,
            rank!!,
            isWithdraw,
            match!!.matchPoster,
            lateJoin
        )
        // No timer is posted once the match has ended or the target time has already passed in
        // server time.
        if ("比赛结束" == state || 0L >= delay - System.currentTimeMillis() - check)
            return
        when (state) {
            "未参赛", "未晋级",
            "主动弃赛", "进行中", "已晋级" -> {
                // For these states one delayed tick fires at the target time. Because stop is 0
                // here, that tick normally goes straight to showState.
                ViewHandler.runOnMainDelayed(runnable, delay - System.currentTimeMillis() - check)
            }
            else -> {
                // The not-started states, and the empty state, tick through check() so the view
                // countdown keeps updating.
                check()
            }
        }
    }

    /**
     * 晋级后下一场 文字
     * @param ep 回合数
     * @param es 场次
     */
    private fun getPromoteEnd(
        ep: Int,
        es: Int,
        roundSize: Int,
        sceneSize: Int,
        match: PKMatch
    ): String? {
        // The last scene of the last round has no follow-up, so there is no hint. The last scene
        // of an earlier round points to the next round that has scenes. Any other scene points to
        // the next scene, for example ep=2, es=1 gives "第二轮第二场".
        return if (ep == roundSize && es == sceneSize) {//完美晋级
            null
        } else if (es == sceneSize) {//进入下一轮
            var empty: Boolean
            // ep is 1-based, so as a 0-based index it points at the following round. i is that
            // round's 1-based number. Rounds with no scenes are skipped. For example, ep=2 with
            // round index 2 empty and index 3 filled gives "第四轮第一场". If none is found, next stays
            // 0 and null is returned.
            var index = ep
            //找不到有场次的后续回合时为0
            var next = 0

            val matchRoundResponseList = match.matchRoundResponseList
            while (index < roundSize) {
                val i = index + 1
                empty = matchRoundResponseList[index].matchSceneResponseList.isNullOrEmpty()
                if (!empty && i > ep) {
                    next = i
                    break
                }
                index = i

            }
            if (next == 0) null else "第${getNumber(next)}轮第一场"
        } else {
            "第${getNumber(ep)}轮第${getNumber(es + 1)}场"
        }
    }

    /**
     * 不晋级结束 文字
     */
    private fun getNoPromoteEnd(): String? {

        val matchRoundResponseList = match!!.matchRoundResponseList
        val matchSceneResponseList = matchRoundResponseList[if (match!!.statusRoundNumber == 0) 0 else match!!.statusRoundNumber!! - 1].matchSceneResponseList
        return if (match!!.statusSceneNumber == matchSceneResponseList.size) {//进入下一轮
            if (match!!.statusRoundNumber!! < match!!.matchRoundResponseList.size)
                "第${getNumber(match!!.statusRoundNumber!!+1)}轮第一场"
            else
                null
        } else {
            "第${getNumber(match!!.statusRoundNumber!!)}轮第${getNumber(match!!.statusSceneNumber!!+1)}场"
        }
    }

    /**
     * 当前时间
     */
    fun getNowTime(): String = TimeUtil.getHourMinuSecond(delay - System.currentTimeMillis() - check)

    /**
     * 检查
     */
    private fun check() {
        // Time left in server time. When more than an hour remains, the wait is the remainder
        // modulo one hour, or a full hour when it divides evenly. For example, 2h15m waits 15
        // minutes, then an hour, and after that ticks every second.
        val l = delay - System.currentTimeMillis() - check
        //距离时间大于一小时
        if (l > 1000L * 60 * 60) {
            //根据剩余时间进行检测  最多检查一小时
            val millis =
                if (0L != l % (1000L * 60 * 60)) l % (1000L * 60 * 60) else 1000L * 60 * 60
            ViewHandler.runOnMainDelayed(runnable, millis)
        } else if (l > 0) {//距离时间大于0
            ViewHandler.runOnMainDelayed(runnable, 1000)
        } else {//距离时间小于等于0
            showState()
        }
    }

    /**
     * 比赛详情
     */
    fun next() {
        if (match != null) {
            // Assumes the attached view is an Activity, and uses it as the context and the
            // launcher.
            val intent: Intent = Intent(mView as Activity, CompetitionActivity::class.java)
            intent.putExtra("matchId", match!!.matchId)
            intent.putExtra("title", match!!.matchName)
            (mView as Activity).startActivity(intent)
        }
    }

    /**
     * 进入比赛
     */
    fun toCptMatch(lateJoin: Boolean = false) {
        // work blocks repeated taps until the check request or the recent request reports back.
        // Round and scene come from the last showState.
        if (work || match == null || statusMap == null)
            return
        work = true
        val roundNumber: Int = statusMap?.get("roundNumber") ?: 0
        val sceneNumber: Int = statusMap?.get("sceneNumber") ?: 0
        mView?.showProgress()
        mode.check(matchId, roundNumber, sceneNumber, object : RequestCallBack.HttpCallBack {
            override fun success(parse: String?) {
                recent(lateJoin)
            }

            override fun failed(bean: RequestFailBean?) {
                work = false
                mView?.hideProgress()
                mView?.httpFailed(bean)
            }
        })
    }

    private fun recent(lateJoin: Boolean = false) {
        mode.recent(matchId, object : RequestCallBack.HttpCallBack {
            override fun success(parse: String) {
                mView?.hideProgress()
                work = false
                // The body is a number. A positive value is how long until the start, in ms. Zero
                // or negative values are the server's refusal codes.
                val fromJson = parse.toLong()
                if (fromJson > 0) {
                    // Entry is allowed within intoTime seconds of the start. The clock offset is
                    // stored for the match before routing.
                    if (fromJson <= intoTime * 1000) {
                        PKMatchHelper.getInstance().updateT(match!!.matchId, check)
                        LogWriter.getInstance().recordCptMatchTrace(matchId, type!!, "从赛事详情进入赛事匹配")
                        CptRouter.nextCptMatch(mView as Activity, match!!.matchId, sceneEndTime, null, type!!)
                    } else {
                        //需要跳转未开始
                        check = delay - fromJson - System.currentTimeMillis()//本地时间矫正
                        // check is reset so that delay - now - check equals the server's remaining
                        // time. For example, with a reply of 600000 the countdown reads 10
                        // minutes. The screen is then redrawn with the corrected offset.
                        remove()
                        showState()
                    }
                } else {
                    // -1 means the start has passed. It is accepted only when the caller asks for
                    // a late join.
                    if (lateJoin && -1L == fromJson) {
                        PKMatchHelper.getInstance().updateT(match!!.matchId, check)
                        LogWriter.getInstance().recordCptMatchTrace(matchId, type!!, "从赛事详情进入赛事匹配")
                        CptRouter.nextCptMatch(mView as Activity, match!!.matchId, sceneEndTime, null, type!!)
                    } else {
                        // -1 and -2 get their own messages, and every other non-positive code
                        // shows the no-eligibility text.
                        mView?.showToast(
                            when {//不可进入
                                -1L == fromJson -> "当前时间大于开始时间"
                                -2L == fromJson -> "当前时间小于上一场结束时间"
                                else -> "没有赛事生成资格"
                            }
                        )
                    }
                }
            }

            override fun failed(bean: RequestFailBean?) {
                work = false
                mView?.hideProgress()
                mView?.httpFailed(bean)
            }
        })
    }

    /**
     * 下一场排名
     */
    fun nextMatchRank() {
        match?.also {
            // Uses the number of rounds and the last round's matchType. An empty round list would
            // make index -1.
            val index = it.matchRoundResponseList.size
            val round = it.matchRoundResponseList[index - 1]
            CptRouter.nextMatchRank(mView as Activity, it.matchId, it.matchRoundResponseList.size, round.matchType!!)
        }
    }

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
        try {
            // Removing the runnable when none is queued is harmless, and any exception is only
            // printed.
            ViewHandler.removeRunnable(runnable)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun showPoster() {
        // The match fields are null if nothing has loaded yet, so the view receives only the id.
        val posterrResponse = MatchPosterResponse(matchId, match?.matchType, match?.matchPoster)
        mView?.showPoster(posterrResponse)
    }

    /**
     * 承诺书
     */
    fun nextCommitmentLetter(activity: Activity) {
        if (match != null) {
            // Both overloads do nothing before a match is loaded, and they pass the round of the
            // commitment record.
            CptRouter.nextCommitmentLetter(activity, matchId, match?.commitmentInfo?.roundNumber!!)
        }
    }

    /**
     * 承诺书(显示不同)
     */
    fun nextCommitmentLetter(activity: Activity, isShowSign: Boolean) {
        if (match != null) {
            CptRouter.nextCommitmentLetter(activity, matchId, match?.commitmentInfo?.roundNumber!!, isShowSign)
        }
    }

    private fun getNumber(number: Int): String {

        // Gives the Chinese numeral for 1 to 10, with 0 also shown as "一". Numbers outside 0 to 10
        // give an empty string, so an 11th round would appear as "第轮".
        return when (number) {
            0, 1 -> {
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
            else -> {
                ""
            }
        }
    }
}
