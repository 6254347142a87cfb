/*
 * Builds the promotion ranking screen for one match round, with the match id and round number
 * taken from the launch Bundle. init sets the titles from the locally stored match, then either
 * shows ranking data passed in by the caller or fetches it through the model. Both paths go
 * through setNextRoundTime and processData, which regroup the ranking and hand it to the view.
 * Every view call is null-safe, so none of this fails when no view is attached.
 */
package com.xh.abrustu.english.competition.presenter

import android.os.Bundle

import com.xh.abrustu.english.competition.model.CptPromoteListModel
import com.xh.abrustu.english.competition.model.ICptPromoteListModel
import com.xh.abrustu.english.competition.utils.MatchUtils
import com.xh.abrustu.english.competition.view.ICptPromoteListView
import com.xh.abrustu.networkapi.entity.MatchRankResponse
import com.xh.abrustu.networkapi.entity.RoundRankResponse
import com.xh.common.db.questionBean.PKRound
import com.xh.common.http.RequestFailBean
import com.xh.common.listener.AbstractOnApiListener
import com.xh.common.user.UserManager
import com.xh.common.util.CustomToastUtil
import com.xh.common.util.NumberUtil
import com.xh.common.util.TimeUtil
import com.xh.xhcore.common.base.XhBasePresenter

import java.util.Date

class CptPromoteListPresenter(val extras: Bundle?) : XhBasePresenter<ICptPromoteListView?>() {
    /**
     * Without a Bundle both values are null. With one, getInt returns 0 for an absent key, so
     * roundNum is null only when extras is null.
     */
    private val matchId = extras?.getString("matchId")
    private val roundNum = extras?.getInt("roundNum")
    private val mModel: ICptPromoteListModel
    fun init(initData: RoundRankResponse?) {
        val match = MatchUtils.getMatchFromDb(matchId)
        if (match != null) {
            var roundName: String? = null
            if (!match.matchRoundResponseList.isNullOrEmpty()) {
                // There is no break, so if several rounds share the number, the last one's name
                // wins. With no matching round the name stays null.
                for (pkRound: PKRound in match.matchRoundResponseList) {
                    if (pkRound.roundNumber == roundNum) {
                        roundName = pkRound.roundName
                    }
                }
            }
            // The number is converted by NumberUtil.toCH and wrapped in the round prefix and
            // suffix. A null round shows the literal text null.
            val roundNumStr = ("第" +
                    (if (roundNum == null) "null" else NumberUtil.toCH(roundNum))
                    + "轮")
            mView?.setTitles(roundNumStr, roundName, match.matchName)
        }
        // This runs even when the match is not in the database, so the data still loads without
        // titles.
        getData(initData)
    }

    private fun getData(initData: RoundRankResponse?) {
        // Without caller data, the first load is fetched remotely with a progress indicator. With
        // caller data, swipe refresh is turned off and no request is made.
        if (initData == null) {
            requestPromoteListData(true)
        } else {
            mView?.forbidSwipeRefresh()
            setNextRoundTime(initData.nextSceneStartTime)
            processData(initData.matchRankResponseList ?: ArrayList())
        }
    }

    fun requestPromoteListData(showProgress: Boolean) {
        if (matchId.isNullOrEmpty() || roundNum == null) {
            CustomToastUtil.showErrorToast("请求参数异常")
            return
        }
        if (showProgress) {
            mView?.showProgress()
        }
        mModel.requestPromoteListData(matchId, roundNum, object : AbstractOnApiListener<RoundRankResponse>() {
            override fun onSuccess(data: RoundRankResponse?) {
                // The finish callback runs first on both success and error, before the null check
                // on the data.
                mView?.onRequestRemoteDataFinish()
                if (data == null) {
                    CustomToastUtil.showErrorToast("数据解析失败")
                } else {
                    setNextRoundTime(data.nextSceneStartTime)
                    processData(data.matchRankResponseList ?: ArrayList())
                }
            }

            override fun onError(bean: RequestFailBean?) {
                mView?.onRequestRemoteDataFinish()
                mView?.httpFailed(bean)
            }
        })
    }

    private fun setNextRoundTime(nextSceneStartTime: Long?) {
        var nextRoundTime: String? = null
        val timeStr = TimeUtil.getMonthDayWeekTimeStr2(
            if (nextSceneStartTime == null || nextSceneStartTime == 0L)
                null
            else
                Date(
                    nextSceneStartTime
                )
        )
        if (!timeStr.isNullOrEmpty()) {
            nextRoundTime = "下轮比赛时间：$timeStr"
        }
        mView?.showNextRoundTime(nextRoundTime)
    }

    /**
     * Rewrites dataList in place: it is cleared and refilled in group order, and each group keeps
     * the incoming order.
     */
    private fun processData(dataList: MutableList<MatchRankResponse>) {
        if (dataList.isEmpty()) {
            mView?.showEmptyView(true)
            return
        }
        var meData: MatchRankResponse? = null
        val meId = UserManager.getInstance().getUserId()
        // Despite its name, this is the first entry's school. isOneSchool stays true only if every
        // entry shares it.
        val meSchoolId = dataList[0].schoolId
        var isOneSchool = true
        //按晋级状态分组
        val promotedList = ArrayList<MatchRankResponse>()
        val eliminatedList = ArrayList<MatchRankResponse>()
        val noPromoteList = ArrayList<MatchRankResponse>()
        for (response: MatchRankResponse in dataList) {
            val studentId = response.studentId
            // The last entry whose studentId equals the user id is flagged and becomes meData. If
            // none match, the head layout gets null.
            if (meId != null && studentId == meId.toInt()) { //自己的数据
                response.isUserOwnData = true
                meData = response
            }
            val promotionStatus = response.promotionStatus
            if (promotionStatus == 1) {
                promotedList.add(response)
            } else if (promotionStatus == 5) {
                eliminatedList.add(response)
            } else {
                noPromoteList.add(response)
            }
            if (response.schoolId != meSchoolId) {
                isOneSchool = false
            }
        }
        dataList.clear()
        dataList.addAll(promotedList)
        // Header rows are empty entries with a flag set, added only before non-empty eliminated
        // and not-promoted groups. For example, statuses 5, 1, 2 become: the status-1 entry, the
        // eliminated header, the status-5 entry, the not-promoted header, then the status-2 entry.
        if (eliminatedList.isNotEmpty()) {
            val eliminatedTitle = MatchRankResponse()
            eliminatedTitle.tieTitle = true
            dataList.add(eliminatedTitle)
            dataList.addAll(eliminatedList)
        }
        if (noPromoteList.isNotEmpty()) {
            val noPromoteTitle = MatchRankResponse()
            noPromoteTitle.notPromoteTitle = true
            dataList.add(noPromoteTitle)
            dataList.addAll(noPromoteList)
        }
        mView?.updateHeadLayout(meData)
        mView?.refreshData(dataList, isOneSchool)
    }

    /**
     * Runs at construction, after the property initializers above it, so mModel is set before any
     * method can use it.
     */
    init {
        mModel = CptPromoteListModel()
    }
}
