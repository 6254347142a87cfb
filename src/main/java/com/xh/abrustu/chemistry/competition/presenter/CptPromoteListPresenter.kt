/*
 * Shows the promotion ranking for one round of a match, taken from an optional pre-loaded
 * RoundRankResponse or fetched through the model. The match and round come from the launching
 * Bundle. init must be called first: it sets the titles from the locally stored match and then
 * either uses the pre-loaded data or starts a request. Both paths end in setNextRoundTime and
 * processData, which regroup the rows into promoted, tied and not-promoted sections with header
 * placeholders before handing them to the view.
 */
package com.xh.abrustu.chemistry.competition.presenter

import android.os.Bundle

import com.xh.abrustu.chemistry.competition.model.CptPromoteListModel
import com.xh.abrustu.chemistry.competition.model.ICptPromoteListModel
import com.xh.abrustu.chemistry.competition.utils.MatchUtils
import com.xh.abrustu.chemistry.competition.view.ICptPromoteListView
import com.xh.abrustu.networkapi.entity.MatchRankResponse
import com.xh.abrustu.networkapi.entity.RoundRankResponse
import com.xh.common.http.RequestFailBean
import com.xh.common.listener.AbstractOnApiListener
import com.xh.common.user.UserManager
import com.xh.common.util.CustomToastUtil
import com.xh.common.util.NumberUtil
import com.xh.common.util.TimeUtil
import com.xh.xhcore.common.base.XhBasePresenter

import java.util.ArrayList
import java.util.Date

class CptPromoteListPresenter(val extras: Bundle?) : XhBasePresenter<ICptPromoteListView>() {

    /**
     * When extras exists, getInt returns 0 for a missing key, so roundNum is null only when the
     * whole Bundle is null.
     */
    private val matchId: String? = extras?.getString("matchId")
    private val roundNum: Int? = extras?.getInt("roundNum")
    private val mModel: ICptPromoteListModel = CptPromoteListModel()

    /**
     * Call once after the view is attached; titles are set only when the match is found locally,
     * but data loading happens either way.
     */
    fun init(initData: RoundRankResponse?) {
        val match = MatchUtils.getMatchFromDb(matchId)
        if (match != null) {
            var roundName: String? = null
            val matchRoundResponseList = match.matchRoundResponseList
            if (matchRoundResponseList != null && !matchRoundResponseList.isEmpty()) {
                // No break: if several entries share the round number, the last one's roundName is
                // kept.
                for (roundInfo in match.matchRoundResponseList) {
                    if (roundInfo.roundNumber == roundNum) {
                        roundName = roundInfo.roundName
                    }
                }
            }
            // For roundNum 2 the title is "第" + NumberUtil.toCH(2) + "轮"; roundName may stay null
            // when no entry matched.
            val roundTitle = "第" + roundNum?.let { NumberUtil.toCH(it) } + "轮"
            mView?.setTitles(roundTitle, roundName, match.matchName)
        }
        getData(initData)
    }

    /**
     * Pre-loaded data disables pull-to-refresh, so the view shows exactly what was passed in; only
     * the null case reaches the network, with the progress indicator shown.
     */
    private fun getData(initData: RoundRankResponse?) {
        if (initData == null) {
            requestPromoteListData(true)
        } else {
            mView?.forbidSwipeRefresh()
            setNextRoundTime(initData.nextSceneStartTime)
            processData(initData.matchRankResponseList ?: ArrayList())
        }
    }

    fun requestPromoteListData(showProgress: Boolean) {
        // Checked before any progress is shown, so a bad Bundle leaves no spinner running.
        if (matchId.isNullOrEmpty() || roundNum == null) {
            CustomToastUtil.showErrorToast("请求参数异常")
            return
        }
        if (showProgress) {
            mView?.showProgress()
        }
        mModel.requestPromoteListData(matchId, roundNum, object : AbstractOnApiListener<RoundRankResponse>() {
            // onRequestRemoteDataFinish runs first on both paths so the progress or refresh state
            // is always cleared.
            override fun onError(bean: RequestFailBean?) {
                mView?.onRequestRemoteDataFinish()
                mView?.httpFailed(bean)
            }

            // A null body is reported by toast only; the view's list is not touched.
            override fun onSuccess(data: RoundRankResponse?) {
                mView?.onRequestRemoteDataFinish()
                if (data == null) {
                    CustomToastUtil.showErrorToast("数据解析失败")
                } else {
                    setNextRoundTime(data.nextSceneStartTime)
                    processData(data.matchRankResponseList ?: ArrayList())
                }
            }
        })
    }

    /**
     * The view always receives a call, with null when there is no time to show.
     */
    private fun setNextRoundTime(nextSceneStartTime: Long?) {
        var nextRoundTimeStr: String? = null
        // Both null and 0 mean no next round, and are passed on as a null Date.
        val nextRoundDate = if (nextSceneStartTime == null || nextSceneStartTime == 0L)
            null
        else
            Date(nextSceneStartTime)
        val time = TimeUtil.getMonthDayWeekTimeStr2(nextRoundDate)
        // The prefix is added only when TimeUtil returns text.
        if (!time.isNullOrEmpty()) {
            nextRoundTimeStr = NEXT_ROUND_CONTENT_TITLE + time
        }
        mView?.showNextRoundTime(nextRoundTimeStr)
    }

    /**
     * dataList is rebuilt in place rather than copied.
     */
    private fun processData(dataList: MutableList<MatchRankResponse>) {
        if (dataList.isEmpty()) {
            mView?.showEmptyView(true)
        } else {
            val userId: String? = UserManager.getInstance().userId
            var topMatchRankResponse: MatchRankResponse? = null
            // 判断是否都属于同一学校
            val schoolId = dataList[0].schoolId
            // Stays true only if every row has the first row's schoolId; a single row counts as
            // one school.
            var isSameSchool = true
            // 数据放到直接晋级 及 平级 及 淘汰三个 list中
            val promoteList: MutableList<MatchRankResponse>  = mutableListOf()
            val rankingList: MutableList<MatchRankResponse>  = mutableListOf()
            val eliminationList: MutableList<MatchRankResponse> = mutableListOf()

            for (matchRankResponse in dataList) {
                val studentId = matchRankResponse.studentId
                // The current user's row is flagged and also sent to the header; if several rows
                // match, the last one is used.
                if (userId != null && studentId == userId.toInt()) {
                    matchRankResponse.userOwnData = true
                    topMatchRankResponse = matchRankResponse
                }
                val promotionStatus = matchRankResponse.promotionStatus
                // Status 1 goes to the promoted section, 5 to the tied section, and anything else,
                // including null, to the not-promoted section.
                if (promotionStatus != null && promotionStatus == 1) {
                    promoteList.add(matchRankResponse)
                } else if (promotionStatus != null && promotionStatus == 5) {
                    rankingList.add(matchRankResponse)
                } else {
                    eliminationList.add(matchRankResponse)
                }
                if (matchRankResponse.schoolId  != schoolId) {
                    isSameSchool = false
                }
            }
            // Example: statuses [5, 1, 2] become [row 1, tie header, row 5, not-promoted header,
            // row 2]; order within each section follows the input.
            dataList.clear()
            dataList.addAll(promoteList)
            // A header placeholder is added only when its section has rows, so empty sections get
            // no title.
            if (rankingList.isNotEmpty()) {
                val placeholderBean = MatchRankResponse()
                placeholderBean.tieTitle = true
                dataList.add(placeholderBean)
                dataList.addAll(rankingList)
            }
            if (eliminationList.isNotEmpty()) {
                val placeholderBean = MatchRankResponse()
                placeholderBean.notPromoteTitle = true
                dataList.add(placeholderBean)
                dataList.addAll(eliminationList)
            }
            // Called even when the user has no row, in which case the header receives null.
            mView?.updateHeadLayout(topMatchRankResponse)
            mView?.refreshData(dataList, isSameSchool)
        }
    }

    companion object {

        /**
         * Put in front of the formatted next-round time.
         */
        private const val NEXT_ROUND_CONTENT_TITLE = "下轮比赛时间："
    }
}
