/*
 * Shows a ranked promotion list for a competition round. The presenter is built from the fragment
 * arguments and handed the stored round data in onActivityCreated. It then drives the screen
 * through the view callbacks: titles, next-round time, header status, list data and the end of a
 * request. Pull-to-refresh asks the presenter for data again. The list adapter is created on the
 * first data load and reused after that.
 */
package com.xh.abrustu.physics.competition.view

import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.xh.abrustu.networkapi.entity.MatchRankResponse
import com.xh.abrustu.networkapi.entity.RoundRankResponse
import com.xh.abrustu.physics.competition.adapter.CptPromotionRankAdapter
import com.xh.abrustu.physics.competition.presenter.CptPromoteListPresenter
import com.xh.abrutchrank.R
import com.xh.common.base.AppManager
import com.xh.common.base.BaseFragment
import kotlinx.android.synthetic.main.fragment_cpt_promote_list.*

class CptPromoteListFragment : BaseFragment(), ICptPromoteListView, View.OnClickListener {
    // Stays null until the first refreshData call. The scroll listener treats a null adapter the
    // same as an empty list.
    private var promoteListAdapter: CptPromotionRankAdapter? = null
    private var emptyView: View? = null
    // Read only once, in onActivityCreated. If setInitData has not been called by then, the
    // presenter receives null.
    private var initData: RoundRankResponse? = null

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
        // The refresh spinner keeps turning until the presenter calls onRequestRemoteDataFinish.
        swipe_layout.setOnRefreshListener { (presenter as CptPromoteListPresenter).requestPromoteListData(false) }
        recycler_promote_list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
                // The back-to-top button is only re-evaluated when scrolling stops. For example,
                // stopping with item 5 first and a non-empty list shows it, while stopping at item
                // 0 hides it.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (firstVisibleItemPosition == 0) {
                        iv_back_to_top.visibility = View.GONE
                    } else {
                        if (promoteListAdapter?.dataList == null || promoteListAdapter?.dataList!!.isEmpty()) {
                            iv_back_to_top.visibility = View.GONE
                        } else {
                            iv_back_to_top.visibility = View.VISIBLE
                        }
                    }
                }
            }
        })

        (presenter as CptPromoteListPresenter).init(initData)
    }

    override fun layoutId(): Int {
        return com.xh.abrustu.math.R.layout.fragment_cpt_promote_list
    }

    override fun setTitles(roundIndexText: String?, roundName: String?, matchName: String?) {
        // Kotlin string templates print a null argument as the text "null".
        tv_main_title.text = "$roundIndexText $roundName"
        tv_sub_title.text = "$matchName·晋级榜单"
    }

    override fun showNextRoundTime(timeStr: String?) {
        // INVISIBLE keeps the view's space in the layout, unlike GONE.
        if (timeStr.isNullOrEmpty()) {
            tv_next_match_time.visibility = View.INVISIBLE
        } else {
            tv_next_match_time.text = timeStr
            tv_next_match_time.visibility = View.VISIBLE
        }
    }

    override fun updateHeadLayout(myOwnDataBean: MatchRankResponse?) {
        // A promotionStatus of 1 picks one image. A null status (including a null bean), 3 or 4
        // picks a second image. Any other value, such as 0 or 2, picks a third. The header is made
        // visible in every case.
        when (myOwnDataBean?.promotionStatus) {
            1 ->
                iv_status_head.setImageResource(com.xh.abrustu.math.R.mipmap.saishi_bangdan_guanya)
            null, 3, 4 ->
                iv_status_head.setImageResource(com.xh.abrustu.math.R.mipmap.saishi_bangdan_weicansai_status)
            else -> iv_status_head.setImageResource(com.xh.abrustu.math.R.mipmap.saishi_bangdan_four)
        }
        iv_status_head.visibility = View.VISIBLE
    }

    override fun forbidSwipeRefresh() {
        // No code in this class turns the swipe gesture back on.
        swipe_layout.isEnabled = false
    }

    override fun onRequestRemoteDataFinish() {
        hideProgress()
        swipe_layout.isRefreshing = false
    }

    override fun refreshData(data: List<MatchRankResponse>, sameSchool: Boolean) {
        // Clearing the header first stops repeated refreshes from stacking header rows. When
        // sameSchool is false the school header is inflated; when true, the class header.
        layout_titles.removeAllViews()

        if (!sameSchool) {
            layoutInflater.inflate(com.xh.abrustu.math.R.layout.layout_promote_title_school, layout_titles)
        } else {
            layoutInflater.inflate(com.xh.abrustu.math.R.layout.layout_promote_title_class, layout_titles)
        }

        // Only the first load notifies the host activity, and only if it is a
        // CptSettlementActivity. Later loads replace the list and redraw it with
        // notifyDataSetChanged.
        if (promoteListAdapter == null) {
            promoteListAdapter = CptPromotionRankAdapter()
            promoteListAdapter?.dataList = data
            promoteListAdapter?.isSameSchool = sameSchool
            recycler_promote_list.adapter = promoteListAdapter
            if (activity is CptSettlementActivity) {
                (activity as CptSettlementActivity).onPromotionListFragmentDataLoadFinish()
            }
        } else {
            promoteListAdapter?.dataList = data
            promoteListAdapter?.isSameSchool = sameSchool
            promoteListAdapter?.notifyDataSetChanged()
        }

        this.showEmptyView(data.isEmpty())
    }

    override fun showEmptyView(show: Boolean) {
        // addRule replaces any earlier BELOW anchor. So with an empty list both views sit below
        // tv_sub_title, and with data they sit below tv_next_match_time.
        val iv_background_layout: RelativeLayout.LayoutParams = iv_background.layoutParams as RelativeLayout.LayoutParams
        val lt_top_title: RelativeLayout.LayoutParams = layout_titles.layoutParams as RelativeLayout.LayoutParams
        if (show) {
            recycler_promote_list.visibility = View.INVISIBLE
            if (emptyView == null) {
                // A ViewStub can only be inflated once, so the inflated view is cached in
                // emptyView and reused.
                emptyView = vs_empty.inflate()
            }
            emptyView?.visibility = View.VISIBLE
            iv_background_layout.addRule(RelativeLayout.BELOW, tv_sub_title.id)
            lt_top_title.addRule(RelativeLayout.BELOW, tv_sub_title.id)
        } else {
            recycler_promote_list.visibility = View.VISIBLE
            emptyView?.visibility = View.INVISIBLE
            iv_background_layout.addRule(RelativeLayout.BELOW, tv_next_match_time.id)
            lt_top_title.addRule(RelativeLayout.BELOW, tv_next_match_time.id)
        }
        // Assigning the params back makes the views lay out again with the changed rules.
        iv_background.layoutParams = iv_background_layout
        layout_titles.layoutParams = lt_top_title
    }

    override fun onClick(v: View) {
        when (v.id) {
            // Closing finishes the host activity through AppManager.
            R.id.iv_close -> AppManager.getAppManager().finishActivity(activity)
            R.id.iv_back_to_top -> {
                recycler_promote_list.smoothScrollToPosition(0)
            }
        }
    }


    // Must be called before onActivityCreated for the presenter to receive this data.
    fun setInitData(data: RoundRankResponse) {
        initData = data
    }

}
