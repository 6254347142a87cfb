/*
 * Loads the report card for one match round and shows it. init sets the round title and requests
 * the card through the model. On success, the head gets the whole response and the question
 * results are split into two lists for the view. onClickAnswerQuestionDetail opens the question
 * list for the same match and round.
 */
package com.xh.abrustu.english.competition.presenter

import android.app.Activity
import android.os.Bundle

import com.xh.abrustu.english.competition.bean.CptReportCardResponse
import com.xh.abrustu.english.competition.model.CptReportCardModel
import com.xh.abrustu.english.competition.model.ICptReportCardModel
import com.xh.abrustu.english.competition.utils.CptRouter
import com.xh.abrustu.english.competition.view.ICptReportCardView
import com.xh.abrustu.networkapi.entity.PkQuestionResultDto
import com.xh.common.http.RequestFailBean
import com.xh.common.listener.AbstractOnApiListener
import com.xh.common.util.CustomToastUtil
import com.xh.common.util.NumberUtil
import com.xh.xhcore.common.base.XhBasePresenter

class CptReportCardPresenter(extras: Bundle?) : XhBasePresenter<ICptReportCardView?>() {
    private val matchId: String?
    private val round: Int?
    private val mModel: ICptReportCardModel
    init {
        matchId = extras?.getString("matchId")
        // With a Bundle present, getInt yields 0 for an absent key, so round is null only when
        // extras is null.
        round = extras?.getInt("roundNum")
        mModel = CptReportCardModel()
    }

    fun init() {
        // A null round gives an empty title instead of calling NumberUtil.toCH.
        mView?.setTitle(if (round == null) "" else NumberUtil.toCH(round))
        getRemoteReportCardData()
    }

    private fun getRemoteReportCardData() {
        if (matchId.isNullOrEmpty() || round == null) {
            CustomToastUtil.showErrorToast("请求参数异常")
            return
        }
        mView?.showProgress()
        mModel.getRemoteReportCardData(
            matchId,
            round,
            object : AbstractOnApiListener<CptReportCardResponse>() {
                override fun onSuccess(data: CptReportCardResponse?) {
                    // Progress is hidden on both success and error, before anything else is shown.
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

    private fun onGetRemoteDataSuccess(data: CptReportCardResponse) {
        mView?.updateHeadInfo(data)
        val normalAnswerList = ArrayList<PkQuestionResultDto>()
        val promoteAnswerList = ArrayList<PkQuestionResultDto>()
        if (data.pkQuestionResultDtoList != null) {
            for (question: PkQuestionResultDto in data.pkQuestionResultDtoList!!) {
                // A result with a non-null extendNumber goes to the promote list and every other
                // result to the normal list, each keeping response order. A null result list gives
                // two empty lists.
                if (question.extendNumber != null) {
                    promoteAnswerList.add(question)
                } else {
                    normalAnswerList.add(question)
                }
            }
        }
        mView?.refreshData(normalAnswerList, promoteAnswerList)
    }

    fun onClickAnswerQuestionDetail() {
        if (mView != null) {
            // The view must be an Activity, since it is cast directly to start the next screen.
            val activity: Activity = mView as Activity
            // The local copies let the null and empty checks narrow the types passed to the router
            // call.
            val matchId = matchId
            val round = round
            if (matchId.isNullOrEmpty() || round == null) {
                CustomToastUtil.showErrorToast("参数异常, 无法打开做题详情")
                return
            }
            CptRouter.nextCptQuestionList(activity, matchId, round, 1)
        }
    }
}
