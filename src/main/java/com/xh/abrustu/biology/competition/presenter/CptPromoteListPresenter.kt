/*
 * Loads the promotion ranking for one competition round and turns it into a grouped list for
 * ICptPromoteListView. init sets the title from the locally stored match. It then either uses
 * ranking data passed in by the caller or fetches it through the model, and both paths end in
 * setNextRoundTime and processData. processData regroups rows into status sections with header
 * rows and flags the current user's row for the head layout.
 */
package com.xh.abrustu.biology.competition.presenter

import android.os.Bundle
import com.xh.abrustu.biology.competition.model.CptPromoteListModel
import com.xh.abrustu.biology.competition.model.ICptPromoteListModel
import com.xh.abrustu.biology.competition.utils.MatchUtils
import com.xh.abrustu.biology.competition.view.ICptPromoteListView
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

    private val matchId: String? = extras?.getString("matchId")
    /**
     * Bundle.getInt returns 0 when the key is absent, so this is null only when extras itself is
     * null.
     */
    private val roundNum: Int? = extras?.getInt("roundNum")
    private val mModel: ICptPromoteListModel = CptPromoteListModel()

    fun init(initData: RoundRankResponse?) {
        // 设置Title 信息
        MatchUtils.getMatchFromDb(matchId)?.let { match ->
            val roundName = match.matchRoundResponseList?.let {
                var name: String? = null
                if (it.isNotEmpty()) {
                    // 取最后一个匹配当前轮次的名称
                    for (matchRoundResponse in it) {
                        if (matchRoundResponse.roundNumber == roundNum) {
                            name = matchRoundResponse.roundName
                        }
                    }
                }
                name
            }
            mView?.setTitles("第${roundNum?.let { NumberUtil.toCH(it) }}轮", roundName, match.matchName)
        }
        getData(initData)
    }

    private fun getData(initData: RoundRankResponse?) {
        // 如果有初始化数据, 改变 view state 为禁止下拉, 调用 processData() 直接处理 initData
        if (null == initData) {
            requestPromoteListData(true)
        } else {
            mView?.forbidSwipeRefresh()
            setNextRoundTime(initData.nextSceneStartTime)
            // A null list becomes an empty one, so processData shows the empty view. Otherwise
            // processData rewrites initData's own list in place.
            processData(initData.matchRankResponseList ?: mutableListOf())
        }
    }

    fun requestPromoteListData(showProgress: Boolean) {
        // Both the match id and the round are required; otherwise only an error toast appears and
        // no request starts.
        if (!matchId.isNullOrEmpty() && roundNum != null) {
            if (showProgress) mView?.showProgress()
            mModel.requestPromoteListData(matchId, roundNum, object : AbstractOnApiListener<RoundRankResponse>() {
                override fun onSuccess(data: RoundRankResponse?) {
                    // The finish hook runs first on both success and error, so it is called even
                    // when the body is null.
                    mView?.onRequestRemoteDataFinish()
                    if (null == data) {
                        CustomToastUtil.showErrorToast("数据解析失败")
                        return
                    }
                    setNextRoundTime(data.nextSceneStartTime)
                    processData(data.matchRankResponseList ?: mutableListOf())
                }

                override fun onError(bean: RequestFailBean?) {
                    mView?.onRequestRemoteDataFinish()
                    mView?.httpFailed(bean)
                }
            })
        } else {
            CustomToastUtil.showErrorToast("请求参数异常")
        }
    }

    private fun setNextRoundTime(nextSceneStartTime: Long?) {
        // A missing or zero start time is passed on as null, and a blank formatted result sends
        // null to the view instead of a time line.
        val nextSceneTimeStr = TimeUtil.getMonthDayWeekTimeStr2(
            if (nextSceneStartTime != null && 0L != nextSceneStartTime) Date(nextSceneStartTime) else null
        )
        val displayStr = if (nextSceneTimeStr.isNullOrEmpty()) null else {
            "下轮比赛时间：$nextSceneTimeStr"
        }
        mView?.showNextRoundTime(displayStr)
    }

    private fun processData(dataList: MutableList<MatchRankResponse>) {
        // With no rows, only the empty state is shown; the head layout and list are not updated.
        if (dataList.isEmpty()) {
            mView?.showEmptyView(true)
            return
        }
        var userHeadModel: MatchRankResponse? = null
        val userId = UserManager.getInstance().userId
        // The first row's school is the reference; isSameSchool stays true only if every row has
        // that schoolId.
        val schoolId = dataList[0].schoolId
        val promoteList = mutableListOf<MatchRankResponse>()
        val doubtList = mutableListOf<MatchRankResponse>()
        val notPromoteList = mutableListOf<MatchRankResponse>()
        var isSameSchool = true
        dataList.forEach { responseModel ->
            // 拿到用户头部 model
            if (responseModel.studentId == userId?.toInt()) {
                responseModel.isUserOwnData = true
                userHeadModel = responseModel
            }
            // 按晋级状态分组
            when (responseModel.promotionStatus) {
                // Status 1 goes to the first section, 5 to the section under the tie header, and
                // any other value to the not-promoted section.
                1 -> promoteList.add(responseModel)
                5 -> doubtList.add(responseModel)
                else -> notPromoteList.add(responseModel)
            }
            if (responseModel.schoolId != schoolId) isSameSchool = false
        }
        // The list is rebuilt in place with each group in its original order. For statuses [1, 5,
        // 3, 1] it becomes [1, 1, tie header, 5, not-promoted header, 3].
        dataList.clear()
        dataList.addAll(promoteList)
        // 可疑 item
        if (doubtList.isNotEmpty()) {
            // Header rows are empty MatchRankResponse objects marked only by a flag, and a header
            // is added only when its group has rows.
            val titleModel = MatchRankResponse()
            titleModel.isTieTitle = true
            dataList.add(titleModel)
            dataList.addAll(doubtList)
        }
        // 未晋级 item
        if (notPromoteList.isNotEmpty()) {
            val notPromoteTitleModel = MatchRankResponse()
            notPromoteTitleModel.isNotPromoteTitle = true
            dataList.add(notPromoteTitleModel)
            dataList.addAll(notPromoteList)
        }
        mView?.updateHeadLayout(userHeadModel)
        mView?.refreshData(dataList, isSameSchool)
    }
}
