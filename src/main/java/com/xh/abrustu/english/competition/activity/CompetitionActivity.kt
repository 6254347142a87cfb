/*
 * Lists competition entries for a match and delegates all data loading to CompetitionPresenter.
 * The activity serves as the presenter's view, through refreshTitle and refreshUI, and as the list
 * adapter's callback, through next. initView passes the intent extras to the presenter.
 * Pull-to-refresh and a tap on the empty view both call getDatas again. refreshUI then switches
 * between the empty view and the list.
 */
package com.xh.abrustu.english.competition.activity

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.xh.abrustu.english.R
import com.xh.abrustu.english.competition.adapter.CompetitionItemAdapter
import com.xh.abrustu.english.competition.bean.Competition
import com.xh.abrustu.english.competition.presenter.CompetitionPresenter
import com.xh.common.base.BaseActivity
import com.xh.common.util.OnClickHelper
import com.xh.common.util.Utils

class CompetitionActivity : BaseActivity(), ICompetitionView, CompetitionItemAdapter.CallBack {
    private var adapter: CompetitionItemAdapter? = null
    /**
     * Later code casts presenter back to CompetitionPresenter, so this must keep returning that
     * type.
     */
    override fun initPresenter(): CompetitionPresenter {
        return CompetitionPresenter()
    }

    override fun getLayoutResId(): Int {
        return com.xh.abrustu.math.R.layout.activity_competition
    }

    override fun initView() {
        OnClickHelper.setOnClickListener(findViewById<ImageView>(R.id.iv_back)) {
            finish()
        }
        findViewById<SwipeRefreshLayout>(R.id.refresh).setColorSchemeColors(
            ContextCompat.getColor(this, com.xh.abrutchrank.R.color.color_swipe_refresh))
        findViewById<SwipeRefreshLayout>(R.id.refresh).setOnRefreshListener {
            //刷新
            (presenter as CompetitionPresenter).getDatas()
        }
        ContextCompat.getColor(this, com.xh.abrutchrank.R.color.white)
        findViewById<RecyclerView>(R.id.recycle).layoutManager=LinearLayoutManager(this)

        // The presenter is initialised only when the intent carries extras.
        intent?.let {
            it.extras?.let {
                (presenter as CompetitionPresenter).init(it)
            }
        }

    }

    override fun refreshTitle(title:String) {
        // Titles longer than 12 characters are cut; a 15-character title shows its first 12
        // characters plus "...".
        if (title.length > 12) {
            findViewById<TextView>(R.id.txt_title).text = "${title.substring(0, 12)}..."
        } else {
            findViewById<TextView>(R.id.txt_title).text = title
        }
    }

    override fun refreshUI(competitions: MutableList<Competition>, roundn: Int,scenen:Int) {
        // Stops the refresh spinner in both the empty and non-empty cases.
        findViewById<SwipeRefreshLayout>(R.id.refresh).isRefreshing=false
        if (Utils.isListEmpty(competitions)) {
            findViewById<LinearLayout>(R.id.empty).visibility=View.VISIBLE
            findViewById<LinearLayout>(R.id.parent_list).visibility=View.GONE
            // Tapping the empty view retries loading.
            OnClickHelper.setOnClickListener(findViewById<LinearLayout>(R.id.empty)) {
                (presenter as CompetitionPresenter).getDatas()
            }
        } else {
            findViewById<LinearLayout>(R.id.empty).visibility=View.GONE
            findViewById<LinearLayout>(R.id.parent_list).visibility=View.VISIBLE
            // The adapter is created once, with the first roundn and scenen. Later calls pass only
            // the new list to notifyList, so any changed roundn or scenen is not applied.
            if (adapter == null) {
                adapter = CompetitionItemAdapter(competitions, roundn, scenen,this)
                findViewById<RecyclerView>(R.id.recycle).adapter = adapter
            } else {
                adapter?.notifyList(competitions)
            }
        }
    }

    override fun isNeedHeadView(): Boolean {
        return false
    }

    /**
     * Called by the adapter for the tapped item, and forwards its round number, match type and
     * scene number to the presenter.
     */
    override fun next(t: Competition) {
        (presenter as CompetitionPresenter).nextCptReportCard(t.roundNumber, t.matchType, t.sceneNumber)
    }
}
