/*
 * Drives a match list screen: getDatas fetches matches from the server and syncs them into
 * PKMatchHelper's local store, then toView reads them back, sorts them and hands them to the view.
 * nowTime holds the gap between the server and device clocks, and sorting, the delayed row refresh
 * scheduled by addItem and toCptMatch all use it. toCptMatch runs two requests in order, check
 * then recent, and then either routes into a match or redraws the list. onpause and ondestroy
 * cancel any pending refresh.
 */
package com.xh.abrustu.chinesebasic.competition.presenter

import android.app.Activity
import com.google.gson.Gson
import com.xh.abrustu.chinesebasic.competition.activity.IMatchListView
import com.xh.abrustu.chinesebasic.competition.adapter.MatchItemAdapter
import com.xh.abrustu.chinese.competition.helper.PKMatchHelper
import com.xh.abrustu.chinesebasic.competition.model.MatchMode
import com.xh.abrustu.chinesebasic.competition.utils.CptRouter
import com.xh.abrustu.locallog.LogWriter
import com.xh.common.db.tableBean.PKMatch
import com.xh.common.http.RequestCallBack.HttpCallBack
import com.xh.common.http.RequestFailBean
import com.xh.common.managers.PaperDBManager
import com.xh.common.util.Utils
import com.xh.common.util.ViewHandler
import com.xh.xhcore.common.base.XhBasePresenter

class MatchListPresenter : XhBasePresenter<IMatchListView>() {
    /**
     * Holds only the pending row change with the earliest delay, and is null when nothing is
     * scheduled; every fetch clears it.
     */
    private var state: MatchItemAdapter.State? = null
    private var mode = MatchMode()
    val START = PaperDBManager.getIntoTimeBefore() * 1000
    /**
     * Server time minus device time in milliseconds; for example, server 1_000_200 and device
     * 1_000_000 give 200. It is reset to 0 when the fetch fails or returns null.
     */
    var nowTime: Long = 0
    private var history = false
    /**
     * Runs on the main thread once the delay passes, tells the view to refresh that one row, then
     * frees the slot so addItem can schedule the next change.
     */
    private var runnable = Runnable {
        if (state == null) return@Runnable

        mView?.notify(state!!.position, state!!.isDelete)
        state = null
    }

    fun getDatas() {
        try {
            // Cancels any pending row refresh first, since the new list may no longer hold that
            // position.
            ViewHandler.removeRunnable(runnable)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        mView?.showProgress()

        mode.requestMatchs(object : HttpCallBack {
            override fun failed(requestFailBean: RequestFailBean) {
                mView?.hideProgress()

                mView?.httpFailed(requestFailBean)

                state = null

                nowTime = 0

                // The view still gets whatever matches are stored locally, sorted with a zero
                // clock offset.
                toView()
            }

            override fun success(parse: String?) {
                mView?.hideProgress()
                state = null

                if (parse == null) {
                    nowTime = 0

                    mView?.setMatchs(ArrayList(), nowTime)
                } else {
                    val data = Gson().fromJson(parse, Data::class.java)
                    nowTime = data.nowTime - System.currentTimeMillis()

                    if (!Utils.isListEmpty(data.studentMatchResponseList)) {

                        // Stored matches missing from the response are pruned before saving, so
                        // the local store follows the server list; an empty list wipes the store
                        // instead.
                        PKMatchHelper.getInstance().removeInvalidMatches(data.studentMatchResponseList)

                        PKMatchHelper.getInstance().savePKMatches(data.studentMatchResponseList)

                    } else {
                        PKMatchHelper.getInstance().deleteAllMatchData()
                    }

                    toView()
                }
            }

        })
    }

    private fun toView() {
        var matches = PKMatchHelper.getInstance().getMatches(nowTime)
        if (matches == null) {
            matches = ArrayList()
        }

        // Server-adjusted current time, used to decide which matches have ended.
        val now = System.currentTimeMillis() + nowTime

        matches.sortWith(Comparator { o1, o2 ->
            compare(now,o1,o2)
        })

        mView?.setMatchs(matches, nowTime)
    }

    // Ended matches go last, most recently ended first; the rest are ordered by their current start time.
    private fun compare(now:Long,
                        o1: PKMatch,
                        o2: PKMatch): Int {
        // actualEndTime wins when present. With now = 100 and ends of 50 and 80, both have passed,
        // so the match ending at 80 sorts first; equal ends fall back to matchId descending.
        var t1 = o1.actualEndTime ?: o1.endTime

        var t2 = o2.actualEndTime ?: o2.endTime

        if(t1 < now && t2 <now){
            if(t1 != t2){
                return t2.compareTo(t1)
            }
            return o2.matchId.compareTo(o1.matchId)
        }

        if(t1 < now ){
            return 1
        }

        if(t2 < now){
            return -1
        }

        // Neither match has ended, so the earlier current-phase start sorts first; equal starts
        // fall back to matchId descending.
        t1 = getTime(o1)

        t2 = getTime(o2)

        if(t1 == t2){
            return o2.matchId.compareTo(o1.matchId)
        }

        return t1.compareTo(t2)
    }

    private fun getTime(match:PKMatch):Long{
        if(Utils.isListEmpty(match.matchRoundResponseList)){
            return match.startTime
        }
        // nowRound counts from 1 and 0 means not started, so 0 and 1 both pick index 0, and 3
        // picks index 2.
        val round = match.matchRoundResponseList[if (match.nowRound == 0) 0 else match.nowRound!! - 1]

        if(Utils.isListEmpty(round.matchSceneResponseList)){
            return round.startTime
        }

        // nowScene is indexed the same way, and a round with a single scene always uses that
        // scene.
        return round.matchSceneResponseList[if (round.nowScene == 0
                    || round.matchSceneResponseList.size == 1
                ) 0 else round.nowScene!! - 1].sceneStartTime
    }

    /**
     * Gson target for the list response; its field names must match the JSON keys.
     */
    class Data {
        var nowTime: Long = 0
        var studentMatchResponseList: List<PKMatch> = ArrayList()
    }

    fun addItem(t: MatchItemAdapter.State) {
        if (state == null) {
            state = t

            // The delay counts from server time: with state.delay 1_000_500, a device clock of
            // 1_000_000 and nowTime 200, the row refreshes after 300 ms.
            ViewHandler.runOnMainDelayed(runnable, state!!.delay - System.currentTimeMillis() - nowTime)
        } else {
            // A change due later than or at the same time as the pending one is dropped, so only
            // the soonest stays scheduled.
            if (t.delay < state!!.delay) {
                ViewHandler.removeRunnable(runnable)

                state = t

                ViewHandler.runOnMainDelayed(runnable, state!!.delay - System.currentTimeMillis() - nowTime)
            }
        }
    }

    fun toDetail(match: PKMatch) {
        LogWriter.getInstance().recordCptMatchTrace(match.matchId, match.matchType ?: 0, "赛事列表进入赛事详情")

        // mView must be an Activity and matchType must be set, or the cast or the !! throws.
        CptRouter.nextMatchDetail(mView as Activity, match.matchId, match.matchType!!)
    }

    fun toCptMatch(matchId: String
                   , sceneEndTime: Long
                   , type: Int
                   , roundNumber: Int
                   , sceneNumber: Int
                   , lateJoin: Boolean) {
        mView?.showProgress()
        // recent is only requested after check succeeds; the progress indicator stays up across
        // both calls.
        mode.check(matchId, roundNumber, sceneNumber, object : HttpCallBack {
            override fun failed(requestFailBean: RequestFailBean) {
                mView?.hideProgress()

                mView?.httpFailed(requestFailBean)
            }

            override fun success(parse: String?) {
                mode?.recent(matchId, object : HttpCallBack {
                    override fun failed(requestFailBean: RequestFailBean) {
                        mView?.hideProgress()

                        mView?.httpFailed(requestFailBean)
                    }

                    override fun success(parse: String) {
                        mView?.hideProgress()

                        // The body of recent must be a plain number; zero or negative values are
                        // refusal codes, and -1 and -2 map to their own toasts.
                        val lParse = parse.toLong()

                        if (lParse <= 0) {
                            // For a late joiner, -1 still allows entry and routes the same way as
                            // the normal path.
                            if (lateJoin && -1L == lParse) {
                                PKMatchHelper.getInstance().updateT(matchId, nowTime)

                                LogWriter.getInstance().recordCptMatchTrace(matchId, type, "迟到从赛事列表进入赛事匹配")

                                CptRouter.nextCptMatch(mView as Activity, matchId, sceneEndTime, null, type)

                                return
                            }
                            mView?.showToast(if (-1L == lParse) "当前时间大于开始时间" else if (-2L == lParse) "当前时间小于上一场结束时间" else "没有赛事生成资格")

                            return
                        }

                        // A positive value up to START allows entry now; larger values keep the
                        // user on the list.
                        if (lParse <= START) {
                            PKMatchHelper.getInstance().updateT(matchId, nowTime)

                            LogWriter.getInstance().recordCptMatchTrace(matchId, type, "从赛事列表进入赛事匹配")

                            CptRouter.nextCptMatch(mView as Activity, matchId, sceneEndTime, null, type)

                            return
                        }

                        // With lParse 5000 and START 3000, nowTime becomes 2000 before the list is
                        // redrawn.
                        nowTime = lParse - START

                        toView()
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

        // Clearing state lets the next addItem schedule afresh when the screen comes back.
        state = null
    }

    fun ondestroy() {
        try {
            ViewHandler.removeRunnable(runnable)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    fun nextCommitmentLetter(
        activity: Activity,
        matchId: String,
        roundNumber: Int,
        type: Int
    ) {
        CptRouter.nextCommitmentLetter(activity,matchId,roundNumber)
    }

}
