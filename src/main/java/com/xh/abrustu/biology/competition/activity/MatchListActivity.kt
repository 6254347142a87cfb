/*
 * Shows the match list in a swipe-to-refresh RecyclerView and acts as the view for
 * MatchListPresenter. Data is requested through the presenter's getDatas on every resume, on a
 * pull to refresh and on a tap of the empty view. Results come back through setMatchs, which
 * either shows the empty view or fills a single reused MatchItemAdapter. Item callbacks from the
 * adapter (next, toCptMatch, signCommitment, addItem) go straight to the presenter, and notify
 * lets the presenter update or remove rows. The presenter is also told about onPause and
 * onDestroy.
 */
package com.xh.abrustu.biology.competition.activity

import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.abrustu.biology.competition.adapter.MatchItemAdapter
import com.xh.abrustu.biology.competition.presenter.MatchListPresenter
import com.xh.abrutchrank.R
import com.xh.common.base.BaseActivity
import com.xh.common.db.tableBean.PKMatch
import com.xh.common.util.OnClickHelper
import com.xh.common.util.Utils
import kotlinx.android.synthetic.main.activity_match.*

/**
 * 比赛列表页面
 */
class MatchListActivity : BaseActivity(), IMatchListView,
    MatchItemAdapter.CallBack<MatchItemAdapter.State> {
    // Created on the first non-empty delivery in setMatchs and reused after that; it stays null
    // while only empty lists have arrived, so notify does nothing until then.
    private var adapter: MatchItemAdapter? = null
    // The casts to MatchListPresenter throughout this class rely on the type returned here.
    override fun initPresenter(): MatchListPresenter? {
        // Each method body here sits between AppMethodBeat.i and AppMethodBeat.o with the same
        // number, for Matrix method tracing.
        AppMethodBeat.i(385)
        val matchListPresenter = MatchListPresenter()
        AppMethodBeat.o(385)
        return matchListPresenter
    }

    override fun initView() {
        AppMethodBeat.i(394)
        OnClickHelper.setOnClickListener(
            iv_back
        ) { v ->
            AppMethodBeat.i(406)
            finish()
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
            AppMethodBeat.o(406)
        }
        refresh
            .setColorSchemeColors(ContextCompat.getColor(this, R.color.color_swipe_refresh))
        // Pull to refresh reloads through the presenter; the spinner is stopped in setMatchs, not
        // here.
        refresh
            .setOnRefreshListener {
                AppMethodBeat.i(407)
                (presenter as MatchListPresenter).run {
                    getDatas()
                }
                AppMethodBeat.o(407)
            }
        recycle.setLayoutManager(
            LinearLayoutManager(
                this
            )
        )
        AppMethodBeat.o(394)
    }

    override fun getLayoutResId(): Int {
        return com.xh.abrustu.math.R.layout.activity_match
    }

    override fun isNeedHeadView(): Boolean {
        return false
    }

    // Reloads on every return to the foreground, so the first load happens here rather than in
    // initView.
    override fun onResume() {
        AppMethodBeat.i(395)
        super.onResume()
        (presenter as MatchListPresenter).run {
            getDatas()
        }
        AppMethodBeat.o(395)
    }

    override fun onPause() {
        AppMethodBeat.i(396)
        super.onPause()
        (presenter as MatchListPresenter).run {
            onpause()
        }
        AppMethodBeat.o(396)
    }

    override fun setMatchs(matchs: List<PKMatch>, nowTime: Long) {
        AppMethodBeat.i(397)
        // The spinner is stopped on every delivery, whether the list is empty or not.
        refresh.setRefreshing(false)
        if (Utils.isListEmpty(matchs)) {
            empty.setVisibility(View.VISIBLE)
            refresh.setVisibility(View.GONE)
            // The empty view doubles as a retry button that requests the data again.
            OnClickHelper.setOnClickListener(
                empty
            ) { v ->
                AppMethodBeat.i(409)
                (presenter as MatchListPresenter).run {
                    getDatas()
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
                AppMethodBeat.o(409)
            }
        } else {
            empty.setVisibility(View.GONE)
            refresh.setVisibility(View.VISIBLE)
            // The adapter is built once and later deliveries go through notifyList, so the
            // RecyclerView keeps the same adapter. In both branches checkTime receives nowTime
            // before the new list is shown.
            if (adapter == null) {
                adapter = MatchItemAdapter(matchs, this)
                adapter?.checkTime(nowTime)
                recycle.setAdapter(adapter)
            } else {
                adapter?.checkTime(nowTime)
                adapter?.notifyList(matchs)
            }
        }
        AppMethodBeat.o(397)
    }

    override fun notify(position: Int, isDelete: Boolean) {
        AppMethodBeat.i(398)
        if (adapter != null) {
            // With isDelete only the row at position is removed; otherwise every row is rebound.
            if (isDelete) {
                adapter!!.remove(position)
            } else {
                adapter!!.notifyDataSetChanged()
            }
        }
        AppMethodBeat.o(398)
    }

    override fun addItem(t: MatchItemAdapter.State) {
        AppMethodBeat.i(399)
        (presenter as MatchListPresenter).run {
            addItem(t)
        }
        AppMethodBeat.o(399)
    }

    override fun onDestroy() {
        AppMethodBeat.i(400)
        (presenter as MatchListPresenter).run {
            // The presenter is released before super.onDestroy runs.
            ondestroy()
        }
        super.onDestroy()
        AppMethodBeat.o(400)
    }

    override fun next(match: PKMatch) {
        AppMethodBeat.i(401)
        (presenter as MatchListPresenter).run {
            toDetail(match)
        }
        AppMethodBeat.o(401)
    }

    override fun toCptMatch(
        matchId: String,
        sceneEndTime: Long,
        type: Int,
        roundNumber: Int,
        sceneNumber: Int,
        lateJoin: Boolean?
    ) {
        AppMethodBeat.i(402)
        (presenter as MatchListPresenter).run {
            // A null lateJoin from the adapter is passed on as false.
            toCptMatch(matchId, sceneEndTime, type, roundNumber, sceneNumber, lateJoin ?: false)
        }
        AppMethodBeat.o(402)
    }

    override fun signCommitment(matchId: String, roundNumber: Int, type: Int) {
        AppMethodBeat.i(403)
        (presenter as MatchListPresenter).run {
            nextCommitmentLetter(this@MatchListActivity, matchId, roundNumber, type)
        }
        AppMethodBeat.o(403)
    }
}
