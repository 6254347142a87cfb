/*
 * Loads and shows one round's report card. The match id and round number are read from the extras.
 * init sets the title and starts the request. On success the header is filled and the question
 * results are split by whether they carry an extend number. onClickAnswerQuestionDetail opens the
 * question list for the same match and round, using the view as its Activity context.
 */
package com.xh.abrustu.physics.competition.presenter

import android.app.Activity
import android.content.Context
import android.os.Bundle

import com.xh.abrustu.networkapi.entity.PkQuestionResultDto
import com.xh.abrustu.physics.competition.bean.CptReportCardResponse
import com.xh.abrustu.physics.competition.model.CptReportCardModel
import com.xh.abrustu.physics.competition.model.ICptReportCardModel
import com.xh.abrustu.physics.competition.utils.CptRouter
import com.xh.abrustu.physics.competition.view.ICptReportCardView
import com.xh.common.http.RequestFailBean
import com.xh.common.listener.AbstractOnApiListener
import com.xh.common.util.CustomToastUtil
import com.xh.common.util.NumberUtil
import com.xh.xhcore.common.base.XhBasePresenter

class CptReportCardPresenter(extras : Bundle?) : XhBasePresenter<ICptReportCardView>() {

    private val matchId = extras?.getString("matchId")
    private val round = extras?.getInt("roundNum")
    private val mModel: ICptReportCardModel = CptReportCardModel()

    fun init() {
        // The title is the round number in Chinese numerals, or empty when extras were absent.
        mView?.setTitle(if (round == null) "" else NumberUtil.toCH(round!!))
        getRemoteReportCardData()
    }

    private fun getRemoteReportCardData() {
        // With a missing id no progress is shown and no request is made.
        if (matchId.isNullOrEmpty() || round == null) {
            CustomToastUtil.showErrorToast("请求参数异常")
            return
        }
        mView?.showProgress()
        mModel.getRemoteReportCardData(matchId, round, object : AbstractOnApiListener<CptReportCardResponse>() {
            override fun onSuccess(data: CptReportCardResponse?) {
                // Progress is hidden on both outcomes before the result is handled.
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
        val testList: ArrayList<PkQuestionResultDto> = ArrayList()
        val extendList: ArrayList<PkQuestionResultDto> = ArrayList()
        // A null result list still leads to refreshData, with two empty lists.
        if (data.pkQuestionResultDtoList != null) {
            for (item in data.pkQuestionResultDtoList!!) {
                // Rows with a null extendNumber go to the first list and any others to the second,
                // keeping order; for example, [null,2,null] splits into two rows and one row.
                if (item.extendNumber == null) {
                    testList.add(item)
                } else {
                    extendList.add(item)
                }
            }
        }
        mView?.refreshData(testList, extendList)
    }

    fun onClickAnswerQuestionDetail() {
        if (mView == null) return
        // The view implementation must be an Activity, or this cast throws.
        val context: Context = mView as Activity
        if (matchId.isNullOrEmpty() || round == null) {
            CustomToastUtil.showErrorToast("参数异常, 无法打开做题详情")
            return
        }
        CptRouter.nextCptQuestionList(
            context,
            matchId,
            round,
            1
        )
    }
}
