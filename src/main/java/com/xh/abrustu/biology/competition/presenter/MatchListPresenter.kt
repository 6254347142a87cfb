/*
 * Loads the student's PK matches, keeps them in the local store through PKMatchHelper and gives
 * the view a sorted list. The field nowTime holds the gap between server and device clocks, and
 * reading, sorting and scheduling all use it. addItem schedules at most one item notification,
 * kept in state and delivered once by runnable on the main thread. toCptMatch calls check and then
 * recent before it opens the match screen, shows a toast or redraws the list. onpause and
 * ondestroy cancel the pending runnable.
 */
package com.xh.abrustu.biology.competition.presenter

import android.app.Activity

import com.google.gson.Gson
import com.xh.abrustu.biology.competition.activity.IMatchListView
import com.xh.abrustu.biology.competition.adapter.MatchItemAdapter
import com.xh.abrustu.chinese.competition.helper.PKMatchHelper
import com.xh.abrustu.biology.competition.model.MatchMode
import com.xh.abrustu.biology.competition.utils.CptRouter
import com.xh.abrustu.locallog.LogWriter
import com.xh.common.db.questionBean.PKRound
import com.xh.common.db.questionBean.PKScene
import com.xh.common.db.tableBean.PKMatch
import com.xh.common.http.RequestCallBack
import com.xh.common.http.RequestFailBean
import com.xh.common.managers.PaperDBManager
import com.xh.common.util.Utils
import com.xh.common.util.ViewHandler
import com.xh.xhcore.common.base.XhBasePresenter

import java.util.ArrayList

class MatchListPresenter : XhBasePresenter<IMatchListView>() {
    private var mode: MatchMode = MatchMode()
    private var history: Boolean = false
    /**
     * This is the one pending item update with the earliest delay, or null when nothing is
     * scheduled; a reload, a pause or the runnable firing clears it.
     */
    private var state: MatchItemAdapter.State? = null

    /**
     * This offset in milliseconds is added to device time to get server time; it is 0 after a
     * failed or empty load.
     */
    var nowTime: Long = 0
    /**
     * The value of getIntoTimeBefore times 1000, used as the limit for the value returned by
     * recent.
     */
    val START = PaperDBManager.getIntoTimeBefore() * 1000

    /**
     * Returns without effect if state was cleared after posting; clearing state at the end lets
     * addItem schedule the next update.
     */
    private val runnable = Runnable {
        val state = this.state ?: return@Runnable
        mView?.notify(state.position, state.isDelete)
        this.state = null
    }

    /**
     * Gson reads the requestMatchs body into this class, so its property names must match the JSON
     * keys.
     */
    class Data {
        var nowTime: Long = 0

        var studentMatchResponseList: List<PKMatch> = ArrayList()
            set(value) {
                field = value
            }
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
                // On failure the view still gets the matches already saved, read with a zero
                // offset.
                nowTime = 0
                state = null
                toView()
            }

            override fun success(parse: String?) {
                mView?.hideProgress()
                //重新赋值
                state = null
                if (parse == null) {
                    nowTime = 0
                    mView?.setMatchs(ArrayList(), 0)
                } else {
                    val data: Data = Gson().fromJson(parse, Data::class.java)

                    // Server 1,000,500 and device 1,000,000 give nowTime 500.
                    nowTime = data.nowTime - System.currentTimeMillis()

                    val list: List<PKMatch> = data.studentMatchResponseList
                    if (!Utils.isListEmpty(list)) {
                        // A non-empty list prunes and saves; an empty one wipes all stored match
                        // data.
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
        // Reads from the local store, not from the response, so the view gets what was last saved.
        var datas = PKMatchHelper.getInstance().getMatches(nowTime) as ArrayList<PKMatch>?
        if (datas == null) {
            datas = ArrayList<PKMatch>()
        }
        val now: Long = System.currentTimeMillis() + nowTime

        datas?.sortWith(Comparator { o1, o2 -> compare(now, o1, o2) })
        mView?.setMatchs(datas, nowTime)
    }

    /**
     * Ended matches sort after the others; among ended ones the later end comes first. Among
     * running ones the earlier current start comes first. Ties go to matchId descending. With now
     * 100, end 200 sorts before end 80, which sorts before end 50.
     */
    private fun compare(now: Long, o1: PKMatch, o2: PKMatch): Int {
        // actualEndTime wins over endTime when present.
        val end1: Long = o1.actualEndTime ?: o1.endTime
        val end2: Long = o2.actualEndTime ?: o2.endTime

        if (end1 < now && end2 < now) {
            if (end1 != end2) {
                return end2.compareTo(end1)
            }
            return o2.matchId.compareTo(o1.matchId)
        } else {
            if (end1 < now) {
                return 1;
            } else if (end2 < now) {
                return -1;
            }
        }

        val time1: Long = getTime(o1)
        val time2: Long = getTime(o2)

        if (time1 == time2) {
            return o2.matchId.compareTo(o1.matchId)
        }

        return time1.compareTo(time2)
    }

    /**
     * Gives the start time of the current stage; with no rounds it falls back to the match start,
     * and with no scenes to the round start.
     */
    private fun getTime(match: PKMatch): Long {

        val roundList = match.matchRoundResponseList
        if (Utils.isListEmpty(roundList)) {
            return match.startTime
        }

        // nowRound and nowScene count from 1, and 0 picks the first entry; a round with one scene
        // always uses that scene.
        var round: PKRound = roundList[if (0 == match.nowRound) 0 else match.nowRound!! - 1]

        val sceneList = round.matchSceneResponseList
        if (Utils.isListEmpty(sceneList)) {
            return round.startTime
        }

        val scene: PKScene = sceneList[if (0 == round.nowScene || 1 == sceneList.size) 0 else round.nowScene!! - 1]

        return scene.sceneStartTime
    }

    /**
     * t.delay is a server-clock moment. Delay 10,000, device 9,000 and nowTime 500 give a 500 ms
     * wait. A later item that arrives while one is pending is dropped, not queued.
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
        LogWriter.getInstance().recordCptMatchTrace(match.matchId, match.matchType ?: 0, "赛事列表进入赛事详情");
        CptRouter.nextMatchDetail(mView as Activity, match.matchId, match.matchType)
    }

    fun toCptMatch(matchId: String, sceneEndTime: Long, type: Int, roundNumber: Int, sceneNumber: Int, lateJoin: Boolean) {
        //check
        mView?.showProgress()
        // Both check and recent must succeed; either failure hides progress and reports the error.
        mode.check(matchId, roundNumber, sceneNumber, object : RequestCallBack.HttpCallBack {
            override fun failed(requestFailBean: RequestFailBean?) {
                mView?.hideProgress()
                mView?.httpFailed(requestFailBean)
            }

            override fun success(parse: String?) {
                //去赛事
                mode?.recent(matchId, object : RequestCallBack.HttpCallBack {
                    override fun failed(requestFailBean: RequestFailBean?) {
                        mView?.hideProgress()
                        mView?.httpFailed(requestFailBean)
                    }

                    override fun success(parse: String) {
                        mView?.hideProgress()
                        // Zero or a negative value is a status code. -1 means too late and passes
                        // only with lateJoin. -2 means before the previous scene ended.
                        val nowTime = parse.toLong()
                        if (nowTime <= 0) {
                            if (lateJoin && -1L == nowTime) {
                                //更新t
                                PKMatchHelper.getInstance().updateT(matchId, this@MatchListPresenter.nowTime);
                                LogWriter.getInstance().recordCptMatchTrace(matchId, type, "迟到从赛事列表进入赛事匹配");
                                CptRouter.nextCptMatch(mView as Activity, matchId, sceneEndTime, null, type)
                            } else {
                                mView?.showToast(
                                        if (-1L == nowTime) "当前时间大于开始时间"
                                        else if (-2L == nowTime) "当前时间小于上一场结束时间"
                                        else "没有赛事生成资格"
                                )
                            }
                        } else if (nowTime <= START) {
                            //去赛事
                            //更新t
                            PKMatchHelper.getInstance().updateT(matchId, this@MatchListPresenter.nowTime);
                            LogWriter.getInstance().recordCptMatchTrace(matchId, type, "从赛事列表进入赛事匹配");
                            CptRouter.nextCptMatch(mView as Activity, matchId, sceneEndTime, null, type)
                        } else {
                            //刷新
                            this@MatchListPresenter.nowTime = nowTime - START
                            // A value above START does not open the match; the offset becomes the
                            // value minus START and the list is sorted again.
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
        // state is cleared here so the next addItem schedules afresh; ondestroy leaves it as it
        // is.
        state = null
    }

    fun ondestroy() {
        try {
            ViewHandler.removeRunnable(runnable)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 先去确认函
     */
    fun nextCommitmentLetter(activity: Activity, matchId: String, roundNumber: Int, type: Int) {
        CptRouter.nextCommitmentLetter(activity, matchId, roundNumber)
    }
}
