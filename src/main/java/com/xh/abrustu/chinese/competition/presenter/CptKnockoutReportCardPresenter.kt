/*
 * Builds the knockout report card for one scene of one round. Match id, round and scene come from
 * the launch extras, while the match name and whether this is the final scene come from the
 * locally stored match. The scene's results come from the server. init must be called once the
 * view is attached: it sets the Chinese-numeral title and starts the request. The request's
 * success handler reorders the rows, adds a placeholder opponent when needed, colours each score
 * and pushes the header and list to the view.
 */
package com.xh.abrustu.chinese.competition.presenter

import android.app.Activity
import android.os.Bundle
import com.xh.abrustu.chinese.competition.bean.CptReportCardResponse
import com.xh.abrustu.chinese.competition.model.CptKnockoutReportCardModel
import com.xh.abrustu.chinese.competition.model.ICptKnockoutReportCardModel
import com.xh.abrustu.chinese.competition.utils.CptRouter
import com.xh.abrustu.chinese.competition.view.ICptKnockoutReportCardView
import com.xh.common.http.RequestFailBean
import com.xh.common.listener.AbstractOnApiListener
import com.xh.common.user.UserManager
import com.xh.common.util.CustomToastUtil
import com.xh.common.util.NumberUtil
import com.xh.xhcore.common.base.XhBasePresenter

class CptKnockoutReportCardPresenter(extras: Bundle?) : XhBasePresenter<ICptKnockoutReportCardView>() {
    private val matchId = extras?.getString("matchId")
    /**
     * getInt returns 0 for a missing key, so round and sceneNum are null only when extras itself
     * is null.
     */
    private val round = extras?.getInt("roundNum")
    private val sceneNum = extras?.getInt("nowScene")
    private var matchName: String? = null
    private var isLastScene = false
    private val mModel: ICptKnockoutReportCardModel

    init {
        mModel = CptKnockoutReportCardModel()
    }

    fun init() {
        if (matchId != null && round != null) {
            // 获取本地数据库的赛事数据
            val matchDataDb = mModel.getMatchFromDb(matchId)
            matchName = matchDataDb?.matchName
            // 获取最后一轮
            val lastRound = matchDataDb?.matchRoundResponseList?.lastOrNull()
            // isLastScene becomes true only for the last stored round together with its last
            // scene; without a stored match it stays false.
            if (round == lastRound?.roundNumber) {
                // 获取最后一局
                val lastScene = lastRound?.matchSceneResponseList?.lastOrNull()
                isLastScene = sceneNum == lastScene?.sceneNumber
            }
        }

        // 中文数字
        val ch_round = if (round == null) "" else NumberUtil.toCH(round)
        val ch_scene = if (sceneNum == null) "" else NumberUtil.toCH(sceneNum)
        mView?.setTitle(ch_round, ch_scene)
        getRemoteReportCardData()
    }

    private fun getRemoteReportCardData() {
        // If any value is missing, no request is made and an error toast is shown instead.
        if (!matchId.isNullOrEmpty() && round != null && sceneNum != null) {
            mView?.showProgress()
            mModel.getRemoteReportCardData(matchId, round, sceneNum, object :
                AbstractOnApiListener<List<CptReportCardResponse>>() {
                override fun onSuccess(parseData: List<CptReportCardResponse>?) {
                    mView?.hideProgress()
                    if (parseData == null) {
                        CustomToastUtil.showErrorToast("数据解析失败")
                    } else {
                        onGetRemoteDataSuccess(parseData.toMutableList())
                    }
                }

                override fun onError(errerBean: RequestFailBean?) {
                    mView?.hideProgress()
                    mView?.httpFailed(errerBean)
                }
            })
        } else {
            CustomToastUtil.showErrorToast("请求参数异常")
        }
    }

    /**
     * 1. 总分排序
     * 2. 自己的排第一
     * 3. 只剩一位, 添加机器人数据
     * 4. 判定每个分数的颜色
     */
    private fun onGetRemoteDataSuccess(list: MutableList<CptReportCardResponse>) {
        if (list.isNotEmpty()) {
            // 排序
            if (list.size > 1) {
                // Ascending rank puts rank 1 first.
                list.sortBy { it.rank }
            }
            // 将自己的数据前置
            val currentUserId = UserManager.getInstance().longUserId
            var currUser: CptReportCardResponse? = null
            list.forEach{
                // The user's row is found by comparing studentId with the long user id narrowed to
                // Int. With several matches the last one wins, and that row is then moved to index
                // 0, ahead of the rank order.
                if (it.studentId == currentUserId.toInt()) {
                    currUser = it
                }
            }
            currUser?.let {
                list.remove(it)
                list.add(0, it)
            }

            // 总成绩只剩下一位
            if (list.size == 1) {
                // A single row gets a placeholder opponent flagged noOpponent with colour 0, so it
                // is listed beside an empty opponent.
                val robot = CptReportCardResponse()
                robot.noOpponent = true
                robot.itemColorStatus = 0
                list.add(robot)
            }
            // 总成绩只剩下三个人
            val otherList = if (list.size == 3) true else false
            // 设置每一个人的得分颜色
            list.forEach {
                if (!it.noOpponent) {
                    // 负分之后的轮空
                    val nullAfterFailed = it.rank == -3
                    // 金星 明星
                    val promotionStatus = it.promotionStatus == 3 || it.promotionStatus == 4
                    // 0 is transparent, 1 a win and 2 a loss. Rank -3 or promotion status 3 or 4
                    // gives 0. With exactly three rows, only rank 1 wins; otherwise pkResult 1
                    // wins and any other result loses. E.g. three rows ranked 1, 2, 3 without
                    // promotion get 1, 2, 2.
                    it.itemColorStatus = when {
                        // 透明
                        nullAfterFailed || promotionStatus -> 0
                        // 最后总分剩下三人, 依据总成绩排名第一的就是胜方
                        otherList -> if (it.rank == 1) 1 else 2
                        // 当前排名胜负
                        it.pkResult == 1 -> 1
                        else -> 2
                    }
                }
            }
            // currUser is null when the user has no row; an empty list updates neither the header
            // nor the list.
            mView?.updateHeadInfo(isLastScene, matchName, currUser)
            mView?.refreshData(isLastScene, list)
        }
    }

    fun startAnswerQuestionDetail(activity: Activity) {
        if (mView != null) {
            // Nothing happens without an attached view, and missing extras show a toast instead of
            // opening the question list.
            if (round == null || matchId.isNullOrEmpty() || sceneNum == null) {
                CustomToastUtil.showErrorToast("参数异常, 无法打开做题详情")
                return
            }
            CptRouter.nextCptQuestionList(activity, matchId, round, sceneNum)
        }
    }
}
