/*
 * Loads the ranking of one competition round and reorders it for display: promoted players first,
 * then a tie section, then an eliminated section. matchId and roundNum come from the launching
 * Bundle. init sets the titles from the locally stored match, then either renders preview data
 * passed in or fetches the data through the model. Both the preview path and the network path go
 * through setNextRoundTime and processData, so the view receives the same calls in the same order
 * either way.
 */
package com.xh.abrustu.englishword.competition.presenter

import android.os.Bundle

import com.xh.abrustu.englishword.competition.model.CptPromoteListModel
import com.xh.abrustu.englishword.competition.model.ICptPromoteListModel
import com.xh.abrustu.englishword.competition.utils.MatchUtils
import com.xh.abrustu.englishword.competition.view.ICptPromoteListView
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

/**
 * 比赛晋级列表
 */
class CptPromoteListPresenter(val extras: Bundle?) : XhBasePresenter<ICptPromoteListView>() {
    /**
     * Stays null when there are no extras, and requestPromoteListData refuses to run without it.
     */
    private val matchId: String? = if(extras == null) null else extras.getString("matchId")
    /**
     * Null only when extras itself is null; Bundle.getInt returns 0 for a missing key, so a
     * missing round reaches the request as round 0.
     */
    private val roundNum: Int? = extras?.getInt("roundNum")
    private val mModel: ICptPromoteListModel = CptPromoteListModel()

    fun init(initData: RoundRankResponse?) {
        val matchFromDb = MatchUtils.getMatchFromDb(matchId)
        if (matchFromDb != null) {
            var roundName: String? = null
            //当前轮次名字
            if (matchFromDb.matchRoundResponseList.isNullOrEmpty().not()) {
                // Scans every round without stopping, so when two rounds share roundNum the later
                // name wins; with no match the subtitle is an empty string.
                matchFromDb.matchRoundResponseList.forEach {
                    if (it.roundNumber == roundNum) roundName = it.roundName
                }
            }
            // With no roundNum, the literal text null is placed between 第 and 轮.
            val roundTitle = "第${if (roundNum == null) "null" else NumberUtil.toCH(roundNum)
            }轮"
            mView?.setTitles(roundTitle, (roundName ?: ""), matchFromDb.matchName)
        }
        // Runs even when the match is not stored locally, so data still loads without titles.
        getData(initData)
    }

    /**
     * 获取渲染数据
     * 第一次进入页面有可能直接展示上级页面传过来的预览数据
     * 其他情况进入页面都需要强制刷新数据
     */
    private fun getData(initData: RoundRankResponse?) {
        if (initData == null) {
            //强刷数据
            requestPromoteListData(true)
        } else {
            //直接使用上级页面的预览数据
            mView?.forbidSwipeRefresh()
            // Preview data skips the request and the progress indicator, and swipe refresh is
            // turned off before it is rendered.
            setNextRoundTime(initData.nextSceneStartTime)
            processData(initData.matchRankResponseList ?: arrayListOf())
        }
    }

    fun requestPromoteListData(showProgress: Boolean) {
        // This guard is shared by the first load and later refreshes; missing parameters only show
        // a toast, so onRequestRemoteDataFinish is not called in that case.
        if (matchId.isNullOrEmpty() || roundNum == null) {
            CustomToastUtil.showErrorToast("请求参数异常")
            return
        }
        if (showProgress) mView?.showProgress()
        mModel.requestPromoteListData(matchId, roundNum, object : AbstractOnApiListener<RoundRankResponse>() {
            override fun onSuccess(data: RoundRankResponse?) {
                // Called first on both success and error, so the loading state ends however the
                // request completes.
                mView?.onRequestRemoteDataFinish()
                if (data == null) {
                    CustomToastUtil.showErrorToast("数据解析失败")
                } else {
                    setNextRoundTime(data.nextSceneStartTime)
                    processData(data.matchRankResponseList ?: arrayListOf())
                }
            }

            override fun onError(bean: RequestFailBean?) {
                mView?.onRequestRemoteDataFinish()
                mView?.httpFailed(bean)
            }

        })
    }

    /**
     * 设置晋级列表数据接口返回的下一轮比赛时间
     */
    private fun setNextRoundTime(nextSceneStartTime: Long?) {
        // A missing or zero timestamp is passed on as null rather than as the epoch.
        val nextRoundTime = TimeUtil.getMonthDayWeekTimeStr2(if (nextSceneStartTime == null || nextSceneStartTime == 0L) null else Date(nextSceneStartTime))
        // When formatting yields nothing, the view gets an empty string instead of a label.
        val nextTimeStr = if (nextRoundTime.isNullOrEmpty()) null else "下轮比赛时间：$nextRoundTime"
        mView?.showNextRoundTime((nextTimeStr ?: ""))
    }

    /**
     * 处理数据格式
     * 头部-晋级、淘汰、打平三种状态的排序
     */
    private fun processData(dataList: MutableList<MatchRankResponse>) {
        // An empty list only shows the empty view; the head layout and the list are left
        // untouched.
        if (dataList.isNullOrEmpty()) {
            mView?.showEmptyView(true)
        } else {
            var userOwn: MatchRankResponse? = null
            val uid = UserManager.getInstance().userId
            // Starts true and turns false as soon as any entry's schoolId differs from the first
            // entry's.
            var allTheSameSchool = true     //是否都是同一学校的同学
            val localSchoolId = dataList[0].schoolId
            // Each entry goes into exactly one bucket and keeps its original order there; dataList
            // is then cleared and refilled in place, so the caller's list is reordered too.
            val promoteList = mutableListOf<MatchRankResponse>()
            val tieList = mutableListOf<MatchRankResponse>()
            val eliminatedList = mutableListOf<MatchRankResponse>()
            dataList.forEach {
                //是否是我自己
                val inUserList = uid != null && it.studentId == uid.toInt()
                // If several entries match the user id, each is flagged and the last one becomes
                // userOwn.
                if (inUserList) {
                    it.userOwnData = true
                    userOwn = it
                }
                //晋级状态
                when(it.promotionStatus) {
                    // Status 1 means promoted and 5 means tied; every other value goes to
                    // eliminated.
                    1 -> promoteList.add(it)
                    5 -> tieList.add(it)
                    else -> eliminatedList.add(it)
                }
                if (it.schoolId != localSchoolId) allTheSameSchool = false
            }
            //晋级排前
            dataList.clear()
            dataList.addAll(promoteList)
            //打平排中
            if (tieList.isNotEmpty()) {
                // An otherwise empty entry with one flag set acts as a section header, so statuses
                // [5, 1, 2] become [promoted, tie header, tied, eliminated header, eliminated].
                val tieTitle = MatchRankResponse()
                tieTitle.tieTitle = true
                dataList.add(tieTitle)
                dataList.addAll(tieList)
            }
            //淘汰排后
            if (eliminatedList.isNotEmpty()) {
                val eliminatedTitle = MatchRankResponse()
                eliminatedTitle.notPromoteTitle = true
                dataList.add(eliminatedTitle)
                dataList.addAll(eliminatedList)
            }

            // userOwn stays null when the current user is not in the list.
            mView?.updateHeadLayout(userOwn)
            mView?.refreshData(dataList, allTheSameSchool)
        }
    }


}
