/*
 * Shows a promotion ranking list whose content is driven by a presenter built from the fragment's
 * arguments. The presenter calls back into the view methods here to set titles, participant count,
 * next-round time, the user's own status header and the list rows. A host can hand over a
 * preloaded list through setInitData, and onActivityCreated passes it to the presenter's init.
 * refreshData records headLayoutType, which the scroll listener reads to decide whether the
 * floating title bar appears. The adapter is created on the first refreshData. Pull-to-refresh
 * asks the presenter for new data, and onRequestRemoteDataFinish ends the spinner.
 */
package com.xh.abrustu.chemistry.competition.view

import android.os.Bundle
import android.view.View
import android.view.ViewStub
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.xh.abrustu.chemistry.R
import com.xh.abrustu.chemistry.competition.adapter.CptWeedPromotionRankAdapter
import com.xh.abrustu.chemistry.competition.presenter.CptWeedPromoteListPresenter
import com.xh.abrustu.networkapi.entity.MatchRankResponse
import com.xh.common.base.AppManager
import com.xh.common.base.BaseFragment
import com.xh.common.widget.FontTextView

class CptWeedPromoteListFragment : BaseFragment(), ICptWeedPromoteListView, View.OnClickListener {
    /**
     * Null until the first refreshData call creates and attaches it. The scroll listener reads its
     * dataList to decide whether the back-to-top button may show.
     */
    private var promoteListAdapter: CptWeedPromotionRankAdapter? = null
    /**
     * Read only once, in onActivityCreated, where a mutable copy goes to the presenter. A value
     * set after that point is never forwarded.
     */
    private var initData: List<MatchRankResponse>? = null
    /**
     * Inflated from the ViewStub the first time the empty state is shown and cached afterwards,
     * because a ViewStub can be inflated only once.
     */
    private var emptyView: View? = null
    /**
     * Stays 0 until refreshData stores the presenter's value. Only -1 and -2 let the scroll
     * listener show the floating title bar.
     */
    private var headLayoutType: Int = 0

    override fun layoutId(): Int {
        return com.xh.abrustu.math.R.layout.fragment_cpt_weed_promote_list
    }

    override fun initView() {
    }

    override fun showMatchPeopleNum(numStr: String?) {
        // The literal "0" hides the count but keeps its space (INVISIBLE). Any other value,
        // including null, is written as the text and shown.
        if ("0" == numStr) {
            requireView().findViewById<FontTextView>(R.id.tv_people_num).visibility = View.INVISIBLE
        } else {
            requireView().findViewById<FontTextView>(R.id.tv_people_num).text = numStr
            requireView().findViewById<FontTextView>(R.id.tv_people_num).visibility = View.VISIBLE
        }
    }

    override fun initPresenter(): CptWeedPromoteListPresenter {
        // The presenter receives the fragment's argument bundle as is, which may be null.
        return CptWeedPromoteListPresenter(arguments)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        requireView().findViewById<ImageView>(R.id.iv_close).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.iv_back_to_top).setOnClickListener(this)
        requireView().findViewById<RecyclerView>(R.id.recycler_promote_list).layoutManager = LinearLayoutManager(activity)
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_layout).setColorSchemeResources(com.xh.abrutchrank.R.color.color_swipe_refresh)
        // A pull gesture re-requests the list with false. The spinner stays until
        // onRequestRemoteDataFinish clears isRefreshing.
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_layout).setOnRefreshListener { (presenter as CptWeedPromoteListPresenter).requestPromoteListData(false) }

        requireView().findViewById<RecyclerView>(R.id.recycler_promote_list).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                val findFirstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
                // The floating bar shows only once the first visible row index reaches 6 and the
                // header type is -1 or -2. For example, position 6 with type -1 shows it, while
                // position 5 or type 0 hides it. The visibility check avoids setting it again on
                // every scroll event.
                if (findFirstVisibleItemPosition >= 6 && (headLayoutType == -1 || headLayoutType == -2)) {
                    if (requireView().findViewById<RelativeLayout>(R.id.ll_weed_title).visibility != View.VISIBLE) {
                        requireView().findViewById<RelativeLayout>(R.id.ll_weed_title).visibility = View.VISIBLE
                    }
                } else {
                    requireView().findViewById<RelativeLayout>(R.id.ll_weed_title).visibility = View.GONE
                }
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                val findFirstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
                // This runs only when scrolling stops. Back-to-top is hidden at position 0, or
                // when the adapter is missing or has no rows.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (findFirstVisibleItemPosition == 0) {
                        requireView().findViewById<ImageView>(R.id.iv_back_to_top).visibility = View.GONE
                    } else {
                        val data = promoteListAdapter?.dataList
                        if (data != null && data.isNotEmpty()) {
                            requireView().findViewById<ImageView>(R.id.iv_back_to_top).visibility = View.VISIBLE
                        } else {
                            requireView().findViewById<ImageView>(R.id.iv_back_to_top).visibility = View.GONE
                        }
                    }
                }
            }
        })

        (presenter as CptWeedPromoteListPresenter).init(initData?.toMutableList<MatchRankResponse?>())
    }

    override fun setTitles(roundIndexText: String?, roundName: String?, matchName: String?, nowScene: Int) {
        // The round index and round name are joined with a single space.
        requireView().findViewById<FontTextView>(R.id.tv_main_title).text = "$roundIndexText $roundName"
        requireView().findViewById<TextView>(R.id.tv_sub_title).text = matchName + "·" + "晋级榜单"
        // The scene number is wrapped as 第N场, so nowScene 3 gives "第3场".
        requireView().findViewById<FontTextView>(R.id.tv_scene).text = "第" + nowScene + "场"
    }

    override fun showNextRoundTime(timeStr: String?) {
        // This uses the same "0" convention as showMatchPeopleNum: "0" hides the text but keeps
        // its space.
        if ("0" == timeStr) {
            requireView().findViewById<TextView>(R.id.tv_next_match_time).visibility = View.INVISIBLE
        } else {
            requireView().findViewById<TextView>(R.id.tv_next_match_time).text = timeStr
            requireView().findViewById<TextView>(R.id.tv_next_match_time).visibility = View.VISIBLE
        }
    }

    override fun updateHeadLayout(myOwnDataBean: MatchRankResponse?) {
        // A non-null fight takes priority over promotionStatus. Values 1 and 2 set both images.
        // Any other non-null value only makes iv_user_status visible with whatever image it
        // already had.
        if (myOwnDataBean?.fight != null) {
            requireView().findViewById<ImageView>(R.id.iv_user_status).visibility = View.VISIBLE
            if (myOwnDataBean?.fight == 1) {
                requireView().findViewById<ImageView>(R.id.iv_user_status).setImageResource(com.xh.abrustu.math.R.mipmap.saishi_bangdan_guanyaji_bg)
                requireView().findViewById<ImageView>(R.id.iv_status_head).setImageResource(com.xh.abrustu.math.R.mipmap.saishi_bangdan_jijun_wenzi)
            } else if (myOwnDataBean?.fight == 2) {
                requireView().findViewById<ImageView>(R.id.iv_user_status).setImageResource(com.xh.abrustu.math.R.mipmap.saishi_bangdan_jinxingzhong)
                requireView().findViewById<ImageView>(R.id.iv_status_head).setImageResource(com.xh.abrustu.math.R.mipmap.saishi_bangdan_jijun_wenzi)
            }
        } else {
            // In this branch, promotionStatus 1 picks one head image, and 3, 4 or null pick
            // saishi_bg_one. Every other value, for example 2, picks saishi_bangdan_guanya.
            // iv_user_status is left untouched here.
            val thisPromotionStatus = myOwnDataBean?.promotionStatus
            if (thisPromotionStatus != null && thisPromotionStatus == 1) {
                requireView().findViewById<ImageView>(R.id.iv_status_head).setImageResource(com.xh.abrustu.math.R.mipmap.saishi_bangdan_guanya_wenzi)
            } else if (thisPromotionStatus != null && thisPromotionStatus == 4 || thisPromotionStatus != null && thisPromotionStatus == 3 || thisPromotionStatus == null) {
                requireView().findViewById<ImageView>(R.id.iv_status_head).setImageResource(com.xh.abrustu.math.R.mipmap.saishi_bg_one)
            } else {
                requireView().findViewById<ImageView>(R.id.iv_status_head).setImageResource(com.xh.abrustu.math.R.mipmap.saishi_bangdan_guanya)
            }
        }
        // The status head is made visible whichever branch ran. Only showEmptyView(true) hides it
        // again.
        requireView().findViewById<ImageView>(R.id.iv_status_head).visibility = View.VISIBLE
    }

    override fun forbidSwipeRefresh() {
        // Nothing in this class turns swipe refresh back on once it has been disabled.
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_layout).isEnabled = false
    }

    override fun onRequestRemoteDataFinish() {
        // Both the base progress indicator and the swipe spinner are cleared, so one call ends
        // either kind of loading.
        hideProgress()
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_layout).isRefreshing = false
    }

    override fun refreshData(data: List<MatchRankResponse>, itemType: Int, headLayoutType: Int) {
        // This is stored first so the scroll listener uses the new type on the very next scroll
        // event.
        this.headLayoutType = headLayoutType
        // Header types -2 and -1 drop the static titles and use the floating ll_weed_title bar instead
        if (headLayoutType == -2 || headLayoutType == -1) {
            // The list's top margin is set to 15 pixels. The cast requires the RecyclerView's
            // parent to be a FrameLayout.
            requireView().findViewById<RelativeLayout>(R.id.layout_titles).removeAllViews()
            (requireView().findViewById<RecyclerView>(R.id.recycler_promote_list).layoutParams as FrameLayout.LayoutParams).setMargins(0, 15, 0, 0)
            val headTopTitle = requireView().findViewById<RelativeLayout>(R.id.ll_weed_title)
            headTopTitle.findViewById<TextView>(R.id.tv_name_title).visibility = View.VISIBLE
            // itemType 2 labels the extra column "学校" and 3 labels it "班级". Any other value hides
            // the column title.
            when (itemType) {
                2 -> headTopTitle.findViewById<TextView>(R.id.tv_name_title).text = "学校"
                3 -> headTopTitle.findViewById<TextView>(R.id.tv_name_title).text = "班级"
                else -> headTopTitle.findViewById<TextView>(R.id.tv_name_title).visibility = View.GONE
            }
        } else {
            // Other header types keep the static layout_titles header and apply the same itemType
            // mapping to its column title.
            val headTopTitle = requireView().findViewById<RelativeLayout>(R.id.layout_titles)
            headTopTitle.findViewById<TextView>(R.id.tv_name_title).visibility = View.VISIBLE
            when (itemType) {
                2 -> headTopTitle.findViewById<TextView>(R.id.tv_name_title).text = "学校"
                3 -> headTopTitle.findViewById<TextView>(R.id.tv_name_title).text = "班级"
                else -> headTopTitle.findViewById<TextView>(R.id.tv_name_title).visibility = View.GONE
            }
        }
        // On the first call, the adapter gets its data, is attached, and the host is told loading
        // finished, but only if the host is a CptSettlementActivity. Later calls swap the data and
        // itemType and redraw every row with notifyDataSetChanged.
        if (promoteListAdapter == null) {
            promoteListAdapter = CptWeedPromotionRankAdapter()
            promoteListAdapter?.dataList = data
            requireView().findViewById<RecyclerView>(R.id.recycler_promote_list).adapter = promoteListAdapter
            promoteListAdapter?.itemType = itemType
            (activity as? CptSettlementActivity)?.onPromotionListFragmentDataLoadFinish()
        } else {
            promoteListAdapter?.dataList = data
            promoteListAdapter?.itemType = itemType
            promoteListAdapter?.notifyDataSetChanged()
        }
        // An empty list switches to the empty view, and a non-empty list switches back to the
        // list.
        val empty = data.isEmpty()
        showEmptyView(empty)
    }

    override fun showEmptyView(show: Boolean) {
        // These params are reassigned unchanged at the end. Setting layoutParams makes the header
        // request a new layout.
        val headTopTitle = requireView().findViewById<RelativeLayout>(R.id.layout_titles)
        val titleLayoutParams = headTopTitle.layoutParams as RelativeLayout.LayoutParams
        if (show) {
            // INVISIBLE keeps the list's space, so the layout does not shift when the empty view
            // appears.
            requireView().findViewById<RecyclerView>(R.id.recycler_promote_list).visibility = View.INVISIBLE
            if (emptyView == null) {
                emptyView = requireView().findViewById<ViewStub>(R.id.vs_empty).inflate()
            }
            emptyView?.visibility = View.VISIBLE
            // Next-match time and status head are hidden for an empty list. show=false does not
            // restore them; only showNextRoundTime and updateHeadLayout make them visible again.
            requireView().findViewById<TextView>(R.id.tv_next_match_time).visibility = View.GONE
            requireView().findViewById<ImageView>(R.id.iv_status_head).visibility = View.GONE
        } else {
            requireView().findViewById<RecyclerView>(R.id.recycler_promote_list).visibility = View.VISIBLE
            emptyView?.visibility = View.INVISIBLE
        }
        headTopTitle.layoutParams = titleLayoutParams
    }

    override fun onClick(v: View) {
        when (v.id) {
            // Back-to-top scrolls smoothly to row 0, and the close button finishes the host
            // activity through AppManager.
            R.id.iv_back_to_top -> requireView().findViewById<RecyclerView>(R.id.recycler_promote_list).smoothScrollToPosition(0)
            com.xh.abrutchrank.R.id.iv_close -> AppManager.getAppManager().finishActivity(activity)
        }
    }

    /**
     * This must be called before onActivityCreated for the list to reach the presenter.
     */
    fun setInitData(matchRankResponseList: List<MatchRankResponse>) {
        initData = matchRankResponseList
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
