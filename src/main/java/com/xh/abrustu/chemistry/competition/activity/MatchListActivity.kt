/*
 * Shows the user's list of PKMatch entries with pull-to-refresh, while MatchListPresenter does the
 * loading and navigation. A reload is asked for on every onResume, on each pull and on a tap of
 * the empty view, and the presenter answers through setMatchs with the list and a nowTime value.
 * The adapter is created on the first non-empty result and reused after that. Each adapter
 * callback (next, toCptMatch, signCommitment, addItem) is passed straight to the presenter. The
 * presenter is also told about onPause and onDestroy, and it is cast to MatchListPresenter at each
 * use.
 */
package com.xh.abrustu.chemistry.competition.activity

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.xh.abrustu.chemistry.R
import com.xh.abrustu.chemistry.competition.adapter.MatchItemAdapter
import com.xh.abrustu.chemistry.competition.presenter.MatchListPresenter
import com.xh.common.base.BaseActivity
import com.xh.common.db.tableBean.PKMatch
import com.xh.common.util.OnClickHelper
import com.xh.common.util.Utils

class MatchListActivity : BaseActivity(), IMatchListView, MatchItemAdapter.CallBack<MatchItemAdapter.State> {
    override fun getLayoutResId(): Int {
        return com.xh.abrustu.math.R.layout.activity_match
    }

    override fun isNeedHeadView(): Boolean {
        return false
    }

    /**
     * Stays null until setMatchs first gets a non-empty list, and is reused for every later
     * result.
     */
    private var adapter: MatchItemAdapter? = null

    override fun initPresenter(): MatchListPresenter {
        return MatchListPresenter()
    }

    override fun initView() {
        OnClickHelper.setOnClickListener(findViewById<ImageView>(R.id.iv_back)) { finish() }
        findViewById<SwipeRefreshLayout>(R.id.refresh).setColorSchemeColors(
            ContextCompat.getColor(this@MatchListActivity, com.xh.abrutchrank.R.color.color_swipe_refresh),
        )
        // A pull only starts a reload; setMatchs turns the spinner off when the result arrives.
        findViewById<SwipeRefreshLayout>(R.id.refresh).setOnRefreshListener {
            (presenter as MatchListPresenter).getDatas()
        }
        findViewById<RecyclerView>(R.id.recycle).setLayoutManager(LinearLayoutManager(this@MatchListActivity))
    }

    override fun onResume() {
        // Reloads each time the activity comes back to the foreground, not only on first creation.
        super.onResume()
        (presenter as MatchListPresenter).getDatas()
    }

    override fun onPause() {
        super.onPause()
        (presenter as MatchListPresenter).onpause()
    }

    override fun setMatchs(matchs: List<PKMatch>, nowTime: Long) {
        // The spinner is stopped before the empty check, so it ends whether or not any matches
        // came back.
        findViewById<SwipeRefreshLayout>(R.id.refresh).setRefreshing(false)
        if (Utils.isListEmpty(matchs)) {
            findViewById<LinearLayout>(R.id.empty).visibility = View.VISIBLE
            findViewById<SwipeRefreshLayout>(R.id.refresh).visibility = View.GONE
            // The listener is set again on each empty result; tapping the empty view retries the
            // load.
            OnClickHelper.setOnClickListener(findViewById<LinearLayout>(R.id.empty)) {
                (presenter as MatchListPresenter).getDatas()
            }
        } else {
            findViewById<LinearLayout>(R.id.empty).visibility = View.GONE
            findViewById<SwipeRefreshLayout>(R.id.refresh).visibility = View.VISIBLE
            if (adapter == null) {
                adapter = MatchItemAdapter(matchs, this)
                // checkTime runs before the adapter is attached, so the first binding already sees
                // nowTime.
                adapter?.checkTime(nowTime)
                findViewById<RecyclerView>(R.id.recycle).setAdapter(adapter)
            } else {
                // Time is updated before the new list is handed over, matching the order used on
                // first creation.
                adapter?.checkTime(nowTime)
                adapter?.notifyList(matchs)
            }
        }
    }

    override fun notify(position: Int, isDelete: Boolean) {
        // Calls that arrive before any adapter exists are ignored; a delete removes one row, and
        // anything else redraws the whole list.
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
        // The presenter is released before the superclass teardown runs.
        super.onDestroy()
    }

    override fun next(match: PKMatch) {
        (presenter as MatchListPresenter).toDetail(match)
    }

    /**
     * A null lateJoin is passed on to the presenter as false.
     */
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
