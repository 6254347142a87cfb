/*
 * Lists competitions in a pull-to-refresh RecyclerView, with data loading and navigation delegated
 * to CompetitionPresenter. initView wires the back button, the refresh gesture and the layout
 * manager, then hands the intent extras to the presenter. The presenter reports back through
 * refreshTitle and refreshUI, and the adapter's next callback forwards the tapped item's round,
 * match type and scene number to the presenter.
 */
package com.xh.abrustu.chinese.competition.activity

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.xh.abrustu.chinese.R.id
import com.xh.abrustu.chinese.competition.adapter.CompetitionItemAdapter
import com.xh.abrustu.chinese.competition.bean.Competition
import com.xh.abrustu.chinese.competition.presenter.CompetitionPresenter
import com.xh.abrutchrank.R
import com.xh.common.base.BaseActivity
import com.xh.common.util.OnClickHelper
import com.xh.common.util.Utils

class CompetitionActivity : BaseActivity(), ICompetitionView, CompetitionItemAdapter.CallBack {
    private var adapter: CompetitionItemAdapter? = null

    override fun initPresenter() = CompetitionPresenter()

    override fun initView() {
        OnClickHelper.setOnClickListener(findViewById<ImageView>(id.iv_back)){
            finish()
        }
        findViewById<SwipeRefreshLayout>(id.refresh).setColorSchemeColors(ContextCompat.getColor(this, R.color.color_swipe_refresh))
        // A swipe asks the presenter to reload; refreshUI is what stops the spinner.
        findViewById<SwipeRefreshLayout>(id.refresh).setOnRefreshListener {
            (presenter as CompetitionPresenter).getDatas()
        }
        ContextCompat.getColor(this, R.color.white)
        findViewById<RecyclerView>(id.recycle).setLayoutManager(LinearLayoutManager(this))
        val intent = intent
        if (intent != null) {
            val bundle = intent.extras
            // presenter.init is called only when extras exist.
            if (bundle != null) {
                (presenter as CompetitionPresenter).init(bundle)
            }
        }
    }

    override fun refreshTitle(title: String) {
        // Titles over 12 characters are cut: a 15-character title shows its first 12 characters
        // plus "...".
        if (title.length > 12) {
            findViewById<TextView>(id.txt_title).setText(title.substring(0, 12) + "...")
        } else {
            findViewById<TextView>(id.txt_title).setText(title)
        }
    }

    override fun refreshUI(competitions: List<Competition>, roundn: Int, scenen: Int) {
        // The spinner stops on every result, whether or not the list is empty.
        findViewById<SwipeRefreshLayout>(id.refresh).setRefreshing(false)
        if (Utils.isListEmpty(competitions)) {
            findViewById<LinearLayout>(id.empty).setVisibility(View.VISIBLE)
            findViewById<LinearLayout>(id.parent_list).setVisibility(View.GONE)
            // The empty view doubles as a retry control that reloads through the presenter.
            OnClickHelper.setOnClickListener(findViewById<LinearLayout>(id.empty)){
                (presenter as CompetitionPresenter).getDatas()
            }
        } else {
            findViewById<LinearLayout>(id.empty).setVisibility(View.GONE)
            findViewById<LinearLayout>(id.parent_list).setVisibility(View.VISIBLE)
            // The adapter is built once with the first non-empty result's roundn and scenen; later
            // calls pass only the list, so those two values stay as first given.
            if (adapter == null) {
                adapter = CompetitionItemAdapter(competitions, roundn, scenen, this)
                findViewById<RecyclerView>(id.recycle).setAdapter(adapter)
            } else {
                adapter?.notifyList(competitions)
            }
        }
    }

    /**
     * Only the round number, match type and scene number of the tapped item reach the presenter.
     */
    override fun next(t: Competition) {
        (presenter as CompetitionPresenter).nextCptReportCard(t.roundNumber, t.matchType, t.sceneNumber)
    }
    override fun isNeedHeadView() = false

    override fun getLayoutResId() = com.xh.abrustu.math.R.layout.activity_competition
}
