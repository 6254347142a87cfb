/*
 * Backs the knockout scene settlement page. The constructor takes match id, round and scene from
 * the launch extras. init reads the match through the model to get its name and to decide whether
 * this is the last scene of the latest round, then sets the title and requests that scene's
 * results. The result list is reordered so the current user comes first and padded with a
 * placeholder opponent when the user is alone. Each entry gets a colour status before the header
 * and list go to the view.
 */
package com.xh.abrustu.english.competition.presenter

import android.app.Activity
import android.os.Bundle
import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.abrustu.english.competition.bean.CptReportCardResponse
import com.xh.abrustu.english.competition.model.CptKnockoutReportCardModel
import com.xh.abrustu.english.competition.model.ICptKnockoutReportCardModel
import com.xh.abrustu.english.competition.utils.CptRouter
import com.xh.abrustu.english.competition.view.ICptKnockoutReportCardView
import com.xh.common.http.RequestFailBean
import com.xh.common.listener.AbstractOnApiListener
import com.xh.common.user.UserManager
import com.xh.common.util.CustomToastUtil
import com.xh.common.util.NumberUtil
import com.xh.xhcore.common.base.XhBasePresenter

/**
 * @des: 晋级赛淘汰赛场次结算弹窗Activity的Presenter
 */
class CptKnockoutReportCardPresenter(extras: Bundle?) : XhBasePresenter<ICptKnockoutReportCardView>() {
    private var matchName: String? = null //当前比赛名称
    private var isLastScene = false
    private val matchId: String? //当前比赛Id
    private val round: Int? //当前比赛轮次
    private val sceneNum: Int? //当前比赛场次

    private val mModel: ICptKnockoutReportCardModel

    init {
        AppMethodBeat.i(681)
        matchId = extras?.getString("matchId")
        // Bundle.getInt yields 0 for a missing key, so round and sceneNum are null only when
        // extras itself is null.
        round = extras?.getInt("roundNum")
        sceneNum = extras?.getInt("nowScene")

        mModel = CptKnockoutReportCardModel()
        AppMethodBeat.o(681)
    }

    /**
     * 初始化获取远程结算页对战信息
     */
    fun init() {
        AppMethodBeat.i(682)
        matchId?.let { id ->
            round?.let { roundNum ->
                val matchFromDb = mModel.getMatchFromDb(id)
                matchName = matchFromDb?.matchName
                val lastRound = matchFromDb?.matchRoundResponseList?.lastOrNull()
                // isLastScene stays false unless the viewed round is the match's last round and
                // the scene equals that round's last scene number, e.g. round 3 scene 2 in a match
                // whose last round 3 ends at scene 2 sets it true.
                if (roundNum == lastRound?.roundNumber) {
                    //如果是当前轮次, 才判断是否是最后一场
                    val lastSceneNum = lastRound.matchSceneResponseList?.lastOrNull()?.sceneNumber
                    isLastScene = sceneNum == lastSceneNum
                }
            }
        }

        // A missing round or scene shows as an empty string in the title.
        mView?.setTitle(round?.let { NumberUtil.toCH(it) } ?: "",
            sceneNum?.let { NumberUtil.toCH(it) } ?: "")

        getRemoteReportCardData()
        AppMethodBeat.o(682)
    }

    /**
     * 从远程获取结算页所需数据
     */
    private fun getRemoteReportCardData() {
        AppMethodBeat.i(683)
        // Any missing parameter ends here with a toast, before the progress indicator is shown.
        if (matchId.isNullOrEmpty() || round == null || sceneNum == null) {
            CustomToastUtil.showErrorToast("请求参数异常")
            AppMethodBeat.o(683)
            return
        }

        mView?.showProgress()
        mModel.getRemoteReportCardData(
            matchId,
            round!!,
            sceneNum!!,
            object : AbstractOnApiListener<MutableList<CptReportCardResponse>?>() {
                override fun onSuccess(data: MutableList<CptReportCardResponse>?) {
                    AppMethodBeat.i(677)
                    mView?.hideProgress()
                    // A null body counts as a parse failure; an empty list is passed on but leads
                    // to no view update.
                    if (data == null) {
                        CustomToastUtil.showErrorToast("数据解析失败")
                    } else {
                        onGetRemoteDataSuccess(data)
                    }
                    AppMethodBeat.o(677)
                }

                override fun onError(bean: RequestFailBean?) {
                    AppMethodBeat.i(678)
                    mView?.hideProgress()
                    mView?.httpFailed(bean)
                    AppMethodBeat.o(678)
                }
            })
        AppMethodBeat.o(683)
    }

    /**
     * 远程数据获取成功后对数据的处理
     */
    private fun onGetRemoteDataSuccess(orgData: MutableList<CptReportCardResponse>) {
        AppMethodBeat.i(686)
        if (orgData.isNotEmpty()) {
            // Sorts ascending by rank, so the other players keep rank order after the user is
            // moved.
            if (orgData.size > 1) {
                //数组长度大于1时才排序
                orgData.sortBy {
                    it.rank
                }
            }

            val userId = UserManager.getInstance().longUserId
            var userResponse: CptReportCardResponse? = null
            // The entry whose studentId equals the user's id is moved to index 0, so the user
            // always heads the list when present.
            for (response in orgData) {
                if (response.studentId == userId.toInt()) {
                    userResponse = response
                }
            }

            if (userResponse != null) {
                orgData.remove(userResponse)
                orgData.add(0, userResponse)
            }

            // A lone entry gets a placeholder partner flagged noOpponent with colour 0; the colour
            // loop skips it, so it keeps that value.
            if (orgData.size == 1) {
                //数组长度仅有1个时, 需要手动添加一个空对手, UI根据此数据解析不公布对手信息(即:问号图示), 文本显示颜色根据itemColorStatus属性设置
                val response = CptReportCardResponse()
                response.noOpponent = true
                response.itemColorStatus = 0
                orgData.add(response)
            }

            // Checked after padding, so a one-player result never counts as three.
            val isThreePlayer = orgData.size == 3

            for (data in orgData) {
                if (!data.noOpponent) {
                    // An entry counts as promoted when its rank is -3 or its promotionStatus is 3
                    // or 4.
                    val isPromote = when {
                        //晋级标识
                        -3 == data.rank -> true //马拉松类型
                        3 == data.promotionStatus -> true //淘汰类型, promotionStatus=3(淘汰三分之一)
                        4 == data.promotionStatus -> true //淘汰类型, promotionStatus=4(淘汰二分之一)
                        else -> false
                    }

                    // Rules apply in order: promoted gives 0; with three players, rank 1 gives 1
                    // and the rest 2; otherwise pkResult 1 gives 1 and the rest 2. Example: three
                    // unpromoted players ranked 1,2,3 get 1,2,2.
                    data.itemColorStatus = if (isPromote) {
                        //晋级颜色设置为淡蓝色
                        0
                    } else if (isThreePlayer) {
                        //三人时根据排名1排名2设置颜色
                        if (1 == data.rank) {
                            1 //设置为橙色
                        } else {
                            2 //设置为白色
                        }
                    } else if (1 == data.pkResult){
                        //根据pk结果设置颜色
                        1 //橙色
                    } else {
                        2 //白色
                    }

                }
            }

            // userResponse is null when the user is absent from the results, and the header
            // receives it as is.
            mView?.updateHeadInfo(isLastScene, matchName, userResponse)
            mView?.refreshData(isLastScene, orgData)
        }

        AppMethodBeat.o(686)
    }

    fun startAnswerQuestionDetail(activity : Activity) {
        AppMethodBeat.i(690)
        mView?.run {
            val cptKnockoutId = matchId
            val cptKnockoutRoundNum = round
            // The list opens only while a view is attached; any missing id, round or scene shows a
            // toast and returns without navigating.
            if (cptKnockoutId.isNullOrEmpty() || cptKnockoutRoundNum == null || sceneNum == null) {
                CustomToastUtil.showErrorToast("参数异常, 无法打开做题详情")
                AppMethodBeat.o(690)
                return
            }

            CptRouter.nextCptQuestionList(activity, matchId, cptKnockoutRoundNum, sceneNum!!)
        }
        AppMethodBeat.o(690)
    }
}
