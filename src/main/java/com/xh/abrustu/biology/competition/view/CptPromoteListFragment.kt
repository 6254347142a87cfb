/*
 * Shows a ranked list in a RecyclerView with pull-to-refresh, driven by a presenter built from the
 * fragment's arguments. Data supplied through setInitData is handed to the presenter in
 * onActivityCreated, so it must be set before then. The presenter calls back setTitles,
 * showNextRoundTime, updateHeadLayout, refreshData and onRequestRemoteDataFinish to fill the
 * screen. refreshData creates the adapter on first use and reuses it afterwards, and showEmptyView
 * swaps the list for a lazily inflated empty view while moving the background and header anchors.
 */
package com.xh.abrustu.biology.competition.view

import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.xh.abrustu.biology.competition.adapter.CptPromotionRankAdapter
import com.xh.abrustu.biology.competition.presenter.CptPromoteListPresenter
import com.xh.abrustu.networkapi.entity.MatchRankResponse
import com.xh.abrustu.networkapi.entity.RoundRankResponse
import com.xh.abrutchrank.R
import com.xh.common.base.AppManager
import com.xh.common.base.BaseFragment
import com.xh.xhcore.common.base.XhBasePresenter

import kotlinx.android.synthetic.main.fragment_cpt_promote_list.*

class CptPromoteListFragment : BaseFragment(), ICptPromoteListView, View.OnClickListener {

    // Only read in onActivityCreated; a null value is passed to presenter.init as is.
    private var initData: RoundRankResponse? = null

    // Stays null until the first refreshData call, which the scroll listener and later refreshes
    // check for.
    private var promoteListAdapter: CptPromotionRankAdapter? = null

    // A ViewStub can be inflated only once, so the inflated view is kept here and only its
    // visibility is toggled afterwards.
    private var emptyView: View? = null

    override fun initPresenter(): XhBasePresenter<ICptPromoteListView>? {
        return createPresenter()
    }

    // Hands the fragment's arguments Bundle, which may be null, to the presenter.
    public fun createPresenter(): CptPromoteListPresenter {
        return CptPromoteListPresenter(arguments)
    }

    override fun initView() {}

    override fun layoutId(): Int {
        return com.xh.abrustu.math.R.layout.fragment_cpt_promote_list
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        iv_close.setOnClickListener(this)
        iv_back_to_top.setOnClickListener(this)

        recycler_promote_list.layoutManager = LinearLayoutManager(activity)

        swipe_layout.setColorSchemeResources(R.color.color_swipe_refresh)

        // The refresh spinner started here is stopped in onRequestRemoteDataFinish.
        swipe_layout.setOnRefreshListener {
            (presenter as CptPromoteListPresenter).requestPromoteListData(false)
        }

        recycler_promote_list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                val rlm = recyclerView.layoutManager as LinearLayoutManager
                val firstVisiblePosition = rlm.findFirstVisibleItemPosition()
                // The back-to-top button only changes when scrolling stops. For example, stopping
                // with item 5 first visible and a non-empty list shows it, while stopping at
                // position 0 or with no data hides it.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (firstVisiblePosition == 0) {
                        iv_back_to_top.visibility = View.GONE
                    } else {
                        if (promoteListAdapter?.dataList?.isNotEmpty() == true) {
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

    override fun setTitles(
        roundIndexText: String?,
        roundName: String?,
        matchName: String?
    ) {
        // Kotlin string templates render a null part as the text "null".
        tv_main_title.text = "$roundIndexText $roundName"
        tv_sub_title.text = "$matchName${"·"}晋级榜单"
    }

    /**
     * 显示下一轮比赛时间
     */
    override fun showNextRoundTime(timeStr: String?) {
        // A null or empty time hides the view with INVISIBLE, so it keeps its space. Otherwise the
        // text is set before VISIBLE is returned.
        tv_next_match_time.visibility = if (timeStr.isNullOrEmpty()) {
            View.INVISIBLE
        } else {
            tv_next_match_time.text = timeStr
            View.VISIBLE
        }
    }

    /**
     * 设置ListHead的背景状态图标
     */
    override fun updateHeadLayout(myOwnDataBean: MatchRankResponse?) {
        // Status 1 gets one image, 3, 4 or a missing bean or status gets a second, and any other
        // value gets a third. The view is made visible in every case.
        when (myOwnDataBean?.promotionStatus) {
            1 -> {
                iv_status_head.setImageResource(com.xh.abrustu.math.R.mipmap.saishi_bangdan_guanyaji_bg)
            }
            4, 3, null -> {
                iv_status_head.setImageResource(com.xh.abrustu.math.R.mipmap.saishi_bg_two)
            }
            else -> {
                iv_status_head.setImageResource(com.xh.abrustu.math.R.mipmap.saishi_bangdan_guanya_wenzi)
            }
        }
        iv_status_head.visibility = View.VISIBLE
    }

    /**
     * 禁止swipelayout刷新
     */
    override fun forbidSwipeRefresh() {
        // Nothing in this class turns refreshing back on.
        swipe_layout.isEnabled = false
    }

    override fun onRequestRemoteDataFinish() {
        hideProgress()
        swipe_layout.isRefreshing = false
    }

    override fun refreshData(data: List<MatchRankResponse>, sameSchool: Boolean) {
        // The title row is rebuilt on every call, using the school layout when sameSchool is false
        // and the class layout when it is true.
        layout_titles.removeAllViews()
        if (!sameSchool) {
            layoutInflater.inflate(com.xh.abrustu.math.R.layout.layout_promote_title_school, layout_titles)
        } else {
            layoutInflater.inflate(com.xh.abrustu.math.R.layout.layout_promote_title_class, layout_titles)
        }

        if (promoteListAdapter == null) {
            promoteListAdapter = CptPromotionRankAdapter().apply {
                this.dataList = data
                isSameSchool = sameSchool
            }
            // The host is notified only when the adapter is first created, and only if the
            // activity is a CptSettlementActivity.
            recycler_promote_list.adapter = promoteListAdapter
            (activity as? CptSettlementActivity)?.onPromotionListFragmentDataLoadFinish()
        } else {
            promoteListAdapter?.apply {
                this.dataList = data
                isSameSchool = sameSchool
            }?.notifyDataSetChanged()
        }

        // An empty list switches to the empty view, and any other list shows the RecyclerView
        // again.
        showEmptyView(data.isEmpty())
    }

    /**
     * 显示、隐藏emptyView
     */
    override fun showEmptyView(show: Boolean) {
        // When empty, the background and header are anchored below the subtitle, and otherwise
        // below the next-match time. addRule replaces the previous BELOW anchor, and reassigning
        // layoutParams applies the change.
        val ivLyp = iv_background.layoutParams as RelativeLayout.LayoutParams
        val llLyp = layout_titles.layoutParams as RelativeLayout.LayoutParams
        if (show) {
            recycler_promote_list.visibility = View.INVISIBLE
            //将ViewStub变成实际View
            if (emptyView == null) {
                emptyView = vs_empty.inflate()
            }
            emptyView?.visibility = View.VISIBLE
            ivLyp.addRule(RelativeLayout.BELOW, tv_sub_title.id)
            llLyp.addRule(RelativeLayout.BELOW, tv_sub_title.id)
        } else {
            recycler_promote_list.visibility = View.VISIBLE
            emptyView?.visibility = View.INVISIBLE
            ivLyp.addRule(RelativeLayout.BELOW, tv_next_match_time.id)
            llLyp.addRule(RelativeLayout.BELOW, tv_next_match_time.id)
        }
        iv_background.layoutParams = ivLyp
        layout_titles.layoutParams = llLyp
    }

    override fun onClick(v: View) {
        when (v.id) {
            // The close button finishes the hosting activity through AppManager.
            R.id.iv_close -> AppManager.getAppManager().finishActivity(activity)
            R.id.iv_back_to_top -> recycler_promote_list.smoothScrollToPosition(0)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    // Must be called before onActivityCreated, or the presenter receives null.
    fun setInitData(data: RoundRankResponse) {
        initData = data
    }
}
