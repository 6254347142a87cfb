/*
 * Shows the list of competition matches and routes each user action to a MatchListPresenter. The
 * presenter is asked for data on every resume, on pull-to-refresh and on a tap of the empty view,
 * and it answers through setMatchs with the matches plus a time value that is handed to the
 * adapter. Row callbacks from MatchItemAdapter (add, open, enter, sign) are passed straight to the
 * presenter. The presenter calls notify to remove one row or redraw all rows. Pause and destroy
 * are forwarded so the presenter can stop its own work.
 */
package com.xh.abrustu.english.competition.activity

import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.xh.abrustu.english.competition.adapter.MatchItemAdapter
import com.xh.abrustu.english.competition.presenter.MatchListPresenter
import com.xh.abrutchrank.R
import com.xh.common.base.BaseActivity
import com.xh.common.db.tableBean.PKMatch
import com.xh.common.util.OnClickHelper
import com.xh.common.util.Utils
import kotlinx.android.synthetic.main.activity_match.*

class MatchListActivity : BaseActivity(), IMatchListView
    , MatchItemAdapter.CallBack<MatchItemAdapter.State> {

    // Built on the first non-empty result and reused afterwards; while it is still null, notify
    // ignores calls from the presenter.
    private var adapter: MatchItemAdapter? = null

    override fun getLayoutResId(): Int {
        // The layout comes from the math module's R, while the refresh colour below uses the
        // abrutchrank R.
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
        refresh.setColorSchemeColors(ContextCompat.getColor(this, R.color.color_swipe_refresh))
        // The spinner started by this gesture is turned off only in setMatchs, so the presenter
        // must call it back even when nothing changed.
        refresh.setOnRefreshListener {
            (presenter as MatchListPresenter).getDatas()
        }
        recycle.layoutManager = LinearLayoutManager(this)
    }

    override fun onResume() {
        // Reloading here also refreshes the list after returning from a detail or match screen.
        super.onResume()
        (presenter as MatchListPresenter).getDatas()
    }

    override fun onPause() {
        super.onPause()
        (presenter as MatchListPresenter).onpause()
    }

    override fun setMatchs(matchs: List<PKMatch>, nowTime: Long) {
        // Cleared in both branches so an empty result still stops the spinner.
        refresh.isRefreshing = false
        if (Utils.isListEmpty(matchs)) {
            empty.visibility = View.VISIBLE
            refresh.visibility = View.GONE
            // The empty view acts as a retry button; its listener is set again on each empty
            // result.
            OnClickHelper.setOnClickListener(empty) {
                (presenter as MatchListPresenter).getDatas()
            }
        } else {
            empty.visibility = View.GONE
            refresh.visibility = View.VISIBLE
            if (adapter == null) {
                adapter = MatchItemAdapter(matchs, this)
                // checkTime gets nowTime before the adapter is attached or given new data, so rows
                // are bound against that time.
                adapter?.checkTime(nowTime)
                recycle.adapter = adapter
            } else {
                adapter?.checkTime(nowTime)
                adapter?.notifyList(matchs)
            }
        }
    }

    // isDelete true removes only the row at position; false redraws every row.
    override fun notify(position: Int, isDelete: Boolean) {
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

    // The presenter is torn down before the activity's own destroy runs.
    override fun onDestroy() {
        (presenter as MatchListPresenter).ondestroy()
        super.onDestroy()
    }

    override fun next(match: PKMatch) {
        (presenter as MatchListPresenter).toDetail(match)
    }

    // A null lateJoin is passed on as false.
    override fun toCptMatch(matchId: String, sceneEndTime: Long, type: Int, roundNumber: Int, sceneNumber: Int, lateJoin: Boolean?) {
        (presenter as MatchListPresenter).toCptMatch(matchId, sceneEndTime, type, roundNumber, sceneNumber, lateJoin ?: false)
    }

    override fun signCommitment(matchId: String, roundNumber: Int, type: Int) {
        (presenter as MatchListPresenter).nextCommitmentLetter(this, matchId, roundNumber, type)
    }
}
