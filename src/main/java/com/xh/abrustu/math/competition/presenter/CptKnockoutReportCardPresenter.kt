/*
 * Builds the knockout opponent report card. The constructor reads matchId, roundNum and nowScene
 * from the extras. init takes the match name from the model's stored match, works out whether this
 * is the last scene of the last round, sets the titles in Chinese numerals and starts the remote
 * fetch. A successful response is sorted by rank and the current user is moved to the top. The
 * list is padded to a pair if needed, each row gets a color status, and the header and list go to
 * the view. startAnswerQuestionDetail opens the question list with the same three values.
 */
package com.xh.abrustu.math.competition.presenter

import android.app.Activity
import android.os.Bundle
import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.abrustu.chinese.competition.bean.CptReportCardResponse
import com.xh.abrustu.math.competition.model.CptKnockoutReportCardModel
import com.xh.abrustu.math.competition.model.ICptKnockoutReportCardModel
import com.xh.abrustu.math.competition.utils.CptRouter
import com.xh.abrustu.chinese.competition.view.ICptKnockoutReportCardView
import com.xh.common.http.RequestFailBean
import com.xh.common.listener.AbstractOnApiListener
import com.xh.common.user.UserManager
import com.xh.common.util.CustomToastUtil
import com.xh.common.util.NumberUtil
import com.xh.xhcore.common.base.XhBasePresenter

//淘汰赛对手成绩单
class CptKnockoutReportCardPresenter(extras: Bundle?) : XhBasePresenter<ICptKnockoutReportCardView>() {
    private val mModel: ICptKnockoutReportCardModel
    //是否为本场比赛最后一场
    private var isLastScene = false

    private var matchName: String? = null
    //竞赛Id
    private val matchId: String?
    //轮次
    private val round: Int?
    //场次
    private val sceneNum: Int?

    init {
        matchId = extras?.getString("matchId")
        // Bundle.getInt returns 0 for a missing key, so round and sceneNum are null only when
        // extras itself is null.
        round = extras?.getInt("roundNum")
        sceneNum = extras?.getInt("nowScene")
        mModel = CptKnockoutReportCardModel()
    }

    fun init() {
        AppMethodBeat.i(681)
        if (matchId != null && round != null) {
            val match = mModel.getMatchFromDb(matchId)
            matchName = match?.matchName
            val lastRound = match?.matchRoundResponseList?.lastOrNull()
            // isLastScene turns true only when the round number equals the last round's number and
            // sceneNum equals that round's last scene number. In every other case, including a
            // missing match, it stays false.
            if (lastRound != null && round == lastRound.roundNumber) {
                val lastScene = lastRound.matchSceneResponseList?.lastOrNull()
                isLastScene = (sceneNum == lastScene?.sceneNumber)
            }
        }
        val roundTitle = if (round == null) "" else NumberUtil.toCH(round)
        val sceneTitle = if (sceneNum == null) "" else NumberUtil.toCH(sceneNum)
        mView?.setTitle(roundTitle, sceneTitle)

        getRemoteReportCardData()
        AppMethodBeat.o(681)
    }

    private fun getRemoteReportCardData() {
        AppMethodBeat.i(683)
        // This guard lets the values below be passed as non-null. Each early exit closes its trace
        // call before returning.
        if (matchId.isNullOrEmpty() || round == null || sceneNum == null) {
            CustomToastUtil.showErrorToast("请求参数异常")
            AppMethodBeat.o(683)
            return
        }
        mView?.showProgress()
        mModel.getRemoteReportCardData(matchId, round, sceneNum, object : AbstractOnApiListener<MutableList<CptReportCardResponse>>() {
            override fun onSuccess(data: MutableList<CptReportCardResponse>?) {
                AppMethodBeat.i(675)
                mView?.hideProgress()
                // A null payload shows a parse-error toast. An empty list reaches
                // onGetRemoteDataSuccess, which then does nothing.
                if (data == null) {
                    CustomToastUtil.showErrorToast("数据解析失败")
                } else {
                    onGetRemoteDataSuccess(data)
                }
                AppMethodBeat.o(675)
            }

            override fun onError(bean: RequestFailBean?) {
                AppMethodBeat.i(676)
                mView?.hideProgress()
                mView?.httpFailed(bean)
                AppMethodBeat.o(676)
            }
        })
        AppMethodBeat.o(683)
    }


    private fun onGetRemoteDataSuccess(data: MutableList<CptReportCardResponse>) {
        AppMethodBeat.i(687)
        if (data.isNotEmpty()) {
            if (data.size > 1) {
                // Ranks are sorted in ascending order, so rank 1 comes first.
                data.sortBy { it.rank }
            }
            val userId = UserManager.getInstance().longUserId
            //当前用户自己的数据, 放到列表首位
            var opponentData: CptReportCardResponse? = null
            data.forEach {
                // The long user id is compared as an Int. If several rows match, the last one wins
                // and is moved to index 0.
                if (it.studentId != null && it.studentId == userId.toInt()) {
                    opponentData = it
                }
            }
            opponentData?.let {
                data.remove(it)
                data.add(0, it)
            }
            //判断是否有空位(淘汰赛数据总是两两配对)
            if (data.size == 1) {
                val placeHolder = CptReportCardResponse()
                placeHolder.noOpponent = true
                placeHolder.itemColorStatus = 0
                data.add(placeHolder)
            }

            // With three rows, the color follows rank. Otherwise it follows pkResult.
            val is3C = (data.size == 3)
            data.forEach { item ->
                if (!item.noOpponent) {  //过滤空数据占位
                    val isPromotion = (item.rank == -3 || item.promotionStatus == 3 || item.promotionStatus == 4) //临时晋级(轮空晋级, 直接晋级)
                    // A promoted row gets 0. Otherwise a winner gets 1 and everyone else 2. For
                    // example, two rows with pkResult 1 and 0 get 1 and 2, and in a three-row list
                    // only rank 1 gets 1.
                    item.itemColorStatus = if (isPromotion) {
                        0
                    } else if (is3C) {
                        if (item.rank == 1) 1 else 2
                    } else {
                        if (item.pkResult == 1) 1 else 2
                    }
                }
            }
            // opponentData is null when the user's row is absent.
            mView?.updateHeadInfo(isLastScene, matchName, opponentData)
            mView?.refreshData(isLastScene, data)
        }
        AppMethodBeat.o(687)
    }

    fun startAnswerQuestionDetail(activity: Activity) {
        AppMethodBeat.i(689)
        // Nothing is opened once no view is attached.
        if (mView == null) {
            AppMethodBeat.o(689)
            return
        }
        if (matchId.isNullOrEmpty() || round == null || sceneNum == null) {
            CustomToastUtil.showErrorToast("参数异常, 无法打开做题详情")
            AppMethodBeat.o(689)
            return
        }
        CptRouter.nextCptQuestionList(activity, matchId, round, sceneNum)
        AppMethodBeat.o(689)
    }
}
