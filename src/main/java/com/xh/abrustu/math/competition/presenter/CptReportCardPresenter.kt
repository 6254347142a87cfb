/*
 * Loads and shows the report card for one competition round. init sets the title from the round
 * number and requests the data through the model. A successful response updates the header and
 * splits the per-question results into two lists for the view. onClickAnswerQuestionDetail opens
 * the question list for the same match and round. Both the request and the navigation check
 * matchId and round first, and show an error toast instead of going ahead.
 */
package com.xh.abrustu.math.competition.presenter

import android.app.Activity
import android.content.Context
import android.os.Bundle

import com.xh.abrustu.chinese.competition.bean.CptReportCardResponse
import com.xh.abrustu.math.competition.model.CptReportCardModel
import com.xh.abrustu.math.competition.model.ICptReportCardModel
import com.xh.abrustu.math.competition.utils.CptRouter
import com.xh.abrustu.chinese.competition.view.ICptReportCardView
import com.xh.abrustu.networkapi.entity.PkQuestionResultDto
import com.xh.common.http.RequestFailBean
import com.xh.common.listener.AbstractOnApiListener
import com.xh.common.util.CustomToastUtil
import com.xh.common.util.NumberUtil
import com.xh.xhcore.common.base.XhBasePresenter

class CptReportCardPresenter(extras: Bundle?) : XhBasePresenter<ICptReportCardView>() {
    private val matchId: String? = extras?.getString("matchId")
    /**
     * getInt yields 0 for a missing key, so round is null only when extras is null.
     */
    private val round: Int? = extras?.getInt("roundNum")

    private val mModel: ICptReportCardModel = CptReportCardModel()

    fun init() {
        // The title is empty only when round is null.
        mView?.setTitle(if (round == null) "" else NumberUtil.toCH(round))

        getRemoteReportCardData()
    }

    private fun getRemoteReportCardData() {
        if (matchId.isNullOrEmpty() || round==null) {
            CustomToastUtil.showErrorToast("请求参数异常")
            return
        }

        // Progress is shown only after the parameters pass, and both callbacks hide it.
        mView?.showProgress()
        mModel.getRemoteReportCardData(matchId, round, object: AbstractOnApiListener<CptReportCardResponse>() {
            override fun onSuccess(data: CptReportCardResponse?) {
                mView?.hideProgress()
                if (null == data) {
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
        // 更新头部UI
        mView?.updateHeadInfo(data)

        val listGeneral = ArrayList<PkQuestionResultDto>()      // 普通列表
        val listExpand = ArrayList<PkQuestionResultDto>()       // 扩展列表
        // Items with a null extendNumber go to the general list and all others to the expanded
        // list; a null result list sends two empty lists to the view.
        data.pkQuestionResultDtoList?.forEach { item ->
            if (null == item.extendNumber) {
                listGeneral.add(item)
            } else {
                listExpand.add(item)
            }
        }
        mView?.refreshData(listGeneral, listExpand)
    }

    // 点击 答题详情
    fun onClickAnswerQuestionDetail() {
        mView?.let {
            // The view must be an Activity, because this cast throws otherwise.
            val context: Context = it as Activity
            if (matchId.isNullOrEmpty() || round==null) {
                CustomToastUtil.showErrorToast("参数异常, 无法打开做题详情")
            } else {
                CptRouter.nextCptQuestionList(
                    context, matchId, round!!, 1
                )
            }
        }
    }
}
