/*
 * Loads and shows the scene results of one match. init takes matchId and title from the bundle and
 * finds the current round and scene in the cached PKMatch. getDatas then fetches the results
 * through MatchMode and hands them to the view sorted newest first. roundn and scenen stay -1
 * unless a round with scenes is found, and init must run first because matchId is lateinit.
 */
package com.xh.abrustu.chinese.competition.presenter

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.xh.abrustu.chinese.competition.activity.ICompetitionView
import com.xh.abrustu.chinese.competition.bean.Competition
import com.xh.abrustu.chinese.competition.helper.PKMatchHelper
import com.xh.abrustu.chinese.competition.model.MatchMode
import com.xh.abrustu.chinese.competition.utils.CptRouter
import com.xh.common.db.tableBean.PKMatch
import com.xh.common.http.RequestCallBack
import com.xh.common.http.RequestFailBean
import com.xh.common.util.Utils
import com.xh.xhcore.common.base.XhBasePresenter

class CompetitionPresenter : XhBasePresenter<ICompetitionView>() {
    private lateinit var matchId: String
    private var mode = MatchMode()
    private var roundn = -1
    private var scenen = -1

    fun init(bundle: Bundle) {
        matchId = bundle.getString("matchId") ?: ""
        val matchSummaryBean: PKMatch? = PKMatchHelper.getInstance().getMatch(matchId)
        // A cached match for matchId is needed here. Rounds are walked from last to first, and the
        // first one with scenes sets roundn to its 1-based number and scenen to its scene count,
        // e.g. rounds 1 and 2 having scenes, with 4 in round 2, give 2 and 4.
        var i = matchSummaryBean!!.matchRoundResponseList.size
        while (1 <= i) {
            val k = i--
            if (!Utils.isListEmpty(matchSummaryBean.matchRoundResponseList[k - 1].matchSceneResponseList)) {
                //当前轮数
                roundn = k
                //当前场数
                scenen = matchSummaryBean.matchRoundResponseList[roundn - 1].matchSceneResponseList.size
                break
            }
        }
        val title = bundle.getString("title") ?: ""
        mView?.refreshTitle(title)
        getDatas()
    }

    fun getDatas() {
        mView?.showProgress()
        mode.requestMatchDetailInfo(matchId, object : RequestCallBack.HttpCallBack {
            override fun success(parse: String) {
                mView?.hideProgress()
                if (TextUtils.isEmpty(parse)) {
                    mView?.refreshUI(ArrayList(), roundn, scenen)
                    return
                }
                val type = object : TypeToken<List<Competition>>() {}.type
                val mDatas: MutableList<Competition> = Gson().fromJson(parse, type)
                // Both sorts are stable, so the round sort keeps the scene order within each
                // round: (round, scene) pairs (2,1),(1,3),(2,2) end as (2,2),(2,1),(1,3).
                mDatas.sortByDescending { it.sceneNumber }
                mDatas.sortByDescending { it.roundNumber }
                mView?.refreshUI(mDatas, roundn, scenen)
            }
            override fun failed(requestFailBean: RequestFailBean) {
                mView?.hideProgress()
                mView?.httpFailed(requestFailBean)
            }
        })
    }

    /**
     * 进入到每一局详情界面
     */
    fun nextCptReportCard(roundNum: Int, matchType: Int, sceneNumber: Int) {
        // Type 1 opens the round report and type 2 the knockout report for one scene, while other
        // types do nothing; mView must be an Activity for the cast.
        if (1 == matchType) {
            CptRouter.nextCptReportCard(mView as Activity, matchId, roundNum)
        } else if (2 == matchType) {
            CptRouter.nextCptKnockoutReportCard(mView as Activity, matchId, roundNum, sceneNumber)
        }
    }

}
