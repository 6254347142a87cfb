/*
 * Drives the competition list screen. init must run first because it sets the lateinit matchId. It
 * finds the latest round that has scenes in the match cached by PKMatchHelper, sets the title and
 * calls getDatas. getDatas fetches the detail through MatchMode and gives the view the list,
 * newest round first, together with the round and scene found in init. nextCptReportCard opens the
 * report card that matches the match type.
 */
package com.xh.abrustu.math.competition.presenter

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.abrustu.math.competition.activity.ICompetitionView
import com.xh.abrustu.math.competition.bean.Competition
import com.xh.abrustu.chinese.competition.helper.PKMatchHelper
import com.xh.abrustu.math.competition.model.MatchMode
import com.xh.abrustu.math.competition.utils.CptRouter
import com.xh.common.http.RequestCallBack
import com.xh.common.http.RequestFailBean
import com.xh.common.util.Utils
import com.xh.xhcore.common.base.XhBasePresenter

class CompetitionPresenter : XhBasePresenter<ICompetitionView>() {

    private lateinit var matchId: String
    private var mode = MatchMode()

    /**
     * Both stay -1 when no round has any scenes, and the view receives that value.
     */
    private var roundn = -1
    private var scenen = -1

    fun init(bundle: Bundle) {
        AppMethodBeat.i(672)
        this.matchId = bundle.getString("matchId") ?: ""

        val match = PKMatchHelper.getInstance().getMatch(matchId)
        // Walks the rounds from last to first and stops at the first one with scenes. For example,
        // with three rounds where round 3 is empty and round 2 has 4 scenes, the result is
        // roundn=2 and scenen=4.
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
        AppMethodBeat.o(672)
    }

    fun getDatas() {
        AppMethodBeat.i(673)
        mView?.showProgress()
        mode.requestMatchDetailInfo(this.matchId, object : RequestCallBack.HttpCallBack {
            override fun failed(requestFailBean: RequestFailBean?) {
                AppMethodBeat.i(669)
                mView?.hideProgress()
                mView?.httpFailed(requestFailBean)
                AppMethodBeat.o(669)
            }

            override fun success(parse: String?) {
                AppMethodBeat.i(670)
                mView?.hideProgress()
                // An empty body still refreshes the view, with an empty list.
                if (TextUtils.isEmpty(parse)) {
                    mView?.refreshUI(ArrayList(), roundn, scenen)
                    AppMethodBeat.o(670)
                    return
                }

                val type = object : TypeToken<List<Competition>>() {}.type
                val competitions: ArrayList<Competition> = Gson().fromJson(parse, type)
                // These are two stable sorts, so round becomes the main key and scene breaks ties.
                // For example, (r1,s2),(r2,s1),(r1,s1) ends as (r2,s1),(r1,s2),(r1,s1). Swapping
                // the two lines would make scene the main key.
                competitions.sortByDescending { it.sceneNumber }
                competitions.sortByDescending { it.roundNumber }
                mView?.refreshUI(competitions, roundn, scenen)
                AppMethodBeat.o(670)
            }
        })
        AppMethodBeat.o(673)
    }

    fun nextCptReportCard(roundNum: Int, matchType: Int, sceneNumber: Int) {
        AppMethodBeat.i(674)
        // Type 1 opens the plain report card and type 2 the knockout card with its scene. Any
        // other value does nothing. Both branches need the view to be an Activity, or the cast
        // throws.
        when {
            1 == matchType -> {
                val activity = mView as Activity
                CptRouter.nextCptReportCard(activity, matchId, roundNum)
            }
            2 == matchType -> {
                val activity = mView as Activity
                CptRouter.nextCptKnockoutReportCard(activity, matchId, roundNum, sceneNumber)
            }
        }
        AppMethodBeat.o(674)
    }

}
