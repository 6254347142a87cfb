/*
 * Shows a promotion ranking list with a header holding the titles, participant count, next round
 * time and the user's own status. A presenter built from the fragment arguments loads the data and
 * feeds it back through the overridden view methods. onActivityCreated sets up the list, listeners
 * and pull-to-refresh, then calls presenter.init with any list stored earlier by setInitData.
 * refreshData stores headLayoutType, and the scroll listener reads it to decide whether the
 * floating column title ll_weed_title may show. The adapter and the empty view are both created on
 * first use and reused afterwards.
 */
package com.xh.abrustu.biology.competition.view

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.xh.abrustu.biology.competition.adapter.CptWeedPromotionRankAdapter
import com.xh.abrustu.biology.competition.presenter.CptWeedPromoteListPresenter
import com.xh.abrustu.networkapi.entity.MatchRankResponse
import com.xh.abrutchrank.R
import com.xh.common.base.AppManager
import com.xh.common.base.BaseFragment
import kotlinx.android.synthetic.main.fragment_cpt_weed_promote_list.*

class CptWeedPromoteListFragment : BaseFragment(), ICptWeedPromoteListView, View.OnClickListener {

    // Null until the first refreshData creates it, so the scroll-state listener treats the list as
    // empty until data arrives.
    private var promoteListAdapter: CptWeedPromotionRankAdapter? = null
    // Seed list from setInitData, read only in onActivityCreated, so it must be set before then to
    // reach the presenter.
    private var initData: List<MatchRankResponse>? = null
    // Inflated from the vs_empty stub on the first showEmptyView(true) and kept, because a
    // ViewStub can be inflated only once.
    private var emptyView: View? = null
    // Last value passed to refreshData; -1 and -2 select the floating ll_weed_title for the column
    // title. It starts at 0, so the floating bar stays hidden until refreshData says otherwise.
    private var headLayoutType = 0

    override fun initPresenter(): CptWeedPromoteListPresenter {
        return CptWeedPromoteListPresenter(arguments)
    }

    override fun initView() {

    }

    // The string "0" hides the count with INVISIBLE, which keeps its space; any other string, for
    // example "12", is shown as given.
    override fun showMatchPeopleNum(numStr: String) {
        if ("0" == numStr) {
            tv_people_num.visibility = View.INVISIBLE
        } else {
            tv_people_num.text = numStr
            tv_people_num.visibility = View.VISIBLE
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        iv_close.setOnClickListener(this)
        iv_back_to_top.setOnClickListener(this)
        // The layout manager must be set here because both scroll callbacks cast
        // recyclerView.layoutManager to LinearLayoutManager.
        recycler_promote_list.layoutManager = LinearLayoutManager(activity)
        swipe_layout.setColorSchemeResources(R.color.color_swipe_refresh)
        // Pull-to-refresh reloads through the presenter with false; the spinner is stopped in
        // onRequestRemoteDataFinish.
        swipe_layout.setOnRefreshListener {
            (presenter as CptWeedPromoteListPresenter)
                .requestPromoteListData(false)
        }

        recycler_promote_list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val layoutManager =
                        recyclerView.layoutManager as LinearLayoutManager
                val firstVisibleItem =
                        layoutManager.findFirstVisibleItemPosition()
                // The floating title shows only when the first visible position is 6 or more and
                // the head type is -1 or -2. For example, position 5 hides it, and so does any
                // other head type at any position.
                if (firstVisibleItem >= 6 && (headLayoutType == -1 || headLayoutType == -2)) {
                    if (ll_weed_title.visibility != View.VISIBLE) {
                        ll_weed_title.visibility = View.VISIBLE
                    }
                } else {
                    ll_weed_title.visibility = View.GONE
                }
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                val layoutManager =
                        recyclerView.layoutManager as LinearLayoutManager
                val firstVisibleItem =
                        layoutManager.findFirstVisibleItemPosition()
                // The back-to-top button is updated only when scrolling settles: it is hidden at
                // position 0 or when there is no adapter data, and shown otherwise.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (firstVisibleItem == 0) {
                        iv_back_to_top.visibility = View.GONE
                    } else {
                        if (!promoteListAdapter?.dataList.isNullOrEmpty()) {
                            iv_back_to_top.visibility = View.VISIBLE
                        } else {
                            iv_back_to_top.visibility = View.GONE
                        }
                    }
                }
            }
        })
        (presenter as CptWeedPromoteListPresenter).init(initData?.toMutableList())
    }

    override fun setTitles(
            roundIndexText: String,
            roundName: String,
            matchName: String,
            nowScene: Int
    ) {
        // Joins round index and name with a space, so "A" and "B" give "A B". The scene number is
        // wrapped in fixed text, so nowScene 3 gives "第3场".
        tv_main_title.text = "$roundIndexText $roundName"
        tv_sub_title.text = "$matchName·晋级榜单"
        tv_scene.text = "第" + nowScene + "场"
    }

    override fun showNextRoundTime(timeStr: String) {
        // Same "0" rule as the participant count: the view is hidden but its space is kept.
        if ("0" == timeStr) {
            tv_next_match_time.visibility = View.INVISIBLE
        } else {
            tv_next_match_time.text = timeStr
            tv_next_match_time.visibility = View.VISIBLE
        }
    }

    override fun updateHeadLayout(myOwnDataBean: MatchRankResponse?) {
        // A non-null fight takes precedence over promotionStatus and makes iv_user_status visible.
        // Fight 1 and 2 each pick an image pair; any other fight value leaves the images as they
        // were.
        if (myOwnDataBean?.fight!= null) {
            iv_user_status.visibility = View.VISIBLE

            if (myOwnDataBean?.fight != null && myOwnDataBean?.fight == 1) {
                iv_user_status.setImageResource(com.xh.abrustu.math.R.mipmap.saishi_bangdan_jijun)
                iv_status_head.setImageResource(com.xh.abrustu.math.R.mipmap.saishi_bangdan_jinxingzhong)
            } else if (myOwnDataBean?.fight != null && myOwnDataBean?.fight == 2) {
                iv_user_status.setImageResource(com.xh.abrustu.math.R.mipmap.saishi_bangdan_one)
                iv_status_head.setImageResource(com.xh.abrustu.math.R.mipmap.saishi_bangdan_jinxingzhong)
            }
        } else {
            // Without fight, promotionStatus 1 picks one background, while null, 3 or 4 pick
            // another. Any other value, such as 2, picks the third.
            if (myOwnDataBean?.promotionStatus != null && myOwnDataBean?.promotionStatus == 1) {
                iv_status_head.setImageResource(com.xh.abrustu.math.R.mipmap.saishi_bangdan_guanyaji_bg)
            } else if (myOwnDataBean?.promotionStatus == null ||
                    myOwnDataBean?.promotionStatus == 3 ||
                    myOwnDataBean?.promotionStatus == 4) {
                iv_status_head.setImageResource(com.xh.abrustu.math.R.mipmap.saishi_bg_two)
            } else {
                iv_status_head.setImageResource(com.xh.abrustu.math.R.mipmap.saishi_bangdan_guanya_wenzi)
            }
        }
        // The status head becomes visible in every branch, including when myOwnDataBean is null.
        iv_status_head.visibility = View.VISIBLE
    }

    override fun forbidSwipeRefresh() {
        // Disables pull-to-refresh; nothing in this class enables it again.
        swipe_layout.isEnabled = false
    }

    override fun onRequestRemoteDataFinish() {
        // Ends both the progress indicator and the pull-to-refresh spinner, whichever one started
        // the request.
        hideProgress()
        swipe_layout.isRefreshing = false
    }

    override fun refreshData(data: List<MatchRankResponse>, itemType: Int, headLayoutType: Int) {
        // Stored for the scroll listener, which decides from it whether the floating title may
        // appear.
        this.headLayoutType = headLayoutType
        if (headLayoutType == -2 || headLayoutType == -1) {
            // For head types -1 and -2 the inline title row is emptied, and the column title moves
            // to the floating ll_weed_title.
            layout_titles.removeAllViews()
            val layoutParams1 =
                    recycler_promote_list.layoutParams as FrameLayout.LayoutParams
            // setMargins takes pixels, so this is a 15 px top margin on the list.
            layoutParams1.setMargins(0, 15, 0, 0)
            ll_weed_title.findViewById<TextView>(com.xh.abrustu.biology.R.id.tv_name_title).visibility =
                    View.VISIBLE
            // itemType 3 labels the column as class and 2 as school; any other type hides the
            // column title.
            when (itemType) {
                3 ->
                    ll_weed_title.findViewById<TextView>(com.xh.abrustu.biology.R.id.tv_name_title).text =
                            "班级"
                2 ->
                    ll_weed_title.findViewById<TextView>(com.xh.abrustu.biology.R.id.tv_name_title).text =
                            "学校"
                else ->
                    ll_weed_title.findViewById<TextView>(com.xh.abrustu.biology.R.id.tv_name_title).visibility =
                            View.GONE
            }
        } else {
            // Other head types keep the column title inside layout_titles, with the same itemType
            // mapping.
            layout_titles.findViewById<TextView>(com.xh.abrustu.biology.R.id.tv_name_title).visibility =
                    View.VISIBLE
            when (itemType) {
                3 ->
                    layout_titles.findViewById<TextView>(com.xh.abrustu.biology.R.id.tv_name_title).text =
                            "班级"
                2 ->
                    layout_titles.findViewById<TextView>(com.xh.abrustu.biology.R.id.tv_name_title).text =
                            "学校"
                else ->
                    layout_titles.findViewById<TextView>(com.xh.abrustu.biology.R.id.tv_name_title).visibility =
                            View.GONE
            }
        }

        // The first call creates and attaches the adapter and tells a CptSettlementActivity host
        // that loading finished. Later calls only swap the data and type and then notify, so the
        // host callback fires once.
        if (promoteListAdapter == null) {
            promoteListAdapter = CptWeedPromotionRankAdapter()
            promoteListAdapter!!.dataList = data
            recycler_promote_list.adapter = promoteListAdapter
            promoteListAdapter!!.itemType = itemType
            // The safe cast skips the callback when the host is any other activity.
            val csa = activity as? CptSettlementActivity
            csa?.let {
                csa.onPromotionListFragmentDataLoadFinish()
            }
        } else {
            promoteListAdapter!!.dataList = data
            promoteListAdapter!!.itemType = itemType
            promoteListAdapter!!.notifyDataSetChanged()
        }
        // 空页面控制
        showEmptyView(data.isEmpty())
    }

    // Showing the empty view also hides the next-match time and status head, and hiding it does
    // not restore them. The title layout params are assigned back unchanged.
    override fun showEmptyView(show: Boolean) {
        val layoutParams = layout_titles.layoutParams as RelativeLayout.LayoutParams
        if (show) {
            recycler_promote_list.visibility = View.INVISIBLE
            if (null == emptyView) {
                // Inflation happens at most once, because later calls reuse the stored view.
                emptyView = vs_empty.inflate()
            }
            emptyView?.visibility = View.VISIBLE
            tv_next_match_time.visibility = View.GONE
            iv_status_head.visibility = View.GONE
        } else {
            recycler_promote_list.visibility = View.VISIBLE
            emptyView?.visibility = View.INVISIBLE
        }
        layout_titles.layoutParams = layoutParams
    }

    // Close finishes the host activity through AppManager, and back-to-top scrolls smoothly to
    // position 0. After the when, every click is reported to SensorsDataAutoTrackHelper, including
    // other IDs.
    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_close -> AppManager.getAppManager().finishActivity(activity)
            R.id.iv_back_to_top -> recycler_promote_list.smoothScrollToPosition(0)

            else -> {
            }
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    fun setInitData(matchRankResponseList: List<MatchRankResponse>) {
        // Only stores the list, which has effect only if this runs before onActivityCreated calls
        // presenter.init.
        this.initData = matchRankResponseList
    }

    override fun layoutId(): Int {
        return com.xh.abrustu.math.R.layout.fragment_cpt_weed_promote_list
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
