/*
 * Loads a match's result list for a view and opens report-card screens from it. init must run
 * before getDatas, because it sets matchId from the bundle. From the locally held match it also
 * finds the newest round and scene that have data, then starts getDatas. getDatas shows progress
 * and asks MatchMode for the match detail. It then gives the view the results, sorted newest
 * first, together with those round and scene values.
 */
package com.xh.abrustu.chemistry.competition.presenter

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.abrustu.chemistry.competition.activity.ICompetitionView
import com.xh.abrustu.chemistry.competition.bean.Competition
import com.xh.abrustu.chinese.competition.helper.PKMatchHelper
import com.xh.abrustu.chemistry.competition.model.MatchMode
import com.xh.abrustu.chemistry.competition.utils.CptRouter
import com.xh.common.http.RequestCallBack
import com.xh.common.http.RequestFailBean
import com.xh.common.util.Utils
import com.xh.xhcore.common.base.XhBasePresenter

class CompetitionPresenter : XhBasePresenter<ICompetitionView>() {
    private lateinit var matchId: String
    private var mode: MatchMode = MatchMode()
    /**
     * Both stay -1 when no round in the match has any scenes.
     */
    private var roundn: Int = -1//round number
    private var scenen: Int = -1//round scene number

    fun init(bundle: Bundle) {
        AppMethodBeat.i(683);
        matchId = bundle.getString("matchId") ?: ""

        //最新轮次以及关卡,不能假设最后一个轮次的关卡一定有数据，需要逆序查询。
        val match = PKMatchHelper.getInstance().getMatch(matchId)
        // Walks the rounds from last to first and stops at the first one with scenes. roundn is
        // that round's 1-based position in the list and scenen is its scene count. For example,
        // three rounds where the third has no scenes and the second has four give roundn 2 and
        // scenen 4.
        var i = match.matchRoundResponseList.size
        while (i >= 1) {
            if (Utils.isListEmpty(match.matchRoundResponseList[i - 1].matchSceneResponseList)) {
                i--
            } else {
                roundn = i
                scenen = match.matchRoundResponseList[roundn - 1].matchSceneResponseList.size
                break
            }
        }


        mView?.refreshTitle(bundle.getString("title") ?: "")
        getDatas()
        AppMethodBeat.o(683);
    }

    fun getDatas() {
        AppMethodBeat.i(684);
        mView?.showProgress()
        mode.requestMatchDetailInfo(matchId, object : RequestCallBack.HttpCallBack {
            override fun failed(f: RequestFailBean?) {
                AppMethodBeat.i(680);
                mView?.hideProgress()
                mView?.httpFailed(f)
                AppMethodBeat.o(680);
            }

            override fun success(jsonStr: String?) {
                AppMethodBeat.i(681);
                mView?.hideProgress()
                // An empty body still refreshes the view, with an empty list and the stored round
                // and scene.
                if (TextUtils.isEmpty(jsonStr)) {
                    mView?.refreshUI(arrayListOf(), roundn, scenen)
                    AppMethodBeat.o(681);
                    return
                }
                val list = Gson().fromJson<MutableList<Competition>>(jsonStr,
                        object : TypeToken<List<Competition>>() {}.type)
                // The scene sort runs first so that the stable round sort keeps scene order within
                // each round: (round 1, scene 1), (1, 2), (2, 1) end as (2, 1), (1, 2), (1, 1).
                list.sortByDescending { it.sceneNumber }
                list.sortByDescending { it.roundNumber }
                mView?.refreshUI(list, roundn, scenen)
                AppMethodBeat.o(681);
            }

        })
        AppMethodBeat.o(684);
    }

    fun nextCptReportCard(roundNum: Int, matchType: Int, sceneNumber: Int) {
        AppMethodBeat.i(685);
        // The view must be an Activity for these casts. Type 1 opens the round report card, type 2
        // opens the knockout card for that scene, and any other value does nothing.
        when (matchType) {
            1 -> {
                CptRouter.nextCptReportCard(mView as Activity, matchId, roundNum)
            }
            2 -> {
                CptRouter.nextCptKnockoutReportCard(mView as Activity, matchId, roundNum, sceneNumber)
            }
        }
        AppMethodBeat.o(685);
    }
}
