/*
 * Presenter for a match's overview list. init reads matchId and title from the Bundle and finds
 * the last round in the cached PK match that has scenes. It then loads the match details and
 * passes them to the view, newest first, together with that round and its scene count.
 * nextCptReportCard opens the report card screen that suits the match type, using the view as the
 * Activity.
 */
package com.xh.abrustu.biology.competition.presenter

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.xh.abrustu.biology.competition.activity.ICompetitionView
import com.xh.abrustu.biology.competition.bean.Competition
import com.xh.abrustu.chinese.competition.helper.PKMatchHelper
import com.xh.abrustu.biology.competition.model.MatchMode
import com.xh.abrustu.biology.competition.utils.CptRouter
import com.xh.common.http.RequestCallBack
import com.xh.common.http.RequestFailBean
import com.xh.common.util.Utils
import com.xh.xhcore.common.base.XhBasePresenter

class CompetitionPresenter : XhBasePresenter<ICompetitionView>() {
    /**
     * Set only in init, so getDatas must not be called before init.
     */
    private lateinit var matchId: String//比赛id
    private var mode = MatchMode()
    /**
     * Stays -1, like scenen, when no round has scenes; otherwise it is the 1-based number of the
     * last round with scenes.
     */
    private var roundn = -1
    private var scenen = -1
    fun init(bundle: Bundle) {
        matchId = bundle.getString("matchId") ?: ""
        val pkMatch = PKMatchHelper.getInstance().getMatch(matchId)
        val matchRoundResponseList = pkMatch.matchRoundResponseList
        var i = matchRoundResponseList.size
        // Walks the rounds from last to first. With three rounds where only the first two have
        // scenes, i=3 is skipped, and i=2 sets roundn=2 and scenen to that round's scene count.
        if (1 <= i) do {
            if (!Utils.isListEmpty(pkMatch.matchRoundResponseList[i - 1].matchSceneResponseList)) {
                roundn = i
                scenen = pkMatch.matchRoundResponseList[roundn - 1].matchSceneResponseList.size
                break
            }
        } while (1 <= --i)
        mView?.refreshTitle(bundle.getString("title") ?: "")
        getDatas()
    }

    fun getDatas() {
        mView?.showProgress()
        mode.requestMatchDetailInfo(matchId, object : RequestCallBack.HttpCallBack {
            override fun success(parse: String?) {
                mView?.hideProgress()
                // An empty response gives the view an empty list rather than an error.
                if (TextUtils.isEmpty(parse)) {
                    mView?.refreshUI(ArrayList(), roundn, scenen)
                    return
                }
                val type = object : TypeToken<List<Competition>>() {}.type
                var competitions: List<Competition> = Gson().fromJson(parse, type)
                (competitions as ArrayList).sortWith(compareByDescending { it.sceneNumber })
                competitions.sortWith(compareByDescending { it.roundNumber })
                mView?.refreshUI(competitions, roundn, scenen)
            }

            override fun failed(error: RequestFailBean?) {
                mView?.hideProgress()
                mView?.httpFailed(error)
            }
        })
    }

    /**
     * matchType 1 opens the round report card and 2 opens the knockout card for the given scene;
     * any other value does nothing.
     */
    fun nextCptReportCard(roundNum: Int, matchType: Int, sceneNumber: Int) {
        if (1 == matchType) {
            CptRouter.nextCptReportCard(mView as Activity, matchId, roundNum)
        } else if (2 == matchType) {
            CptRouter.nextCptKnockoutReportCard(mView as Activity, matchId, roundNum, sceneNumber)
        }
    }
}
