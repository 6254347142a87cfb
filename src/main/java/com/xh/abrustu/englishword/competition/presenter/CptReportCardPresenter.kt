/*
 * Fetches the report card of one competition round and splits its questions into regular questions
 * and extra-match questions for the view. matchId and roundNum are read from the launching Bundle.
 * init sets the title and starts the request, and a successful response fills the head info and
 * both question lists. onClickAnswerQuestionDetail opens the question list for the same match and
 * round.
 */
package com.xh.abrustu.englishword.competition.presenter

import android.app.Activity
import android.os.Bundle

import com.xh.abrustu.englishword.competition.bean.CptReportCardResponse
import com.xh.abrustu.englishword.competition.model.CptReportCardModel
import com.xh.abrustu.englishword.competition.model.ICptReportCardModel
import com.xh.abrustu.englishword.competition.utils.CptRouter
import com.xh.abrustu.englishword.competition.view.ICptReportCardView
import com.xh.abrustu.networkapi.entity.PkQuestionResultDto
import com.xh.common.http.RequestFailBean
import com.xh.common.listener.AbstractOnApiListener
import com.xh.common.util.CustomToastUtil
import com.xh.common.util.NumberUtil
import com.xh.xhcore.common.base.XhBasePresenter

/**
 * 比赛成绩单
 */
class CptReportCardPresenter(extras: Bundle?) : XhBasePresenter<ICptReportCardView>() {
    private val matchId: String? = if(extras == null) null else extras.getString("matchId")
    /**
     * Null only without extras; for a missing key Bundle.getInt gives 0.
     */
    private val round: Int? = extras?.getInt("roundNum")
    private val mModel: ICptReportCardModel = CptReportCardModel()

    fun init() {
        // The title is set before the request is made, whatever its outcome.
        mView?.setTitle(if (round == null) "" else NumberUtil.toCH(round))
        getRemoteReportCardData()
    }

    private fun getRemoteReportCardData() {
        // Missing parameters show a toast and skip the request, without showing progress.
        if (matchId.isNullOrEmpty() || round == null) {
            CustomToastUtil.showErrorToast("请求参数异常")
            return
        }
        mView?.showProgress()
        mModel.getRemoteReportCardData(matchId, round, object : AbstractOnApiListener<CptReportCardResponse>(){
            override fun onSuccess(data: CptReportCardResponse?) {
                // Progress is hidden first on both the success and error paths.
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
        //头部信息
        mView?.updateHeadInfo(data)
        //题目和加赛题
        val questionList = arrayListOf<PkQuestionResultDto>()
        val extendQuestionList = arrayListOf<PkQuestionResultDto>()
        // A null question list leaves both lists empty, and the view is still refreshed with them.
        data.pkQuestionResultDtoList?.forEach {
            // Any question with a non-null extendNumber counts as an extra-match question; order
            // within each list follows the response.
            if (it.extendNumber != null) {
                extendQuestionList.add(it)
            } else {
                questionList.add(it)
            }
        }
        mView?.refreshData(questionList, extendQuestionList)
    }

    /**
     * 点击题目详情
     */
    fun onClickAnswerQuestionDetail() {
        if (mView != null) {
            // The view must be an Activity, because it is cast directly.
            val activity = mView as Activity
            if (matchId.isNullOrEmpty() || round == null) {
                CustomToastUtil.showErrorToast("参数异常, 无法打开做题详情")
            } else {
                //跳转题目列表
                CptRouter.nextCptQuestionList(activity, matchId, round, 1)
            }
        }
    }
}
