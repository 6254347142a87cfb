/*
 * Shows a pull-to-refresh list of PKMatch entries and hands every user action to a
 * MatchListPresenter. Data is requested in onResume, on a swipe refresh and from the empty view.
 * Results come back through setMatchs, which either shows the empty view or fills the list.
 * Adapter callbacks (next, toCptMatch, signCommitment, addItem) are passed on to the presenter,
 * and notify lets the presenter remove one row or redraw all rows.
 */
package com.xh.abrustu.chinese.competition.activity

import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.xh.abrustu.chinese.competition.adapter.MatchItemAdapter
import com.xh.abrustu.chinese.competition.presenter.MatchListPresenter
import com.xh.abrutchrank.R
import com.xh.common.base.BaseActivity
import com.xh.common.db.tableBean.PKMatch
import com.xh.common.util.OnClickHelper
import com.xh.common.util.Utils
import kotlinx.android.synthetic.main.activity_match.*

class MatchListActivity : BaseActivity(), IMatchListView,
    MatchItemAdapter.CallBack<MatchItemAdapter.State> {

    // Created on the first non-empty result and reused after that, so later results only replace
    // its items.
    private var adapter: MatchItemAdapter? = null

    override fun initPresenter() = MatchListPresenter()

    override fun isNeedHeadView() = false

    // The layout id comes from com.xh.abrustu.math.R, while the swipe colour below uses the
    // imported R.
    override fun getLayoutResId() = com.xh.abrustu.math.R.layout.activity_match

    override fun initView() {
        OnClickHelper.setOnClickListener(iv_back) { finish() }

        refresh.setColorSchemeColors(ContextCompat.getColor(this, R.color.color_swipe_refresh))

        // 刷新结果
        refresh.setOnRefreshListener {
            (presenter as MatchListPresenter).getDatas()
        }

        val manager = LinearLayoutManager(this)
        recycle.layoutManager = manager
    }

    // Data is requested on every resume, so the list reloads each time the screen returns to the
    // foreground.
    override fun onResume() {
        super.onResume()

        (presenter as MatchListPresenter).getDatas()
    }

    override fun onPause() {
        super.onPause()
        (presenter as MatchListPresenter).onpause()
    }

    override fun setMatchs(matchs: List<PKMatch>, nowTime: Long) {
        // The spinner is stopped before branching, so it ends for both empty and non-empty
        // results.
        refresh.isRefreshing = false
        if (Utils.isListEmpty(matchs)) {
            empty.visibility = View.VISIBLE
            refresh.visibility = View.GONE

            // The empty view acts as a retry button, and its listener is set again on each empty
            // result.
            OnClickHelper.setOnClickListener(empty) {
                (presenter as MatchListPresenter).getDatas()
            }
        } else {
            empty.visibility = View.GONE
            refresh.visibility = View.VISIBLE
            if (adapter == null) {
                adapter = MatchItemAdapter(matchs, this)
                // The time is passed to the adapter before it is attached, and in the else branch
                // before the new items are given to it.
                adapter?.checkTime(nowTime)
                recycle.adapter = adapter
            } else {
                adapter?.checkTime(nowTime)
                adapter?.notifyList(matchs)
            }
        }
    }

    // With isDelete true one row at position is removed; otherwise all rows are redrawn. Before
    // the first non-empty result there is no adapter and nothing happens.
    override fun notify(position: Int, isDelete: Boolean) {
        if (null != adapter) {
            if (isDelete) {
                adapter?.remove(position)
            } else {
                adapter?.notifyDataSetChanged()
            }
        }
    }

    override fun addItem(t: MatchItemAdapter.State) {
        (presenter as MatchListPresenter).addItem(t)
    }

    // The presenter is told first, while the activity has not yet run its own onDestroy.
    override fun onDestroy() {
        (presenter as MatchListPresenter).ondestroy()
        super.onDestroy()
    }

    override fun next(match: PKMatch) {
        (presenter as MatchListPresenter).toDetail(match)
    }

    // A null lateJoin reaches the presenter as false.
    override fun toCptMatch(
        matchId: String,
        sceneEndTime: Long,
        type: Int,
        roundNumber: Int,
        sceneNumber: Int,
        lateJoin: Boolean?
    ) {
        (presenter as MatchListPresenter).toCptMatch(matchId, sceneEndTime, type, roundNumber, sceneNumber, lateJoin ?: false)
    }

    override fun signCommitment(matchId: String, roundNumber: Int, type: Int) {
        (presenter as MatchListPresenter).nextCommitmentLetter(this, matchId, roundNumber, type)
    }
}
