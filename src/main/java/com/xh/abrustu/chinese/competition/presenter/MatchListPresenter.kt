/*
 * Loads the student's match list, keeps a local match cache in step with the server, and hands the
 * view a sorted list plus a server-minus-local clock offset. getDatas requests the list, syncs the
 * cache through PKMatchHelper and then calls toView, which reads the cache back and orders it with
 * compare and getTime. The shared nowTime offset feeds that ordering, the delayed refresh
 * scheduled by addItem, and the entry checks in toCptMatch, which may overwrite it. A single
 * pending State and its runnable are cancelled by getDatas, onpause and ondestroy.
 */
package com.xh.abrustu.chinese.competition.presenter

import android.app.Activity
import com.google.gson.Gson
import com.xh.abrustu.chinese.competition.activity.IMatchListView
import com.xh.abrustu.chinese.competition.adapter.MatchItemAdapter
import com.xh.abrustu.chinese.competition.helper.PKMatchHelper
import com.xh.abrustu.chinese.competition.model.MatchMode
import com.xh.abrustu.chinese.competition.utils.CptRouter
import com.xh.abrustu.locallog.LogWriter
import com.xh.common.db.tableBean.PKMatch
import com.xh.common.http.RequestCallBack
import com.xh.common.http.RequestFailBean
import com.xh.common.managers.PaperDBManager
import com.xh.common.util.Utils
import com.xh.common.util.ViewHandler
import com.xh.xhcore.common.base.XhBasePresenter

class MatchListPresenter : XhBasePresenter<IMatchListView>() {
    private val mode = MatchMode()
    /**
     * Milliseconds added to local time to get server time; it stays 0 until a successful load.
     */
    var nowTime = 0L
    private var history = false
    /**
     * A stored value scaled from seconds to milliseconds; a recent() result at or below it lets
     * the student enter the match.
     */
    val START = PaperDBManager.getIntoTimeBefore() * 1000L

    /**
     * Holds only the earliest pending item change, because addItem replaces it only with an
     * earlier one.
     */
    private var state: MatchItemAdapter.State? = null
    private val runnable = Runnable {
        if (state == null) return@Runnable
        // Fires once and then clears state, so that addItem can schedule the next change.
        mView?.notify(state!!.position, state!!.isDelete)
        state = null
    }

    fun getDatas() {
        try {
            ViewHandler.removeRunnable(runnable)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        mView?.showProgress()

        mode.requestMatchs(object : RequestCallBack.HttpCallBack {
            override fun failed(requestFailBean: RequestFailBean?) {
                mView?.hideProgress()
                mView?.httpFailed(requestFailBean)
                // On failure the offset falls back to local time, and the cached matches are still
                // shown.
                nowTime = 0L
                state = null
                toView()
            }

            override fun success(parse: String?) {
                mView?.hideProgress()
                state = null
                // An empty body shows an empty list without touching the cache or calling toView.
                if (null == parse) {
                    nowTime = 0L
                    mView?.setMatchs(ArrayList(), 0L)
                } else {
                    val gson = Gson()
                    val data = gson.fromJson(parse, Data::class.java)
                    // For example, a server time of 1_000_500 and a local time of 1_000_000 give
                    // an offset of 500.
                    nowTime = data.nowTime - System.currentTimeMillis()
                    val list = data.studentMatchResponseList
                    // A non-empty list prunes stale cached matches and saves the rest, while an
                    // empty list clears the cache.
                    if (!Utils.isListEmpty(list)) {
                        PKMatchHelper.getInstance().removeInvalidMatches(list)
                        PKMatchHelper.getInstance().savePKMatches(list)
                    } else {
                        PKMatchHelper.getInstance().deleteAllMatchData()
                    }

                    toView()
                }
            }
        })
    }

    private fun toView() {
        val matchs = PKMatchHelper.getInstance().getMatches(nowTime) ?: ArrayList<PKMatch>()
        val now = System.currentTimeMillis() + nowTime
        matchs.sortWith(Comparator { o1: PKMatch, o2: PKMatch ->
            compare(now, o1, o2)
        })

        mView?.setMatchs(matchs, nowTime)
    }

    /**
     * Unfinished matches come before finished ones, and finished ones are ordered with the latest
     * end first. Unfinished ones are ordered by the earliest current start from getTime, and ties
     * fall back to descending matchId. For example, with now at 100, ends of 50 and 80 are both
     * past, so 80 sorts first.
     */
    private fun compare(now: Long, o1: PKMatch, o2: PKMatch): Int {
        val t1 = o1.actualEndTime ?: o1.endTime
        val t2 = o2.actualEndTime ?: o2.endTime

        if (t1 < now && t2 < now) {
            return if (t1 != t2) {
                t2.compareTo(t1)
            } else o2.matchId.compareTo(o1.matchId)
        }// 都是历史
        if (t1 < now) return 1
        // 2.没机会是历史
        if (t2 < now) return -1

        val n1 = getTime(o1)
        val n2 = getTime(o2)
        return if (n1 == n2) {
            o2.matchId.compareTo(o1.matchId)
        } else n1.compareTo(n2)
    }

    /**
     * Returns the match start if there are no rounds, the round start if the round has no scenes,
     * and otherwise the current scene start. A nowRound of 0 picks the first round; otherwise
     * round n is at index n-1, so 3 picks index 2.
     */
    private fun getTime(match: PKMatch): Long {
        val rounds = match.matchRoundResponseList
        if (Utils.isListEmpty(rounds)) {
            return match.startTime
        }

        //匹配的轮次
        val round = rounds[if (null == match.nowRound || match.nowRound != 0) match.nowRound?.minus(
            1
        )!!.minus(0) else 0]
        val scenes = round.matchSceneResponseList
        if (Utils.isListEmpty(scenes)) {
            return round.startTime
        }


        //匹配场次
        val scene = scenes[if (null == round.nowScene || round.nowScene != 0) {
            // With a single scene, index 0 is used whatever nowScene says; otherwise scene n is at
            // index n-1.
            if (scenes.size == 1) 0 else round.nowScene?.minus(1)
                ?.minus(0)!!
        } else 0]
        return scene.sceneStartTime
    }

    /**
     * Turns the item's server-time deadline into a local delay: a deadline of 10_000, a local
     * clock of 8_000 and an offset of 1_000 give 1_000 ms.
     */
    fun addItem(t: MatchItemAdapter.State) {
        if (state == null) {
            state = t
            ViewHandler.runOnMainDelayed(runnable, t.delay - System.currentTimeMillis() - nowTime)
        } else {
            // A later change is dropped, and the view refreshes from the earlier one.
            if (t.delay < state!!.delay) {
                ViewHandler.removeRunnable(runnable)
                state = t
                ViewHandler.runOnMainDelayed(runnable, t.delay - System.currentTimeMillis() - nowTime)
            }
        }
    }

    fun toDetail(match: PKMatch) {
        LogWriter.getInstance().recordCptMatchTrace(match.matchId, match.matchType ?: 0, "赛事列表进入赛事详情")
        // The view must be an Activity for this cast.
        CptRouter.nextMatchDetail(mView as Activity, match.matchId, match.matchType)
    }

    fun toCptMatch(
        matchId: String,
        sceneEndTime: Long,
        type: Int,
        roundNumber: Int,
        sceneNumber: Int,
        lateJoin: Boolean
    ) {
        mView?.showProgress()
        // Runs two calls in order: check must succeed before recent is asked for the timing value.
        mode.check(
            matchId,
            roundNumber,
            sceneNumber,
            object : RequestCallBack.HttpCallBack {
                override fun failed(requestFailBean: RequestFailBean?) {
                    mView?.hideProgress()
                    mView?.httpFailed(requestFailBean)
                }

                override fun success(parse: String?) {
                    mode?.recent(matchId, object : RequestCallBack.HttpCallBack {
                        override fun failed(requestFailBean: RequestFailBean?) {
                            mView?.hideProgress()
                            mView?.httpFailed(requestFailBean)
                        }

                        override fun success(parse: String) {
                            mView?.hideProgress()
                            // The body must be numeric. A value of -1 means the start time has
                            // passed, and -2 means the previous scene has not ended yet. Any other
                            // non-positive value means there is no eligibility.
                            val time = parse.toLong()
                            if (time <= 0) {
                                // A late joiner may still enter on -1.
                                if (lateJoin && -1L == time) {
                                    PKMatchHelper.getInstance().updateT(matchId, nowTime)
                                    LogWriter.getInstance().recordCptMatchTrace(matchId, type, "迟到从赛事列表进入赛事匹配")
                                    CptRouter.nextCptMatch(mView as Activity, matchId, sceneEndTime, null, type)
                                } else {
                                    mView?.showToast(
                                        if (-1L == time) "当前时间大于开始时间"
                                        else if (-2L == time) "当前时间小于上一场结束时间"
                                        else "没有赛事生成资格"
                                    )
                                }
                            } else if (time <= START) {
                                // Within START of the start time, the offset is stored for this
                                // match and matching opens.
                                PKMatchHelper.getInstance().updateT(matchId, nowTime)
                                LogWriter.getInstance().recordCptMatchTrace(matchId, type, "从赛事列表进入赛事匹配")
                                CptRouter.nextCptMatch(mView as Activity, matchId, sceneEndTime, null, type)
                            } else {
                                // If it is still too early, the offset becomes time minus START
                                // and the list is redrawn; for example, a time of 500_000 with a
                                // START of 300_000 gives 200_000.
                                nowTime = time - START
                                toView()
                            }
                        }
                    })
                }
            })
    }

    /**
     * Gson fills these fields by name from the list response.
     */
    class Data {
        var nowTime = 0L
        var studentMatchResponseList: List<PKMatch> = ArrayList()
            set(value) {
                field = value
            }
    }

    fun onpause() {
        try {
            ViewHandler.removeRunnable(runnable)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Clearing state lets the next addItem schedule afresh after resuming.
        state = null
    }

    fun ondestroy() {
        try {
            // Unlike onpause, this keeps state.
            ViewHandler.removeRunnable(runnable)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun nextCommitmentLetter(activity: Activity, matchId: String, roundNumber: Int, type: Int) {
        CptRouter.nextCommitmentLetter(activity, matchId, roundNumber)
    }
}
