/*
 * Loads the competition list, stores it in the local match database, sorts it for display and
 * decides whether tapping a scene may enter matchmaking. getDatas requests the list, sets nowTime
 * to the server-minus-device clock offset and saves or clears local matches; failures and non-null
 * responses both end in toView, which reads the stored matches, orders them with compare and
 * pushes them to the view. addItem keeps a single pending item refresh run by runnable, which
 * getDatas, onpause and ondestroy cancel. toCptMatch chains a check request and a recent request
 * before routing.
 */
package com.xh.abrustu.chemistry.competition.presenter

import android.app.Activity

import com.google.gson.Gson
import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.abrustu.chemistry.competition.activity.IMatchListView
import com.xh.abrustu.chemistry.competition.adapter.MatchItemAdapter
import com.xh.abrustu.chinese.competition.helper.PKMatchHelper
import com.xh.abrustu.chemistry.competition.model.MatchMode
import com.xh.abrustu.chemistry.competition.utils.CptRouter
import com.xh.abrustu.locallog.LogWriter
import com.xh.common.db.tableBean.PKMatch
import com.xh.common.http.RequestCallBack.HttpCallBack
import com.xh.common.http.RequestFailBean
import com.xh.common.managers.PaperDBManager
import com.xh.common.util.Utils
import com.xh.common.util.ViewHandler
import com.xh.xhcore.common.base.XhBasePresenter

class MatchListPresenter : XhBasePresenter<IMatchListView?>() {
    /**
     * The one pending item refresh; addItem keeps only the earliest. It is cleared after runnable
     * fires, on pause, and on every list response.
     */
    private var state: MatchItemAdapter.State? = null

    /**
     * 服务器时间与本地时间的差值
     */
    var nowTime: Long = 0

    /**
     * 提前进入的时间，单位毫秒
     */
    private val START = PaperDBManager.getIntoTimeBefore() * 1000

    /**
     * Runs on the main thread and refreshes one adapter position. Clearing state afterwards lets
     * the next addItem schedule again.
     */
    private var runnable = Runnable {
        if (state == null) return@Runnable
        if (mView != null) mView!!.notify(state!!.position, state!!.isDelete)
        state = null
    }
    private var mode = MatchMode()
    private var history = false
    /**
     * 请求赛事列表并刷新界面
     */
    fun getDatas() {
        // Cancels a refresh aimed at the old list before it is replaced. Any exception from the
        // removal is only printed.
        try {
            ViewHandler.removeRunnable(runnable)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (mView != null) mView!!.showProgress()
        mode.requestMatchs(object : HttpCallBack {
            override fun failed(requestFailBean: RequestFailBean?) {
                if (mView != null) mView!!.hideProgress()
                if (mView != null) mView!!.httpFailed(requestFailBean)

                /**
                 * 请求失败时使用本地数据库中的赛事数据
                 */
                nowTime = 0
                state = null
                toView()
            }

            override fun success(parse: String?) {
                if (mView != null) mView!!.hideProgress()
                state = null
                if (null == parse) {
                    nowTime = 0
                    if (mView != null) mView!!.setMatchs(ArrayList<PKMatch>(), 0)
                } else {
                    // nowTime becomes server time minus device time. For example, server 1,000,500
                    // and device 1,000,000 give 500, which is later added to device time to
                    // estimate server time.
                    val data: Data = Gson().fromJson(parse, Data::class.java)
                    nowTime = data.nowTime - System.currentTimeMillis()
                    val list: List<PKMatch> = data.studentMatchResponseList
                    if (!Utils.isListEmpty(list)) {
                        // A non-empty list prunes invalid local matches and then saves. An empty
                        // list wipes all local match data, so stale matches are not shown.
                        PKMatchHelper.getInstance().removeInvalidMatches(list)
                        PKMatchHelper.getInstance().savePKMatches(list)
                    } else PKMatchHelper.getInstance().deleteAllMatchData()
                    toView()
                }
            }
        })
    }

    private fun toView() {
        // A null result becomes an empty list. now is the estimated server time shared by every
        // comparison.
        var list = PKMatchHelper.getInstance().getMatches(nowTime)
        if (list == null) list = ArrayList()
        val now = System.currentTimeMillis() + nowTime
        list.sortWith(Comparator { o1: PKMatch, o2: PKMatch -> compare(now, o1, o2) })
        if (mView != null) mView!!.setMatchs(list, nowTime)
    }

    /**
     * Unfinished matches come first, ordered by getTime ascending. Finished ones follow, latest
     * end first. Ties go to the larger matchId. actualEndTime overrides endTime when set. For
     * example, with now 100 and ends 50 and 80, the match ending at 80 sorts ahead.
     */
    private fun compare(now: Long, o1: PKMatch, o2: PKMatch): Int {
        val endTime1 = if (null != o1.actualEndTime) o1.actualEndTime else o1.endTime
        val endTime2 = if (null != o2.actualEndTime) o2.actualEndTime else o2.endTime
        var endTimeResult = 0
        if (endTime1 < now && endTime2 < now) {
            endTimeResult = if (endTime1 == endTime2) {
                o2.matchId.compareTo(o1.matchId)
            } else {
                endTime2.compareTo(endTime1)
            }
            return endTimeResult
        } else {
            if (endTime1 < now) {
                return 1
            } else if (endTime2 < now) {
                return -1
            }
        }
        val result1 = getTime(o1)
        val result2 = getTime(o2)
        endTimeResult = if (result1 == result2) o2.matchId.compareTo(o1.matchId) else result1.compareTo(result2)
        return endTimeResult
    }

    /**
     * Returns the start time of the current stage. With no rounds it is the match start. Otherwise
     * it takes round nowRound-1, or the first round when nowRound is 0; for example, nowRound 2
     * picks rounds[1]. With no scenes it is that round's start. Otherwise it takes scene
     * nowScene-1, or the first scene when nowScene is 0 or there is only one scene.
     */
    private fun getTime(match: PKMatch): Long {
        val rounds = match.matchRoundResponseList
        if (Utils.isListEmpty(rounds)) return match.startTime
        val index = if (null == match.nowRound || 0 != match.nowRound) match.nowRound - 1 else 0
        val round = rounds[index]
        val scenes = round.matchSceneResponseList
        if (Utils.isListEmpty(scenes)) return round.startTime
        val index2 = if ((null == round.nowScene || 0 != round.nowScene) && scenes.size != 1) round.nowScene - 1 else 0
        return scenes[index2].sceneStartTime
    }

    /**
     * delay is an absolute time on the server clock, so subtracting device time and nowTime gives
     * the wait. For example, delay 10,000, device 9,000 and offset 500 give 500 ms. Later states
     * are dropped, not queued.
     */
    fun addItem(t: MatchItemAdapter.State) {
        if (state == null) {
            state = t
            ViewHandler.runOnMainDelayed(runnable, t.delay - System.currentTimeMillis() - nowTime)
        } else if (t.delay < state!!.delay) {
            ViewHandler.removeRunnable(runnable)
            state = t
            ViewHandler.runOnMainDelayed(runnable, t.delay - System.currentTimeMillis() - nowTime)
        }
    }

    fun toDetail(match: PKMatch) {
        LogWriter.getInstance()
            .recordCptMatchTrace(match.matchId, match.matchType ?: 0, "赛事列表进入赛事详情")
        // mView must be an Activity or the cast throws. A null matchType is logged as 0.
        CptRouter.nextMatchDetail(mView as Activity, match.matchId, match.matchType)
    }

    /**
     * 检查该轮次、场次的状态，再根据返回的时间决定是否进入赛事匹配
     */
    fun toCptMatch(matchId: String, sceneEndTime: Long, type: Int, roundNumber: Int, sceneNumber: Int,
                   lateJoin: Boolean) {
        if (mView != null) mView!!.showProgress()
        // recent is only requested after check succeeds. Each failure hides the progress shown
        // above.
        mode.check(matchId, roundNumber, sceneNumber, object : HttpCallBack {
            override fun failed(requestFailBean: RequestFailBean?) {
                if (mView != null) mView!!.hideProgress()
                if (mView != null) mView!!.httpFailed(requestFailBean)
            }

            override fun success(parse: String?) {
                mode?.recent(matchId, object : HttpCallBack {
                    override fun failed(requestFailBean: RequestFailBean?) {
                        if (mView != null) mView!!.hideProgress()
                        if (mView != null) mView!!.httpFailed(requestFailBean)
                    }

                    override fun success(parse: String) {
                        if (mView != null) mView!!.hideProgress()
                        // The reply is a number. Zero and below are status codes; above zero falls
                        // into the early-entry test.
                        val time = parse.toLong()
                        if (time <= 0) {

                            /**
                             * 当前时间大于开始时间，-1L
                             * 当前时间小于上一场结束时间，-2L
                             * 0 没有赛事生成资格
                             */
                            if (lateJoin && -1L == time) {
                                PKMatchHelper.getInstance().updateT(matchId, nowTime)
                                LogWriter.getInstance().recordCptMatchTrace(matchId, type, "迟到从赛事列表进入赛事匹配")
                                CptRouter.nextCptMatch(mView as Activity, matchId, sceneEndTime, null,
                                                       type)
                            } else {
                                if (mView != null) mView!!.showToast(
                                    if (-1L == time) "当前时间大于开始时间" else if (-2L == time) "当前时间小于上一场结束时间" else "没有赛事生成资格")
                            }
                        } else if (time <= START) {
                            PKMatchHelper.getInstance().updateT(matchId, nowTime)
                            LogWriter.getInstance().recordCptMatchTrace(matchId, type, "从赛事列表进入赛事匹配")
                            CptRouter.nextCptMatch(mView as Activity, matchId, sceneEndTime, null,
                                                   type)
                        } else {
                            // The match is still too early, so the offset is reset and the list is
                            // redrawn. For example, START 60,000 and time 90,000 give nowTime
                            // 30,000.
                            nowTime = time - START
                            toView()
                        }
                    }
                })
            }
        })
    }

    /**
     * Clears state as well, so the next addItem schedules a fresh refresh. ondestroy only cancels.
     */
    fun onpause() {
        try {
            ViewHandler.removeRunnable(runnable)
        } catch (e: Exception) {
            e.printStackTrace()
        }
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
     * Gson target for the list response. nowTime is the server clock in milliseconds, compared
     * against System.currentTimeMillis.
     */
    class Data {
        var nowTime: Long = 0
        /**
         * 赛事列表
         */
        var studentMatchResponseList: List<PKMatch> = ArrayList()
            set(value) {
                field = value
            }
    }
}
