/*
 * Shows a refreshable list of competitions, whose data comes from a CompetitionPresenter that
 * reports back through ICompetitionView. initView passes the intent's extras to the presenter.
 * Pull-to-refresh and a tap on the empty view both ask it to reload with getDatas. Results arrive
 * in refreshUI, which switches between the empty view and the list. Item taps come back through
 * next, which hands the chosen competition's round, type and scene to the presenter.
 */
package com.xh.abrustu.biology.competition.activity

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.xh.abrustu.biology.R
import com.xh.abrustu.biology.competition.adapter.CompetitionItemAdapter
import com.xh.abrustu.biology.competition.bean.Competition
import com.xh.abrustu.biology.competition.presenter.CompetitionPresenter
import com.xh.common.base.BaseActivity
import com.xh.common.util.OnClickHelper
import com.xh.common.util.Utils

class CompetitionActivity : BaseActivity(), ICompetitionView,
    CompetitionItemAdapter.CallBack {
    private var adapter: CompetitionItemAdapter? = null

    override fun initPresenter(): CompetitionPresenter {
        return CompetitionPresenter()
    }

    override fun getLayoutResId(): Int {
        return com.xh.abrustu.math.R.layout.activity_competition
    }

    override fun isNeedHeadView(): Boolean {
        return false
    }

    override fun initView() {
        OnClickHelper.setOnClickListener(
            findViewById(R.id.iv_back)
        ) {
            finish()
        }
        findViewById<SwipeRefreshLayout>(R.id.refresh).setColorSchemeColors(
            ContextCompat.getColor(
                this,
                com.xh.abrutchrank.R.color.color_swipe_refresh
            )
        )
        // Pull-to-refresh reloads through the presenter. The spinner is stopped only in refreshUI,
        // so it keeps turning until results arrive.
        findViewById<SwipeRefreshLayout>(R.id.refresh)
            .setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener {
                (presenter as CompetitionPresenter?)!!.getDatas()
            })
        val backColor: Int =
            ContextCompat.getColor(this, com.xh.abrutchrank.R.color.white)
        findViewById<RecyclerView>(R.id.recycle).layoutManager = LinearLayoutManager(this)
        if (intent != null) {
            val bundle = intent.extras
            // The presenter's init is called only when the intent carries extras.
            if (bundle != null) {
                (presenter as CompetitionPresenter?)!!.init(bundle)
            }
        }
    }

    override fun refreshTitle(title: String) {
        // Long titles are cut to 12 characters
        if (title.length > 12) {
            // A 20-character title shows its first 12 characters plus "...", 15 characters in all.
            findViewById<TextView>(R.id.txt_title).text = title.substring(0, 12) + "..."
        } else {
            findViewById<TextView>(R.id.txt_title).text = title
        }
    }

    override fun refreshUI(
        competitions: List<Competition>,
        roundn: Int,
        scenen: Int
    ) {
        // Ends the refresh spinner for both empty and non-empty results.
        findViewById<SwipeRefreshLayout>(R.id.refresh).isRefreshing = false
        if (Utils.isListEmpty(competitions)) {
            findViewById<LinearLayout>(R.id.empty).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.parent_list).visibility = View.GONE
            // Tapping the empty view retries the load; the listener is set again on each empty
            // result.
            OnClickHelper.setOnClickListener(
                findViewById(R.id.empty)) {
                (presenter as CompetitionPresenter?)!!.getDatas()
            }
        } else {
            findViewById<LinearLayout>(R.id.empty).visibility = View.GONE
            findViewById<LinearLayout>(R.id.parent_list).visibility = View.VISIBLE
            // The adapter is built once with roundn and scenen. Later calls pass only the new list
            // through notifyList, so those two values stay as they were first given.
            if (adapter == null) {
                adapter = CompetitionItemAdapter(
                    competitions,
                    roundn,
                    scenen,
                    this
                )
                findViewById<RecyclerView>(R.id.recycle).adapter = adapter
            } else {
                adapter?.notifyList(competitions)
            }
        }
    }

    /**
     * Adapter callback for a tapped item. It forwards that item's roundNumber, matchType and
     * sceneNumber to the presenter's nextCptReportCard.
     */
    override fun next(t: Competition) {
        (presenter as CompetitionPresenter?)!!.nextCptReportCard(
            t.roundNumber,
            t.matchType,
            t.sceneNumber
        )
    }
}
