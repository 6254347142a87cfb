/*
 * Shows the user's competition matches and forwards every user action to MatchListPresenter. The
 * list is loaded on each resume, on a swipe refresh and on a tap of the empty view, and the result
 * comes back through setMatchs. The first non-empty result creates the adapter, and later results
 * update that same adapter. Row callbacks from MatchItemAdapter are forwarded to the presenter, as
 * are the pause and destroy hooks.
 */
package com.xh.abrustu.chinesebasic.competition.activity

import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.xh.abrustu.chinesebasic.competition.adapter.MatchItemAdapter
import com.xh.abrustu.chinesebasic.competition.presenter.MatchListPresenter
import com.xh.abrutchrank.R
import com.xh.common.base.BaseActivity
import com.xh.common.db.tableBean.PKMatch
import com.xh.common.util.OnClickHelper
import com.xh.common.util.Utils
import kotlinx.android.synthetic.main.activity_match.*

/**
 * 描述：比赛列表的界面，显示了比赛。
 */
class MatchListActivity : BaseActivity(), IMatchListView, MatchItemAdapter.CallBack<MatchItemAdapter.State> {

    // Every presenter call below casts to MatchListPresenter, so this must return that type or the
    // first cast throws ClassCastException.
    override fun initPresenter(): MatchListPresenter {
        return MatchListPresenter()
    }

    // Stays null until the first non-empty result arrives, so notify does nothing before that.
    private var adapter: MatchItemAdapter? = null

    override fun getLayoutResId(): Int {
        // The layout comes from the math module's R class, while the swipe colour below uses the
        // imported R.
        return com.xh.abrustu.math.R.layout.activity_match
    }

    override fun isNeedHeadView(): Boolean {
        return false
    }

    override fun initView() {

        OnClickHelper.setOnClickListener(iv_back) {
            finish()
        }
        refresh.setColorSchemeColors(ContextCompat.getColor(this, R.color.color_swipe_refresh))
        refresh.setOnRefreshListener {
            (presenter as MatchListPresenter).getDatas()
        }

        recycle.layoutManager = LinearLayoutManager(this)
    }

    override fun onResume() {
        // The list is reloaded on every resume, so returning from a detail or match screen shows
        // fresh data.
        super.onResume()
        (presenter as MatchListPresenter).getDatas()
    }

    override fun onPause() {
        super.onPause()
        (presenter as MatchListPresenter).onpause()
    }

    override fun setMatchs(matchs: List<PKMatch>, nowTime: Long) {
        // The spinner is stopped first so it ends on both the empty and the filled path.
        refresh.isRefreshing = false
        if (Utils.isListEmpty(matchs)) {
            empty.visibility = View.VISIBLE
            // The refresh view is hidden here, so swiping no longer works; tapping the empty view
            // becomes the way to retry.
            refresh.visibility = View.GONE
            OnClickHelper.setOnClickListener(empty) {
                (presenter as MatchListPresenter).getDatas()
            }
        } else {
            empty.visibility = View.GONE
            refresh.visibility = View.VISIBLE
            if (adapter == null) {
                adapter = MatchItemAdapter(matchs, this)
                // The time is passed in before the adapter is attached or given new items, so rows
                // are drawn with the presenter's time.
                adapter?.checkTime(nowTime)
                recycle.adapter = adapter
            } else {
                adapter?.checkTime(nowTime)
                adapter?.notifyList(matchs)
            }
        }

    }

    // When isDelete is true only that row is removed; otherwise every row is redrawn.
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

    override fun toCptMatch(matchId: String, sceneEndTime: Long, type: Int, roundNumber: Int, sceneNumber: Int, lateJoin: Boolean?) {
        (presenter as MatchListPresenter).toCptMatch(matchId, sceneEndTime, type, roundNumber, sceneNumber, lateJoin
                ?: false)
    }

    override fun signCommitment(matchId: String, roundNumber: Int, type: Int) {
        (presenter as MatchListPresenter).nextCommitmentLetter(this, matchId, roundNumber, type)
    }
}
