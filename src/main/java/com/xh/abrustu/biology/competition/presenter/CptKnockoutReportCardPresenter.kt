/*
 * Shows the knockout report card for one round and scene of a match, using ids taken from the
 * Bundle. init looks up the stored match to get its name and to learn whether this scene is the
 * last one of the final round. It then sets the title and fetches the remote results.
 * onGetRemoteDataSuccess sorts the entries by rank, moves the current user's entry to the top,
 * adds a bye row when needed and gives each entry a colour status before updating the view.
 * startAnswerQuestionDetail opens the question list for the same match, round and scene.
 */
package com.xh.abrustu.biology.competition.presenter

import android.app.Activity
import android.os.Bundle
import com.xh.abrustu.biology.competition.bean.CptReportCardResponse
import com.xh.abrustu.biology.competition.model.CptKnockoutReportCardModel
import com.xh.abrustu.biology.competition.model.ICptKnockoutReportCardModel
import com.xh.abrustu.biology.competition.utils.CptRouter
import com.xh.abrustu.biology.competition.view.ICptKnockoutReportCardView
import com.xh.common.http.RequestFailBean
import com.xh.common.listener.AbstractOnApiListener
import com.xh.common.user.UserManager
import com.xh.common.util.CustomToastUtil
import com.xh.common.util.NumberUtil
import com.xh.xhcore.common.base.XhBasePresenter

/**
 * 淘汰赛报告卡信息页
 */
class CptKnockoutReportCardPresenter(extras: Bundle?) : XhBasePresenter<ICptKnockoutReportCardView>() {

    private val matchId: String? = extras?.getString("matchId")
    /**
     * Bundle.getInt returns 0 for a missing key, so round and sceneNum are null only when extras
     * itself is null.
     */
    private val round: Int? = extras?.getInt("roundNum")
    private val sceneNum: Int? = extras?.getInt("nowScene")
    private var matchName: String? = null
    /**
     * Stays false unless the stored match is found and both round and sceneNum equal its final
     * round and that round's final scene.
     */
    private var isLastScene = false  //当前场次是否是该轮最后一场

    private val mModel: ICptKnockoutReportCardModel = CptKnockoutReportCardModel()

    fun init() {
        if (matchId != null && round != null) {
            mModel.getMatchFromDb(matchId)?.let { pkMatch ->
                matchName = pkMatch.matchName

                //判断当前场次是否是该轮最后一场
                pkMatch.matchRoundResponseList?.lastOrNull()?.let { pkRound ->
                    if (round == pkRound.roundNumber) {
                        pkRound.matchSceneResponseList?.lastOrNull()?.let { pkScene ->
                            if (sceneNum == pkScene.sceneNumber) {
                                //当前场次是该轮最后一场
                                isLastScene = true
                            }
                        }
                    }
                }
            }
        }
        // A missing round or scene shows as an empty string in the title.
        mView?.setTitle(round?.let { NumberUtil.toCH(it) } ?: "", sceneNum?.let { NumberUtil.toCH(it) } ?: "")
        getRemoteReportCardData()
    }

    private fun getRemoteReportCardData() {
        // Missing parameters show a toast and skip the request, so the view receives no data.
        if (matchId.isNullOrEmpty() || round == null || sceneNum == null) {
            CustomToastUtil.showErrorToast("请求参数异常")
        } else {
            mView?.showProgress()
            mModel.getRemoteReportCardData(matchId, round, sceneNum, object : AbstractOnApiListener<MutableList<CptReportCardResponse>>() {
                override fun onSuccess(data: MutableList<CptReportCardResponse>?) {
                    mView?.hideProgress()
                    if (data == null) {
                        CustomToastUtil.showErrorToast("数据解析失败")
                    } else {
                        onGetRemoteDataSuccess(data)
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
        // An empty list leaves the view untouched.
        if (data.isNotEmpty()) {
            //排序
            if (data.size > 1) data.sortWith(Comparator { e1, e2 -> compareValues(e1.rank, e2.rank) })

            //置换
            val userId = UserManager.getInstance().longUserId
            var userReportCardData: CptReportCardResponse? = null
            data.forEach { reportCardData ->
                if (reportCardData.studentId != null && reportCardData.studentId == userId.toInt()) {
                    userReportCardData = reportCardData
                }
            }
            if (userReportCardData != null) {
                // Removing the user's entry and reinserting it at index 0 keeps the other entries
                // in rank order.
                data.remove(userReportCardData)
                data.add(0, userReportCardData!!)
            }

            //本场轮空
            if (data.size == 1) {
                val nullData = CptReportCardResponse()
                nullData.noOpponent = true
                nullData.itemColorStatus = 0
                data.add(nullData)
            }

            //给每个item设置背景色: 晋级, 三队1晋2, 两队胜+1
            val is3scene = data.size == 3
            data.forEach { reportCardData ->
                if (!reportCardData.noOpponent) {
                    var statusColor: Int
                    // Promotion (rank -3, or promotionStatus 3 or 4) gives status 0 and overrides
                    // both rank and pkResult.
                    val promotion = reportCardData.rank == -3 || reportCardData.promotionStatus == 3 || reportCardData.promotionStatus == 4
                    if (promotion) {
                        statusColor = 0
                    } else {
                        if (is3scene) {
                            //三队1晋2
                            val rank = reportCardData.rank
                            // With three entries, only rank 1 gets status 1; ranks 1, 2, 3 map to
                            // 1, 2, 2.
                            statusColor = if (rank != null && rank == 1) 1 else 2

                        } else {
                            //两队胜+1
                            val pkResult = reportCardData.pkResult
                            // With two entries, pkResult 1 gets status 1, and any other value,
                            // including null, gets 2.
                            statusColor = if (pkResult != null && pkResult == 1) 1 else 2
                        }
                    }
                    reportCardData.itemColorStatus = statusColor
                }
            }
            // userReportCardData is null when the user has no entry in the results.
            mView?.updateHeadInfo(isLastScene, matchName, userReportCardData)
            mView?.refreshData(isLastScene, data)
        }
    }

    fun startAnswerQuestionDetail(activity: Activity) {
        // Does nothing while no view is attached.
        if (mView != null) {
            if (matchId.isNullOrEmpty() || round == null || sceneNum == null) {
                CustomToastUtil.showErrorToast("参数异常, 无法打开做题详情")
                return
            }
            CptRouter.nextCptQuestionList(activity, matchId, round, sceneNum)
        }
    }

}
