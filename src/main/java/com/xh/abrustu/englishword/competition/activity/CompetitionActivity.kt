/*
 * Lists the competitions of one match in a pull-to-refresh RecyclerView as the view side of
 * CompetitionPresenter. initView passes the intent extras to the presenter, and the presenter then
 * drives the screen through refreshTitle and refreshUI. Swiping down, or tapping the empty
 * placeholder, asks the presenter to fetch the data again. Item selection returns from the adapter
 * through next, which hands the round, match type and scene numbers back to the presenter.
 */
package com.xh.abrustu.englishword.competition.activity

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.xh.abrustu.englishword.R
import com.xh.abrustu.englishword.competition.adapter.CompetitionItemAdapter
import com.xh.abrustu.englishword.competition.bean.Competition
import com.xh.abrustu.englishword.competition.presenter.CompetitionPresenter
import com.xh.common.base.BaseActivity
import com.xh.common.util.OnClickHelper
import com.xh.common.util.Utils

class CompetitionActivity : BaseActivity(), ICompetitionView, CompetitionItemAdapter.CallBack {
    /**
     * Created on the first non-empty result and reused afterwards, so the round and scene numbers
     * given at creation are kept for later refreshes.
     */
    private var adapter:CompetitionItemAdapter? = null

    override fun initPresenter(): CompetitionPresenter {
        return CompetitionPresenter()
    }

    override fun isNeedHeadView(): Boolean {
        return false
    }

    override fun getLayoutResId() : Int{
        return com.xh.abrustu.math.R.layout.activity_competition
    }

    override fun initView(){
        val activity = this
        OnClickHelper.setOnClickListener(this.findViewById<ImageView>(R.id.iv_back), { v -> activity.finish() })
        this.findViewById<SwipeRefreshLayout>(R.id.refresh).setColorSchemeColors(*intArrayOf(ContextCompat.getColor(this, com.xh.abrutchrank.R.color.color_swipe_refresh)))
        // A pull-to-refresh reloads through the presenter, which is expected to call refreshUI and
        // stop the spinner.
        this.findViewById<SwipeRefreshLayout>(R.id.refresh).setOnRefreshListener{(presenter as CompetitionPresenter).getDatas()}
        val mColor = ContextCompat.getColor(this, com.xh.abrutchrank.R.color.white)
        this.findViewById<RecyclerView>(R.id.recycle).setLayoutManager(LinearLayoutManager(this))
        val intent = this.getIntent()
        if (intent != null) {
            val bundle = intent.getExtras()
            // The presenter is initialised only when extras exist, so without them it receives no
            // setup from this screen.
            if (bundle != null) {
                (presenter as CompetitionPresenter).init(bundle)
            }
        }
    }

    override fun refreshTitle(title: String) {
        // Titles longer than 12 characters are cut: a 15-character title shows its first 12
        // characters followed by "...".
        if (title.length > 12) {
            this.findViewById<TextView>(R.id.txt_title).setText(title.substring(0, 12) + "...")
        } else {
            this.findViewById<TextView>(R.id.txt_title).setText(title)
        }
    }

    override fun refreshUI(competitions: MutableList<Competition>, roundn:Int, scenen: Int) {
        // The spinner is stopped on every result, empty or not.
        this.findViewById<SwipeRefreshLayout>(R.id.refresh).setRefreshing(false)
        if (Utils.isListEmpty(competitions)) {
            this.findViewById<LinearLayout>(R.id.empty).setVisibility(View.VISIBLE)
            this.findViewById<LinearLayout>(R.id.parent_list).setVisibility(View.GONE)
            val activity = this
            // On an empty result, tapping the placeholder reloads the data in the same way as a
            // pull-to-refresh.
            OnClickHelper.setOnClickListener(this.findViewById<LinearLayout>(R.id.empty), { v -> (activity.presenter as CompetitionPresenter).getDatas() })
        } else {
            this.findViewById<LinearLayout>(R.id.empty).setVisibility(View.GONE)
            this.findViewById<LinearLayout>(R.id.parent_list).setVisibility(View.VISIBLE)
            if (this.adapter == null) {
                this.adapter = CompetitionItemAdapter(competitions, roundn, scenen, this)
                this.findViewById<RecyclerView>(R.id.recycle).setAdapter(this.adapter)
            } else if(adapter != null) {
                adapter!!.notifyList(competitions)
            }
        }
    }
    /**
     * Called back by CompetitionItemAdapter for the chosen item, and forwards its roundNumber,
     * matchType and sceneNumber to the presenter.
     */
    override fun next(t: Competition) {
        (presenter as CompetitionPresenter).nextCptReportCard(t.roundNumber, t.matchType, t.sceneNumber)
    }
}
