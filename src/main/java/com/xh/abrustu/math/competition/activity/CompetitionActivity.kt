/*
 * Shows the competitions for a match and leaves loading to CompetitionPresenter. initView sets up
 * pull-to-refresh and hands the intent extras to the presenter. Through ICompetitionView the
 * presenter then calls refreshTitle and refreshUI. Tapping an item calls next, which asks the
 * presenter for that entry's report card.
 */
package com.xh.abrustu.math.competition.activity

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.xh.abrustu.math.R
import com.xh.abrustu.math.competition.adapter.CompetitionItemAdapter
import com.xh.abrustu.math.competition.bean.Competition
import com.xh.abrustu.math.competition.presenter.CompetitionPresenter
import com.xh.common.base.BaseActivity
import com.xh.common.util.OnClickHelper
import com.xh.common.util.Utils
import kotlinx.android.synthetic.main.activity_competition.*

/**
 * description  比赛列表
 */
class CompetitionActivity : BaseActivity(), ICompetitionView, CompetitionItemAdapter.CallBack {
    private var adapter: CompetitionItemAdapter? = null
    override fun initPresenter(): CompetitionPresenter = CompetitionPresenter()

    override fun initView() {
        OnClickHelper.setOnClickListener(findViewById<ImageView>(R.id.iv_back)) {
            finish()
        }
        //下拉刷新
        refresh.setColorSchemeColors(ContextCompat.getColor(this, R.color.color_swipe_refresh))
        refresh.setOnRefreshListener {
            (presenter as CompetitionPresenter).getDatas()
        }
        ContextCompat.getColor(this, R.color.white)
        val linearLayoutManager = LinearLayoutManager(this)
        recycle.layoutManager = linearLayoutManager
        intent?.let {
            // The presenter's init runs only when the intent carries extras.
            it.extras?.let { bundle -> (presenter as CompetitionPresenter).init(bundle) }
        }
    }

    override  fun refreshTitle( title: String) {
        // Titles over 12 characters keep their first 12 plus "...". A 20-character title is shown
        // as 15 characters.
        if (title.length > 12) {
            findViewById<TextView>(R.id.txt_title).text = title.substring(0, 12) + "..."
        } else {
            findViewById<TextView>(R.id.txt_title).text = title
        }
    }
    override fun refreshUI(competitions: List<Competition>, roundn: Int, scenen: Int) {
        // Stops the refresh spinner on every result, empty or not.
        refresh.isRefreshing = false
        if (Utils.isListEmpty(competitions)) {
            empty.visibility = View.VISIBLE
            parent_list.visibility = View.GONE
            // When the list is empty, tapping the empty view asks the presenter to load again.
            OnClickHelper.setOnClickListener(empty) {
                (presenter as CompetitionPresenter).getDatas()
            }
        } else {
            empty.visibility = View.GONE
            parent_list.visibility = View.VISIBLE
            // roundn and scenen are used only when the adapter is first created. Later calls pass
            // only the new list to notifyList.
            if (adapter == null) {
                adapter = CompetitionItemAdapter(competitions, roundn, scenen, this)
                recycle.adapter = adapter
            } else {
                adapter?.notifyList(competitions)
            }
        }
    }

    /**
     * 点击查看比赛成绩单
     */
    override fun next(t: Competition) {
        (presenter as CompetitionPresenter).nextCptReportCard(t.roundNumber, t.matchType, t.sceneNumber)
    }

    override fun getLayoutResId(): Int = R.layout.activity_competition

    override fun isNeedHeadView(): Boolean = false
}
