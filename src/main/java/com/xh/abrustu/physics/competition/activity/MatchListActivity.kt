/*
 * Shows the user's PK matches in a pull-to-refresh list and hands loading, navigation and cleanup
 * to MatchListPresenter. The presenter answers through setMatchs and notify, which switch between
 * the empty view and the list and keep one adapter in step with the data. Row actions from
 * MatchItemAdapter (next, toCptMatch, signCommitment, addItem) are forwarded to the presenter
 * unchanged. Data is reloaded on every onResume, pull-to-refresh and empty-view tap, and the
 * presenter gets onpause and ondestroy calls tied to the lifecycle.
 */
package com.xh.abrustu.physics.competition.activity

import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.xh.abrustu.physics.competition.adapter.MatchItemAdapter
import com.xh.abrustu.physics.competition.presenter.MatchListPresenter
import com.xh.abrutchrank.R
import com.xh.common.base.BaseActivity
import com.xh.common.db.tableBean.PKMatch
import com.xh.common.util.OnClickHelper
import com.xh.common.util.Utils.isListEmpty

import kotlinx.android.synthetic.main.activity_match.*

class MatchListActivity: BaseActivity(), IMatchListView, MatchItemAdapter.CallBack<MatchItemAdapter.State> {

    // Created on the first non-empty load and reused after that, so later loads update rows in
    // place and the RecyclerView's adapter is not replaced.
    private var adapter: MatchItemAdapter?= null

    override fun getLayoutResId(): Int {
        return com.xh.abrustu.math.R.layout.activity_match
    }

    override fun isNeedHeadView(): Boolean {
        return false
    }

    override fun initPresenter(): MatchListPresenter {
        return MatchListPresenter()
    }

    override fun initView() {
        OnClickHelper.setOnClickListener(iv_back) {
            finish()
        }
        refresh.setColorSchemeColors(ContextCompat.getColor(this@MatchListActivity, R.color.color_swipe_refresh))
        // The spinner started here is stopped in setMatchs once the presenter answers.
        refresh.setOnRefreshListener {
            (presenter as MatchListPresenter).getDatas()
        }
        recycle.layoutManager = LinearLayoutManager(this@MatchListActivity)
    }

    // Runs after initView, so this reload also covers the first display and refreshes the list on
    // every return to the screen.
    override fun onResume() {
        super.onResume()
        (presenter as MatchListPresenter).getDatas()
    }

    override fun onPause() {
        super.onPause()
        (presenter as MatchListPresenter).onpause()
    }

    override fun setMatchs(matchs: List<PKMatch>, nowTime: Long) {
        // Stops the spinner whether or not any matches came back.
        refresh.isRefreshing = false
        // With no matches the list is hidden, and tapping the empty view triggers another load.
        if(isListEmpty(matchs)){
            empty.visibility = View.VISIBLE
            refresh.visibility = View.GONE
            OnClickHelper.setOnClickListener(empty) {
                (presenter as MatchListPresenter).getDatas()
            }
        }else{
            empty.visibility = View.GONE
            refresh.visibility = View.VISIBLE
            // checkTime gets nowTime before the adapter is attached or fed new rows, in both
            // branches.
            if (adapter == null){
                adapter = MatchItemAdapter(matchs, this)
                adapter?.checkTime(nowTime)
                recycle.adapter = adapter
            }else{
                adapter?.checkTime(nowTime)
                adapter?.notifyList(matchs)
            }
        }
    }

    override fun notify(position: Int, isDelete: Boolean) {
        // Ignored until the first non-empty load has created the adapter; otherwise it removes one
        // row or redraws all rows.
        if (adapter != null) {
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

    override fun onDestroy() {
        (presenter as MatchListPresenter).ondestroy()
        super.onDestroy()
    }

    override fun next(match: PKMatch) {
        (presenter as MatchListPresenter).toDetail(match)
    }

    // A null lateJoin is passed on to the presenter as false.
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
