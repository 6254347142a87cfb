/*
 * Loads the report card for one competition round and hands it to ICptReportCardView as two lists.
 * init sets the title from the round number and starts the request. On success, the head info is
 * shown and the question results are split by whether extendNumber is set. A click handler opens
 * the question detail list for the same match and round.
 */
package com.xh.abrustu.biology.competition.presenter

import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.xh.abrustu.biology.competition.bean.CptReportCardResponse
import com.xh.abrustu.biology.competition.model.CptReportCardModel
import com.xh.abrustu.biology.competition.model.ICptReportCardModel
import com.xh.abrustu.biology.competition.utils.CptRouter
import com.xh.abrustu.biology.competition.view.ICptReportCardView
import com.xh.abrustu.networkapi.entity.PkQuestionResultDto
import com.xh.common.http.RequestFailBean
import com.xh.common.listener.AbstractOnApiListener
import com.xh.common.util.CustomToastUtil
import com.xh.common.util.NumberUtil
import com.xh.xhcore.common.base.XhBasePresenter

class CptReportCardPresenter(extras: Bundle?) : XhBasePresenter<ICptReportCardView>() {

    private val matchId: String? = extras?.getString("matchId")
    /**
     * getInt yields 0 when the key is missing, so null here means extras was null.
     */
    private val round: Int? = extras?.getInt("roundNum")
    private val mModel: ICptReportCardModel = CptReportCardModel()

    fun init() {
        // A null round gives an empty title; otherwise the round is shown as a Chinese numeral.
        mView?.setTitle(if (round == null) "" else NumberUtil.toCH(round))
        getRemoteReportCardData()
    }

    private fun getRemoteReportCardData() {
        if (!matchId.isNullOrEmpty() && round != null) {
            mView?.showProgress()
            mModel.getRemoteReportCardData(matchId, round, object : AbstractOnApiListener<CptReportCardResponse>() {
                override fun onSuccess(data: CptReportCardResponse?) {
                    // Progress is hidden first on both outcomes, so it is dismissed even when the
                    // body is null.
                    mView?.hideProgress()
                    if (null == data) {
                        CustomToastUtil.showErrorToast("数据解析失败")
                        return
                    }
                    onGetRemoteDataSuccess(data)
                }

                override fun onError(bean: RequestFailBean?) {
                    mView?.hideProgress()
                    mView?.httpFailed(bean)
                }
            })
        } else {
            CustomToastUtil.showErrorToast("请求参数异常")
        }
    }

    private fun onGetRemoteDataSuccess(data: CptReportCardResponse) {
        mView?.updateHeadInfo(data)
        val noExtendResultList = arrayListOf<PkQuestionResultDto>()
        val hasExtendResultList = arrayListOf<PkQuestionResultDto>()
        data.pkQuestionResultDtoList?.forEach {
            // Results with an extendNumber go to the second list and all others to the first, each
            // in response order. A null result list sends two empty lists.
            if (null != it.extendNumber) {
                hasExtendResultList.add(it)
            } else {
                noExtendResultList.add(it)
            }
        }
        mView?.refreshData(noExtendResultList, hasExtendResultList)
    }

    fun onClickAnswerQuestionDetail() {
        mView?.apply {
            // This cast requires the view implementation to be an Activity, and it runs before the
            // argument check.
            val context: Context = this as Activity
            if (matchId.isNullOrEmpty() || round == null) {
                CustomToastUtil.showErrorToast("参数异常, 无法打开做题详情")
                return
            }
            CptRouter.nextCptQuestionList(context, matchId, round, 1)
        }
    }
}
