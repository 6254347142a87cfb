/*
 * Drives a competition list screen. init reads matchId and title from the Bundle and derives the
 * latest round and its scene count from the locally stored match. It then loads the competition
 * list through MatchMode and passes the list, with those two numbers, to the view. matchId is
 * lateinit, so init must run before getDatas or nextCptReportCard.
 */
package com.xh.abrustu.physics.competition.presenter

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.xh.abrustu.physics.competition.activity.ICompetitionView
import com.xh.abrustu.physics.competition.bean.Competition
import com.xh.abrustu.chinese.competition.helper.PKMatchHelper
import com.xh.abrustu.physics.competition.model.MatchMode
import com.xh.abrustu.physics.competition.utils.CptRouter
import com.xh.common.http.RequestCallBack
import com.xh.common.http.RequestFailBean
import com.xh.common.util.Utils
import com.xh.xhcore.common.base.XhBasePresenter

class CompetitionPresenter : XhBasePresenter<ICompetitionView>() {
    private lateinit var matchId: String

    // 比赛模式M
    private var mode: MatchMode = MatchMode()

    //最近未结束的轮次数
    private var roundn = -1

    //最新未结束的场次数
    private var scenen = -1

    fun init(bundle: Bundle) {
        matchId = bundle.getString("matchId") ?: ""

        //获取本地比赛数据库的数据
        val match = PKMatchHelper.getInstance().getMatch(matchId)
        //获取所有轮次，其中最新未结束的轮次下的场次，对比赛参与情况进行推断
        val matchRoundSize = match.matchRoundResponseList.size
        // Walks the rounds from last to first and stops at the first one that has scenes. For
        // example, three rounds where only rounds 1 and 2 have scenes, and round 2 holds 4, give
        // roundn 2 and scenen 4. If no round has scenes, both stay -1.
        for (i in matchRoundSize downTo 1) {
            if (!Utils.isListEmpty(match.matchRoundResponseList[i - 1].matchSceneResponseList)) {
                roundn = i
                scenen = match.matchRoundResponseList[roundn - 1].matchSceneResponseList.size
                break
            }
        }
        mView?.refreshTitle(bundle.getString("title") ?: "")
        getDatas()
    }

    /**
     * @description 获取详情数据
     */
    fun getDatas() {
        mView?.showProgress()
        mode.requestMatchDetailInfo(matchId, object : RequestCallBack.HttpCallBack {
            override fun failed(requestFailBean: RequestFailBean) {
                mView?.hideProgress()
                mView?.httpFailed(requestFailBean)
            }

            override fun success(parse: String?) {
                mView?.hideProgress()
                if (TextUtils.isEmpty(parse)) {
                    mView?.refreshUI(ArrayList(), roundn, scenen)
                    return
                }
                val type1 = object : TypeToken<List<Competition>>() {}.type
                val list = Gson().fromJson<MutableList<Competition>>(parse, type1)
                // The second sort is stable and acts as the primary key, so the result is ordered
                // by round descending and, within a round, by scene descending.
                list.sortByDescending { it.sceneNumber }
                list.sortByDescending { it.roundNumber }
                mView?.refreshUI(list, roundn, scenen)
            }

        })

    }

    fun nextCptReportCard(roundNum: Int, matchType: Int, sceneNumber: Int) {
        // Any other matchType does nothing. mView is cast to Activity, so the view must be an
        // Activity.
        when (matchType) {
            // 群对战
            1 -> CptRouter.nextCptReportCard(mView as Activity, this.matchId, roundNum)
            // 淘汰赛
            2 -> CptRouter.nextCptKnockoutReportCard(mView as Activity, this.matchId, roundNum, sceneNumber)
        }
    }
}
