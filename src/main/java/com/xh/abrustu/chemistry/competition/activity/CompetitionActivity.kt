/*
 * Shows a list of competitions with pull-to-refresh and an empty-state view. Loading is driven by
 * CompetitionPresenter: initView passes it the intent extras, and it reports back through
 * refreshTitle and refreshUI. Tapping an item reaches next through the adapter's CallBack, which
 * asks the presenter for the following report card using the item's round, match type and scene.
 */
package com.xh.abrustu.chemistry.competition.activity

import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.xh.abrustu.chemistry.competition.adapter.CompetitionItemAdapter
import com.xh.abrustu.chemistry.competition.bean.Competition
import com.xh.abrustu.chemistry.competition.presenter.CompetitionPresenter
import com.xh.abrutchrank.R
import com.xh.common.base.BaseActivity
import com.xh.common.util.OnClickHelper
import com.xh.common.util.Utils
import kotlinx.android.synthetic.main.activity_competition.*

class CompetitionActivity : BaseActivity(), ICompetitionView,CompetitionItemAdapter.CallBack {

    // Created on the first non-empty result. Later results only call notifyList, so the roundn and
    // scenen passed the first time stay in the adapter.
    private var adapter: CompetitionItemAdapter? = null

    override fun initPresenter(): CompetitionPresenter {
        return CompetitionPresenter()
    }

    override fun initView() {
        OnClickHelper.setOnClickListener(iv_back) { finish() }
        refresh.setColorSchemeColors(ContextCompat.getColor(this, R.color.color_swipe_refresh))
        // A swipe reloads through the same presenter call that the empty view uses.
        refresh.setOnRefreshListener {
            (presenter as CompetitionPresenter).getDatas()
        }
        val headColor = ContextCompat.getColor(this, R.color.white)
        recycle.layoutManager = LinearLayoutManager(this)
        intent?.extras?.let {
            (presenter as CompetitionPresenter).init(it)
        }
    }

    override fun refreshTitle(title: String) {
        // Titles longer than 12 characters are cut to 12 plus "...". A 15-character title shows as
        // 12 characters plus the dots, while a 12-character title is shown whole.
        if(title.length>12){
            txt_title.text = title.substring(0,12)+"..."
        }else{
            txt_title.text = title
        }

    }

    override fun refreshUI(competitions: List<Competition>, roundn: Int, scenen: Int) {
        // The refresh spinner stops on every result, whether it is empty or not.
        refresh.isRefreshing = false
        if (Utils.isListEmpty(competitions)) {
            empty.visibility = View.VISIBLE
            parent_list.visibility = View.GONE
            // Tapping the empty view retries the fetch.
            OnClickHelper.setOnClickListener(empty) {
                (presenter as CompetitionPresenter).getDatas()
            }
        } else {
            empty.visibility = View.GONE
            parent_list.visibility = View.VISIBLE
            if (adapter == null) {
                adapter = CompetitionItemAdapter(competitions, roundn, scenen,this@CompetitionActivity)
                recycle.adapter = adapter
            } else {
                adapter?.notifyList(competitions)
            }
        }
    }

    // Forwards the tapped item's round number, match type and scene number.
    override fun next(t: Competition) {
        (presenter as CompetitionPresenter).nextCptReportCard(t.roundNumber,t.matchType,t.sceneNumber)
    }

    override fun getLayoutResId(): Int {
        // The layout comes from the com.xh.abrustu.math R class, while the colors come from
        // com.xh.abrutchrank.R.
        return com.xh.abrustu.math.R.layout.activity_competition
    }

    override fun isNeedHeadView(): Boolean {
        return false
    }
}
