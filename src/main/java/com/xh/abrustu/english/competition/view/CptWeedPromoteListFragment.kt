/*
 * Shows a promotion ranking list with a header, a floating title bar and an empty state, filled by
 * a presenter that calls back through the view interface. onActivityCreated wires the click
 * listeners, layout manager, pull-to-refresh and scroll listener, then passes any list given
 * earlier through setInitData to the presenter. The presenter then pushes titles, counts, the
 * user's own header, the list and the end-of-load signal into this fragment. headLayoutType is
 * shared between refreshData and the scroll listener: the values -1 and -2 switch the column title
 * from layout_titles to the floating ll_weed_title.
 */
package com.xh.abrustu.english.competition.view

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.xh.abrustu.english.R
import com.xh.abrustu.english.competition.adapter.CptWeedPromotionRankAdapter
import com.xh.abrustu.english.competition.presenter.CptWeedPromoteListPresenter
import com.xh.abrustu.networkapi.entity.MatchRankResponse
import com.xh.common.base.AppManager
import com.xh.common.base.BaseFragment
import kotlinx.android.synthetic.main.fragment_cpt_weed_promote_list.*

class CptWeedPromoteListFragment : BaseFragment(), ICptWeedPromoteListView, View.OnClickListener {

    // Set by setInitData and copied into a mutable list for the presenter in onActivityCreated;
    // stays null if setInitData was never called.
    private var initData: List<MatchRankResponse>? = null
    // Created on the first refreshData call, so before then the back-to-top check sees a null list
    // and keeps the button hidden.
    private var promoteListAdapter: CptWeedPromotionRankAdapter? = null
    // Cached after the first inflate of vs_empty, because a ViewStub can only be inflated once.
    private var emptyView: View? = null
    // Written by refreshData and read on every scroll; -1 or -2 means the floating title bar is
    // used.
    private var headLayoutType: Int = 0

    override fun initPresenter(): CptWeedPromoteListPresenter {
        // The presenter gets this fragment's arguments bundle.
        return CptWeedPromoteListPresenter(arguments)
    }

    override fun layoutId(): Int = com.xh.abrustu.math.R.layout.fragment_cpt_weed_promote_list

    override fun initView() {

    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        iv_close.setOnClickListener(this)
        iv_back_to_top.setOnClickListener(this)

        recycler_promote_list.layoutManager = LinearLayoutManager(activity)
        swipe_layout.setColorSchemeResources(com.xh.abrutchrank.R.color.color_swipe_refresh)
        // Pulling reloads through the presenter; the spinner stops in onRequestRemoteDataFinish.
        swipe_layout.setOnRefreshListener { (presenter as CptWeedPromoteListPresenter).requestPromoteListData(false) }
        recycler_promote_list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                // 滚动超过前6项且为自定义头部时显示悬浮标题
                val manager = recyclerView.layoutManager as LinearLayoutManager
                // Example: at first visible position 7 with headLayoutType -1 the floating title
                // shows, with type 0 it is hidden, and at position 3 it is hidden for any type.
                if (manager.findFirstVisibleItemPosition() >= 6) {
                    if (headLayoutType == -1 || headLayoutType == -2) {
                        if (ll_weed_title.visibility != View.VISIBLE) {
                            ll_weed_title.visibility = View.VISIBLE
                        }
                    } else {
                        ll_weed_title.visibility = View.GONE
                    }
                } else {
                    ll_weed_title.visibility = View.GONE
                }


            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)

                // Throws on a missing layout manager, so the cast below never sees null.
                if (recyclerView.layoutManager == null) {
                    throw NullPointerException("null cannot be cast to non-null type androidx.recyclerview.widget.LinearLayoutManager")
                }

                val firstVisibleItemPosition = (recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()

                // The back-to-top button changes only when scrolling settles: hidden at position 0
                // or when the adapter list is null or empty, otherwise shown.
                if (firstVisibleItemPosition == 0) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE)
                        iv_back_to_top.visibility = View.GONE
                } else {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        if (promoteListAdapter?.dataList.isNullOrEmpty()) {
                            iv_back_to_top.visibility = View.GONE
                        } else {
                            iv_back_to_top.visibility = View.VISIBLE
                        }
                    }
                }
            }

        })

        (presenter as CptWeedPromoteListPresenter).init(initData?.toMutableList())
    }

    // Null arguments are printed as "null" by the string templates; for example nowScene 3 gives
    // "第3场".
    override fun setTitles(roundIndexText: String?, roundName: String?, matchName: String?, nowScene: Int) {
        tv_main_title.text = "$roundIndexText $roundName"
        tv_sub_title.text = "$matchName·晋级榜单"
        tv_scene.text = "第" + nowScene + "场"
    }

    override fun showMatchPeopleNum(numStr: String?) {
        // "0" hides the count with INVISIBLE, which keeps its space; null falls into the else
        // branch and shows an empty text.
        if ("0" == numStr) {

            tv_people_num.visibility = View.INVISIBLE

        } else {

            tv_people_num.text = numStr

            tv_people_num.visibility = View.VISIBLE
        }
    }

    override fun showNextRoundTime(timeStr: String?) {
        // Same rule as the people count: "0" hides the time but keeps its space.
        if ("0" == timeStr) {
            tv_next_match_time.visibility = View.INVISIBLE
        } else {
            tv_next_match_time.text = timeStr
            tv_next_match_time.visibility = View.VISIBLE
        }
    }

    override fun updateHeadLayout(myOwnDataBean: MatchRankResponse?) {
        // A non-null fight value takes precedence over promotion status; a fight value other than
        // 1 or 2 shows iv_user_status but leaves both images as they were.
        if (myOwnDataBean?.getFight() != null) {
            iv_user_status.visibility = View.VISIBLE
            if (myOwnDataBean?.getFight() == 1) {
                iv_user_status.setImageResource(com.xh.abrustu.math.R.mipmap.saishi_bangdan_other)
                iv_status_head.setImageResource(com.xh.abrustu.math.R.mipmap.saishi_bangdan_quancuo)
            } else if (myOwnDataBean?.getFight() == 2) {
                iv_user_status.setImageResource(com.xh.abrustu.math.R.mipmap.saishi_bangdan_three)
                iv_status_head.setImageResource(com.xh.abrustu.math.R.mipmap.saishi_bangdan_quancuo)
            }
        } else {
            // Status 1 picks one image; 3, 4, null or a null bean pick another; any other value
            // picks the in-progress image.
            when (myOwnDataBean?.getPromotionStatus()) {
                1 -> {
                    iv_status_head.setImageResource(com.xh.abrustu.math.R.mipmap.saishi_bangdan_one)
                }
                3, 4, null -> {
                    iv_status_head.setImageResource(com.xh.abrustu.math.R.mipmap.saishi_huibiao_haixuan)
                }
                else -> {
                    iv_status_head.setImageResource(com.xh.abrustu.math.R.mipmap.saishi_bangdan_jinxingzhong)
                }
            }
        }
        // Shown at the end of every call, even after showEmptyView has hidden it.
        iv_status_head.visibility = View.VISIBLE
    }

    override fun forbidSwipeRefresh() {
        // Turns off pull-to-refresh for the rest of the fragment's life; nothing here turns it
        // back on.
        swipe_layout.isEnabled = false
    }

    override fun onRequestRemoteDataFinish() {
        hideProgress()

        swipe_layout.isRefreshing = false
    }

    // Stores the header type for the scroll listener, sets the column title, then attaches or
    // updates the adapter and toggles the empty view.
    override fun refreshData(data: MutableList<MatchRankResponse>, itemType: Int, headLayoutType: Int) {

        this.headLayoutType = headLayoutType
        // 根据头部类型决定使用列表标题栏还是悬浮标题栏
        if (headLayoutType == -2 || headLayoutType == -1) {
            // For the floating bar, the in-list title container is emptied and the list is pushed
            // down 15 pixels; the cast expects the list to sit in a FrameLayout.
            layout_titles.removeAllViews()
            val recyclerLayoutParam = recycler_promote_list.layoutParams
            (recyclerLayoutParam as FrameLayout.LayoutParams).setMargins(0, 15, 0, 0)

            val titleView = ll_weed_title
            titleView.findViewById<TextView>(R.id.tv_name_title).visibility = View.VISIBLE
            // itemType 2 shows the school column title, 3 the class column title, and any other
            // value hides the column.
            when (itemType) {
                2 -> {
                    titleView.findViewById<TextView>(R.id.tv_name_title).text = "学校"
                }
                3 -> {
                    titleView.findViewById<TextView>(R.id.tv_name_title).text = "班级"
                }
                else -> {
                    titleView.findViewById<TextView>(R.id.tv_name_title).visibility = View.GONE
                }
            }
        } else {
            // Any other header type keeps the title inside layout_titles and applies the same
            // itemType rule there.
            val titleView = layout_titles
            titleView.findViewById<TextView>(R.id.tv_name_title).visibility = View.VISIBLE
            when (itemType) {
                2 -> {
                    titleView.findViewById<TextView>(R.id.tv_name_title).text = "学校"
                }
                3 -> {
                    titleView.findViewById<TextView>(R.id.tv_name_title).text = "班级"
                }
                else -> {
                    titleView.findViewById<TextView>(R.id.tv_name_title).visibility = View.GONE
                }
            }
        }

        // The first call sets the data before attaching the adapter and tells
        // CptSettlementActivity that loading is done; later calls only swap the data and redraw.
        if (promoteListAdapter == null) {
            promoteListAdapter = CptWeedPromotionRankAdapter()
            promoteListAdapter?.dataList = data
            recycler_promote_list.adapter = promoteListAdapter

            promoteListAdapter?.itemType = itemType
            (activity as? CptSettlementActivity)?.onPromotionListFragmentDataLoadFinish()
        } else {
            promoteListAdapter?.dataList = data
            promoteListAdapter?.itemType = itemType
            promoteListAdapter?.notifyDataSetChanged()
        }

        // An empty list hides the list and shows the empty view; a non-empty list does the
        // reverse.
        if (data.isEmpty()) {
            showEmptyView(true)
        } else {
            showEmptyView(false)
        }
    }

    override fun showEmptyView(show: Boolean) {
        val params: RelativeLayout.LayoutParams
        params = layout_titles.layoutParams as RelativeLayout.LayoutParams
        if (show) {
            recycler_promote_list.visibility = View.INVISIBLE

            // The stub is inflated on the first empty result only, and the cached view is reused
            // afterwards.
            if (emptyView == null) {
                val emptyViewStub = vs_empty.inflate()
                emptyView = emptyViewStub
            }
            emptyView?.visibility = View.VISIBLE
            // The empty state also hides the next-match time and the status header;
            // showNextRoundTime and updateHeadLayout show them again.
            tv_next_match_time.visibility = View.GONE
            iv_status_head.visibility = View.GONE
        } else {
            recycler_promote_list.visibility = View.VISIBLE

            // Before the first empty result emptyView is null, so this line does nothing.
            emptyView?.visibility = View.INVISIBLE
        }
        layout_titles.layoutParams = params
    }


    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_back_to_top -> {
                // The button is hidden again once scrolling settles at position 0.
                recycler_promote_list.smoothScrollToPosition(0)
            }

            R.id.iv_close -> {
                // Closes the host activity through AppManager.
                AppManager.getAppManager().finishActivity(activity)
            }
            else -> {
            }
        }
    }

    // =================================================== =================================================== //
    // ******************************************** public method  ********************************************* //
    // =================================================== =================================================== //

    public fun setInitData(matchRankResponseList: List<MatchRankResponse>) {
        // initData is read only in onActivityCreated, so a call after that point does not reach
        // the presenter.
        initData = matchRankResponseList
    }
}
