/*
 * Shows a competition promotion ranking in a swipe-refreshable RecyclerView. A header shows the
 * titles, the participant count, the next round time and the user's own status. The presenter is
 * built from the fragment arguments. In onActivityCreated, after all listeners are wired, it
 * receives any list stored by setInitData, then drives the screen through these view callbacks.
 * refreshData stores headLayoutType, which decides whether column titles sit in layout_titles or
 * in the floating ll_weed_title that the scroll listener reveals. The first refreshData builds the
 * adapter and notifies a hosting CptSettlementActivity; later calls only swap the data.
 */
package com.xh.abrustu.englishword.competition.view

import com.xh.abrustu.english.competition.view.CptSettlementActivity
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.xh.abrustu.englishword.R
import com.xh.abrustu.englishword.competition.adapter.CptWeedPromotionRankAdapter
import com.xh.abrustu.englishword.competition.presenter.CptWeedPromoteListPresenter
import com.xh.abrustu.networkapi.entity.MatchRankResponse
import com.xh.common.base.AppManager
import com.xh.common.base.BaseFragment
import kotlinx.android.synthetic.main.fragment_cpt_weed_promote_list.*

/**
 *
 *        @Description :   赛事晋级榜
 */
class CptWeedPromoteListFragment : BaseFragment(), ICptWeedPromoteListView, View.OnClickListener {

    // Written by refreshData. The values -1 and -2 select the floating-title layout, and the
    // scroll listener reads this field to decide whether ll_weed_title may appear; the default 0
    // keeps it hidden.
    private var headLayoutType = 0

    // Created on the first refreshData, so null here also means the activity has not yet been told
    // the first load finished.
    private var promoteListAdapter: CptWeedPromotionRankAdapter? = null

    // Inflated from the ViewStub vs_empty the first time the empty state is shown and reused
    // afterwards, because a ViewStub can be inflated only once.
    private var emptyView: View? = null

    // Held until onActivityCreated hands a mutable copy to the presenter; stays null if
    // setInitData was never called.
    private var initData: List<MatchRankResponse>? = null


    protected override fun layoutId(): Int {
        return R.layout.fragment_cpt_weed_promote_list
    }

    protected override fun initView() {}

    public override fun initPresenter(): CptWeedPromoteListPresenter? {
        // The arguments Bundle is passed as it stands and may be null.
        return CptWeedPromoteListPresenter(arguments)
    }

    override fun showMatchPeopleNum(numStr: String?) {
        // Only the exact string "0" hides the count; INVISIBLE keeps its space so the header does
        // not shift.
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
        recycler_promote_list.layoutManager = LinearLayoutManager(activity)
        swipe_layout.setColorSchemeResources(R.color.color_swipe_refresh)
        // Pull-to-refresh asks the presenter to reload with false; the cast relies on
        // initPresenter having created a CptWeedPromoteListPresenter.
        swipe_layout.setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener { (presenter as CptWeedPromoteListPresenter).requestPromoteListData(false) })

        //recycler滑动监听
        recycler_promote_list.addOnScrollListener(object :RecyclerView.OnScrollListener(){
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                val firstItem = layoutManager.findFirstVisibleItemPosition()
                // Example: with headLayoutType -1 and first visible position 6, the floating title
                // shows; at position 5, or with type 0 at any position, it is hidden.
                if (firstItem >= 6 && (headLayoutType == -1 || headLayoutType == -2)) {
                    if (ll_weed_title.visibility != View.VISIBLE) {
                        ll_weed_title.visibility = View.VISIBLE
                    }
                } else {
                    ll_weed_title.visibility = View.GONE
                }
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                val firstItem = layoutManager.findFirstVisibleItemPosition()
                // Only when scrolling settles: at the top the button hides, otherwise it shows
                // only if the adapter holds rows.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (firstItem == 0) { //到达顶部
                        iv_back_to_top.visibility = View.GONE
                    } else if(promoteListAdapter?.dataList?.isNotEmpty() == true){
                        iv_back_to_top.visibility = View.VISIBLE
                    }else {
                        iv_back_to_top.visibility = View.GONE
                    }
                }
            }
        })

        (presenter as CptWeedPromoteListPresenter).init(initData?.toMutableList())
    }

    /**
     *
     * @description 设置标题
     *
     */
    override fun setTitles(roundIndexText: String?, roundName: String?, matchName: String?, nowScene: Int) {
        // Kotlin string templates print a null part as the text "null".
        tv_main_title.text = "$roundIndexText $roundName"
        tv_sub_title.text = "$matchName·晋级榜单"
        tv_scene.text = "第${nowScene}场"
    }

    override fun showNextRoundTime(timeStr: String?) {
        if ("0" == timeStr) {
            tv_next_match_time.visibility = View.INVISIBLE
        } else {
            tv_next_match_time.text = timeStr
            tv_next_match_time.visibility = View.VISIBLE
        }
    }

    override fun updateHeadLayout(myOwnDataBean: MatchRankResponse?) {
        // A non-null fight wins over promotionStatus. Values 1 and 2 pick images; any other value
        // shows iv_user_status but leaves its previous images.
        if (myOwnDataBean?.fight != null) {//有对战状态
            iv_user_status.visibility = View.VISIBLE
            if (myOwnDataBean.fight == 1) {
                iv_user_status.setImageResource(R.mipmap.saishi_bangdan_one)
                iv_status_head.setImageResource(R.mipmap.saishi_bangdan_qisai)
            } else if (myOwnDataBean.fight == 2) {
                iv_user_status.setImageResource(R.mipmap.saishi_bangdan_quancuo)
                iv_status_head.setImageResource(R.mipmap.saishi_bangdan_qisai)
            }
        } else {//按晋级状态显示
            val promotionStatus = myOwnDataBean?.promotionStatus

            // Statuses 3 and 4 share the image used when the status or the whole bean is null.
            val jijunzhanChuxian = promotionStatus == 4 || promotionStatus == 3

            // Example: status 1 gives the in-progress image, 3, 4 or null the shared image, and
            // any other value such as 2 the remaining one.
            if (promotionStatus == 1) {//进行中的某一轮
                iv_status_head.setImageResource(R.mipmap.saishi_bangdan_jinxingzhong)
            } else if (jijunzhanChuxian || promotionStatus == null) {
                iv_status_head.setImageResource(R.mipmap.saishi_huadong_shiyii)
            } else {
                iv_status_head.setImageResource(R.mipmap.saishi_bangdan_jijun_wenzi)
            }
        }
        // The status header is made visible after every update, even for a null bean.
        iv_status_head.visibility = View.VISIBLE
    }

    override fun forbidSwipeRefresh() {
        // Nothing in this fragment turns it back on.
        swipe_layout.isEnabled = false
    }

    /**
     * @description 接口请求返回。停止刷新控件
     * 
     */
    override fun onRequestRemoteDataFinish() {
        hideProgress()
        swipe_layout.isRefreshing = false
    }

    // Column title by itemType: 2 shows "学校", 3 shows "班级", and any other value hides it.
    override fun refreshData(data: List<MatchRankResponse>, itemType: Int, headLayoutType: Int) {
        this.headLayoutType = headLayoutType
        if (headLayoutType == -2 || headLayoutType == -1) {
            // For types -1 and -2, the fixed title bar is emptied and the list gets a 15-pixel top
            // margin; ll_weed_title then carries the column title.
            layout_titles.removeAllViews()
            val params = recycler_promote_list.layoutParams as FrameLayout.LayoutParams
            params.setMargins(0,15,0,0)
            val head = ll_weed_title
            head.findViewById<TextView>(R.id.tv_name_title).visibility = View.VISIBLE
            when (itemType) {
                2 ->//显示学校
                    head.findViewById<TextView>(R.id.tv_name_title).text = "学校"
                3 ->//显示班级
                    head.findViewById<TextView>(R.id.tv_name_title).text = "班级"
                else -> head.findViewById<TextView>(R.id.tv_name_title).visibility = View.GONE
            }
        }else{
            // Other layout types keep the column title in layout_titles.
            val head = layout_titles
            head.findViewById<TextView>(R.id.tv_name_title).visibility = View.VISIBLE
            when (itemType) {
                2 ->//显示学校
                    head.findViewById<TextView>(R.id.tv_name_title).text = "学校"
                3 ->//显示班级
                    head.findViewById<TextView>(R.id.tv_name_title).text = "班级"
                else -> head.findViewById<TextView>(R.id.tv_name_title).visibility = View.GONE
            }
        }
        if (promoteListAdapter == null) {
            promoteListAdapter = CptWeedPromotionRankAdapter()
            promoteListAdapter?.dataList = data
            recycler_promote_list.adapter = promoteListAdapter
            promoteListAdapter?.itemType = itemType
            //通知activity数据初始加载完成
            (activity as? CptSettlementActivity)?.onPromotionListFragmentDataLoadFinish()
        } else {
            promoteListAdapter?.dataList = data
            promoteListAdapter?.itemType = itemType
            // Later calls replace the data and redraw every row.
            promoteListAdapter?.notifyDataSetChanged()
        }
        // An empty list switches to the empty view.
        showEmptyView(data.isEmpty())
    }

    override fun showEmptyView(show: Boolean) {
        val layoutParams = layout_titles.layoutParams as RelativeLayout.LayoutParams
        if (show) {
            // INVISIBLE keeps the list's space in the layout.
            recycler_promote_list.visibility = View.INVISIBLE
            if (emptyView == null) {
                emptyView = vs_empty.inflate()
            }
            emptyView?.visibility = View.VISIBLE

            // The next match time and status header are hidden here, and the else branch does not
            // bring them back.
            tv_next_match_time.visibility = View.GONE
            iv_status_head.visibility = View.GONE
        } else {
            recycler_promote_list.visibility = View.VISIBLE
            emptyView?.visibility = View.INVISIBLE
        }
        layout_titles.layoutParams = layoutParams
    }

    override fun onClick(v: View) {
        when (v.id) {
            // Closing finishes the hosting activity through AppManager.
            R.id.iv_close -> AppManager.getAppManager().finishActivity(activity)
            R.id.iv_back_to_top -> recycler_promote_list.smoothScrollToPosition(0)
        }
        // Every click, handled or not, is reported to the Sensors Data analytics SDK.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    /**
     * 外部赋值的初始数据，页面初始化时交给presenter。
     */
    fun setInitData(matchRankResponseList: List<MatchRankResponse>) {
        // Only stores the list; it takes effect only if called before onActivityCreated.
        this.initData = matchRankResponseList
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
