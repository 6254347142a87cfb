/*
 * Drives the screen that lists one round's promotion ranking for a match. init reads the match
 * from local storage to build the titles. getData then either renders ranking data handed in by
 * the caller or fetches it through the model. Both paths pass the response through
 * setNextRoundTime and processData, which regroups the rows in place under section header rows
 * before the view is refreshed. matchId and roundNum are read from extras once and used for both
 * the title and the request.
 */
package com.xh.abrustu.chinese.competition.presenter

import android.os.Bundle
import com.xh.abrustu.chinese.competition.model.CptPromoteListModel
import com.xh.abrustu.chinese.competition.model.ICptPromoteListModel
import com.xh.abrustu.chinese.competition.utils.MatchUtils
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
    private val roundNum = extras?.getInt("roundNum")
    private val mModel : ICptPromoteListModel = CptPromoteListModel()

    /**
     * The title lookup runs only when the match is found locally, but data loading in getData runs
     * either way.
     */
    fun init(initData: RoundRankResponse?) {
        val match = MatchUtils.getMatchFromDb(matchId)

        if (match != null) {
            // 标题显示第几轮
            var roundName : String? = null
            match.matchRoundResponseList?.let {
                if (it.isNotEmpty()) {
                    // There is no break on a match, so if several rounds share roundNum the last
                    // one's name wins; if none matches, roundName stays null.
                    it.forEach { round ->
                        if (round.roundNumber == roundNum) {
                            roundName = round.roundName
                        }
                    }
                }
            }
            val roundTitle = "第${roundNum?.let { NumberUtil.toCH(it) }}轮"
            this.mView?.setTitles(roundTitle, roundName, match.matchName)
        }
        getData(initData)
    }

    private fun getData(initData: RoundRankResponse?) {
        // Null initData means nothing was passed in, so the list is fetched with a progress
        // indicator; otherwise the given data is shown and swipe refresh is turned off.
        if (initData == null) {
            requestPromoteListData(true)
        } else {
            this.mView?.forbidSwipeRefresh()
            setNextRoundTime(initData.nextSceneStartTime)
            processData(initData.matchRankResponseList ?: ArrayList())
        }
    }

    /**
     * Both callbacks call onRequestRemoteDataFinish, so the view can end its loading state on
     * success or on failure.
     */
    fun requestPromoteListData(showProgress: Boolean) {
        if (matchId.isNullOrEmpty() || roundNum == null) {
            CustomToastUtil.showErrorToast("请求参数异常")
            return
        }
        if (showProgress) {
            this.mView?.showProgress()
        }

        mModel.requestPromoteListData(matchId, roundNum, object: AbstractOnApiListener<RoundRankResponse>(){
            override fun onSuccess(data: RoundRankResponse?) {
                this@CptPromoteListPresenter.mView?.onRequestRemoteDataFinish()
                if (data == null) {
                    CustomToastUtil.showErrorToast("数据解析失败")
                } else {
                    setNextRoundTime(data.nextSceneStartTime)
                    processData(data.matchRankResponseList ?: ArrayList())
                }
            }

            override fun onError(bean: RequestFailBean?) {
                this@CptPromoteListPresenter.mView?.onRequestRemoteDataFinish()
                this@CptPromoteListPresenter.mView?.httpFailed(bean)
            }
        })
    }

    private fun setNextRoundTime(nextSceneStartTime: Long?) {
        // Null and 0 both become a null date. The view gets null instead of a labelled string
        // whenever TimeUtil returns null or empty.
        val date = if (nextSceneStartTime == null || nextSceneStartTime == 0L) null else Date(nextSceneStartTime)

        val nextRoundTimeStr = TimeUtil.getMonthDayWeekTimeStr2(date)
        val nextRoundStr = if (nextRoundTimeStr.isNullOrEmpty()) null else "下轮比赛时间：$nextRoundTimeStr"
        mView?.showNextRoundTime(nextRoundStr)
    }

    /**
     * Rewrites dataList in place, keeping input order within each group: status 1 rows come first,
     * then a tie title row and the status 5 rows, then a not-promoted title row and every other
     * status. For example, [A(1), B(5), C(3)] becomes [A, tieTitle, B, notPromoteTitle, C]. An
     * empty group gets no title row.
     */
    private fun processData(dataList: MutableList<MatchRankResponse>){
        if (dataList.isEmpty()) {
            this.mView?.showEmptyView(true)
            return
        }

        // 注意, 利用这里的一些数据结构转换, 直接传递到 LIST-VIEW 进行显示, 而不是先结构化之后在列表中转换

        // 1 - 用户自己的数据
        val userId = UserManager.getInstance().getUserId()
        var userOwn : MatchRankResponse? = null

        // 2 - 是否都是同校的；
        var allStuSameSchool = true
        // Every row's school is compared with the first row's, and a single differing schoolId
        // clears allStuSameSchool.
        val schoolId = dataList[0].schoolId

        val finishedList = ArrayList<MatchRankResponse>()
        val tieList = ArrayList<MatchRankResponse>()  // 重排名(加赛) 的, 需要在显示列表中有一个"标题";
        val noPromoteList = ArrayList<MatchRankResponse>()

        dataList.forEach {
            val studentId = it.studentId
            if (userId != null && studentId == userId.toInt()) {
                it.isUserOwnData = true
                userOwn = it
            }

            val promotionStatus = it.promotionStatus
            when(promotionStatus){
                1 -> finishedList.add(it)
                5 -> tieList.add(it)
                else -> noPromoteList.add(it)
            }

            if (it.schoolId != schoolId) {
                allStuSameSchool = false
            }
        }

        // The caller's list is cleared and refilled, so refreshData receives the same list object
        // that was passed in.
        dataList.clear()
        dataList.addAll(finishedList)

        if (tieList.isNotEmpty()) {
            // 空的数据用来显示标题
            val empty = MatchRankResponse()
            empty.isTieTitle = true
            dataList.add(empty)
            dataList.addAll(tieList)
        }

        if (noPromoteList.isNotEmpty()) {
            // 空的数据用来显示标题
            val empty = MatchRankResponse()
            empty.isNotPromoteTitle = true
            dataList.add(empty)
            dataList.addAll(noPromoteList)
        }

        // userOwn is null when the user is not in the list; if several rows match, the last one is
        // passed.
        this.mView?.updateHeadLayout(userOwn)
        this.mView?.refreshData(dataList, allStuSameSchool)
    }
}
