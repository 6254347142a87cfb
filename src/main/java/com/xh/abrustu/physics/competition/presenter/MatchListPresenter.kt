/*
 * Presenter for a match list screen: it fetches matches from the server, syncs them into the local
 * PKMatchHelper store, then reads them back, sorts them and hands them to the view. nowTime holds
 * the gap between server and device clocks, and every list render and timer delay is computed on
 * server time through it. A single delayed runnable, re-armed by addItem, tells the view to
 * refresh or remove one row when that row's time arrives. Entering a match chains two requests,
 * check then recent, and the number that recent returns decides whether to open the match, show a
 * toast or re-render.
 */
package com.xh.abrustu.physics.competition.presenter

import android.app.Activity
import com.google.gson.Gson
import com.xh.abrustu.locallog.LogWriter
import com.xh.abrustu.physics.competition.activity.IMatchListView
import com.xh.abrustu.physics.competition.adapter.MatchItemAdapter
import com.xh.abrustu.chinese.competition.helper.PKMatchHelper
import com.xh.abrustu.physics.competition.model.MatchMode
import com.xh.abrustu.physics.competition.utils.CptRouter
import com.xh.common.db.questionBean.PKRound
import com.xh.common.db.questionBean.PKScene
import com.xh.common.db.tableBean.PKMatch
import com.xh.common.http.RequestCallBack
import com.xh.common.http.RequestFailBean
import com.xh.common.managers.PaperDBManager
import com.xh.common.util.Utils
import com.xh.common.util.ViewHandler
import com.xh.xhcore.common.base.XhBasePresenter

class MatchListPresenter : XhBasePresenter<IMatchListView>() {
    /**
     * Posted on the main thread by addItem; it notifies the view for the pending state, then
     * clears state so the next addItem can arm a new timer.
     */
    private val runnable: Runnable
    private val mode: MatchMode
    /**
     * The one pending row change, always the earliest seen since the timer was last armed.
     */
    private var state: MatchItemAdapter.State? = null
    /**
     * Server time minus device time in ms, for example server 1,000,500 and device 1,000,000 give
     * 500; it is reset to 0 when a list request fails.
     */
    private var nowTime: Long = 0

    init {
        mode = MatchMode()
        runnable = Runnable {
            if (state == null) {
                return@Runnable
            }
            mView?.notify(state!!.position, state!!.isDelete)
            state = null
        }
    }

    /**
     * Multiplied by 1000 and read once at construction; recent's result is compared against it.
     */
    private val START = PaperDBManager.getIntoTimeBefore() * 1000L

    fun getDatas() {
        try {
            // Cancels any row timer from the previous list before a new one is loaded.
            ViewHandler.removeRunnable(runnable)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        mView?.showProgress()
        mode.requestMatchs(object : RequestCallBack.HttpCallBack {
            override fun failed(data: RequestFailBean?) {
                mView?.hideProgress()
                mView?.httpFailed(data)
                nowTime = 0
                state = null
                // Renders whatever matches the local store already holds, with no clock offset.
                toView()
            }

            override fun success(responseData: String?) {
                mView?.hideProgress()
                state = null
                if (null == responseData) {
                    nowTime = 0
                    mView?.setMatchs(ArrayList(), nowTime)
                    return
                }

                val data = Gson().fromJson(responseData, Data::class.java)
                nowTime = data.nowTime - System.currentTimeMillis()
                val studentMatchResponseList = data.studentMatchResponseList

                if (!Utils.isListEmpty(studentMatchResponseList)) {
                    // The local store is synced first because toView reads from it rather than
                    // from the response; an empty response wipes it.
                    PKMatchHelper.getInstance()
                            .removeInvalidMatches(studentMatchResponseList)
                    PKMatchHelper.getInstance()
                            .savePKMatches(studentMatchResponseList)
                } else {
                    PKMatchHelper.getInstance().deleteAllMatchData()
                }

                toView()
            }
        })
    }

    private fun toView() {
        // A null result from the store is treated as an empty list.
        val matches = PKMatchHelper.getInstance().getMatches(nowTime).let {
            if (null == it) {
                return@let ArrayList()
            }
            it
        }

        // Current server time, so the sort agrees with server-side end times.
        val currentTimeMillis = System.currentTimeMillis() + nowTime
        matches.sortWith(Comparator { o1: PKMatch, o2: PKMatch -> compare(currentTimeMillis, o1, o2) })
        mView?.setMatchs(matches, nowTime)
    }

    // Running and upcoming matches first, ordered by start time; finished ones last, most recently ended first
    private fun compare(now: Long, o1: PKMatch, o2: PKMatch): Int {
        // actualEndTime wins when set; otherwise the scheduled end is used. For example, with now
        // 100, ends 50 and 80 are both past, so 80 sorts first.
        val end1 = o1.actualEndTime ?: o1.endTime
        val end2 = o2.actualEndTime ?: o2.endTime
        if (end1 < now && end2 < now) {
            if (end1 == end2) {
                return o2.matchId.compareTo(o1.matchId)
            } else {
                return (end2.compareTo(end1))
            }
        }

        if (end1 < now) {
            return 1
        }

        if (end2 < now) {
            return -1
        }

        val time1 = getTime(o1)
        val time2 = getTime(o2)

        // Equal start times put the larger matchId first.
        if (time1 == time2) {
            return o2.matchId.compareTo(o1.matchId)
        }

        return time1.compareTo(time2)
    }

    private fun getTime(match: PKMatch): Long {
        val matchRoundResponseList: List<PKRound>? = match.matchRoundResponseList
        if (Utils.isListEmpty(matchRoundResponseList)) {
            return match.startTime
        }

        // nowRound is 1-based, so 2 picks index 1; 0 picks the first round.
        val round = matchRoundResponseList!!.get(
                if (null == match.nowRound || 0 != match.nowRound) match.nowRound!! - 1 else 0
        )

        val matchSceneResponseList: List<PKScene>? = round.matchSceneResponseList
        if (Utils.isListEmpty(matchSceneResponseList)) {
            return round.startTime
        }

        // A one-scene list always uses index 0; otherwise nowScene is 1-based and 0 picks the
        // first scene.
        val scene = matchSceneResponseList!!.get(
                if ((null == round.nowScene || 0 != round.nowScene)
                        && 1 != matchSceneResponseList.size) round.nowScene!! - 1 else 0
        )

        return scene.sceneStartTime
    }

    fun addItem(t: MatchItemAdapter.State) {
        if (null == state) {
            state = t
            // t.delay is a server timestamp, so the wait is delay minus server now: delay 10,000,
            // device 9,000 and nowTime 500 wait 500 ms.
            ViewHandler.runOnMainDelayed(runnable, t.delay - System.currentTimeMillis() - nowTime)
        } else {
            // Only a strictly earlier state replaces the armed one; later or equal ones are
            // dropped.
            if (t.delay < state!!.delay) {
                ViewHandler.removeRunnable(runnable)
                state = t
                ViewHandler.runOnMainDelayed(runnable, t.delay - System.currentTimeMillis() - nowTime)
            }
        }
    }

    fun toDetail(match: PKMatch) {
        LogWriter.getInstance().recordCptMatchTrace(match.getMatchId(), match.matchType ?: 0, "赛事列表进入赛事详情")
        // The view must be an Activity for this cast, and matchType must be non-null here even
        // though the log call above falls back to 0.
        CptRouter.nextMatchDetail(mView as Activity, match.matchId, match.matchType!!)
    }

    fun toCptMatch(matchId: String, sceneEndTime: Long, type: Int, roundNumber: Int, sceneNumber: Int, lateJoin: Boolean) {
        mView?.showProgress()
        mode.check(matchId, roundNumber, sceneNumber, object : RequestCallBack.HttpCallBack {
            override fun failed(data: RequestFailBean?) {
                mView?.hideProgress()
                mView?.httpFailed(data)
            }

            override fun success(responseData: String?) {
                // recent runs only after check succeeds, and progress stays visible until recent
                // answers.
                mode.recent(matchId, object : RequestCallBack.HttpCallBack {
                    override fun failed(data: RequestFailBean?) {
                        mView?.hideProgress()
                        mView?.httpFailed(data)
                    }

                    override fun success(parse: String) {
                        mView?.hideProgress()

                        // The response must parse as a Long; values of 0 or below are status
                        // codes, and -1 and -2 get their own toasts.
                        val aLong = parse.toLong()

                        if (aLong <= 0) {
                            // A late joiner may still enter on -1; without lateJoin the same code
                            // only shows a toast.
                            if (lateJoin && -1L == aLong) {
                                PKMatchHelper.getInstance().updateT(matchId, nowTime)
                                LogWriter.getInstance().recordCptMatchTrace(matchId, type, "迟到从赛事列表进入赛事匹配")
                                CptRouter.nextCptMatch(mView as Activity, matchId, sceneEndTime, null, type)
                            } else {
                                mView?.showToast(
                                        when {
                                            -1L == aLong -> {
                                                "当前时间大于开始时间"
                                            }
                                            -2L == aLong -> {
                                                "当前时间小于上一场结束时间"
                                            }
                                            else -> {
                                                "没有赛事生成资格"
                                            }
                                        }
                                )
                            }
                        } else if (aLong <= START) {
                            // updateT stores the current nowTime for this match before the match
                            // screen opens.
                            PKMatchHelper.getInstance().updateT(matchId, nowTime)
                            LogWriter.getInstance().recordCptMatchTrace(matchId, type, "从赛事列表进入赛事匹配")
                            CptRouter.nextCptMatch(mView as Activity, matchId, sceneEndTime, null, type)
                        } else {
                            // nowTime becomes the result minus START, and the list is then sorted
                            // and sent to the view again.
                            nowTime = aLong - START

                            toView()
                        }
                    }

                })
            }
        })
    }

    fun onpause() {
        try {
            ViewHandler.removeRunnable(runnable)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Clearing state lets addItem arm a fresh timer when rows are bound again.
        state = null
    }

    fun ondestroy() {
        try {
            ViewHandler.removeRunnable(runnable)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun nextCommitmentLetter(activity: Activity, matchId: String, roundNumber: Int, type: Int) {
        CptRouter.nextCommitmentLetter(activity, matchId, roundNumber)
    }

    /**
     * Gson target for the list response: nowTime is server time in ms, and the list feeds the
     * local store.
     */
    class Data {

        var nowTime: Long = 0

        var studentMatchResponseList: List<PKMatch> = ArrayList()
    }
}
