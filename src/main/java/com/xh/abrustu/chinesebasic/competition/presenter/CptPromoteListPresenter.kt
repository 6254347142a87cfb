/*
 * Drives the promotion ranking screen for one round of a match. It reads matchId and roundNum from
 * the launching Bundle, fills the titles from the locally stored match, then either shows a
 * RoundRankResponse passed in or fetches one through the model. Both paths go through
 * setNextRoundTime and processData, which regroups the ranking list with header rows before
 * handing it to the view. init must run first, and requestPromoteListData can be called again
 * later to refresh, with or without the progress indicator.
 */
package com.xh.abrustu.chinesebasic.competition.presenter

import android.os.Bundle

import com.xh.abrustu.chinesebasic.competition.model.CptPromoteListModel
import com.xh.abrustu.chinesebasic.competition.model.ICptPromoteListModel
import com.xh.abrustu.chinesebasic.competition.utils.MatchUtils
import com.xh.abrustu.chinesebasic.competition.view.ICptPromoteListView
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

    private val matchId: String? = extras?.getString("matchId")
    /**
     * Bundle.getInt gives 0 for a missing key, so this is null only when extras itself is null.
     */
    private val roundNum: Int? = extras?.getInt("roundNum")
    private val mModel: ICptPromoteListModel = CptPromoteListModel()

    fun init(initData: RoundRankResponse?) {
        val match = MatchUtils.getMatchFromDb(matchId)
        if (match != null) {
            var roundName: String? = null
            val roundList = match.matchRoundResponseList
            if (!roundList.isNullOrEmpty()) {
                // There is no break, so if several rounds share roundNum, the last one's name is
                // used.
                for (round in roundList) {
                    if (round.roundNumber == this.roundNum) {
                        roundName = round.roundName
                    }
                }
            }
            // The round number is rendered as a Chinese numeral inside the round heading.
            val headTitle = "第${roundNum?.let { NumberUtil.toCH(it) }}轮"
            mView?.setTitles(headTitle, (roundName ?: ""), match.matchName)
        }
        getData(initData)
    }

    private fun getData(initData: RoundRankResponse?) {
        // Data passed in is shown directly with swipe refresh turned off; otherwise the list is
        // fetched with the progress indicator shown.
        if (initData == null) {
            requestPromoteListData(true)
        } else {
            mView?.forbidSwipeRefresh()
            setNextRoundTime(initData.nextSceneStartTime)
            processData(initData.matchRankResponseList ?: ArrayList())
        }
    }

    fun requestPromoteListData(showProgress: Boolean) {
        // With no match id or round, no request is sent and the refresh state is left as it is.
        if (matchId.isNullOrEmpty() || roundNum == null) {
            CustomToastUtil.showErrorToast("请求参数异常")
            return
        }
        if (showProgress) mView?.showProgress()
        mModel.requestPromoteListData(matchId, roundNum, object : AbstractOnApiListener<RoundRankResponse>() {
            override fun onSuccess(data: RoundRankResponse?) {
                // This runs before the null check so that every reply ends the loading or refresh
                // state.
                mView?.onRequestRemoteDataFinish()
                if (data == null) {
                    CustomToastUtil.showErrorToast("数据解析失败")
                    return
                }
                setNextRoundTime(data.nextSceneStartTime)
                processData(data.matchRankResponseList ?: ArrayList())
            }

            override fun onError(bean: RequestFailBean?) {
                mView?.onRequestRemoteDataFinish()
                mView?.httpFailed(bean)
            }
        })
    }

    private fun setNextRoundTime(nextSceneStartTime: Long?) {
        val nextTimeStr: String?
        val nextTime = nextSceneStartTime.takeIf { it != null && it != 0L }?.let { Date(it) }
        nextTimeStr = TimeUtil.getMonthDayWeekTimeStr2(nextTime)
        var nextRoundTime: String? = null
        // When the formatter returns null or empty, the view gets an empty string, which clears
        // the label.
        if (!nextTimeStr.isNullOrEmpty()) nextRoundTime = "下轮比赛时间：$nextTimeStr"
        mView?.showNextRoundTime((nextRoundTime ?: ""))
    }

    /**
     * The list is regrouped in place. Status 1 goes first, status 5 goes after a tie header, and
     * any other status goes after a not-promoted header. For example, statuses [5, 1, 3] become
     * [1, tie header, 5, not-promoted header, 3].
     */
    private fun processData(dataList: MutableList<MatchRankResponse>) {
        // For an empty list, only the empty view is shown, and neither the head layout nor the
        // list is updated.
        if (dataList.isEmpty()) {
            mView?.showEmptyView(true)
            return
        }
        var ownData: MatchRankResponse? = null
        val userId = UserManager.getInstance().userId
        // isAllSameSchool stays true only if every item's schoolId equals the first item's.
        val firstSchoolId = dataList[0].schoolId
        var isAllSameSchool = true

        val promoteTeamList = ArrayList<MatchRankResponse>()
        val tieTeamList = ArrayList<MatchRankResponse>()
        val notPromoteTeamList = ArrayList<MatchRankResponse>()
        // 处理数据，区分晋级、加赛晋级、末位淘汰，并添加对应的分割标题
        for (item in dataList) {
            val studentId = item.studentId
            // 过滤分类当前用户数据
            if (userId != null && studentId == userId.toInt()) {
                ownData = item
                ownData.userOwnData = true
            }
            when (item.promotionStatus) {
                1 -> promoteTeamList.add(item)
                5 -> tieTeamList.add(item)
                else -> notPromoteTeamList.add(item)
            }
            // 判断是否是同一个学校
            if (item.schoolId != firstSchoolId) {
                isAllSameSchool = false
            }
        }
        // This clears and refills the caller's own list, so a passed-in RoundRankResponse's list
        // is reordered too.
        dataList.clear()
        dataList.addAll(promoteTeamList)
        if (tieTeamList.isNotEmpty()) {
            // An empty MatchRankResponse flagged as a title acts as a section header row, and it
            // is added only when its group has items.
            val tieTitleRes = MatchRankResponse()
            tieTitleRes.tieTitle = true
            dataList.add(tieTitleRes)
            dataList.addAll(tieTeamList)
        }
        if (notPromoteTeamList.isNotEmpty()) {
            val notPromoteTitleRes = MatchRankResponse()
            notPromoteTitleRes.notPromoteTitle = true
            dataList.add(notPromoteTitleRes)
            dataList.addAll(notPromoteTeamList)
        }
        mView?.updateHeadLayout(ownData)
        mView?.refreshData(dataList, isAllSameSchool)
    }
}
