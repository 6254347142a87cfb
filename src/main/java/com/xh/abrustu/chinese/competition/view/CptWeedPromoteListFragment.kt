/*
 * A Fragment that shows a promotion rank list in a pull-to-refresh RecyclerView, with a status
 * header, titles, next-round time, participant count and an empty placeholder.
 * CptWeedPromoteListPresenter is built from the fragment arguments and drives the screen by
 * calling back into the ICptWeedPromoteListView overrides here. refreshData stores the header
 * layout type, and the scroll listener reads it to decide whether the floating title row appears.
 * The first data load creates the adapter and notifies a hosting CptSettlementActivity, while
 * later loads reuse that adapter.
 */
package com.xh.abrustu.chinese.competition.view

import com.xh.abrustu.english.competition.view.CptSettlementActivity
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.xh.abrustu.chinese.R as ChineseR
import com.xh.abrustu.chinese.competition.adapter.CptWeedPromotionRankAdapter
import com.xh.abrustu.chinese.competition.presenter.CptWeedPromoteListPresenter
import com.xh.abrustu.math.R as MathR
import com.xh.abrustu.networkapi.entity.MatchRankResponse
import com.xh.abrutchrank.R
import com.xh.common.base.AppManager
import com.xh.common.base.BaseFragment
import kotlinx.android.synthetic.main.fragment_cpt_weed_promote_list.*

class CptWeedPromoteListFragment : BaseFragment(), ICptWeedPromoteListView, View.OnClickListener {
    // Created on the first refreshData call and null until then, so the back-to-top check treats a
    // missing adapter as an empty list.
    private var promoteListAdapter: CptWeedPromotionRankAdapter? = null
    // Cached because a ViewStub can inflate only once; later empty states reuse this view.
    private var emptyView: View? = null
    // Last header type passed to refreshData, starting at 0; only -1 and -2 let the floating title
    // row appear while scrolling.
    private var headLayoutType = 0
    // Filled by setInitData and handed to presenter.init in onActivityCreated, so it only has an
    // effect if set before then; it stays null if never set.
    private var initData: List<MatchRankResponse>? = null

    override fun layoutId(): Int {
        return MathR.layout.fragment_cpt_weed_promote_list
    }

    override fun initPresenter(): CptWeedPromoteListPresenter {
        return CptWeedPromoteListPresenter(arguments)
    }

    override fun initView() {}

    // Listeners and the layout manager are wired first, and presenter.init runs last with a
    // mutable copy of initData, so callbacks that arrive during init find the views ready.
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        iv_close.setOnClickListener(this)
        iv_back_to_top.setOnClickListener(this)
        recycler_promote_list.layoutManager = LinearLayoutManager(activity)
        swipe_layout.setColorSchemeResources(R.color.color_swipe_refresh)
        // The spinner that this starts is stopped in onRequestRemoteDataFinish.
        swipe_layout.setOnRefreshListener { (presenter as CptWeedPromoteListPresenter).requestPromoteListData(false) }
        recycler_promote_list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                // Despite the name, findFirstVisibleItemPosition also counts a partly visible row.
                val firstCompletelyVisibleItemPosition =
                    layoutManager.findFirstVisibleItemPosition()
                // Example: with header type -1, a first visible row of 7 shows the floating title
                // and 5 hides it; any other header type always hides it.
                if (firstCompletelyVisibleItemPosition >= 6 && (headLayoutType == -1 || headLayoutType == -2)) {
                    if (ll_weed_title.visibility != View.VISIBLE) ll_weed_title.visibility =
                        View.VISIBLE
                } else {
                    ll_weed_title.visibility = View.GONE
                }
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                val firstCompletelyVisibleItemPosition =
                    layoutManager.findFirstVisibleItemPosition()
                // Visibility is worked out only once scrolling stops, not on every scroll step.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (firstCompletelyVisibleItemPosition == 0) {
                        iv_back_to_top.visibility = View.GONE
                    } else {
                        // The button is shown away from the top only when the adapter holds rows.
                        if (!promoteListAdapter?.dataList.isNullOrEmpty()
                        ) iv_back_to_top.visibility = View.VISIBLE else iv_back_to_top.visibility =
                            View.GONE
                    }
                }
            }
        })
        (presenter as CptWeedPromoteListPresenter).init(initData?.toMutableList())
    }

    override fun setTitles(roundIndexText: String?, roundName: String?, matchName: String?, nowScene: Int) {
        // Kotlin string templates render a null round value as the text "null".
        tv_main_title.text = "$roundIndexText $roundName"
        tv_sub_title.text = "$matchName·晋级榜单"
        // A scene number of 3 gives 第3场.
        tv_scene.text = "第" + nowScene + "场"
    }

    override fun showNextRoundTime(timeStr: String?) {
        // "0" hides the time but keeps its space, while null is not equal to "0" and so is set as
        // the text and shown.
        if ("0" == timeStr) {
            tv_next_match_time.visibility = View.INVISIBLE
        } else {
            tv_next_match_time.text = timeStr
            tv_next_match_time.visibility = View.VISIBLE
        }
    }

    override fun showMatchPeopleNum(numStr: String?) {
        // Same rule as showNextRoundTime: "0" hides the count but keeps its space.
        if ("0" == numStr) {
            tv_people_num.visibility = View.INVISIBLE
        } else {
            tv_people_num.text = numStr
            tv_people_num.visibility = View.VISIBLE
        }
    }

    // A non-null fight value takes precedence over promotionStatus; with fight values other than 1
    // or 2 the status image is shown unchanged, and a null bean falls through to the blue image.
    override fun updateHeadLayout(myOwnDataBean: MatchRankResponse?) {
        //有对战结果时按对战结果显示，否则按晋级状态显示
        if (myOwnDataBean?.fight != null) {
            iv_user_status.visibility = View.VISIBLE
            if (myOwnDataBean.fight == 1) {
                iv_user_status.setImageResource(MathR.mipmap.saishi_bangdan_jijun_wenzi)
                iv_status_head.setImageResource(MathR.mipmap.saishi_bangdan_one)
            } else if (myOwnDataBean.fight == 2) {
                iv_user_status.setImageResource(MathR.mipmap.saishi_bangdan_other)
                iv_status_head.setImageResource(MathR.mipmap.saishi_bangdan_one)
            }
        } else {
            val roundStatus = myOwnDataBean?.promotionStatus
            if (roundStatus != null && roundStatus == 1) {
                iv_status_head.setImageResource(MathR.mipmap.saishi_bangdan_jijun)
            } else if (roundStatus == null || roundStatus == 3 || roundStatus == 4) {
                iv_status_head.setImageResource(MathR.mipmap.saishi_dingbu_blue)
            } else {
                iv_status_head.setImageResource(MathR.mipmap.saishi_bangdan_guanyaji_bg)
            }
        }
        // The header is made visible on every path; only showEmptyView hides it again.
        iv_status_head.visibility = View.VISIBLE
    }

    override fun forbidSwipeRefresh() {
        // Nothing in this class turns pull-to-refresh back on.
        swipe_layout.isEnabled = false
    }

    override fun onRequestRemoteDataFinish() {
        hideProgress()
        swipe_layout.isRefreshing = false
    }

    // itemType picks the name column label and header type picks which title row carries it; data
    // may be null, which counts as empty.
    override fun refreshData(data: MutableList<MatchRankResponse>?, itemType: Int, headLayoutType: Int) {
        this.headLayoutType = headLayoutType
        if (headLayoutType == -2 || headLayoutType == -1) {
            // For header types -1 and -2 the in-layout title row is cleared and the floating
            // ll_weed_title is used instead; the list then gets a top margin of 15 px.
            layout_titles.removeAllViews()
            (recycler_promote_list.layoutParams as FrameLayout.LayoutParams).apply {
                setMargins(0, 15, 0, 0)
            }

            //显示出顶端名称的标题
            val titleView = ll_weed_title
            titleView.findViewById<View>(ChineseR.id.tv_name_title).visibility = View.VISIBLE
            // itemType 2 labels the column 学校, 3 labels it 班级, and any other value hides the
            // label.
            when (itemType) {
                2 -> titleView.findViewById<TextView>(ChineseR.id.tv_name_title).text = "学校"
                3 -> titleView.findViewById<TextView>(ChineseR.id.tv_name_title).text = "班级"
                else -> titleView.findViewById<View>(ChineseR.id.tv_name_title).visibility = View.GONE
            }
        } else {
            val titleView = layout_titles
            titleView.findViewById<View>(ChineseR.id.tv_name_title).visibility = View.VISIBLE

            //显示出顶端名称的标题
            when (itemType) {
                2 -> titleView.findViewById<TextView>(ChineseR.id.tv_name_title).text = "学校"
                3 -> titleView.findViewById<TextView>(ChineseR.id.tv_name_title).text = "班级"
                else -> titleView.findViewById<View>(ChineseR.id.tv_name_title).visibility = View.GONE
            }
        }
        // The first call sets data before attaching the adapter; later calls swap the list and
        // redraw everything with notifyDataSetChanged.
        if (promoteListAdapter == null) {
            promoteListAdapter = CptWeedPromotionRankAdapter()
            promoteListAdapter!!.dataList = data
            recycler_promote_list.adapter = promoteListAdapter
            promoteListAdapter!!.itemType = itemType
            val activity = activity
            // The host is notified only on this first load and only when it is a
            // CptSettlementActivity.
            if (activity is CptSettlementActivity) activity.onPromotionListFragmentDataLoadFinish()
        } else {
            promoteListAdapter!!.dataList = data
            promoteListAdapter!!.itemType = itemType
            promoteListAdapter!!.notifyDataSetChanged()
        }
        // A null or empty list switches to the empty state.
        showEmptyView(data.isNullOrEmpty())
    }

    override fun showEmptyView(show: Boolean) {
        // The params are read and assigned back unchanged, and that assignment requests a new
        // layout pass.
        val layoutParams = layout_titles.layoutParams as RelativeLayout.LayoutParams
        if (show) {
            recycler_promote_list.visibility = View.INVISIBLE
            if (emptyView == null) {
                val viewStub = vs_empty
                emptyView = viewStub.inflate()
            }
            emptyView?.visibility = View.VISIBLE
            // The hide path does not restore these two views; showNextRoundTime and
            // updateHeadLayout make them visible again.
            tv_next_match_time.visibility = View.GONE
            iv_status_head.visibility = View.GONE
        } else {
            recycler_promote_list.visibility = View.VISIBLE
            if (emptyView != null) emptyView!!.visibility = View.INVISIBLE
        }
        layout_titles.layoutParams = layoutParams
    }

    // Click tracking runs after the switch for every click, including clicks on ids not listed
    // here.
    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_close -> AppManager.getAppManager().finishActivity(activity)
            R.id.iv_back_to_top -> recycler_promote_list.smoothScrollToPosition(0)
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    // Only the reference is stored; it takes effect only if called before onActivityCreated.
    fun setInitData(matchRankResponseList: List<MatchRankResponse>) {
        initData = matchRankResponseList
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
