/*
 * Shows the promotion list for one competition round, using the match id and round number read
 * from the extras. init sets the view titles from the locally stored match, then either uses a
 * RoundRankResponse that was passed in or fetches one through the model. Both paths send the
 * next-round start time to setNextRoundTime and the rank list to processData. processData regroups
 * the entries in place into promoted, pending-elimination and not-promoted sections, separated by
 * marker rows, before handing them to the view. When data is passed in, swipe refresh is turned
 * off on the view.
 */
package com.xh.abrustu.math.competition.presenter

import android.os.Bundle

import com.xh.abrustu.math.competition.model.CptPromoteListModel
import com.xh.abrustu.math.competition.model.ICptPromoteListModel
import com.xh.abrustu.math.competition.utils.MatchUtils
import com.xh.abrustu.chinese.competition.view.ICptPromoteListView
import com.xh.abrustu.networkapi.entity.MatchRankResponse
import com.xh.abrustu.networkapi.entity.RoundRankResponse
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
     * Bundle.getInt returns 0 when the key is absent, so roundNum is null only when extras itself
     * is null.
     */
    private val roundNum = extras?.getInt("roundNum")

    private val mModel: ICptPromoteListModel = CptPromoteListModel()

    fun init(initData: RoundRankResponse?) {
        var roundName: String? = null
        MatchUtils.getMatchFromDb(matchId)?.let { match ->
            match.matchRoundResponseList?.let { roundList ->
                if (roundList.isNotEmpty()) {
                    // The loop does not break, so if several rounds share the number the last
                    // one's name wins; if none matches, roundName stays null.
                    for (item in roundList) {
                        if (item.roundNumber == roundNum) {
                            roundName = item.roundName
                        }
                    }
                }
            }

            // Titles are set only when the match is found locally; a null roundNum would render as
            // "第null轮" through string interpolation.
            mView?.setTitles("第${roundNum?.let { NumberUtil.toCH(it) }}轮", roundName, match.matchName)
        }

        // Data loading goes ahead even when the match lookup fails.
        getData(initData)
    }

    private fun getData(initData: RoundRankResponse?) {
        if (null == initData) {
            // 没有传入数据，请求晋级列表
            requestPromoteListData(true)
            return
        }

        // 直接使用传入的晋级列表数据
        mView?.forbidSwipeRefresh()

        setNextRoundTime(initData.nextSceneStartTime)

        // A missing list becomes an empty one, so processData shows the empty view instead of
        // failing.
        val dataList = initData.matchRankResponseList ?: ArrayList()
        processData(dataList)
    }

    fun requestPromoteListData(showProgress: Boolean) {
        // The guard returns before the progress indicator is shown, so a bad parameter never
        // leaves the progress indicator showing.
        if (matchId.isNullOrEmpty() || roundNum == null) {
            CustomToastUtil.showErrorToast("请求参数异常")
            return
        }

        if (showProgress) {
            mView?.showProgress()
        }

        mModel.requestPromoteListData(
                matchId,
                roundNum,
                object: AbstractOnApiListener<RoundRankResponse>() {
                    override fun onSuccess(data: RoundRankResponse?) {
                        // The finish call comes first in both callbacks, so loading or refresh
                        // state ends whether the request succeeds or fails.
                        mView?.onRequestRemoteDataFinish()
                        if (null == data) {
                            CustomToastUtil.showErrorToast("数据解析失败")
                        } else {
                            setNextRoundTime(data.nextSceneStartTime)
                            val dataList = data.matchRankResponseList ?: ArrayList()
                            processData(dataList)
                        }
                    }

                    override fun onError(bean: RequestFailBean?) {
                        mView?.onRequestRemoteDataFinish()
                        mView?.httpFailed(bean)
                    }
                }
        )
    }

    private fun setNextRoundTime(nextSceneStartTime: Long?) {
        var monthDayWeekTimeStr =
                TimeUtil.getMonthDayWeekTimeStr2(
                        if (null == nextSceneStartTime || 0L == nextSceneStartTime) {
                            null
                        } else {
                            Date(nextSceneStartTime)
                        }
                )

        // The view receives either null or the prefixed label, never an empty string.
        if (monthDayWeekTimeStr.isNullOrEmpty()) {
            monthDayWeekTimeStr = null
        } else {
            monthDayWeekTimeStr = "下轮比赛时间：${monthDayWeekTimeStr}"
        }

        mView?.showNextRoundTime(monthDayWeekTimeStr)
    }

    // ---------------------------- 数据处理 BEGIN
    private fun processData(dataList: MutableList<MatchRankResponse>) {
        if (dataList.isNullOrEmpty()) {
            mView?.showEmptyView(true)
        } else {
            // 查找自己的数据
            var currentUserData: MatchRankResponse? = null

            val userId = UserManager.getInstance().userId
            val listPromotion = ArrayList<MatchRankResponse>()      // 已晋级列表
            val listPendingElimination = ArrayList<MatchRankResponse>()     // 待淘汰列表
            val listNotPromoted = ArrayList<MatchRankResponse>()    // 未晋级列表
            // 判断是否全部属于同一学校
            var isSameSchool = true

            // The list is known to be non-empty here, so index 0 is safe; the first entry's school
            // is the reference for the same-school check.
            val schoolId = dataList[0].schoolId
            dataList.forEach { item ->
                if (userId != null && item.studentId == userId.toInt()) {
                    item.isUserOwnData = true
                    currentUserData = item
                }

                // Status 1 means promoted and 5 means pending elimination; every other value goes
                // to the not-promoted section.
                when (item.promotionStatus) {
                    1 -> listPromotion.add(item)
                    5 -> listPendingElimination.add(item)
                    else -> listNotPromoted.add(item)
                }

                if (isSameSchool && item.schoolId != schoolId) {
                    isSameSchool = false
                }
            }

            // Rebuilding in place also changes the list held by the response passed in. Example:
            // statuses [1,5,3,1] become [1,1,tie title,5,not-promoted title,3].
            dataList.clear()
            // 已晋级列表
            dataList.addAll(listPromotion)
            if (listPendingElimination.isNotEmpty()) {
                // 待淘汰标题
                val headNotPromotionData = MatchRankResponse()
                // A header row is an empty entry with only its flag set, and it is added only when
                // its section has entries.
                headNotPromotionData.isTieTitle = true
                dataList.add(headNotPromotionData)
                // 待淘汰列表
                dataList.addAll(listPendingElimination)
            }
            if (listNotPromoted.isNotEmpty()) {
                // 未晋级标题
                val headNotPromotionData = MatchRankResponse()
                headNotPromotionData.isNotPromoteTitle = true
                dataList.add(headNotPromotionData)
                // 未晋级列表
                dataList.addAll(listNotPromoted)
            }

            // 更新头部UI
            mView?.updateHeadLayout(currentUserData)
            // isSameSchool is true when every entry shares the first entry's schoolId, so a
            // single-entry list always counts as one school.
            mView?.refreshData(dataList, isSameSchool)
        }
    }
    // ---------------------------- 数据处理 END
}
