/*
 * Lists the competitions of one match in a swipe-to-refresh list, driven by
 * `CompetitionPresenter`. `initView` hands the intent extras to the presenter. The presenter
 * reports back through `refreshTitle` and `refreshUI`, and both the swipe gesture and a tap on the
 * empty view ask it to reload. Tapping an item calls `next`, which passes that item's round, match
 * type and scene to the presenter.
 */
package com.xh.abrustu.physics.competition.activity

import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.xh.abrustu.math.R as MathR
import com.xh.abrustu.physics.R
import com.xh.abrustu.physics.competition.adapter.CompetitionItemAdapter
import com.xh.abrustu.physics.competition.bean.Competition
import com.xh.abrustu.physics.competition.presenter.CompetitionPresenter
import com.xh.abrutchrank.R as ChrankR
import com.xh.common.base.BaseActivity
import com.xh.common.util.OnClickHelper
import com.xh.common.util.Utils
import kotlinx.android.synthetic.main.activity_competition.*

class CompetitionActivity : BaseActivity(), ICompetitionView, CompetitionItemAdapter.CallBack {

    // Created on the first non-empty result and reused afterwards.
    private var adapter: CompetitionItemAdapter? = null

    override fun initPresenter(): CompetitionPresenter = CompetitionPresenter()

    override fun initView() {
        OnClickHelper.setOnClickListener(findViewById<ImageView>(R.id.iv_back)) {
            finish()
        }

        refresh.setColorSchemeColors(ContextCompat.getColor(this, ChrankR.color.color_swipe_refresh))
        refresh.setOnRefreshListener {
            (presenter as CompetitionPresenter).getDatas()
        }
        val white = ContextCompat.getColor(this, ChrankR.color.white)
        recycle.layoutManager = LinearLayoutManager(this)
        // Without extras the presenter is never initialised, so refresh requests depend on its
        // defaults.
        if (intent != null && intent.extras != null) {
            (presenter as CompetitionPresenter).init(intent.extras!!)
        }
    }

    override fun refreshTitle(title: String) {
        // A 15-character title becomes its first 12 characters followed by "...", and a
        // 12-character title is shown whole.
        if (title.length > 12) {
            txt_title.text = "${title.substring(0, 12)}..."
        } else {
            txt_title.text = title
        }
    }

    override fun refreshUI(competitions: MutableList<Competition>, roundn: Int, scenen: Int) {
        // Stops the refresh spinner on every result, empty or not.
        refresh.isRefreshing = false
        if (Utils.isListEmpty(competitions)) {
            empty.visibility = View.VISIBLE
            parent_list.visibility = View.GONE
            // The empty view doubles as a retry button that reloads through the presenter.
            OnClickHelper.setOnClickListener(empty) {
                (presenter as CompetitionPresenter).getDatas()
            }
        } else {
            empty.visibility = View.GONE
            parent_list.visibility = View.VISIBLE
            // `roundn` and `scenen` reach the adapter only at creation; later results update just
            // the list through `notifyList`.
            if (adapter == null) {
                adapter = CompetitionItemAdapter(competitions, roundn, scenen, this)
                recycle.adapter = adapter
            } else {
                adapter!!.notifyList(competitions)
            }
        }
    }

    // Adapter callback for a chosen item.
    override fun next(t: Competition) {
        (presenter as CompetitionPresenter).nextCptReportCard(t.roundNumber, t.matchType, t.sceneNumber)
    }

    override fun getLayoutResId(): Int {
        return MathR.layout.activity_competition
    }

    override fun isNeedHeadView(): Boolean {
        return false
    }

}
