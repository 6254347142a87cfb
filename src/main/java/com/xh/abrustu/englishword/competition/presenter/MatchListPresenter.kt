/*
 * Loads the user's matches from the server, syncs them into local storage through PKMatchHelper,
 * and passes the stored list to the view in sorted order. nowTime holds the offset of server time
 * over device time, and it is added to device time wherever "now" is needed. A single pending
 * State is scheduled on the main thread so that the earliest upcoming row change triggers notify;
 * getDatas and onpause cancel it and clear it, and ondestroy cancels it. toCptMatch chains check
 * and then recent before it routes into a match or redraws the list.
 */
package com.xh.abrustu.englishword.competition.presenter

import android.app.Activity

import com.google.gson.Gson
import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.abrustu.englishword.competition.activity.IMatchListView
import com.xh.abrustu.englishword.competition.adapter.MatchItemAdapter
import com.xh.abrustu.chinese.competition.helper.PKMatchHelper
import com.xh.abrustu.englishword.competition.model.MatchMode
import com.xh.abrustu.englishword.competition.utils.CptRouter
import com.xh.abrustu.locallog.LogWriter
import com.xh.common.db.tableBean.PKMatch
import com.xh.common.http.RequestCallBack
import com.xh.common.http.RequestFailBean
import com.xh.common.managers.PaperDBManager
import com.xh.common.util.Utils
import com.xh.common.util.ViewHandler
import com.xh.xhcore.common.base.XhBasePresenter

class MatchListPresenter : XhBasePresenter<IMatchListView>() {
    private var mode = MatchMode()

    /**
     * PaperDBManager's value times 1000, which turns seconds into milliseconds; toCptMatch
     * compares the result of recent against it.
     */
    private val START = PaperDBManager.getIntoTimeBefore().toLong() * 1000

    /**
     * Server time minus device time in milliseconds; for example, server 10_000 and device 9_500
     * give 500.
     */
    var nowTime = 0L

    fun getDatas(){
        try {
            // Cancels any pending row update before reloading, because both callbacks reset state.
            ViewHandler.removeRunnable(runnable)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        mView?.showProgress()
        mode.requestMatchs(object : RequestCallBack.HttpCallBack {
            override fun failed(requestFailBean: RequestFailBean) {
                mView?.hideProgress()
                mView?.httpFailed(requestFailBean)
                // A failed request resets the offset but still shows whatever matches are stored
                // locally.
                nowTime = 0
                state = null
                toView()
            }

            override fun success(parse: String?) {
                mView?.hideProgress()
                state = null
                if (null == parse){
                    nowTime = 0
                    mView?.setMatchs(ArrayList(),nowTime)
                } else {
                    val data = Gson().fromJson(parse, Data::class.java)
                    // Turns the absolute server time into an offset, so later reads of device time
                    // plus nowTime track the server clock.
                    nowTime = data.nowTime - System.currentTimeMillis()
                    val matchResponseList = data.studentMatchResponseList
                    if (Utils.isListEmpty(matchResponseList)) {
                        // An empty response wipes all stored matches; otherwise stored matches
                        // absent from the response are removed before the new ones are saved.
                        PKMatchHelper.getInstance().deleteAllMatchData()
                    } else {
                        PKMatchHelper.getInstance().removeInvalidMatches(matchResponseList)
                        PKMatchHelper.getInstance().savePKMatches(matchResponseList)
                    }
                    toView()

                }
            }
        })
    }

    private fun toView(){
        val matches = PKMatchHelper.getInstance().getMatches(nowTime) ?: ArrayList()
        val now = System.currentTimeMillis() + nowTime
        matches.sortWith { o1: PKMatch?, o2: PKMatch? ->
            compare(now, o1!!, o2!!)
        }
        mView?.setMatchs(matches,nowTime)
    }

    /**
     * Ended matches sort after running or upcoming ones, with the latest end first, for example
     * ends 80 and 50 with now 100 give 80 then 50. Matches that have not ended sort by the
     * earliest getTime. Ties in both groups fall back to matchId descending. actualEndTime wins
     * over endTime when present.
     */
    private fun compare(now: Long, o1: PKMatch, o2: PKMatch): Int{
        val t1 = o1.actualEndTime ?: o1.endTime!!
        val t2 = o2.actualEndTime?: o2.endTime!!
        if (t1 < now && t2 < now) {
            return if (t1 == t2){
                o2.matchId.compareTo(o1.matchId)
            } else {
                t2.compareTo(t1)
            }
        }
        if (t1 < now){
            return 1
        }
        if (t2 < now){
            return -1
        }
        // now <= t1 and now <= t2
        val time1 = getTime(o1)
        val time2 = getTime(o2)
        return if (time1 == time2) {
            o2.matchId.compareTo(o1.matchId)
        } else{
            time1.compareTo(time2)
        }
    }

    /**
     * Treats nowRound and nowScene as 1-based indexes, with 0 meaning the first entry, and always
     * takes the only scene when there is just one. It falls back to the match start when there are
     * no rounds and to the round start when a round has no scenes.
     */
    private fun getTime(match: PKMatch): Long {
        val list = match.matchRoundResponseList
        if (Utils.isListEmpty(list)) {
            return match.startTime!!
        }
        val round = if (match.nowRound != null && match.nowRound == 0){
            list[0]
        } else {
            list[match.nowRound!! - 1]
        }
        if (Utils.isListEmpty(round.matchSceneResponseList)) {
            return round.startTime!!
        }
        val scene = if ((round.nowScene != null && round.nowScene == 0) || round.matchSceneResponseList.size == 1){
            round.matchSceneResponseList[0]
        } else {
            round.matchSceneResponseList[round.nowScene!! - 1]
        }
        return scene.sceneStartTime!!
    }

    /**
     * The one row change currently scheduled; only the earliest one is kept.
     */
    private var state: MatchItemAdapter.State? = null

    /**
     * delay is an absolute server time, so device time plus offset is subtracted from it: delay
     * 5_000, device 3_000 and offset 500 give 1_500 ms. A later State is ignored and an earlier
     * one replaces the scheduled run.
     */
    fun addItem(t: MatchItemAdapter.State) {
        if (state == null) {
            state = t
            ViewHandler.runOnMainDelayed(runnable, t.delay - System.currentTimeMillis() - nowTime)
        }else if (t.delay < state!!.delay) {
            ViewHandler.removeRunnable(runnable)
            state = t
            ViewHandler.runOnMainDelayed(runnable, t.delay - System.currentTimeMillis() - nowTime)
        }
    }

    fun toDetail(match: PKMatch) {

        LogWriter.getInstance().recordCptMatchTrace(match.matchId,match.matchType ?: 0,"赛事列表进入赛事详情")
        CptRouter.nextMatchDetail(mView as Activity,match.matchId,match.matchType!!)
    }

    fun toCptMatch(matchId: String, sceneEndTime: Long, type: Int, roundNumber: Int, sceneNumber: Int, lateJoin: Boolean) {
        mView?.showProgress()
        // recent runs only after check succeeds, and its numeric reply decides the outcome.
        mode.check(matchId,roundNumber,sceneNumber, object : RequestCallBack.HttpCallBack{
            override fun failed(requestFailBean: RequestFailBean?) {
                mView?.hideProgress()
                mView?.httpFailed(requestFailBean)
            }

            override fun success(parse: String?) {

                mode?.recent(matchId,object : RequestCallBack.HttpCallBack{
                    override fun failed(requestFailBean: RequestFailBean?) {
                        mView?.hideProgress()
                        mView?.httpFailed(requestFailBean)
                    }

                    override fun success(parse: String) {
                        mView?.hideProgress()
                        val l = parse.toLong()
                        // With -1, only a late join continues into matching; -1 without a late
                        // join, -2 and any other non-positive value show a toast instead.
                        if (l <= 0){
                            if (lateJoin && -1L == l) {
                                PKMatchHelper.getInstance().updateT(matchId,nowTime)
                                LogWriter.getInstance().recordCptMatchTrace(matchId,type,"迟到从赛事列表进入赛事匹配")
                                CptRouter.nextCptMatch(mView as Activity,matchId,sceneEndTime,null,type)
                            } else {
                                mView?.showToast(if (-1L == l){
                                    "当前时间大于开始时间"
                                } else if (-2L == l){
                                    "当前时间小于上一场结束时间"
                                } else {
                                    "没有赛事生成资格"
                                })
                            }
                            return
                        }

                        // A reply of START or less enters matching at once. A larger reply becomes
                        // the new offset, so l = START + 2_000 gives nowTime 2_000, and the list
                        // is redrawn.
                        if (l <= START){
                            PKMatchHelper.getInstance().updateT(matchId,nowTime)
                            LogWriter.getInstance().recordCptMatchTrace(matchId,type,"从赛事列表进入赛事匹配")
                            CptRouter.nextCptMatch(mView as Activity,matchId,sceneEndTime,null,type)
                            return
                        }

                        nowTime = l - START
                        toView()
                    }
                })

            }
        })
    }

    /**
     * Sends the row position and delete flag, then clears state so that the next addItem schedules
     * a new run.
     */
    private val runnable = Runnable {
        if (null == state){
            return@Runnable
        }
        mView?.notify(state!!.position, state!!.isDelete)
        state = null
    }

    fun onpause() {
        try {
            ViewHandler.removeRunnable(runnable)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Clearing state here lets addItem schedule again after resume.
        state = null
    }

    fun ondestroy(){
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
     * Gson target for the getDatas response, with defaults used for any missing fields.
     */
    class Data {
        var nowTime : Long = 0
        var studentMatchResponseList: List<PKMatch> = ArrayList()
    }
}
