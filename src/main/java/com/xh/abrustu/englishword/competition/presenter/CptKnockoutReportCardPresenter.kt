/*
 * Presenter for the knockout report card of one round and scene. The constructor reads the match
 * id, round and scene from the extras. init then looks up the match name in cached match data,
 * works out whether this is the final scene, sets the title and requests the report card. Results
 * are sorted by rank, the logged-in user is moved to the front, a lone entry is padded with a
 * placeholder, and each entry gets a color status. After that the view receives the header and the
 * list. startAnswerQuestionDetail opens the question list for the same scene.
 */
package com.xh.abrustu.englishword.competition.presenter

import android.app.Activity
import android.os.Bundle
import com.xh.abrustu.englishword.competition.bean.CptReportCardResponse
import com.xh.abrustu.englishword.competition.model.CptKnockoutReportCardModel
import com.xh.abrustu.englishword.competition.model.ICptKnockoutReportCardModel
import com.xh.abrustu.englishword.competition.utils.CptRouter
import com.xh.abrustu.englishword.competition.view.ICptKnockoutReportCardView
import com.xh.common.http.RequestFailBean
import com.xh.common.listener.AbstractOnApiListener
import com.xh.common.user.UserManager
import com.xh.common.util.CustomToastUtil
import com.xh.common.util.NumberUtil
import com.xh.xhcore.common.base.XhBasePresenter

class CptKnockoutReportCardPresenter(extras: Bundle?) : XhBasePresenter<ICptKnockoutReportCardView>() {

    private val matchId: String?
    private val round: Int?
    private val sceneNum: Int?

    private val mModel: ICptKnockoutReportCardModel
    private var matchName: String? = null
    private var isLastScene = false

    init {
        matchId = extras?.getString("matchId")
        // Bundle.getInt returns 0 for a missing key, so round and sceneNum are null only when
        // extras itself is null.
        round = extras?.getInt("roundNum")
        sceneNum = extras?.getInt("nowScene")
        mModel = CptKnockoutReportCardModel()
    }

    fun init() {
        if (matchId != null && round != null) {
            val match = mModel.getMatchFromDb(matchId)
            matchName = match?.matchName
            // isLastScene becomes true only when round matches the last round's number and
            // sceneNum matches that round's last scene number.
            match?.matchRoundResponseList?.lastOrNull()?.let {
                if (round == it.roundNumber) {
                    isLastScene = sceneNum == it.matchSceneResponseList?.lastOrNull()?.sceneNumber
                }
            }
        }

        val title = if (round == null) "" else NumberUtil.toCH(round)
        val subTitle = if (sceneNum == null) "" else NumberUtil.toCH(sceneNum)
        mView?.setTitle(title, subTitle)
        getRemoteReportCardData()
    }

    private fun getRemoteReportCardData() {
        // When a parameter is missing, only an error toast is shown and no request is made.
        if (matchId.isNullOrEmpty() || round == null || sceneNum == null) {
            // 数据异常
            CustomToastUtil.showErrorToast("请求参数异常")
        } else {
            mView?.showProgress()
            mModel.getRemoteReportCardData(matchId, round, sceneNum, object : AbstractOnApiListener<List<CptReportCardResponse>>() {
                override fun onSuccess(data: List<CptReportCardResponse>?) {
                    mView?.hideProgress()
                    if (data == null) {
                        CustomToastUtil.showErrorToast("数据解析失败")
                    } else {
                        onGetRemoteDataSuccess(data as MutableList<CptReportCardResponse>)
                    }
                }

                override fun onError(bean: RequestFailBean?) {
                    mView?.hideProgress()
                    mView?.httpFailed(bean)
                }
            })
        }
    }

    private fun onGetRemoteDataSuccess(data: MutableList<CptReportCardResponse>) {
        if (!data.isEmpty()) {
            // Sorts ascending, so rank 1 comes first.
            if (data.size > 1) {
                data.sortBy { it.rank }
            }
            // 将登录用户一直安排在第一位
            val myUserId = UserManager.getInstance().longUserId
            var loginUserInfo: CptReportCardResponse? = null
            // The whole list is scanned, so if the user's id appears more than once, the last
            // entry is the one kept.
            for (item in data) {
                if (item.studentId == myUserId.toInt()) {
                    loginUserInfo = item
                }
            }
            // When the user is not in the list, the order stays as sorted and the header receives
            // null.
            loginUserInfo?.let {
                data.remove(it)
                data.add(0, it)
            }
            // 若对手数量只有1个 则添加一个占位空数据
            if (data.size == 1) {
                val placeholderResponse = CptReportCardResponse().apply {
                    this.noOpponent = true
                    this.itemColorStatus = 0
                }
                data.add(placeholderResponse)
            }

            // itemColorStatus: 0 已出局/占位, 1 胜出, 2 其他
            val isShowHalfItem = data.size == 3
            for (item in data) {
                if (!item.noOpponent) {
                    // Example: in a three-entry list, a rank 1 entry whose promotionStatus is
                    // neither 3 nor 4 gets 1. In a two-entry list, an entry with pkResult -1 gets
                    // 2.
                    item.itemColorStatus = if (item.rank == -3 || // 已淘汰
                            item.promotionStatus == 3 || // 不晋级
                            item.promotionStatus == 4) { // 最终晋级
                        0
                    } else if (isShowHalfItem) { // 只显示3个对手
                        if (item.rank == 1) 1 else 2
                    } else {
                        if (item.pkResult == 1) 1 else 2
                    }
                }
                // pk结果 -1失败 0平局 1胜利
            }

            // Both view updates happen only for a non-empty list; an empty response leaves the
            // view unchanged.
            mView?.updateHeadInfo(isLastScene, matchName, loginUserInfo)
            mView?.refreshData(isLastScene, data)
        }

    }

    fun startAnswerQuestionDetail(activity: Activity) {
        // Does nothing when no view is attached.
        if (mView != null) {
            if (matchId.isNullOrEmpty() || round == null || sceneNum == null) {
                CustomToastUtil.showErrorToast("参数异常, 无法打开做题详情")
                return
            }
            CptRouter.nextCptQuestionList(activity, matchId, round, sceneNum)
        }
    }
}
