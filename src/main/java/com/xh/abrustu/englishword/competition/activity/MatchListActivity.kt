/*
 * Shows the user's list of PK matches, with pull-to-refresh and a retry-on-tap empty state.
 * Loading is always done by the presenter: it is triggered on every resume, on refresh and on an
 * empty-state tap, and the presenter reports back through setMatchs and notify. Adapter callbacks
 * such as opening a detail, entering a match or signing a commitment are passed straight to the
 * presenter. The presenter is paused in onPause and torn down before super.onDestroy.
 */
package com.xh.abrustu.englishword.competition.activity

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.xh.abrustu.englishword.R
import com.xh.abrustu.englishword.competition.adapter.MatchItemAdapter
import com.xh.abrustu.englishword.competition.presenter.MatchListPresenter
import com.xh.common.base.BaseActivity
import com.xh.common.db.tableBean.PKMatch
import com.xh.common.util.OnClickHelper
import com.xh.common.util.Utils

class MatchListActivity : BaseActivity(), IMatchListView, MatchItemAdapter.CallBack<MatchItemAdapter.State> {

    /**
     * Stays null until the first non-empty list arrives. After that the same adapter is reused, so
     * later loads go through notifyList instead of replacing the RecyclerView's adapter.
     */
    private var adapter: MatchItemAdapter? = null

    override fun initPresenter(): MatchListPresenter {
        return MatchListPresenter()
    }

    override fun getLayoutResId(): Int {
        return com.xh.abrustu.math.R.layout.activity_match
    }

    override fun isNeedHeadView(): Boolean {
        return false
    }

    override fun initView() {
        OnClickHelper.setOnClickListener(findViewById<ImageView>(R.id.iv_back), View.OnClickListener {
            finish()
        })

        findViewById<SwipeRefreshLayout>(R.id.refresh).setColorSchemeColors(ContextCompat.getColor(this, com.xh.abrutchrank.R.color.color_swipe_refresh));
        // The refresh spinner is only stopped when the presenter calls back into setMatchs.
        findViewById<SwipeRefreshLayout>(R.id.refresh).setOnRefreshListener {
            (presenter as MatchListPresenter).getDatas()
        }
        findViewById<RecyclerView>(R.id.recycle).layoutManager = LinearLayoutManager(this)
    }

    /**
     * Reloading on every resume means the list is fetched again whenever the user comes back to
     * this screen.
     */
    override fun onResume() {
        super.onResume()
        (presenter as MatchListPresenter).getDatas()
    }

    override fun onPause() {
        super.onPause()
        (presenter as MatchListPresenter).onpause()
    }

    override fun setMatchs(matchs: List<PKMatch>, nowTime: Long) {
        // The spinner is cleared before branching, so it stops whether or not the result is empty.
        findViewById<SwipeRefreshLayout>(R.id.refresh).isRefreshing = false
        // An empty result hides the refresh layout entirely. The empty view then becomes the only
        // way to retry.
        if (Utils.isListEmpty(matchs)) {
            findViewById<LinearLayout>(R.id.empty).visibility = View.VISIBLE
            findViewById<SwipeRefreshLayout>(R.id.refresh).visibility = View.GONE
            OnClickHelper.setOnClickListener(findViewById<LinearLayout>(R.id.empty), View.OnClickListener {
                (presenter as MatchListPresenter).getDatas()
            })
        } else {
            findViewById<LinearLayout>(R.id.empty).visibility = View.GONE
            findViewById<SwipeRefreshLayout>(R.id.refresh).visibility = View.VISIBLE
            if (adapter == null) {
                adapter = MatchItemAdapter(matchs, this)
                // nowTime reaches the adapter before it is attached or given new data, so it is
                // already set when rows bind.
                adapter?.checkTime(nowTime)
                findViewById<RecyclerView>(R.id.recycle).adapter = adapter
            } else {
                adapter?.checkTime(nowTime)
                adapter?.notifyList(matchs)
            }
        }
    }

    /**
     * A delete removes just the row at position; any other change redraws the whole list. Calls
     * that come before the first non-empty load are ignored.
     */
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

    override fun onDestroy() {
        (presenter as MatchListPresenter).ondestroy()
        super.onDestroy()
    }

    override fun next(match: PKMatch) {
        (presenter as MatchListPresenter).toDetail(match)
    }

    /**
     * A null lateJoin is passed to the presenter as false.
     */
    override fun toCptMatch(matchId: String, sceneEndTime: Long, type: Int, roundNumber: Int, sceneNumber: Int, lateJoin: Boolean?) {
        (presenter as MatchListPresenter).toCptMatch(matchId, sceneEndTime, type, roundNumber, sceneNumber, lateJoin?: false)
    }

    override fun signCommitment(matchId: String, roundNumber: Int, type: Int) {
        (presenter as MatchListPresenter).nextCommitmentLetter(this, matchId, roundNumber, type)
    }

}
