/*
 * Loads and shows the report card for one match round. init sets the round title and requests the
 * data through the model. On success, the header is filled and the question results are split into
 * two lists for the view. onClickAnswerQuestionDetail opens the question list for the same matchId
 * and round that were read from extras.
 */
package com.xh.abrustu.chinese.competition.presenter

import android.app.Activity
import android.os.Bundle
import com.xh.abrustu.chinese.competition.bean.CptReportCardResponse
import com.xh.abrustu.chinese.competition.model.CptReportCardModel
import com.xh.abrustu.chinese.competition.model.ICptReportCardModel
import com.xh.abrustu.chinese.competition.utils.CptRouter
import com.xh.abrustu.chinese.competition.view.ICptReportCardView
import com.xh.abrustu.networkapi.entity.PkQuestionResultDto
import com.xh.common.http.RequestFailBean
import com.xh.common.listener.AbstractOnApiListener
import com.xh.common.util.CustomToastUtil
import com.xh.common.util.NumberUtil
import com.xh.xhcore.common.base.XhBasePresenter

class CptReportCardPresenter(extras: Bundle?) : XhBasePresenter<ICptReportCardView>() {

    private val matchId = extras?.getString("matchId")
    private val round = extras?.getInt("roundNum")
    private val mModel : ICptReportCardModel = CptReportCardModel()

    fun init() {
        // With no round in extras, the title is an empty string and the request below stops at the
        // parameter check.
        this.mView?.setTitle(if (round == null) "" else NumberUtil.toCH(round))
        getRemoteReportCardData()
    }

    private fun getRemoteReportCardData() {
        if (matchId.isNullOrEmpty() || round == null) {
            CustomToastUtil.showErrorToast("请求参数异常")
            return
        }

        this.mView?.showProgress()

        mModel.getRemoteReportCardData(matchId, round, object :
            AbstractOnApiListener<CptReportCardResponse>() {
            override fun onSuccess(data: CptReportCardResponse?) {
                this@CptReportCardPresenter.mView?.hideProgress()
                if (data == null) {
                    CustomToastUtil.showErrorToast("数据解析失败")
                } else {
                    onGetRemoteDataSuccess(data)
                }
            }

            override fun onError(bean: RequestFailBean?) {
                this@CptReportCardPresenter.mView?.hideProgress()
                this@CptReportCardPresenter.mView?.httpFailed(bean)
            }
        })

    }

    private fun onGetRemoteDataSuccess(data: CptReportCardResponse) {
        this.mView?.updateHeadInfo(data)

        val questionList = ArrayList<PkQuestionResultDto>()
        val realQuestionList = ArrayList<PkQuestionResultDto>()

        // Results without an extendNumber go to questionList and those with one go to
        // realQuestionList. A null result list leaves both empty, and refreshData still runs with
        // them.
        data.pkQuestionResultDtoList?.forEach {
            if (it.extendNumber == null) {
                questionList.add(it)
            } else {
                realQuestionList.add(it)
            }
        }

        this.mView?.refreshData(questionList, realQuestionList)
    }

    fun onClickAnswerQuestionDetail() {
        // The view is cast to Activity for navigation, so the attached view must be an Activity;
        // the cast throws otherwise.
        if (this.mView == null) {
            return
        }

        val activity = this.mView as Activity

        // These are copied into locals so the null and empty checks smart-cast them to non-null
        // for the router call.
        val matchId = matchId
        val roundNum = round
        if (matchId.isNullOrEmpty() || roundNum == null) {
            CustomToastUtil.showErrorToast("参数异常, 无法打开做题详情")
            return
        }

        CptRouter.nextCptQuestionList(
            activity,
            matchId,
            roundNum,
            1
        )
    }
}
