/*
 * Loads one knockout scene's report card and prepares it for the view. Match id, round and scene
 * come from the launching Bundle. init uses the stored match to decide whether this is the last
 * scene of the last round, sets the title through NumberUtil.toCH, and then requests the remote
 * list. On success, the list is ranked, the user's entry is moved to the top, a placeholder is
 * added when only one entry exists, and each entry gets a colour status before the header and list
 * are refreshed.
 */
package com.xh.abrustu.physics.competition.presenter

import android.app.Activity
import android.os.Bundle
import com.xh.abrustu.physics.competition.bean.CptReportCardResponse
import com.xh.abrustu.physics.competition.model.CptKnockoutReportCardModel
import com.xh.abrustu.physics.competition.model.ICptKnockoutReportCardModel
import com.xh.abrustu.physics.competition.utils.CptRouter
import com.xh.abrustu.physics.competition.view.ICptKnockoutReportCardView
import com.xh.common.http.RequestFailBean
import com.xh.common.listener.AbstractOnApiListener
import com.xh.common.user.UserManager
import com.xh.common.util.CustomToastUtil
import com.xh.common.util.NumberUtil
import com.xh.xhcore.common.base.XhBasePresenter

/**
 * @Description 淘汰赛报告卡界面 Presenter
 */
class CptKnockoutReportCardPresenter(extras: Bundle?) : XhBasePresenter<ICptKnockoutReportCardView>() {

    private val mModel: ICptKnockoutReportCardModel = CptKnockoutReportCardModel()
    private var isLastScene = false
    private val matchId: String? = extras?.getString("matchId")
    private val round: Int? // 当前轮次
    private val sceneNum: Int? // 当前场次
    private var matchName: String? = null

    init {
        // Bundle.getInt returns 0 for a missing key, so round and sceneNum are null only when
        // extras itself is null.
        round = extras?.getInt("roundNum")
        sceneNum = extras?.getInt("nowScene")
    }

    fun init() {
        // 判断是否是最后一场
        if (matchId != null && round != null) {
            val matchFromDb = mModel.getMatchFromDb(matchId)
            if (matchFromDb != null) {
                matchName = matchFromDb.matchName
                val matchRoundResponse = matchFromDb.matchRoundResponseList?.lastOrNull()
                // isLastScene becomes true only when this round is the last stored round and
                // sceneNum equals that round's last scene number.
                if (matchRoundResponse != null && round == matchRoundResponse.roundNumber) {
                    isLastScene = sceneNum == matchRoundResponse.matchSceneResponseList?.lastOrNull()?.sceneNumber
                }
            }
        }
        // 轮次、场次中文转换
        val roundIndex = if (round == null) "" else NumberUtil.toCH(round)
        val sceneIndex = if (sceneNum == null) "" else NumberUtil.toCH(sceneNum)
        mView?.setTitle(roundIndex, sceneIndex)
        getRemoteReportCardData()
    }

    /**
     * 获取晋级报告卡服务器数据
     */
    private fun getRemoteReportCardData() {
        // 参数校验
        if (matchId.isNullOrEmpty() || round == null || sceneNum == null) {
            CustomToastUtil.showErrorToast("请求参数异常")
            return
        }
        mView?.showProgress()
        mModel.getRemoteReportCardData(matchId, round, sceneNum, object : AbstractOnApiListener<MutableList<CptReportCardResponse>>() {
            override fun onSuccess(data: MutableList<CptReportCardResponse>?) {
                mView?.hideProgress()
                if (data == null) {
                    CustomToastUtil.showErrorToast("数据解析失败")
                    return
                }
                onGetRemoteDataSuccess(data)
            }

            override fun onError(bean: RequestFailBean) {
                mView?.hideProgress()
                mView?.httpFailed(bean)
            }

        })
    }

    private fun onGetRemoteDataSuccess(data: MutableList<CptReportCardResponse>) {
        // An empty list triggers no view update, so the view keeps its previous content.
        if (data.isNotEmpty()) {
            if (data.size > 1) data.sortBy { it.rank }

            // 当前用户前置
            val longUserId = UserManager.getInstance().longUserId
            var myReportCardResponse: CptReportCardResponse? = null
            // The user id is narrowed with toInt before comparing. If several entries match, the
            // last one wins.
            data.forEach {
                if (it.studentId == longUserId.toInt()) {
                    myReportCardResponse = it
                }
            }
            if (myReportCardResponse != null) {
                data.remove(myReportCardResponse)
                data.add(0, myReportCardResponse!!)
            }

            // 如果对练集合大小等于1, 设置一个假数据, 颜色状态为正常状态
            if (data.size == 1) {
                val cptReportCardResponse = CptReportCardResponse()
                cptReportCardResponse.noOpponent = true
                cptReportCardResponse.itemColorStatus = 0
                data.add(cptReportCardResponse)
            }

            // 数据绑定条目颜色状态
            val isThree = data.size == 3
            data.forEach {
                if (!it.noOpponent) {
                    // Example: with two entries whose pkResult values are 1 and 2, the first entry
                    // gets 1 and the second gets 2. With three entries, pkResult is ignored and
                    // only rank 1 gets 1.
                    it.itemColorStatus = if (it.rank == -3 || it.promotionStatus == 3 || it.promotionStatus == 4) {
                        // 排名为-3或晋级状态为3、4时, 标记灰色
                        0
                    } else if (isThree) {
                        // 显示方式为第一名绿色，其余红色
                        if (it.rank == 1) 1 else 2
                    } else {
                        // 显示方式为胜利绿色，负平都是红色
                        if (it.pkResult == 1) 1 else 2
                    }
                }
            }

            mView?.updateHeadInfo(isLastScene, matchName, myReportCardResponse)
            mView?.refreshData(isLastScene, data)
        }
    }

    fun startAnswerQuestionDetail(activity: Activity) {
        if (mView != null) {
            // These are the same checks as in getRemoteReportCardData, so the router never
            // receives a null or empty match id.
            if (matchId.isNullOrEmpty() || round == null || sceneNum == null) {
                CustomToastUtil.showErrorToast("参数异常, 无法打开做题详情")
                return
            }
            // 跳转做题列表
            CptRouter.nextCptQuestionList(activity, matchId, round, sceneNum)
        }
    }

}
