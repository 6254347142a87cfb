/*
 * Builds a knockout report card for one round and scene of a match. The constructor reads the
 * match id, round and scene from the launch extras. init compares them with the locally stored
 * match to decide whether this is the last scene, sets the title and starts the remote fetch. A
 * non-empty result is reordered so the current user comes first, and padded with a no-opponent
 * placeholder when only one row is left. Each row then gets a color status before the header and
 * list are pushed to the view.
 */
package com.xh.abrustu.chemistry.competition.presenter

import android.app.Activity
import android.os.Bundle

import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.abrustu.chemistry.competition.bean.CptReportCardResponse
import com.xh.abrustu.chemistry.competition.model.CptKnockoutReportCardModel
import com.xh.abrustu.chemistry.competition.model.ICptKnockoutReportCardModel
import com.xh.abrustu.chemistry.competition.utils.CptRouter
import com.xh.abrustu.chemistry.competition.view.ICptKnockoutReportCardView
import com.xh.common.http.RequestFailBean
import com.xh.common.listener.AbstractOnApiListener
import com.xh.common.user.UserManager
import com.xh.common.util.CustomToastUtil
import com.xh.common.util.NumberUtil
import com.xh.xhcore.common.base.XhBasePresenter

class CptKnockoutReportCardPresenter(extras: Bundle?) : XhBasePresenter<ICptKnockoutReportCardView>() {

    //比赛ID
    private val matchId: String?
    //轮次
    private val round: Int?
    //比赛关卡
    private val sceneNum: Int?
    private var isLastScene = false
    private val mModel: ICptKnockoutReportCardModel
    private var matchName: String? = null

    init {
        AppMethodBeat.i(690)
        // round and sceneNum are null only when extras itself is null; a bundle that lacks those
        // keys gives 0.
        matchId = extras?.getString("matchId")
        round = extras?.getInt("roundNum")
        sceneNum = extras?.getInt("nowScene")
        mModel = CptKnockoutReportCardModel()
        AppMethodBeat.o(690)
    }

    fun init() {
        AppMethodBeat.i(691);
        //检查是否是最后一关
        if (matchId != null && round != null) {
            val matchFromDb = mModel.getMatchFromDb(matchId)
            matchName = matchFromDb?.matchName
            val rounds = matchFromDb?.matchRoundResponseList
            // An empty round list gives a null round.
            val tmpRound = rounds?.lastOrNull()
            // Only the last round and the last scene in the stored lists count. With a last round
            // numbered 3 whose last scene is 2, isLastScene is true only for round 3 and scene 2.
            if (round == tmpRound?.roundNumber) {
                val scenes = tmpRound.matchSceneResponseList
                val tmpScene = scenes?.lastOrNull()
                isLastScene = sceneNum == tmpScene?.sceneNumber
            }
        }
        val roundStr = if (round == null) "" else NumberUtil.toCH(round)
        val sceneStr = if (sceneNum == null) "" else NumberUtil.toCH(sceneNum)
        mView?.setTitle(roundStr, sceneStr)
        getRemoteReportCardData()
        AppMethodBeat.o(691);
    }

    private fun getRemoteReportCardData() {
        AppMethodBeat.i(692);
        if (matchId.isNullOrEmpty() || round == null || sceneNum == null) {
            CustomToastUtil.showErrorToast("请求参数异常")
            AppMethodBeat.o(692);
            return
        }
        mView?.showProgress()
        mModel.getRemoteReportCardData(matchId, round, sceneNum, object : AbstractOnApiListener<MutableList<CptReportCardResponse>>() {
            override fun onError(bean: RequestFailBean?) {
                AppMethodBeat.i(688);
                mView?.hideProgress()
                mView?.httpFailed(bean)
                AppMethodBeat.o(688);
            }

            override fun onSuccess(data: MutableList<CptReportCardResponse>?) {
                AppMethodBeat.i(686);
                mView?.hideProgress()
                // A null body shows a parse-failure toast; an empty list reaches
                // onGetRemoteDataSuccess, which then leaves the view unchanged.
                if (data == null) {
                    CustomToastUtil.showErrorToast("数据解析失败")
                } else {
                    onGetRemoteDataSuccess(data)
                }
                AppMethodBeat.o(686);
            }
        })
        AppMethodBeat.o(692);
    }

    private fun onGetRemoteDataSuccess(data: MutableList<CptReportCardResponse>) {
        AppMethodBeat.i(695);
        if (data.isNotEmpty()) {
            //第一步、按照排名大小先进行排序
            if (data.size > 1) data.sortBy { it.rank }

            //第二步、找到我自己的那个, 放到第一位
            val myStudentId = UserManager.getInstance().longUserId
            var myInfo: CptReportCardResponse? = null
            // The loop doesn't stop early, so if several rows match the user id, the last one
            // becomes myInfo. The long user id is converted to Int before the comparison.
            for (item in data) {
                val itemId = item.studentId ?: continue
                if (itemId == myStudentId.toInt()) {
                    myInfo = item
                }
            }
            if (myInfo != null) {
                data.remove(myInfo)
                data.add(0, myInfo)
            }

            //第三步、如果只有我自己一个, 就添加一个没有对手的占位项
            if (data.size == 1) {
                val item = CptReportCardResponse()
                item.noOpponent = true
                item.itemColorStatus = 0
                data.add(item)
            }

            //第四步、设置item颜色
            val isThreeReceive = data.size == 3
            for (item in data) {
                //跳过没有对手的占位项
                if (item.noOpponent) {
                    continue
                }
                val myRank = item.rank
                // Status 0 wins over any result. Otherwise, lists of three rows are colored by
                // rank and all others by pkResult, so two rows with pkResult 1 and 0 get statuses
                // 1 and 2.
                val isListEnd = (myRank != null && myRank == -3) || (item.promotionStatus == 3) || (item.promotionStatus == 4)
                item.itemColorStatus = if (isListEnd) {
                    0
                } else {
                    if (isThreeReceive) {
                        val tmpRank = item.rank
                        if (tmpRank != null && tmpRank == 1) {
                            1
                        } else {
                            2
                        }
                    } else {
                        val tmpRank = item.pkResult
                        if (tmpRank != null && tmpRank == 1) {
                            1
                        } else {
                            2
                        }
                    }
                }
            }
            mView?.updateHeadInfo(isLastScene, matchName, myInfo)
            mView?.refreshData(isLastScene, data)
        }
        AppMethodBeat.o(695);
    }

    fun startAnswerQuestionDetail(activity: Activity) {
        AppMethodBeat.i(697);
        if (mView == null) {
            AppMethodBeat.o(697);
            return
        }
        // Opens the question list for the same match, round and scene as the card, after the same
        // checks the fetch makes.
        if (matchId.isNullOrEmpty() || round == null || sceneNum == null) {
            CustomToastUtil.showErrorToast("参数异常, 无法打开做题详情")
            AppMethodBeat.o(697);
            return
        }
        CptRouter.nextCptQuestionList(activity, matchId, round, sceneNum)
        AppMethodBeat.o(697);
    }
}
