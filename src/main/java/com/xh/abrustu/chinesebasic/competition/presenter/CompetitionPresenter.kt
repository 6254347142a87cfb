/*
 * Shows a match's competition history. init reads matchId and title from the bundle, then finds in
 * the cached match the latest round that has scenes. getDatas then loads the list from the server,
 * sorts it newest first and passes it to the view with that round and scene count.
 * nextCptReportCard opens the report card that fits a row. init must run before getDatas or
 * nextCptReportCard, because matchId is lateinit.
 */
package com.xh.abrustu.chinesebasic.competition.presenter

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.xh.abrustu.chinesebasic.competition.activity.ICompetitionView
import com.xh.abrustu.chinesebasic.competition.bean.Competition
import com.xh.abrustu.chinese.competition.helper.PKMatchHelper
import com.xh.abrustu.chinesebasic.competition.model.MatchMode
import com.xh.abrustu.chinesebasic.competition.utils.CptRouter
import com.xh.common.http.RequestCallBack
import com.xh.common.http.RequestFailBean
import com.xh.common.util.Utils
import com.xh.xhcore.common.base.XhBasePresenter

class CompetitionPresenter : XhBasePresenter<ICompetitionView>() {

    private var mode = MatchMode()
    private lateinit var matchId: String
    /**
     * roundn and scenen stay -1 when no round has scenes, and the view then receives -1 for both.
     */
    private var roundn = -1
    private var scenen = -1

    fun init(bundle: Bundle) {
        matchId = bundle.getString("matchId") ?: ""
        val match = PKMatchHelper.getInstance().getMatch(matchId)
        // find the last round that already has scenes
        var index = match.matchRoundResponseList.size
        // The scan walks rounds from last to first and uses 1-based numbers. For example, with
        // three rounds where only rounds 1 and 2 have scenes, round 3 is skipped, roundn becomes 2
        // and scenen becomes the size of round 2's scene list.
        while (index >= 1) {
            if (!Utils.isListEmpty(match.matchRoundResponseList[index - 1].matchSceneResponseList)) {
                roundn = index
                scenen = match.matchRoundResponseList[roundn - 1].matchSceneResponseList.size
                break
            }
            index -= 1
        }
        val title: String = bundle.getString("title") ?: ""
        mView?.refreshTitle(title)

        getDatas()
    }

    fun getDatas() {
        mView?.showProgress()
        mode.requestMatchDetailInfo(matchId, object : RequestCallBack.HttpCallBack {
            override fun failed(requestFailBean: RequestFailBean?) {
                mView?.hideProgress()
                mView?.httpFailed(requestFailBean)
            }

            override fun success(result: String?) {
                mView?.hideProgress()
                // A null or empty body is shown as an empty list, not as a failure.
                if (TextUtils.isEmpty(result)) {
                    mView?.refreshUI(ArrayList(), roundn, scenen)
                    return
                }
                val list: MutableList<Competition> = Gson().fromJson<MutableList<Competition>>(result, object : TypeToken<List<Competition>>() {}.type)
                // Both sorts are stable, so sorting by scene and then by round orders rows by
                // round first and scene second, both descending. For example, (round 1, scene 2),
                // (2, 1), (2, 3) becomes (2, 3), (2, 1), (1, 2).
                list.sortByDescending { it.sceneNumber }
                list.sortByDescending { it.roundNumber }
                mView?.refreshUI(list, roundn, scenen)
            }
        })
    }

    fun nextCptReportCard(roundNum: Int, matchType: Int, sceneNumber: Int) {
        // Type 1 opens the per-round card and type 2 the knockout card for the given scene; any
        // other value does nothing. The view must be an Activity for the cast to succeed.
        if (1 == matchType) {
            CptRouter.nextCptReportCard(mView as Activity, matchId, roundNum)
        } else if (2 == matchType) {
            CptRouter.nextCptKnockoutReportCard(mView as Activity, matchId, roundNum, sceneNumber)
        }
    }
}
