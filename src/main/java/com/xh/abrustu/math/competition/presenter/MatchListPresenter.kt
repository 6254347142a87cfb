/*
 * Builds the match list for the view by fetching matches through MatchMode, syncing them into the
 * local PKMatchHelper store, then reading them back, sorting them and handing them to the view
 * with a time offset. nowTime holds that offset, added to device time wherever server time is
 * needed. A single pending countdown refresh is kept in state and posted to the main thread
 * through runnable. addItem keeps only the earliest one, and getDatas and onpause cancel it.
 * toCptMatch chains a check request and a recent request before it either routes into a match or
 * re-sorts the list.
 */
package com.xh.abrustu.math.competition.presenter

import android.app.Activity

import com.google.gson.Gson
import com.xh.abrustu.locallog.LogWriter
import com.xh.abrustu.math.competition.activity.IMatchListView
import com.xh.abrustu.math.competition.adapter.MatchItemAdapter
import com.xh.abrustu.chinese.competition.helper.PKMatchHelper
import com.xh.abrustu.math.competition.model.MatchMode
import com.xh.abrustu.math.competition.utils.CptRouter
import com.xh.common.db.tableBean.PKMatch
import com.xh.common.http.RequestCallBack
import com.xh.common.http.RequestFailBean
import com.xh.common.managers.PaperDBManager
import com.xh.common.util.Utils
import com.xh.common.util.ViewHandler
import com.xh.xhcore.common.base.XhBasePresenter
import java.util.Collections

class MatchListPresenter : XhBasePresenter<IMatchListView>() {
    private var history: Boolean = false
    /**
     * Offset added to System.currentTimeMillis() to get server time; reset to 0 when the response
     * is null or the request fails.
     */
    var nowTime: Long = 0L
    private var mode = MatchMode()
    /**
     * Multiplied by 1000, so a stored 30 becomes 30000; toCptMatch compares this against the value
     * returned by recent.
     */
    val START: Long = (PaperDBManager.getIntoTimeBefore() * 1000).toLong()
    private var state: MatchItemAdapter.State? = null  // 保存时间最短的倒计时

    /**
     * Fires once for the saved state, tells the view to refresh that position, then clears state
     * so addItem will accept the next countdown.
     */
    private var runnable = Runnable {
        if (state == null)
            return@Runnable
        mView?.notify(state!!.position, state!!.isDelete)
        state = null
    }

    // 获取赛事列表
    fun getDatas() {
        try {
            // Cancels any pending refresh so an old list position is not notified after the list
            // is rebuilt.
            ViewHandler.removeRunnable(runnable)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        mView?.showProgress()
        mode.requestMatchs(object : RequestCallBack.HttpCallBack {
            override fun success(parse: String?) {
                mView?.hideProgress()
                // Clearing state lets items of the rebuilt list register fresh countdowns through
                // addItem.
                state = null
                // 没有数据时展示空列表
                if (parse == null) {
                    nowTime = 0L
                    mView?.setMatchs(ArrayList(), 0L)
                    return
                }

                val data = Gson().fromJson<Data>(parse, Data::class.java)
                // Example: server time 1,000,500 and device time 1,000,000 give an offset of 500.
                nowTime = data.nowTime - System.currentTimeMillis()
                val list = data.studentMatchResponseList

                // An empty list wipes the local store; otherwise stale entries are pruned and the
                // rest saved, because toView reads from the store, not from this response.
                if (Utils.isListEmpty(list)) {
                    PKMatchHelper.getInstance().deleteAllMatchData()
                } else {
                    PKMatchHelper.getInstance().removeInvalidMatches(list)
                    PKMatchHelper.getInstance().savePKMatches(list)
                }

                toView()
            }

            override fun failed(requestFailBean: RequestFailBean?) {
                mView?.hideProgress()
                mView?.httpFailed(requestFailBean)
                // On failure the offset falls back to 0 and whatever is cached locally is still
                // shown.
                nowTime = 0L
                state = null
                toView()
            }
        })
    }

    private fun toView() {
        val matches = PKMatchHelper.getInstance().getMatches(nowTime) ?: ArrayList()

        // 排序
        val now = System.currentTimeMillis() + nowTime
        // Unfinished matches come first, ordered by the start of their current round or scene.
        // Finished ones follow, latest end first. Ties put the larger matchId first. now is device
        // time plus the server offset.
        Collections.sort(matches) { o1, o2 ->
            val time1 = if (o1.actualEndTime != null) o1.actualEndTime!! else o1.endTime!!
            val time2 = if (o2.actualEndTime != null) o2.actualEndTime!! else o2.endTime!!
            if (time1 < now) {
                if (time2 < now) {
                    // When both have ended, ends of 100 and 200 put the 200 match first.
                    return@sort if (time1 != time2) java.lang.Long.compare(
                        time2,
                        time1
                    ) else o2.matchId.compareTo(o1.matchId)
                }
            }
            // When exactly one has ended, the ended match sorts after the running one.
            if (time1 < now)
                return@sort 1
            if (time2 < now)
                return@sort -1

            // When both are still running, the earlier round or scene start comes first.
            val t1 = getTime(o1)
            val t2 = getTime(o2)
            if(t1==t2){
                return@sort o2.matchId.compareTo(o1.matchId)
            }
            return@sort t1.compareTo(t2)
        }
        mView?.setMatchs(matches, nowTime)
    }

    /**
     * Returns the start of the current scene, falling back to the current round's start when there
     * are no scenes and to the match start when there are no rounds.
     */
    private fun getTime(match: PKMatch): Long {
        val l = match.matchRoundResponseList
        if (Utils.isListEmpty(l)) {
            return match.startTime!!
        }

        // nowRound counts from 1 and 0 means the first round, so nowRound 2 reads index 1.
        val r = l!![if (match.nowRound == 0) 0 else match.nowRound!! - 1]

        val ls = r.matchSceneResponseList
        if (Utils.isListEmpty(ls)) {
            return r.startTime!!
        }

        val s =
            ls!![if (r.nowScene == 0 || ls.size == 1) 0 else r.nowScene!! - 1]
        return s.sceneStartTime!!

    }

    /**
     * t.delay is an absolute server time. The wait is delay minus device time minus offset, so
     * delay 10,000, device 9,000 and offset 500 give 500 ms.
     */
    fun addItem(t: MatchItemAdapter.State) {
        if (null == state) {
            state = t
            ViewHandler.runOnMainDelayed(runnable, t.delay - System.currentTimeMillis() - nowTime)
        } else {
            // A later or equal deadline is dropped, not queued, while an earlier one is pending.
            if (t.delay < state!!.delay) {
                ViewHandler.removeRunnable(runnable)
                state = t
                ViewHandler.runOnMainDelayed(runnable, t.delay - System.currentTimeMillis() - nowTime)
            }
        }
    }

    // 去到赛事详情
    fun toDetail(match: PKMatch) {
        LogWriter.instance?.recordCptMatchTrace(match.matchId, match.matchType ?: 0, "赛事列表进入赛事详情")
        // mView is cast to Activity, so the view must be an Activity.
        CptRouter.nextMatchDetail(mView as Activity, match.matchId, match.matchType!!)
    }

    // 进入赛事
    fun toCptMatch(
        matchId: String,
        sceneEndTime: Long,
        type: Int,
        roundNumber: Int,
        sceneNumber: Int,
        lateJoin: Boolean
    ) {
        mView?.showProgress()
        // The recent call runs only after check succeeds, and either failure hides progress and
        // reports the error.
        mode.check(matchId, roundNumber, sceneNumber, object : RequestCallBack.HttpCallBack {
            override fun success(parse: String?) {
                mode?.recent(matchId, object : RequestCallBack.HttpCallBack {
                    override fun success(parse: String) {
                        mView?.hideProgress()
                        // A non-positive value is a status code. -1 lets a lateJoin match enter
                        // late, while -1 without lateJoin, -2 and any other value show a toast.
                        val time = parse.toLong()
                        if (time <= 0) {
                            // lateJoin 是否可以迟到
                            if (lateJoin && -1L == time) {
                                // 进行迟到
                                PKMatchHelper.getInstance().updateT(matchId, nowTime)
                                LogWriter.instance?.recordCptMatchTrace(
                                    matchId,
                                    type,
                                    "迟到从赛事列表进入赛事匹配"
                                )
                                CptRouter.nextCptMatch(
                                    mView as Activity,
                                    matchId,
                                    sceneEndTime,
                                    null,
                                    type
                                )
                            } else {
                                mView?.showToast(
                                    if (-1L == time)
                                        "当前时间大于开始时间"
                                    else if (-2L == time)
                                        "当前时间小于上一场结束时间"
                                    else
                                        "没有赛事生成资格"
                                )
                            }
                        }
                        // 可以开始匹配
                        else if (time <= START) {
                            PKMatchHelper.getInstance().updateT(matchId, nowTime)
                            LogWriter.instance?.recordCptMatchTrace(
                                matchId,
                                type,
                                "从赛事列表进入赛事匹配"
                            )
                            CptRouter.nextCptMatch(
                                mView as Activity,
                                matchId,
                                sceneEndTime,
                                null,
                                type
                            )
                        }
                        // 离赛事开始还有较长的时间
                        else {
                            // Example: 50,000 from recent with START 30,000 sets the offset to
                            // 20,000 before the list is re-sorted.
                            nowTime = time - START
                            // 将赛事列表刷新
                            toView()
                        }
                    }

                    override fun failed(requestFailBean: RequestFailBean?) {
                        mView?.hideProgress()
                        mView?.httpFailed(requestFailBean)
                    }

                })
            }

            override fun failed(requestFailBean: RequestFailBean?) {
                mView?.hideProgress()
                mView?.httpFailed(requestFailBean)
            }
        })
    }

    fun onpause(){
        try {
            ViewHandler.removeRunnable(runnable)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Clearing state lets the list register countdowns again when it resumes.
        state = null
    }

    fun ondestroy(){
        try {
            // Only cancels the callback; state is left as it is.
            ViewHandler.removeRunnable(runnable)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // 前往赛事承诺书
    fun nextCommitmentLetter(
        activity: Activity,
        matchId: String,
        roundNumber: Int,
        type: Int
    ) {
        // Only matchId and roundNumber are passed to the router.
        CptRouter.nextCommitmentLetter(activity, matchId, roundNumber)
    }

    /**
     * Gson target for the list response; keys absent from the JSON keep these defaults.
     */
    class Data {
        var nowTime: Long = 0
        var studentMatchResponseList: List<PKMatch> = ArrayList()
    }
}
