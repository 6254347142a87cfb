/*
 * Loads and shows one round's report card for a match. init sets the round title and fetches a
 * CptReportCardResponse through the model. A successful reply is split into single-question
 * results and question-group results for the view. onClickAnswerQuestionDetail opens the question
 * list for the same match and round.
 */
package com.xh.abrustu.chinesebasic.competition.presenter

import android.app.Activity
import android.content.Context
import android.os.Bundle

import com.xh.abrustu.chinesebasic.competition.bean.CptReportCardResponse
import com.xh.abrustu.chinesebasic.competition.model.CptReportCardModel
import com.xh.abrustu.chinesebasic.competition.model.ICptReportCardModel
import com.xh.abrustu.chinesebasic.competition.utils.CptRouter
import com.xh.abrustu.chinesebasic.competition.view.ICptReportCardView
import com.xh.abrustu.networkapi.entity.PkQuestionResultDto
import com.xh.common.http.RequestFailBean
import com.xh.common.listener.AbstractOnApiListener
import com.xh.common.util.CustomToastUtil
import com.xh.common.util.NumberUtil
import com.xh.xhcore.common.base.XhBasePresenter

import java.util.ArrayList

class CptReportCardPresenter(extras: Bundle?) : XhBasePresenter<ICptReportCardView>() {

    private val matchId: String? = extras?.getString("matchId")
    /**
     * Bundle.getInt gives 0 for a missing key, so round is null only when extras is null.
     */
    private val round: Int? = extras?.getInt("roundNum")
    private val mModel: ICptReportCardModel = CptReportCardModel()

    fun init() {
        mView?.setTitle(if (round == null) "" else NumberUtil.toCH(round))
        getRemoteReportCardData()
    }

    private fun getRemoteReportCardData() {
        // With no match id or round, no request is sent and the progress indicator is never shown.
        if (matchId.isNullOrEmpty() || round == null) {
            CustomToastUtil.showErrorToast("请求参数异常")
            return
        }
        mView?.showProgress()
        mModel.getRemoteReportCardData(matchId, round, object : AbstractOnApiListener<CptReportCardResponse>() {
            override fun onSuccess(data: CptReportCardResponse?) {
                // The progress indicator is hidden before the null check, so it closes on every
                // successful reply.
                mView?.hideProgress()
                if (data == null) {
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
    }

    private fun onGetRemoteDataSuccess(data: CptReportCardResponse) {
        // 设置顶部信息
        mView?.updateHeadInfo(data)
        // 处理数据
        val singleQuestionResultList = ArrayList<PkQuestionResultDto>()
        val groupOfQuestionResultList = ArrayList<PkQuestionResultDto>()
        // Items with a non-null extendNumber go to the group list and the rest to the single list.
        // A null result list leaves both lists empty, but refreshData is still called.
        data.pkQuestionResultDtoList?.forEach { item ->
            if (item.extendNumber != null) groupOfQuestionResultList.add(item)
            else singleQuestionResultList.add(item)
        }
        // 刷新数据
        mView?.refreshData(singleQuestionResultList, groupOfQuestionResultList)
    }

    fun onClickAnswerQuestionDetail() {
        // Nothing happens when no view is attached.
        if (mView != null) {
            // The view must be an Activity; any other implementation makes this cast throw a
            // ClassCastException.
            val context: Context = mView as Activity
            if (matchId.isNullOrEmpty() || round == null) {
                CustomToastUtil.showErrorToast("参数异常, 无法打开做题详情")
                return
            }
            CptRouter.nextCptQuestionList(context, matchId, round, 1)
        }
    }
}
