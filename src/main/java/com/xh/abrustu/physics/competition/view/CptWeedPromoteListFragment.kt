/*
 * Shows a knockout-round promotion leaderboard whose content is pushed in by a
 * CptWeedPromoteListPresenter, built from the fragment arguments, through the view callbacks.
 * onActivityCreated wires the close, back-to-top, pull-to-refresh and scroll listeners, then hands
 * initData to the presenter's init. For that reason setInitData has to run before
 * onActivityCreated. refreshData stores headLayoutType, which the scroll listener reads to decide
 * whether the floating title bar appears. The list adapter is created on the first refreshData and
 * reused afterwards, and the empty page is inflated from its stub only once.
 */
package com.xh.abrustu.physics.competition.view

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.xh.abrustu.networkapi.entity.MatchRankResponse
import com.xh.abrustu.physics.R
import com.xh.abrustu.physics.competition.adapter.CptWeedPromotionRankAdapter
import com.xh.abrustu.physics.competition.presenter.CptWeedPromoteListPresenter
import com.xh.common.base.AppManager
import com.xh.common.base.BaseFragment
import com.xh.xhcore.common.base.XhBasePresenter
import kotlinx.android.synthetic.main.fragment_cpt_weed_promote_list.*

/** 淘汰赛晋级榜单 */
class CptWeedPromoteListFragment : BaseFragment(), ICptWeedPromoteListView,
        View.OnClickListener {

    /** 晋级榜单列表适配器 */
    private var promoteListAdapter: CptWeedPromotionRankAdapter? = null

    /** 列表的首项布局类型 */
    private var headLayoutType: Int = 0

    /** 列表初始数据 */
    private var initData: List<MatchRankResponse>? = null

    /** 空列表页面 */
    private var emptyView: View? = null

    // Callers later cast presenter to CptWeedPromoteListPresenter, so this has to keep returning
    // that type.
    override fun initPresenter(): XhBasePresenter<ICptWeedPromoteListView> {
        return createPresenter()
    }

    override fun layoutId(): Int {
        return com.xh.abrustu.math.R.layout.fragment_cpt_weed_promote_list
    }

    override fun initView() {
    }

    // The string "0" hides the count with INVISIBLE, so its space in the layout is kept; any other
    // value, null included, reaches the else branch.
    override fun showMatchPeopleNum(numStr: String?) {
        if ("0" == numStr) {
            tv_people_num.visibility = View.INVISIBLE
        } else {
            tv_people_num.text = numStr
            tv_people_num.visibility = View.VISIBLE
        }
    }

    // The presenter gets this fragment's arguments Bundle, so match parameters reach it only
    // through the arguments set on the fragment.
    fun createPresenter(): CptWeedPromoteListPresenter {
        return CptWeedPromoteListPresenter(arguments)
    }

    // Listeners are attached before presenter.init runs, so callbacks made during init find the
    // views ready.
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        iv_close.setOnClickListener(this)
        iv_back_to_top.setOnClickListener(this)

        recycler_promote_list.layoutManager = LinearLayoutManager(activity)
        swipe_layout.setColorSchemeResources(com.xh.abrutchrank.R.color.color_swipe_refresh)
        // Pull-to-refresh asks the presenter to reload with false; the spinner is stopped only
        // when onRequestRemoteDataFinish is called.
        swipe_layout.setOnRefreshListener {
            (presenter as CptWeedPromoteListPresenter).requestPromoteListData(false)
        }
        //是否显示置顶按钮
        recycler_promote_list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val lm = recyclerView.layoutManager as LinearLayoutManager?
                val firstItemCanScrollVertically = lm!!.findFirstVisibleItemPosition()
                // The floating title shows only when the first visible row is at position 6 or
                // beyond and headLayoutType is -1 or -2. For example, position 6 with type -1
                // shows it, while position 5 hides it. Until refreshData runs, headLayoutType is
                // 0, so the title stays hidden.
                if (firstItemCanScrollVertically >= 6 && (headLayoutType == -1 || headLayoutType == -2)) {
                    if (ll_weed_title.visibility != View.VISIBLE) {
                        ll_weed_title.visibility = View.VISIBLE
                    }
                } else {
                    ll_weed_title.visibility = View.GONE
                }
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                //位置  0-n行
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager?
                val firstVisibleItemPosition = layoutManager!!.findFirstVisibleItemPosition()
                // Back-to-top visibility changes only when scrolling stops. It is hidden at
                // position 0 or when the adapter list is null or empty.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    //停止了
                    if (firstVisibleItemPosition == 0) {
                        iv_back_to_top.visibility = View.GONE
                    } else {
                        if (promoteListAdapter?.dataList.isNullOrEmpty()) {
                            iv_back_to_top.visibility = View.GONE
                        } else {
                            iv_back_to_top.visibility = View.VISIBLE
                        }
                    }
                }
            }
        })
        (presenter as CptWeedPromoteListPresenter).init(initData)
    }

    // For example, nowScene 3 yields the scene text 第3场.
    override fun setTitles(roundIndexText: String?, roundName: String?, matchName: String?, nowScene: Int) {
        tv_main_title.text = "$roundIndexText $roundName"
        tv_sub_title.text = "$matchName·晋级榜单"
        tv_scene.text = "第${nowScene}场"
    }

    // Uses the same "0" sentinel as showMatchPeopleNum, hiding with INVISIBLE.
    override fun showNextRoundTime(timeStr: String?) {
        if ("0" == timeStr) {
            tv_next_match_time.visibility = View.INVISIBLE
        } else {
            tv_next_match_time.text = timeStr
            tv_next_match_time.visibility = View.VISIBLE

        }
    }

    // When fight is non-null, the badge is made visible: 1 picks the champion/runner-up images and
    // 2 picks the third-place images. Any other fight value keeps whatever images were set before.
    // When fight is null, the choice follows promotionStatus: 1 gives the champion head, while 3,
    // 4 or null give the not-participated head. Any other status, such as 2, gives the "four"
    // head. This branch never hides iv_user_status.
    override fun updateHeadLayout(myOwnDataBean: MatchRankResponse?) {
        //设置Top标识

        if (myOwnDataBean?.fight != null) {
            iv_user_status.visibility = View.VISIBLE
            when {
                myOwnDataBean?.fight == 1 -> {
                    //冠亚军
                    iv_user_status.setImageResource(com.xh.abrustu.math.R.mipmap.saishi_bangdan_guanya_wenzi)
                    iv_status_head.setImageResource(com.xh.abrustu.math.R.mipmap.saishi_bangdan_guanya)
                }
                myOwnDataBean?.fight == 2 -> {
                    iv_user_status.setImageResource(com.xh.abrustu.math.R.mipmap.saishi_bangdan_jijun_wenzi)
                    iv_status_head.setImageResource(com.xh.abrustu.math.R.mipmap.saishi_bangdan_jijun)
                }
            }
        } else {
            if (myOwnDataBean?.promotionStatus == 1){
                iv_status_head.setImageResource(com.xh.abrustu.math.R.mipmap.saishi_bangdan_guanya)
            }else{
                // isFour is true for promotionStatus 3 as well as 4.
                val isFour = if (myOwnDataBean?.promotionStatus == 4){
                    true
                }else myOwnDataBean?.promotionStatus == 3
                val notStart = isFour || myOwnDataBean?.promotionStatus == null
                if (notStart){
                    iv_status_head.setImageResource(com.xh.abrustu.math.R.mipmap.saishi_bangdan_weicansai_status)
                }else{
                    iv_status_head.setImageResource(com.xh.abrustu.math.R.mipmap.saishi_bangdan_four)
                }
            }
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

    // The stored headLayoutType also drives the scroll listener. Types -2 and -1 clear
    // layout_titles and put the name-column label on ll_weed_title; every other type labels
    // layout_titles instead. itemType 2 labels the column as school and 3 as class; any other
    // value hides the label.
    override fun refreshData(data: MutableList<MatchRankResponse>, itemType: Int, headLayoutType: Int) {
        //处理列表标题文字以及上下距离
        //晋级榜单
        this@CptWeedPromoteListFragment.headLayoutType = headLayoutType
        when (headLayoutType) {
            -2, -1 -> {
                layout_titles.removeAllViews()
                val params = recycler_promote_list.layoutParams as FrameLayout.LayoutParams
                // setMargins takes raw pixels, so this top offset is 15 px and not 15 dp.
                params.setMargins(0, 15, 0, 0)
                val include: RelativeLayout = ll_weed_title
                include.findViewById<TextView>(R.id.tv_name_title).visibility = View.VISIBLE
                when (itemType) {
                    2 -> include.findViewById<TextView>(R.id.tv_name_title).text = "学校"
                    3 -> include.findViewById<TextView>(R.id.tv_name_title).text = "班级"
                    else -> {
                        include.findViewById<TextView>(R.id.tv_name_title).visibility = View.GONE
                    }
                }
            }
            else -> {
                val include: RelativeLayout = layout_titles
                include.findViewById<TextView>(R.id.tv_name_title).visibility = View.VISIBLE
                when (itemType) {
                    2 -> include.findViewById<TextView>(R.id.tv_name_title).text = "学校"
                    3 -> include.findViewById<TextView>(R.id.tv_name_title).text = "班级"
                    else -> {
                        include.findViewById<TextView>(R.id.tv_name_title).visibility = View.GONE
                    }
                }
            }
        }


        // An existing adapter is updated in place. Only the first call creates and attaches one,
        // so CptSettlementActivity is notified once per adapter. An empty data list then switches
        // to the empty page.
        promoteListAdapter?.run {
            dataList = data
            this.itemType = itemType
            notifyDataSetChanged()
        } ?: run {
            promoteListAdapter = CptWeedPromotionRankAdapter()
            promoteListAdapter!!.dataList = data
            recycler_promote_list.adapter = promoteListAdapter
            promoteListAdapter!!.itemType = itemType
            (activity as? CptSettlementActivity)?.onPromotionListFragmentDataLoadFinish()
        }
        showEmptyView(data.isEmpty())
    }

    // Showing the empty page hides the list with INVISIBLE and also hides the next-match time and
    // the status head; hiding it never brings those two back. The ViewStub can be inflated only
    // once, so the inflated view is cached in emptyView and reused. Hiding before any inflation
    // does nothing to the empty page.
    override fun showEmptyView(show: Boolean) {
        val params = layout_titles.layoutParams as RelativeLayout.LayoutParams
        if (show) {
            recycler_promote_list.visibility = View.INVISIBLE
            if (emptyView == null) {
                emptyView = vs_empty.inflate()
            }
            emptyView?.visibility = View.VISIBLE
            tv_next_match_time.visibility = View.GONE
            iv_status_head.visibility = View.GONE

        } else {
            recycler_promote_list.visibility = View.VISIBLE
            emptyView?.visibility = View.INVISIBLE
        }
        layout_titles.layoutParams = params
    }

    // Close finishes the host activity through AppManager; back-to-top smooth-scrolls to position
    // 0.
    override fun onClick(v: View) {
        when (v.id) {
            com.xh.abrutchrank.R.id.iv_close -> AppManager.getAppManager().finishActivity(activity)
            R.id.iv_back_to_top -> {
                recycler_promote_list.smoothScrollToPosition(0)
            }
        }
    }

    // The list is only stored here; it reaches the presenter in onActivityCreated, so it must be
    // set before then.
    fun setInitData(matchRankResponseList: List<MatchRankResponse>){
        initData = matchRankResponseList
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
