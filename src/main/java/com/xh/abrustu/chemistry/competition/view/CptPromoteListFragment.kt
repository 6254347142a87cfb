/*
 * Shows a competition round's ranked promotion list in a swipe-to-refresh RecyclerView, with a
 * presenter built from the fragment arguments. The host passes round data through setInitData
 * before the view is created. onActivityCreated wires the listeners and then hands that data to
 * the presenter's init. The presenter then calls back through the view methods such as setTitles,
 * updateHeadLayout and refreshData. refreshData creates the adapter on its first call and reuses
 * it afterwards, while showEmptyView swaps the list for a lazily inflated empty view and
 * re-anchors the background and title row.
 */
package com.xh.abrustu.chemistry.competition.view

import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.xh.abrustu.chemistry.competition.adapter.CptPromotionRankAdapter
import com.xh.abrustu.chemistry.competition.presenter.CptPromoteListPresenter
import com.xh.abrustu.networkapi.entity.MatchRankResponse
import com.xh.abrustu.networkapi.entity.RoundRankResponse
import com.xh.abrutchrank.R
import com.xh.common.base.AppManager
import com.xh.common.base.BaseFragment
import kotlinx.android.synthetic.main.fragment_cpt_promote_list.*

class CptPromoteListFragment : BaseFragment(), ICptPromoteListView, View.OnClickListener {

    private var promoteListAdapter: CptPromotionRankAdapter? = null
    // Only read in onActivityCreated, so it reaches the presenter only if set beforehand;
    // otherwise init receives null.
    private var initData: RoundRankResponse? = null
    // Inflated from the ViewStub on the first empty result only, since a stub inflates once; later
    // calls just toggle visibility.
    private var emptyView: View? = null

    override fun layoutId(): Int {
        return com.xh.abrustu.math.R.layout.fragment_cpt_promote_list
    }

    override fun initPresenter(): CptPromoteListPresenter {
        return CptPromoteListPresenter(arguments)
    }

    override fun initView() {
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        iv_close.setOnClickListener(this)
        iv_back_to_top.setOnClickListener(this)
        recycler_promote_list.layoutManager = LinearLayoutManager(activity)
        swipe_layout.setColorSchemeResources(R.color.color_swipe_refresh)
        // Pull-to-refresh asks the presenter to reload with false; the spinner stops in
        // onRequestRemoteDataFinish.
        swipe_layout.setOnRefreshListener {
            (presenter as CptPromoteListPresenter).requestPromoteListData(false)
        }
        recycler_promote_list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                val firstItemPosition = layoutManager.findFirstVisibleItemPosition()
                // Back-to-top visibility updates only when scrolling settles: it is hidden when
                // row 0 is the first visible row, otherwise shown only if the adapter holds data.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (firstItemPosition == 0) {
                        iv_back_to_top.visibility = View.GONE
                    } else {
                        val dataList = promoteListAdapter?.dataList
                        if (!dataList.isNullOrEmpty()) {
                            iv_back_to_top.visibility = View.VISIBLE
                        } else {
                            iv_back_to_top.visibility = View.GONE
                        }
                    }
                }
            }
        })
        (presenter as CptPromoteListPresenter).init(initData)
    }

    override fun setTitles(roundIndexText: String?, roundName: String?, matchName: String?) {
        tv_main_title.text = "$roundIndexText $roundName"
        tv_sub_title.text = "$matchName·晋级榜单"
    }

    override fun showNextRoundTime(timeStr: String?) {
        // INVISIBLE rather than GONE keeps the view's space, so views anchored below it keep their
        // place.
        tv_next_match_time.visibility = if (timeStr.isNullOrEmpty()) View.INVISIBLE else {
            tv_next_match_time.text = timeStr
            View.VISIBLE
        }
    }

    override fun updateHeadLayout(myOwnDataBean: MatchRankResponse?) {
        val promotionStatus = myOwnDataBean?.promotionStatus
        // Status 1 gets its own image; null, 3 and 4 share one background; any other value, such
        // as 2, falls to the else image.
        when {
            promotionStatus == 1 -> iv_status_head.setImageResource(com.xh.abrustu.math.R.mipmap.saishi_bangdan_guanya_wenzi)
            promotionStatus == null -> iv_status_head.setImageResource(com.xh.abrustu.math.R.mipmap.saishi_bg_one)
            promotionStatus == 4 ||
                    promotionStatus == 3 -> iv_status_head.setImageResource(com.xh.abrustu.math.R.mipmap.saishi_bg_one)
            else -> iv_status_head.setImageResource(com.xh.abrustu.math.R.mipmap.saishi_bangdan_guanya)
        }
        iv_status_head.visibility = View.VISIBLE
    }

    override fun forbidSwipeRefresh() {
        swipe_layout.isEnabled = false
    }

    override fun onRequestRemoteDataFinish() {
        hideProgress()
        swipe_layout.isRefreshing = false
    }

    override fun refreshData(data: MutableList<MatchRankResponse>, sameSchool: Boolean) {
        // The title row is rebuilt on every call: the school layout when sameSchool is false, the
        // class layout when true.
        layout_titles.removeAllViews()
        layoutInflater.inflate(if (!sameSchool) com.xh.abrustu.math.R.layout.layout_promote_title_school else com.xh.abrustu.math.R.layout.layout_promote_title_class,
                layout_titles)
        // On the first call the adapter is created and the host CptSettlementActivity is told once
        // that loading finished; later calls replace the data and redraw the whole list.
        if (promoteListAdapter == null) {
            promoteListAdapter = CptPromotionRankAdapter().apply {
                this.dataList = data
                isSameSchool = sameSchool
            }
            recycler_promote_list.adapter = promoteListAdapter
            (activity as? CptSettlementActivity)?.onPromotionListFragmentDataLoadFinish()
        } else {
            promoteListAdapter?.dataList = data
            promoteListAdapter?.isSameSchool = sameSchool
            promoteListAdapter?.notifyDataSetChanged()
        }
        // An empty result, such as zero entries, shows the empty view instead of the list.
        showEmptyView(data.isEmpty())
    }

    /**
     *
     * @param show 为 true 时显示空视图，背景和标题栏位于副标题下方；否则位于下一轮时间下方
     */
    override fun showEmptyView(show: Boolean) {
        val bgLayoutParams = iv_background.layoutParams as RelativeLayout.LayoutParams
        val titleLayoutParams = layout_titles.layoutParams as RelativeLayout.LayoutParams
        if (show) {
            recycler_promote_list.visibility = View.INVISIBLE
            if (emptyView == null) {
                emptyView = vs_empty.inflate()
            }
            emptyView?.visibility = View.VISIBLE
            // addRule with BELOW overwrites the earlier BELOW anchor, so repeated toggles move the
            // views between the subtitle and the next-round time.
            bgLayoutParams.addRule(RelativeLayout.BELOW, tv_sub_title.id)
            titleLayoutParams.addRule(RelativeLayout.BELOW, tv_sub_title.id)
        } else {
            recycler_promote_list.visibility = View.VISIBLE
            emptyView?.visibility = View.INVISIBLE
            bgLayoutParams.addRule(RelativeLayout.BELOW, tv_next_match_time.id)
            titleLayoutParams.addRule(RelativeLayout.BELOW, tv_next_match_time.id)
        }
        // Reassigning the params makes the changed rules take effect in layout.
        iv_background.layoutParams = bgLayoutParams
        layout_titles.layoutParams = titleLayoutParams
    }

    override fun onClick(v: View) {
        when (v.id) {
            // After the smooth scroll settles on row 0, the scroll listener hides this button.
            R.id.iv_back_to_top -> recycler_promote_list.smoothScrollToPosition(0)
            // Closes the whole host activity through AppManager, not just this fragment.
            R.id.iv_close -> AppManager.getAppManager().finishActivity(activity)
        }
    }

    fun setInitData(data: RoundRankResponse) {
        // Must be called before onActivityCreated to affect the presenter.
        this.initData = data
    }
}
