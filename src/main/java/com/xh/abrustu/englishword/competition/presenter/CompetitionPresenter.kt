/*
 * Presenter for the competition list screen. init reads the match id and title from the bundle and
 * finds the latest round with scenes in the cached match data. It then loads the match detail
 * through MatchMode and hands the view the sorted list plus that round and scene position.
 * nextCptReportCard opens a report card screen chosen by match type. init must run before
 * getDatas, because matchId is lateinit.
 */
package com.xh.abrustu.englishword.competition.presenter

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.xh.abrustu.englishword.competition.activity.ICompetitionView
import com.xh.abrustu.englishword.competition.bean.Competition
import com.xh.abrustu.chinese.competition.helper.PKMatchHelper
import com.xh.abrustu.englishword.competition.model.MatchMode
import com.xh.abrustu.englishword.competition.utils.CptRouter
import com.xh.common.http.RequestCallBack
import com.xh.common.http.RequestFailBean
import com.xh.common.util.Utils
import com.xh.xhcore.common.base.XhBasePresenter

class CompetitionPresenter : XhBasePresenter<ICompetitionView>() {

    private var mode: MatchMode = MatchMode()
    private lateinit var matchId: String
    /**
     * Both stay -1 when no round in the cached match has any scenes.
     */
    private var roundn = -1
    private var scenen = -1

    fun init(bundle: Bundle) {
        matchId = bundle.getString("matchId") ?: ""
        val match = PKMatchHelper.getInstance().getMatch(matchId)
        // Scans from the last round backwards and stops at the first round with scenes. Example:
        // with 3 rounds where round 3 has no scenes and round 2 has 4, roundn becomes 2 and scenen
        // becomes 4.
        for (i in match.matchRoundResponseList.size downTo 1) {
            if (!Utils.isListEmpty(match.matchRoundResponseList[i - 1].matchSceneResponseList)) {
                roundn = i
                scenen = match.matchRoundResponseList[roundn - 1].matchSceneResponseList.size
                break
            }
        }
        val title = bundle.getString("title") ?: ""
        mView?.refreshTitle(title)
        getDatas()
    }

    fun getDatas() {
        mView?.showProgress()
        //网络请求
        mode.requestMatchDetailInfo(matchId, object : RequestCallBack.HttpCallBack {
            override fun success(result: String?) {
                mView?.hideProgress()
                // An empty response still refreshes the view, with an empty list.
                if (TextUtils.isEmpty(result)) {
                    mView?.refreshUI(arrayListOf(), roundn, scenen)
                    return
                }
                val type = object : TypeToken<List<Competition>>() {}.type
                val list: ArrayList<Competition> = Gson().fromJson(result, type)
                // sortByDescending is stable, so sorting by scene and then by round orders rounds
                // newest first, with scenes descending inside each round. Example: (round 1, scene
                // 2), (2, 1), (1, 1) becomes (2, 1), (1, 2), (1, 1).
                list.sortByDescending { it.sceneNumber }
                list.sortByDescending { it.roundNumber }
                mView?.refreshUI(list, roundn, scenen)
            }

            override fun failed(failBean: RequestFailBean?) {
                mView?.hideProgress()
                mView?.httpFailed(failBean)
            }
        })
    }

    fun nextCptReportCard(roundNum: Int, matchType: Int, sceneNumber: Int) {
        // Any other match type does nothing, and both branches require the view to be an Activity.
        if (matchType == 1) {
            // matchType 1: 普通成绩单
            CptRouter.nextCptReportCard(mView as Activity, matchId, roundNum)
        } else if (matchType == 2) {
            // matchType 2: 淘汰赛成绩单
            CptRouter.nextCptKnockoutReportCard(mView as Activity, matchId, roundNum, sceneNumber)
        }
    }

}
