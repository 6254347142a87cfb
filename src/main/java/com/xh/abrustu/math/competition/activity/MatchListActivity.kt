/*
 * Shows a pull-to-refresh list of PK matches and hands all loading and navigation to
 * MatchListPresenter. The presenter is asked for data on every resume, on each swipe and on a tap
 * of the empty view, and it returns results through setMatchs. setMatchs either shows the empty
 * view or builds the adapter once and then reuses it. Adapter callbacks (next, toCptMatch,
 * signCommitment, addItem) are forwarded to the presenter, and onPause and onDestroy pass the
 * lifecycle on to it.
 */
package com.xh.abrustu.math.competition.activity

import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.xh.abrustu.math.R
import com.xh.abrustu.math.competition.adapter.MatchItemAdapter
import com.xh.abrustu.math.competition.presenter.MatchListPresenter
import com.xh.common.base.BaseActivity
import com.xh.common.db.tableBean.PKMatch
import com.xh.common.util.OnClickHelper
import com.xh.common.util.Utils
import kotlinx.android.synthetic.main.activity_match.*

class MatchListActivity : BaseActivity(), IMatchListView,
    MatchItemAdapter.CallBack<MatchItemAdapter.State> {

    // Stays null until the first non-empty result arrives; later results reuse it through
    // notifyList instead of creating a new adapter.
    private var adapter: MatchItemAdapter? = null

    override fun getLayoutResId(): Int {
        return R.layout.activity_match
    }

    override fun initPresenter(): MatchListPresenter {
        return MatchListPresenter()
    }

    override fun isNeedHeadView(): Boolean {
        return false
    }

    override fun initView() {
        val activity = this
        OnClickHelper.setOnClickListener(iv_back) { finish() }
        refresh.setColorSchemeColors(ContextCompat.getColor(this, R.color.color_swipe_refresh))
        // Every `presenter as MatchListPresenter` cast in this class depends on initPresenter
        // returning that type.
        refresh.setOnRefreshListener { (presenter as MatchListPresenter).getDatas() }
        recycle.layoutManager = LinearLayoutManager(activity)
    }

    // Data is requested on every resume, not only the first, so the list reloads whenever the
    // screen returns to the foreground.
    override fun onResume() {
        super.onResume()
        (presenter as MatchListPresenter).getDatas()
    }

    override fun onPause() {
        super.onPause()
        (presenter as MatchListPresenter).onpause()
    }

    override fun setMatchs(matchs: List<PKMatch>, nowTime: Long) {
        // The spinner is stopped for both empty and non-empty results.
        refresh.isRefreshing = false
        if (Utils.isListEmpty(matchs)) {
            empty.visibility = View.VISIBLE
            refresh.visibility = View.GONE
            // The listener is set again on each empty result, so a tap on the empty view retries
            // the load.
            OnClickHelper.setOnClickListener(empty) { (presenter as MatchListPresenter).getDatas() }
        } else {
            empty.visibility = View.GONE
            refresh.visibility = View.VISIBLE
            if (adapter == null) {
                adapter = MatchItemAdapter(matchs, this)
                // checkTime runs before the adapter is attached here, and before notifyList in the
                // reuse branch.
                adapter?.checkTime(nowTime)
                recycle.adapter = adapter
            } else {
                adapter?.checkTime(nowTime)
                adapter?.notifyList(matchs)
            }
        }
    }

    // Does nothing before the first non-empty result; a delete removes one row, and any other
    // change rebinds the whole list.
    override fun notify(position: Int, isDelete: Boolean) {
        if (null != adapter) {
            if (isDelete) {
                adapter?.remove(position)
            } else {
                adapter?.notifyDataSetChanged()
            }
        }
    }

    // A null state is dropped by the early return and never reaches the presenter.
    override fun addItem(t: MatchItemAdapter.State?) {
        (presenter as MatchListPresenter).addItem(t ?: return)
    }

    // The presenter is released before the base class tears the activity down.
    override fun onDestroy() {
        (presenter as MatchListPresenter).ondestroy()
        super.onDestroy()
    }

    override fun next(match: PKMatch) {
        (presenter as MatchListPresenter).toDetail(match)
    }

    // A null lateJoin is passed on as false.
    override fun toCptMatch(
        matchId: String, sceneEndTime: Long, type: Int,
        roundNumber: Int, sceneNumber: Int, lateJoin: Boolean?
    ) {
        (presenter as MatchListPresenter).toCptMatch(
            matchId, sceneEndTime, type, roundNumber, sceneNumber,
            lateJoin?:false
        )
    }

    override fun signCommitment(matchId: String, roundNumber: Int, type: Int) {
        (presenter as MatchListPresenter).nextCommitmentLetter(this, matchId, roundNumber, type)
    }
}
