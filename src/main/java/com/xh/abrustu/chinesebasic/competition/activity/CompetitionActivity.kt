/*
 * Lists the competitions of a round and delegates all loading to CompetitionPresenter. initView
 * passes the intent extras to the presenter, which answers through refreshTitle and refreshUI.
 * Pull-to-refresh and taps on the empty view both ask the presenter to reload. An item tap reaches
 * next through the adapter callback and forwards that item's round, match type and scene to the
 * presenter.
 */
package com.xh.abrustu.chinesebasic.competition.activity

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.xh.abrustu.chinesebasic.R
import com.xh.abrustu.chinesebasic.competition.adapter.CompetitionItemAdapter
import com.xh.abrustu.chinesebasic.competition.bean.Competition
import com.xh.abrustu.chinesebasic.competition.presenter.CompetitionPresenter
import com.xh.common.base.BaseActivity
import com.xh.common.util.OnClickHelper
import com.xh.common.util.Utils

class CompetitionActivity : BaseActivity(), ICompetitionView,
    CompetitionItemAdapter.CallBack {
    private var adapter: CompetitionItemAdapter? = null

    override fun initPresenter(): CompetitionPresenter {
        return CompetitionPresenter()
    }

    override fun initView() {
        OnClickHelper.setOnClickListener(
            findViewById<View>(
                R.id.iv_back
            )
        ) {
            finish()
        }
        val v: SwipeRefreshLayout = findViewById(R.id.refresh)
        val context: Context = this
        v.setColorSchemeColors(
            ContextCompat.getColor(
                context,
                com.xh.abrutchrank.R.color.color_swipe_refresh
            )
        )
        // The spinner started here is stopped in refreshUI.
        findViewById<SwipeRefreshLayout>(R.id.refresh).setOnRefreshListener { (presenter as CompetitionPresenter).getDatas() }
        ContextCompat.getColor(context, com.xh.abrutchrank.R.color.white)
        val recycleView: RecyclerView = findViewById(R.id.recycle)
        recycleView.setLayoutManager(LinearLayoutManager(context))
        val intent = intent
        if (intent != null) {
            val extras = intent.extras
            // The presenter receives the bundle only when extras exist.
            if (extras != null) {
                (presenter as CompetitionPresenter).init(extras)
            }
        }
    }

    override fun refreshTitle(title: String) {
        // Titles longer than 12 characters are cut, so a 15-character title shows its first 12
        // followed by "...".
        if (title.length > 12) findViewById<TextView>(R.id.txt_title).text =
            title.substring(0, 12) + "..." else findViewById<TextView>(R.id.txt_title).setText(title)
    }

    override fun refreshUI(competitions: List<Competition>, roundn: Int, scenen: Int) {
        // The spinner stops on every result, whether empty or not.
        findViewById<SwipeRefreshLayout>(R.id.refresh).setRefreshing(false)
        if (Utils.isListEmpty(competitions)) {
            findViewById<LinearLayout>(R.id.empty).setVisibility(View.VISIBLE)
            findViewById<LinearLayout>(R.id.parent_list).setVisibility(View.GONE)
            // On an empty result, the placeholder becomes a tap-to-reload target, and the listener
            // is set again on each empty result.
            OnClickHelper.setOnClickListener(findViewById<LinearLayout>(R.id.empty)) {
                (presenter as CompetitionPresenter).getDatas()
            }
        } else {
            findViewById<LinearLayout>(R.id.empty).setVisibility(View.GONE)
            findViewById<LinearLayout>(R.id.parent_list).setVisibility(View.VISIBLE)
            // The adapter is created once, with the roundn and scenen from the first non-empty
            // result; later results pass only the list, so new roundn and scenen values are not
            // applied.
            if (adapter == null) {
                adapter = CompetitionItemAdapter(competitions, roundn, scenen, this)
                findViewById<RecyclerView>(R.id.recycle).setAdapter(adapter)
            } else {
                adapter!!.notifyList(competitions)
            }
        }
    }

    /**
     * Called from the adapter for the tapped item.
     */
    override fun next(t: Competition) {
        (presenter as CompetitionPresenter).nextCptReportCard(
            t.roundNumber, t.matchType,
            t.sceneNumber
        )
    }

    override fun getLayoutResId(): Int {
        return com.xh.abrustu.math.R.layout.activity_competition
    }

    override fun isNeedHeadView(): Boolean {
        return false
    }
}
