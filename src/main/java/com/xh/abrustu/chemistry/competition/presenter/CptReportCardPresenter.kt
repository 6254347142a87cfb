/*
 * Loads a player's report card for one round of a match and opens the per-question detail screen.
 * The Bundle supplies the match ID and round; init sets the title and starts the request. On
 * success the header gets the whole response, and the question results are split into two lists by
 * whether extendNumber is set. onClickAnswerQuestionDetail needs the view to be an Activity so it
 * can serve as the navigation context.
 */
package com.xh.abrustu.chemistry.competition.presenter

import android.app.Activity
import android.content.Context
import android.os.Bundle

import com.xh.abrustu.chemistry.competition.bean.CptReportCardResponse
import com.xh.abrustu.chemistry.competition.model.CptReportCardModel
import com.xh.abrustu.chemistry.competition.model.ICptReportCardModel
import com.xh.abrustu.chemistry.competition.utils.CptRouter
import com.xh.abrustu.chemistry.competition.view.ICptReportCardView
import com.xh.abrustu.networkapi.entity.PkQuestionResultDto
import com.xh.common.http.RequestFailBean
import com.xh.common.listener.AbstractOnApiListener
import com.xh.common.util.CustomToastUtil
import com.xh.common.util.NumberUtil
import com.xh.xhcore.common.base.XhBasePresenter

class CptReportCardPresenter(extras: Bundle?) : XhBasePresenter<ICptReportCardView>() {

    private val matchId: String? = extras?.getString("matchId")
    /**
     * Null only when the Bundle itself is null; a missing key inside a Bundle gives 0.
     */
    private val round: Int? = extras?.getInt("roundNum")
    private val mModel: ICptReportCardModel = CptReportCardModel()

    fun init() {
        // The title is an empty string when the round is unknown, otherwise the round number in
        // Chinese numerals.
        mView?.setTitle(if (round == null) "" else NumberUtil.toCH(round))
        getRemoteReportCardData()
    }

    private fun getRemoteReportCardData() {
        // Without a valid match and round, no request is made and only a toast is shown.
        if (matchId.isNullOrEmpty() || round == null) {
            CustomToastUtil.showErrorToast("请求参数异常")
            return
        }
        mView?.showProgress()
        mModel.getRemoteReportCardData(matchId, round, object : AbstractOnApiListener<CptReportCardResponse>() {
            // hideProgress runs on both outcomes before anything else, so the indicator never
            // stays up.
            override fun onError(bean: RequestFailBean?) {
                mView?.hideProgress()
                mView?.httpFailed(bean)
            }

            override fun onSuccess(data: CptReportCardResponse?) {
                mView?.hideProgress()
                if (data == null) {
                    CustomToastUtil.showErrorToast("数据解析失败")
                } else {
                    onGetRemoteDataSuccess(data)
                }
            }
        })
    }

    /**
     * The header is updated before the lists, and from the same response.
     */
    private fun onGetRemoteDataSuccess(data: CptReportCardResponse) {
        mView?.updateHeadInfo(data)
        // 处理答题报告列表
        val propositionList: ArrayList<PkQuestionResultDto> = arrayListOf()
        val extensionQuestionList: ArrayList<PkQuestionResultDto> = arrayListOf()
        // A null result list leaves both lists empty, and the view still receives them. Items
        // whose extendNumber is non-null go to the extension list, all others to the main list.
        data.pkQuestionResultDtoList?.forEach {
            if (it.extendNumber != null) {
                extensionQuestionList.add(it)
            } else {
                propositionList.add(it)
            }
        }
        mView?.refreshData(propositionList, extensionQuestionList)
    }

    fun onClickAnswerQuestionDetail() {
        // The view doubles as the navigation context; a null view ends the click silently.
        val context: Context? = mView as Activity?
        if (context == null) {
            return
        }
        if (matchId.isNullOrEmpty() || round == null) {
            CustomToastUtil.showErrorToast("参数异常, 无法打开做题详情")
            return
        }
        // Opens the question detail list for this match and round, with the fixed argument 1.
        CptRouter.nextCptQuestionList(context, matchId, round, 1)
    }
}
