/*
 * Loads the match list from the server, caches it through the match helper, and gives the view a
 * list sorted by the server clock. getDatas fetches and stores the matches, then toView reads the
 * cache with the nowTime offset and sorts it using getTime. addItem keeps a single pending item
 * notification on the main handler and always holds the earliest one. toCptMatch calls check and
 * then recent before it routes into a match. nowTime and state are shared by all these paths, and
 * getDatas, onpause and ondestroy each cancel the pending runnable.
 */
package com.xh.abrustu.english.competition.presenter

import android.app.Activity
import com.google.gson.Gson
import com.xh.abrustu.english.competition.activity.IMatchListView
import com.xh.abrustu.english.competition.adapter.MatchItemAdapter
import com.xh.abrustu.chinese.competition.helper.PKMatchHelper
import com.xh.abrustu.english.competition.model.MatchMode
import com.xh.abrustu.english.competition.utils.CptRouter
import com.xh.abrustu.locallog.LogWriter
import com.xh.common.db.tableBean.PKMatch
import com.xh.common.http.RequestCallBack
import com.xh.common.http.RequestFailBean
import com.xh.common.managers.PaperDBManager
import com.xh.common.util.Utils
import com.xh.common.util.ViewHandler
import com.xh.xhcore.common.base.XhBasePresenter

class MatchListPresenter : XhBasePresenter<IMatchListView>() {

    private lateinit var mode: MatchMode
    /**
     * Milliseconds, from the stored value times 1000; toCptMatch compares the result of recent
     * against it.
     */
    val START: Long

    /**
     * The single pending notification; null means nothing is scheduled.
     */
    private var state: MatchItemAdapter.State? = null
    /**
     * Notifies the view for the pending state and then clears it, so the next addItem can schedule
     * again.
     */
    private var runnable: Runnable

    var nowTime: Long = 0 //与服务器时间差

    init {
        mode = MatchMode()
        START = (PaperDBManager.getIntoTimeBefore() * 1000).toLong()
        runnable = Runnable {
            if (null == state) return@Runnable
            mView?.notify(state!!.position, state!!.isDelete)
            state = null
        }
    }

    //获取数据
    fun getDatas() {
        //取消通知
        try {
            // Cancels a pending notify first, so a stale position is not sent to the view after
            // the list reloads.
            ViewHandler.removeRunnable(runnable)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        mView?.showProgress()
        mode.requestMatchs(object : RequestCallBack.HttpCallBack {
            override fun failed(requestFailBean: RequestFailBean) {
                mView?.hideProgress()
                mView?.httpFailed(requestFailBean)
                nowTime = 0
                state = null
                // Failure still shows the cached matches, now with a zero offset.
                toView()
            }

            override fun success(parse: String?) {
                mView?.hideProgress()
                state = null
                // A null body empties the view's list without touching the cache, and toView is
                // not called.
                if (null == parse) {
                    nowTime = 0
                    mView?.setMatchs(ArrayList<PKMatch>(), nowTime) //清空赛事
                    return
                }
                val data = Gson().fromJson(parse, Data::class.java)
                // For example, server time 10000 with local time 9000 gives nowTime 1000.
                nowTime = data.nowTime - System.currentTimeMillis()
                val studentMatchResponseList = data.studentMatchResponseList
                if (!Utils.isListEmpty(studentMatchResponseList)) {
                    //按需剔除过去的赛事场次
                    PKMatchHelper.getInstance().removeInvalidMatches(studentMatchResponseList)
                    //缓存赛事
                    PKMatchHelper.getInstance().savePKMatches(studentMatchResponseList)
                } else {
                    // An empty server list wipes the cache, so toView then shows nothing.
                    PKMatchHelper.getInstance().deleteAllMatchData()
                }
                toView()
            }
        })
    }

    /**
     * Gson target for the response body of requestMatchs.
     */
    class Data {
        var nowTime: Long = 0
        var studentMatchResponseList: List<PKMatch> = ArrayList()
            set(value) { //赛事
                field = value
            }
    }

    //到视图层
    private fun toView() {
        var pkMatches = PKMatchHelper.getInstance().getMatches(nowTime)
        if (null == pkMatches) pkMatches = ArrayList()
        // Estimated server time, the local clock plus the offset.
        val now = System.currentTimeMillis() + nowTime
        // Matches that have not ended come first, ordered by current scene start. Ended ones go
        // last, latest end first. Ties fall back to descending matchId. "Ended" is judged by the
        // server clock.
        pkMatches.sortWith(Comparator { o1, o2 ->
            val endTime1 = if (null == o1.actualEndTime) o1.endTime else o1.actualEndTime
            val endTime2 = if (null == o2.actualEndTime) o2.endTime else o2.actualEndTime
            // For example, with now 100 and end times 50 and 80, both have ended and 80 sorts
            // first.
            if (endTime1 < now && endTime2 < now) {
                return@Comparator if (endTime1 != endTime2) endTime2.compareTo(endTime1) else o2.matchId.compareTo(o1.matchId)
            }
            if (endTime1 < now) {
                return@Comparator 1
            }
            if (endTime2 < now) {
                return@Comparator -1
            }
            val time1 = getTime(o1)
            val time2 = getTime(o2)
            if (time1 == time2) return@Comparator o2.matchId.compareTo(o1.matchId)
            time1.compareTo(time2)
        })
        val finalPkMatches = pkMatches
        mView?.setMatchs(finalPkMatches, nowTime)
    }

    //获取排序的条件
    private fun getTime(match: PKMatch): Long {
        // Goes from match to round to scene start time. With no rounds it returns the match start;
        // with no scenes it returns the round start. nowRound and nowScene are 1-based, and 0 is
        // treated as 1. For example, nowRound 2 and nowScene 3 read rounds[1].scenes[2].
        val matchRoundResponseList = match.matchRoundResponseList
        if (Utils.isListEmpty(matchRoundResponseList))
            return match.startTime
        var i = match.nowRound
        if (0 == i) i = 1 //0 按第一轮处理
        val round = matchRoundResponseList[i - 1]
        val matchSceneResponseList = round.matchSceneResponseList
        if (Utils.isListEmpty(matchSceneResponseList))
            return round.startTime
        i = round.nowScene
        if (0 == i) i = 1 //0 按第一场处理
        // With one scene, index 0 is used whatever nowScene says.
        if (matchSceneResponseList.size == 1) i = 1 //只有一场时取第一场
        return matchSceneResponseList[i - 1].sceneStartTime
    }

    //加通知数据
    fun addItem(t: MatchItemAdapter.State) {
        // t.delay is a server-clock time, and the wait is t.delay minus the estimated server now.
        // For example, delay 5000 with server now 3000 waits 2000 ms.
        if (null == state) {
            state = t
            ViewHandler.runOnMainDelayed(runnable, t.delay - System.currentTimeMillis() - nowTime)
        } else if (t.delay < state!!.delay) {
            ViewHandler.removeRunnable(runnable)
            state = t
            ViewHandler.runOnMainDelayed(runnable, t.delay - System.currentTimeMillis() - nowTime)
        }
    }

    //跳到赛事详情
    fun toDetail(match: PKMatch) {
        LogWriter.getInstance().recordCptMatchTrace(match.matchId, match.matchType ?: 0, "赛事列表进入赛事详情")
        // The view must be an Activity for this cast to succeed.
        CptRouter.nextMatchDetail(mView as Activity, match.matchId, match.matchType)
    }

    //开始赛事
    fun toCptMatch(matchId: String, sceneEndTime: Long, type: Int, roundNumber: Int, sceneNumber: Int, lateJoin: Boolean) {
        mView?.showProgress()
        // check must succeed before recent is called. On either failure the progress is hidden and
        // the error is reported.
        mode.check(matchId, roundNumber, sceneNumber, object : RequestCallBack.HttpCallBack {
            override fun failed(requestFailBean: RequestFailBean) {
                mView?.hideProgress()
                mView?.httpFailed(requestFailBean)
            }

            override fun success(parse: String?) {
                mode?.recent(matchId, object : RequestCallBack.HttpCallBack {
                    override fun failed(requestFailBean: RequestFailBean) {
                        mView?.hideProgress()
                        mView?.httpFailed(requestFailBean)
                    }

                    override fun success(parse: String) {
                        mView?.hideProgress()
                        // The body is parsed as a Long. -1 and -2 get their own toasts, and any
                        // other value at or below 0 gets the generic toast. With lateJoin, -1
                        // still enters the match.
                        val time = parse.toLong()
                        if (time <= 0) { //检测失败
                            if (!lateJoin || -1L != time) {
                                mView?.showToast(if (-1L == time) "当前时间大于开始时间" else if (-2L == time) "当前时间小于上一场结束时间" else "没有赛事生成资格")
                            } else {
                                PKMatchHelper.getInstance().updateT(matchId, nowTime)
                                LogWriter.getInstance().recordCptMatchTrace(matchId, type, "迟到从赛事列表进入赛事匹配")
                                CptRouter.nextCptMatch(mView as Activity, matchId, sceneEndTime, null, type)
                            }
                        } else if (time <= START) { //验证成功
                            PKMatchHelper.getInstance().updateT(matchId, nowTime)
                            LogWriter.getInstance().recordCptMatchTrace(matchId, type, "从赛事列表进入赛事匹配")
                            CptRouter.nextCptMatch(mView as Activity, matchId, sceneEndTime, null, type)
                        } else { // 开始时间比现在大
                            // Too early: the offset is reset to time minus START and the list is
                            // re-sorted.
                            nowTime = time - START
                            toView()
                        }
                    }
                })
            }
        })
    }

    //暂停
    fun onpause() {
        try {
            ViewHandler.removeRunnable(runnable)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Unlike ondestroy, this also clears state, so addItem can schedule again after resume.
        state = null
    }

    //摧毁
    fun ondestroy() {
        try {
            ViewHandler.removeRunnable(runnable)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    //进入承诺书
    fun nextCommitmentLetter(activity: Activity, matchId: String, roundNumber: Int, type: Int) {
        CptRouter.nextCommitmentLetter(activity, matchId, roundNumber)
    }

}
