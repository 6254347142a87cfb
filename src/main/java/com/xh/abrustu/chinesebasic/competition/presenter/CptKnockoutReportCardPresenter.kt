/*
 * Drives the report card for one knockout scene. The constructor takes matchId, round and scene
 * from the extras. init uses the cached match to decide whether this scene is the newest one, sets
 * the numeral title, then fetches results. onGetRemoteDataSuccess sorts the rows by rank, moves
 * the current user to the top and pads a lone row with a no-opponent row. It then gives each row a
 * color status before passing the head info and the list to the view.
 */
package com.xh.abrustu.chinesebasic.competition.presenter

import android.app.Activity
import android.os.Bundle
import com.xh.abrustu.chinesebasic.competition.bean.CptReportCardResponse
import com.xh.abrustu.chinesebasic.competition.model.CptKnockoutReportCardModel
import com.xh.abrustu.chinesebasic.competition.model.ICptKnockoutReportCardModel
import com.xh.abrustu.chinesebasic.competition.utils.CptRouter
import com.xh.abrustu.chinesebasic.competition.view.ICptKnockoutReportCardView
import com.xh.common.http.RequestFailBean
import com.xh.common.listener.AbstractOnApiListener
import com.xh.common.user.UserManager
import com.xh.common.util.CustomToastUtil
import com.xh.common.util.NumberUtil
import com.xh.xhcore.common.base.XhBasePresenter

class CptKnockoutReportCardPresenter(extras: Bundle?) : XhBasePresenter<ICptKnockoutReportCardView>() {
    private val matchId: String? = extras?.getString("matchId")
    /**
     * Bundle.getInt returns 0 for a missing key, so round and sceneNum are null only when extras
     * itself is null.
     */
    private val round: Int? = extras?.getInt("roundNum")
    private val sceneNum: Int? = extras?.getInt("nowScene")
    private val mModel: ICptKnockoutReportCardModel = CptKnockoutReportCardModel()

    private var isLastScene = false // 标记本场pk结束，是否是淘汰赛当前最后一场。影响ui展示
    private var matchName: String? = null

    fun init() {
        if (matchId != null && round != null) {
            val matchFromDb = mModel.getMatchFromDb(matchId)
            matchName = matchFromDb?.matchName
            val lastRound = matchFromDb?.matchRoundResponseList?.lastOrNull()
            // isLastScene becomes true only when this round is the last cached round and sceneNum
            // equals that round's last scene number; otherwise it stays false.
            if (lastRound != null && round == lastRound.roundNumber) {
                val lastScene = lastRound.matchSceneResponseList?.lastOrNull()
                isLastScene = sceneNum == lastScene?.sceneNumber
            }
        }
        val titleRound = if (round == null) "" else NumberUtil.toCH(round)
        var titleZhuShu = ""
        if (sceneNum != null) {
            titleZhuShu = NumberUtil.toCH(sceneNum)
        }
        mView?.setTitle(titleRound, titleZhuShu)
        getRemoteReportCardData()
    }

    private fun getRemoteReportCardData() {
        // With a missing matchId, round or scene, an error toast is shown and no request is made.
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

    private fun onGetRemoteDataSuccess(data: MutableList<CptReportCardResponse>) {
        // An empty list sends nothing to the view; the progress indicator was already hidden by
        // the caller.
        if (!data.isNullOrEmpty()) {
            // 按排名升序排列
            if (data.size > 1) {
                data.sortBy {
                    it.rank
                }
            }

            // 顶置自己
            val currMyUserId = UserManager.getInstance().longUserId
            var cptResponse : CptReportCardResponse? = null
            for (item in data) {
                // The long user id is compared after conversion to Int. If several rows match, the
                // last one wins.
                if (item.studentId == currMyUserId.toInt()) {
                    cptResponse = item
                }
            }
            // When the user is not in the list, the rank order is kept and the head info receives
            // null.
            if (cptResponse != null) {
                data.remove(cptResponse)
                data.add(0, cptResponse)
            }

            // Padding makes the size 2, so a padded list is colored by pkResult rather than by
            // rank.
            if (data.size == 1) {
                // 只有一条数据时, 补足一条无对手数据
                val noOpponentResponse = CptReportCardResponse()
                noOpponentResponse.noOpponent = true
                noOpponentResponse.itemColorStatus = 0
                data.add(noOpponentResponse)
            }

            // 三条数据时按排名着色, 否则按pk结果着色
            val enableIsPkVictory = data.size == 3
            for (resultCard in data) {
                // Padding rows keep the status 0 set when they were created.
                if (resultCard.noOpponent) {
                    continue
                }
                // These rank and promotion values take precedence over both coloring rules and
                // force status 0.
                if (resultCard.rank == -3
                        || resultCard.promotionStatus == 3
                        || resultCard.promotionStatus == 4
                ) {
                    resultCard.itemColorStatus = 0
                } else if (enableIsPkVictory) {
                    if (resultCard.rank == 1) {
                        resultCard.itemColorStatus = 1
                    } else {
                        resultCard.itemColorStatus = 2
                    }
                } else if (resultCard.pkResult == 1) {
                    resultCard.itemColorStatus = 1
                } else {
                    resultCard.itemColorStatus = 2
                }
            }

            mView?.updateHeadInfo(isLastScene, matchName, cptResponse)
            mView?.refreshData(isLastScene, data)
        }
    }

    fun startAnswerQuestionDetail(activity: Activity) {
        // Returns silently when no view is attached.
        if (mView == null) {
            return
        }

        if (matchId.isNullOrEmpty() || round == null || sceneNum == null) {
            CustomToastUtil.showErrorToast("参数异常, 无法打开做题详情")
        } else {
            CptRouter.nextCptQuestionList(activity, matchId, round, sceneNum)
        }
    }

}
