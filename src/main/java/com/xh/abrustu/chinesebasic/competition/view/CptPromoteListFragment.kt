/*
 * Shows the ranked promotion list for one competition round and acts as the view that
 * CptPromoteListPresenter drives. The presenter is built from the fragment arguments, and
 * onActivityCreated passes it the round data stored by setInitData. The presenter then reports
 * back through setTitles, showNextRoundTime, updateHeadLayout, refreshData and
 * onRequestRemoteDataFinish. refreshData creates the list adapter on its first call and reuses it
 * after that. showEmptyView switches between the list and a stub-inflated empty view, and moves
 * the background and title row so they sit below a different text view.
 */
package com.xh.abrustu.chinesebasic.competition.view

import android.os.Bundle
import android.view.View
import android.view.ViewStub
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.xh.abrustu.chinesebasic.R
import com.xh.abrustu.chinesebasic.competition.adapter.CptPromotionRankAdapter
import com.xh.abrustu.chinesebasic.competition.presenter.CptPromoteListPresenter
import com.xh.abrustu.networkapi.entity.MatchRankResponse
import com.xh.abrustu.networkapi.entity.RoundRankResponse
import com.xh.common.base.AppManager
import com.xh.common.base.BaseFragment
import com.xh.common.widget.FontTextView

class CptPromoteListFragment : BaseFragment(), ICptPromoteListView, View.OnClickListener {

    private var emptyView: View? = null
    private var promoteListAdapter: CptPromotionRankAdapter? = null
    /**
     * Stays null unless setInitData runs before onActivityCreated, which hands it to the presenter
     * exactly once.
     */
    private var initData : RoundRankResponse? = null;

    override fun layoutId(): Int {
        return com.xh.abrustu.math.R.layout.fragment_cpt_promote_list
    }

    override fun initView() {
    }

    override fun initPresenter(): CptPromoteListPresenter {
        return CptPromoteListPresenter(arguments)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        requireView().findViewById<ImageView>(R.id.iv_close).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.iv_back_to_top).setOnClickListener(this)
        requireView().findViewById<RecyclerView>(R.id.recycler_promote_list).layoutManager =
            LinearLayoutManager(activity)
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_layout)
            .setColorSchemeResources(com.xh.abrutchrank.R.color.color_swipe_refresh)
        // Pull-to-refresh asks the presenter for data with false. The spinner stays on until
        // onRequestRemoteDataFinish clears it.
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_layout).setOnRefreshListener { (presenter as CptPromoteListPresenter).requestPromoteListData(false) }
        requireView().findViewById<RecyclerView>(R.id.recycler_promote_list).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                val linearLayoutManager : LinearLayoutManager = recyclerView.layoutManager as LinearLayoutManager
                // Despite its name, this holds the first item that is at least partly visible, not
                // only a fully visible one.
                val firstCompletelyVisibleItemPosition : Int = linearLayoutManager.findFirstVisibleItemPosition()
                // The back-to-top button changes only when scrolling stops. For example, stopping
                // at position 0 hides it, and stopping at position 5 with data present shows it.
                if(newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if(firstCompletelyVisibleItemPosition == 0) {
                        requireView().findViewById<ImageView>(R.id.iv_back_to_top).visibility = View.GONE
                    } else {
                        val cpsPromotionRankAdapter = promoteListAdapter
                        // A null adapter counts as empty, so the button stays hidden until
                        // refreshData has attached one.
                        if (cpsPromotionRankAdapter?.dataList.isNullOrEmpty()) {
                            requireView().findViewById<ImageView>(R.id.iv_back_to_top).visibility = View.GONE
                        } else {
                            requireView().findViewById<ImageView>(R.id.iv_back_to_top).visibility = View.VISIBLE
                        }
                    }
                }
            }
        })
        (presenter as CptPromoteListPresenter).init(initData)
    }

    override fun setTitles(roundIndexText: String?, roundName: String?, matchName: String?) {
        // Kotlin string templates print a null argument as "null" rather than leaving it blank.
        requireView().findViewById<FontTextView>(R.id.tv_main_title).text = "$roundIndexText $roundName"
        requireView().findViewById<TextView>(R.id.tv_sub_title).text = "$matchName·晋级榜单"
    }

    override fun showNextRoundTime(timeStr: String?) {
        // INVISIBLE keeps the view's space in the layout. The text is set only when a value is
        // present, so a hidden view keeps its old text.
        requireView().findViewById<TextView>(R.id.tv_next_match_time).visibility =
            if (timeStr.isNullOrEmpty()) View.INVISIBLE else {
                requireView().findViewById<TextView>(R.id.tv_next_match_time).text = timeStr
                View.VISIBLE
            }
    }

    override fun updateHeadLayout(myOwnDataBean: MatchRankResponse?) {
        val promotionStatus: Int? = myOwnDataBean?.promotionStatus
        // Maps the status to a header image: 1 gets one image; null, 3 and 4 share a second; any
        // other value, such as 0 or 2, gets the third. The image is made visible in every case.
        if (promotionStatus == 1) {
            requireView().findViewById<ImageView>(R.id.iv_status_head).setImageResource(com.xh.abrustu.math.R.mipmap.saishi_bangdan_jijun_wenzi)
        } else if (promotionStatus == null || promotionStatus == 3 || promotionStatus == 4) {
            requireView().findViewById<ImageView>(R.id.iv_status_head).setImageResource(com.xh.abrustu.math.R.mipmap.saishi_haibao_rukou)
        } else {
            requireView().findViewById<ImageView>(R.id.iv_status_head).setImageResource(com.xh.abrustu.math.R.mipmap.saishi_bangdan_jijun)
        }
        requireView().findViewById<ImageView>(R.id.iv_status_head).visibility = View.VISIBLE
    }

    override fun forbidSwipeRefresh() {
        // Nothing in this class turns swipe refresh back on.
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_layout).isEnabled = false
    }

    override fun onRequestRemoteDataFinish() {
        // Ends both the first-load progress indicator and a pull-to-refresh spinner.
        hideProgress()
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_layout).isRefreshing = false
    }

    override fun refreshData(data: List<MatchRankResponse>, sameSchool: Boolean) {
        // The header row is cleared before one header is inflated, so repeated refreshes don't
        // stack headers. A false sameSchool selects the school header and a true one selects the
        // class header.
        requireView().findViewById<LinearLayout>(R.id.layout_titles).removeAllViews()
        if (!sameSchool) {
            layoutInflater.inflate(com.xh.abrustu.math.R.layout.layout_promote_title_school, requireView().findViewById<LinearLayout>(R.id.layout_titles))
        } else {
            layoutInflater.inflate(com.xh.abrustu.math.R.layout.layout_promote_title_class, requireView().findViewById<LinearLayout>(R.id.layout_titles))
        }
        val adapter = promoteListAdapter
        // On the first call the adapter is created and attached, and a CptSettlementActivity host
        // is told the list has loaded. Later calls only swap the data and redraw.
        if (adapter == null) {
            promoteListAdapter = CptPromotionRankAdapter()
            promoteListAdapter?.dataList = data
            promoteListAdapter?.isSameSchool = sameSchool
            requireView().findViewById<RecyclerView>(R.id.recycler_promote_list).adapter = promoteListAdapter
            val activity = activity
            if (activity is CptSettlementActivity) {
                activity.onPromotionListFragmentDataLoadFinish()
            }
        } else {
            promoteListAdapter?.dataList = data
            promoteListAdapter?.isSameSchool = sameSchool
            promoteListAdapter?.notifyDataSetChanged()
        }
        // An empty list shows the empty view, and a non-empty one brings the list back.
        showEmptyView(data.isEmpty())
    }

    override fun showEmptyView(show: Boolean) {
        // Both casts require these views to sit directly inside a RelativeLayout.
        val ivBgParams: RelativeLayout.LayoutParams = requireView().findViewById<ImageView>(R.id.iv_background).layoutParams as RelativeLayout.LayoutParams
        val titleLayoutParams: RelativeLayout.LayoutParams = requireView().findViewById<LinearLayout>(R.id.layout_titles).layoutParams as RelativeLayout.LayoutParams
        if (show) {
            requireView().findViewById<RecyclerView>(R.id.recycler_promote_list).visibility = View.INVISIBLE
            // A ViewStub can be inflated only once, so the inflated view is cached and reused on
            // later calls.
            if (emptyView == null) {
                emptyView = requireView().findViewById<ViewStub>(R.id.vs_empty).inflate()
            }
            emptyView?.visibility = View.VISIBLE
            // addRule with BELOW replaces any earlier BELOW anchor, so switching states moves the
            // background and titles instead of adding a second rule.
            ivBgParams.addRule(RelativeLayout.BELOW, requireView().findViewById<TextView>(R.id.tv_sub_title).id)
            titleLayoutParams.addRule(RelativeLayout.BELOW, requireView().findViewById<TextView>(R.id.tv_sub_title).id)
        } else {
            requireView().findViewById<RecyclerView>(R.id.recycler_promote_list).visibility = View.VISIBLE
            emptyView?.visibility = View.INVISIBLE
            ivBgParams.addRule(RelativeLayout.BELOW, requireView().findViewById<TextView>(R.id.tv_next_match_time).id)
            titleLayoutParams.addRule(RelativeLayout.BELOW, requireView().findViewById<TextView>(R.id.tv_next_match_time).id)
        }
        // Assigning the params back makes the views lay out again with the changed rules.
        requireView().findViewById<ImageView>(R.id.iv_background).layoutParams = ivBgParams
        requireView().findViewById<LinearLayout>(R.id.layout_titles).layoutParams = titleLayoutParams
    }

    override fun onClick(v: View) {
        when(v.id) {
            R.id.iv_back_to_top -> {
                // When the scroll comes to rest at position 0, the scroll listener hides this
                // button.
                requireView().findViewById<RecyclerView>(R.id.recycler_promote_list).smoothScrollToPosition(0)
            }

            R.id.iv_close -> {
                // Closes the host activity through AppManager instead of only removing this
                // fragment.
                AppManager.getAppManager().finishActivity(activity)
            }
        }
    }

    /**
     * Must be called before onActivityCreated. Data set after that point never reaches the
     * presenter.
     */
    fun setInitData(data: RoundRankResponse) {
        initData = data
    }
}
