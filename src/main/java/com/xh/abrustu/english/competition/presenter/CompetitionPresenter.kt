/*
 * Drives the competition home screen. init reads the match id and title from the bundle and finds
 * the round and scene currently in progress from the locally held match. getDatas then fetches the
 * scene results through MatchMode and hands them to the view with that round/scene pair. init must
 * run first, because matchId is lateinit and is only set there.
 */
package com.xh.abrustu.english.competition.presenter

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.abrustu.english.competition.activity.ICompetitionView
import com.xh.abrustu.english.competition.bean.Competition
import com.xh.abrustu.chinese.competition.helper.PKMatchHelper
import com.xh.abrustu.english.competition.model.MatchMode
import com.xh.abrustu.english.competition.utils.CptRouter
import com.xh.common.http.RequestCallBack
import com.xh.common.http.RequestFailBean
import com.xh.common.util.Utils
import com.xh.xhcore.common.base.XhBasePresenter
import java.lang.reflect.Type

/**
 * 晋级赛主页的Presenter
 */
class CompetitionPresenter : XhBasePresenter<ICompetitionView>() {

    private var mode = MatchMode()
    private lateinit var matchId: String // 当前比赛matchId
    /**
     * Both stay -1 when no round of the match has any scenes; otherwise init sets them, and they
     * reach refreshUI unchanged.
     */
    private var roundn = -1 // 目前正在进行轮次
    private var scenen = -1 // 目前正在进行场次

    /**
     * 初始化
     */
    fun init(bundle: Bundle) {
        AppMethodBeat.i(674)
        matchId = bundle.getString("matchId") ?: ""
        val match = PKMatchHelper.getInstance().getMatch(matchId)
        // Scans rounds from last to first and stops at the latest round with a non-empty scene
        // list; its 1-based number and scene count become the current round and scene, e.g. round
        // 3 empty and round 2 with 4 scenes gives roundn=2, scenen=4.
        var i = match.matchRoundResponseList.size
        while (i >= 1) {
            if (!Utils.isListEmpty(match.matchRoundResponseList[i - 1].matchSceneResponseList)) {
                roundn = i
                scenen = match.matchRoundResponseList[roundn - 1].matchSceneResponseList.size
                break
            }
            i--
        }

        val title = bundle.getString("title") ?: ""
        mView?.refreshTitle(title)

        getDatas()
        AppMethodBeat.o(674)
    }

    /**
     * 请求UI所需数据
     */
    fun getDatas() {
        AppMethodBeat.i(675)
        mView?.showProgress()
        mode.requestMatchDetailInfo(matchId, object : RequestCallBack.HttpCallBack {
            override fun failed(requestFailBean: RequestFailBean?) {
                AppMethodBeat.i(671)
                mView?.hideProgress()
                mView?.httpFailed(requestFailBean)
                AppMethodBeat.o(671)
            }

            override fun success(parse: String?) {
                AppMethodBeat.i(673)
                mView?.hideProgress()
                // An empty body still refreshes the view with an empty list, so the screen leaves
                // its loading state.
                if (TextUtils.isEmpty(parse)) {
                    mView?.refreshUI(
                        ArrayList<Competition>(),
                        roundn,
                        scenen
                    )
                    AppMethodBeat.o(673)
                } else {
                    val listType = object : TypeToken<List<Competition>>() {}.type as Type
                    val list: MutableList<Competition> = Gson().fromJson(parse, listType)
                    // Two stable sorts, scene first and then round, give round descending with
                    // scenes descending inside each round, e.g. (r1,s2),(r2,s1),(r2,s3) becomes
                    // (r2,s3),(r2,s1),(r1,s2).
                    list.sortByDescending {
                        it.sceneNumber
                    }
                    list.sortByDescending {
                        it.roundNumber
                    }
                    mView?.refreshUI(list, roundn, scenen)
                    AppMethodBeat.o(673)
                }
            }
        })
        AppMethodBeat.o(675)
    }

    /**
     * 打开下一步(比如:答题报告, 题目列表, 结算页)
     * @param roundNum 当前轮次
     * @param matchType 晋级赛类型
     * @param sceneNumber 点击的场次
     */
    fun nextCptReportCard(
        roundNum: Int,
        matchType: Int,
        sceneNumber: Int
    ) {
        AppMethodBeat.i(676)
        // Type 1 opens the per-round report and type 2 the per-scene report; any other type opens
        // nothing.
        if (1 == matchType) {
            // 马拉松
            CptRouter.nextCptReportCard(mView as Activity,
                matchId,
                roundNum
            )
        } else if (2 == matchType) {
            // 淘汰赛
            CptRouter.nextCptKnockoutReportCard(mView as Activity,
                matchId,
                roundNum,
                sceneNumber
            )
        }
        AppMethodBeat.o(676)
    }

}
