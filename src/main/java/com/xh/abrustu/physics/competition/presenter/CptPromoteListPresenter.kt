/*
 * Shows the promotion ranking for one round of a match. The match id and round number come from
 * the extras. init sets the titles from the locally stored match, then either uses ranking data
 * handed in by the caller or asks the model for it. Both paths end in setNextRoundTime and
 * processData, which regroup the rows into promoted, tie and other sections before passing them to
 * the view. Every view call is null-safe, so calls made while no view is attached are silently
 * skipped.
 */
package com.xh.abrustu.physics.competition.presenter

import android.os.Bundle

import com.xh.abrustu.networkapi.entity.MatchRankResponse
import com.xh.abrustu.networkapi.entity.RoundRankResponse
import com.xh.abrustu.physics.competition.model.CptPromoteListModel
import com.xh.abrustu.physics.competition.model.ICptPromoteListModel
import com.xh.abrustu.physics.competition.utils.MatchUtils
import com.xh.abrustu.physics.competition.view.ICptPromoteListView
import com.xh.common.http.RequestFailBean
import com.xh.common.listener.AbstractOnApiListener
import com.xh.common.user.UserManager
import com.xh.common.util.CustomToastUtil
import com.xh.common.util.NumberUtil
import com.xh.common.util.TimeUtil
import com.xh.xhcore.common.base.XhBasePresenter

import java.util.Date

class CptPromoteListPresenter(val extras: Bundle?) : XhBasePresenter<ICptPromoteListView>() {

    private val matchId = extras?.getString("matchId")
    /**
     * Bundle.getInt returns 0 for a missing key, so this is null only when extras itself is null.
     */
    private val roundNum = extras?.getInt("roundNum")
    private val mModel: ICptPromoteListModel = CptPromoteListModel()

    fun init(initData: RoundRankResponse?) {
        // If the match is not in the database, no titles are set, but the ranking data is still
        // loaded.
        MatchUtils.getMatchFromDb(matchId)?.let { match ->
            var title: String? = null
            match.matchRoundResponseList?.let { response ->
                for (round in response) {
                    // The loop does not stop at the first hit, so if several rounds share the
                    // number, the last one's name wins; with no match the title shows as an empty
                    // string.
                    if (round.roundNumber == roundNum) {
                        title = round.roundName
                    }
                }
            }
            val sceneStr = "第${roundNum?.let { NumberUtil.toCH(it) }}轮"
            mView?.setTitles(sceneStr, (title ?: ""), match.matchName)
        }
        getData(initData)
    }

    private fun getData(initData: RoundRankResponse?) {
        if (initData == null) {
            requestPromoteListData(true)
        } else {
            // Supplied data means no request is made here, and the view's swipe refresh is turned
            // off.
            mView?.forbidSwipeRefresh()
            setNextRoundTime(initData.nextSceneStartTime)
            processData(initData.matchRankResponseList ?: ArrayList())
        }
    }

    fun requestPromoteListData(showProgress: Boolean) {
        // Without both ids no request is sent, and neither a progress indicator nor the empty view
        // is shown.
        if (matchId.isNullOrEmpty() || roundNum == null) {
            CustomToastUtil.showErrorToast("请求参数异常")
            return
        }
        if (showProgress) mView?.showProgress()
        mModel.requestPromoteListData(matchId, roundNum,
            object : AbstractOnApiListener<RoundRankResponse>() {
                override fun onSuccess(data: RoundRankResponse?) {
                    // The finish callback runs before the null check, so the loading state ends on
                    // every response, including unparsable ones.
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
        val dateStr = TimeUtil.getMonthDayWeekTimeStr2(
            if (nextSceneStartTime == null || nextSceneStartTime == 0L) {
                null
            } else {
                Date(nextSceneStartTime)
            }
        )
        var title: String? = null
        if (!dateStr.isNullOrEmpty()) {
            val tempDateStr = "下轮比赛时间：$dateStr"
            title = tempDateStr
        }
        // An empty string is still sent when there is no date, so any earlier label is cleared
        // rather than left in place.
        mView?.showNextRoundTime((title ?: ""))
    }

    private fun processData(dataList: MutableList<MatchRankResponse>?) {
        // On a null or empty list only the empty view is shown, and refreshData is not called.
        if (dataList.isNullOrEmpty()) {
            mView?.showEmptyView(true)
        } else {
            var isTheSameSchool = true
            var userOwnData: MatchRankResponse? = null
            val userId = UserManager.getInstance().userId
            // The first row's school is the reference; isTheSameSchool stays true only if every
            // row shares it.
            val schoolId = dataList[0].schoolId
            val promotedList: MutableList<MatchRankResponse> = ArrayList()
            val tiePromotedList: MutableList<MatchRankResponse> = ArrayList()
            val notPromotedList: MutableList<MatchRankResponse> = ArrayList()
            for (item in dataList) {
                val studentId = item.studentId
                if (userId != null && studentId == userId.toInt()) {
                    item.userOwnData = true
                    userOwnData = item
                }
                // Status 1 goes to the promoted group, 5 to the tie group, and any other value to
                // the rest; order inside each group is kept.
                when (item.promotionStatus) {
                    1 -> promotedList.add(item)
                    5 -> tiePromotedList.add(item)
                    else -> notPromotedList.add(item)
                }
                if (item.schoolId != schoolId) {
                    isTheSameSchool = false
                }
            }
            // The list is rebuilt in place, so the caller's list (for example, initData's) is
            // reordered too. With statuses [5,1,2,1] it becomes [1,1,tie header,5,other header,2].
            dataList.clear()
            dataList.addAll(promotedList)
            if (tiePromotedList.isNotEmpty()) {
                // Headers are empty rows carrying only a flag, and are added only when their group
                // has rows.
                val bean = MatchRankResponse()
                bean.tieTitle = true
                dataList.add(bean)
                dataList.addAll(tiePromotedList)
            }
            if (notPromotedList.isNotEmpty()) {
                val bean = MatchRankResponse()
                bean.notPromoteTitle = true
                dataList.add(bean)
                dataList.addAll(notPromotedList)
            }
            // userOwnData is null when the current user is not in the list.
            mView?.updateHeadLayout(userOwnData)
            mView?.refreshData(dataList, isTheSameSchool)
        }
    }
}
