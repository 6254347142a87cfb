/*
 * Shows a promotion rank list in a pull-to-refresh RecyclerView, with a title header, the user's
 * own status icons and an empty-state placeholder. The presenter is built from the fragment
 * arguments. In onActivityCreated it receives the list handed in through setInitData, then calls
 * back setTitles, showNextRoundTime, updateHeadLayout and refreshData to fill the screen.
 * refreshData stores headLayoutType, which the scroll listener reads to decide whether the
 * floating ll_weed_title column header appears. The adapter is created on the first refreshData
 * and reused afterwards. Each method wraps its body in a matched AppMethodBeat.i/o pair with one
 * id, and any new return path must keep that pair.
 */
package com.xh.abrustu.chinesebasic.competition.view

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.abrustu.chinesebasic.R
import com.xh.abrustu.chinesebasic.competition.adapter.CptWeedPromotionRankAdapter
import com.xh.abrustu.chinesebasic.competition.presenter.CptWeedPromoteListPresenter
import com.xh.abrustu.networkapi.entity.MatchRankResponse
import com.xh.common.base.AppManager
import com.xh.common.base.BaseFragment
import com.xh.xhcore.common.base.XhBasePresenter
import kotlinx.android.synthetic.main.fragment_cpt_weed_promote_list.*

class CptWeedPromoteListFragment : BaseFragment(), ICptWeedPromoteListView, View.OnClickListener {

    // Inflated from the vs_empty ViewStub the first time showEmptyView(true) runs and cached here,
    // because a ViewStub can only be inflated once; it stays null until then.
    private var emptyView: View? = null
    // Null until the first refreshData; that null check decides between first attach and later
    // in-place update.
    private var promoteListAdapter: CptWeedPromotionRankAdapter? = null
    // Set only through setInitData and passed to presenter.init in onActivityCreated; it stays
    // null if setInitData was not called before then.
    private var initData: MutableList<MatchRankResponse>? = null

    // Last headLayoutType given to refreshData; -1 and -2 select the floating-title layout. It
    // starts at 0, so the sticky title stays hidden until data arrives.
    private var headLayoutType = 0

    override fun initPresenter(): XhBasePresenter<ICptWeedPromoteListView>? {
        AppMethodBeat.i(1119)
        val newPresenter = newPresenter()
        AppMethodBeat.o(1119)
        return newPresenter
    }

    // arguments is the fragment's Bundle and is null if none was set before creation.
    fun newPresenter(): CptWeedPromoteListPresenter {
        AppMethodBeat.i(1091)
        val promoteListPresenter = CptWeedPromoteListPresenter(arguments)
        AppMethodBeat.o(1091)
        return promoteListPresenter
    }

    // Clears both the progress indicator and the swipe spinner, so a request started by either
    // path ends in the same idle state.
    override fun onRequestRemoteDataFinish() {
        AppMethodBeat.i(1105)
        hideProgress()
        swipe_layout.isRefreshing = false
        AppMethodBeat.o(1105)
    }

    // Nothing in this class enables swipe_layout again once this runs.
    override fun forbidSwipeRefresh() {
        AppMethodBeat.i(1103)
        swipe_layout.isEnabled = false
        AppMethodBeat.o(1103)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        AppMethodBeat.i(1094)
        // The layout manager must be set before refreshData attaches an adapter, and
        // presenter.init runs last so its callbacks find every listener and view ready.
        super.onActivityCreated(savedInstanceState)
        iv_close.setOnClickListener(this)
        iv_back_to_top.setOnClickListener(this)
        recycler_promote_list.layoutManager = LinearLayoutManager(activity)
        swipe_layout.setColorSchemeResources(com.xh.abrutchrank.R.color.color_swipe_refresh)
        // The spinner started by this gesture is stopped only when the presenter calls
        // onRequestRemoteDataFinish.
        swipe_layout.setOnRefreshListener {
            (presenter as CptWeedPromoteListPresenter?)!!.requestPromoteListData(false)
        }
        recycler_promote_list.addOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                AppMethodBeat.i(1073)
                super.onScrolled(recyclerView, dx, dy)
                val firstVisibleItemPosition =
                    (recyclerView.layoutManager as LinearLayoutManager?)!!.findFirstVisibleItemPosition()
                // The sticky title shows only when both conditions hold: first visible position 6
                // with type -2 shows it, while position 5, or any position with type 0, hides it.
                if (firstVisibleItemPosition >= 6 && (headLayoutType == -1 || headLayoutType == -2)) {
                    if (ll_weed_title.visibility != View.VISIBLE) {
                        ll_weed_title.visibility = View.VISIBLE
                    }
                } else {
                    ll_weed_title.visibility = View.GONE
                }
                AppMethodBeat.o(1073)
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                AppMethodBeat.i(1074)
                super.onScrollStateChanged(recyclerView, newState)
                val firstVisibleItemPosition =
                    (recyclerView.layoutManager as LinearLayoutManager?)!!.findFirstVisibleItemPosition()
                // This is evaluated only when scrolling settles. findFirstVisibleItemPosition
                // gives -1 when nothing is laid out, which falls to the data check and hides the
                // button if the list is empty or null.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (firstVisibleItemPosition == 0) {
                        iv_back_to_top.visibility = View.GONE
                    } else if (promoteListAdapter?.dataList?.isNotEmpty() == true) {
                        iv_back_to_top.visibility = View.VISIBLE
                    } else {
                        iv_back_to_top.visibility = View.GONE
                    }
                }
                AppMethodBeat.o(1074)
            }
        })
        (presenter as CptWeedPromoteListPresenter?)!!.init(initData)
        AppMethodBeat.o(1094)
    }

    override fun layoutId(): Int {
        return com.xh.abrustu.math.R.layout.fragment_cpt_weed_promote_list
    }

    override fun initView() {
    }

    // Kotlin templates print null as "null", so a missing round text or name appears literally.
    // nowScene 3 is placed between fixed characters to give "第3场".
    @SuppressLint("SetTextI18n")
    override fun setTitles(
        roundIndexText: String?,
        roundName: String?,
        matchName: String?,
        nowScene: Int
    ) {
        AppMethodBeat.i(1096)
        tv_main_title.text = "$roundIndexText $roundName"
        tv_sub_title.text = "$matchName·晋级榜单"
        tv_scene.text = "第${nowScene}场"
        AppMethodBeat.o(1096)
    }

    @SuppressLint("SetTextI18n")
    override fun showNextRoundTime(timeStr: String?) {
        AppMethodBeat.i(1098)
        // Only the exact string "0" hides the text, and INVISIBLE keeps its space. Null or any
        // other value, even an empty one, is shown.
        if ("0" == timeStr) {
            tv_next_match_time.visibility = View.INVISIBLE
        } else {
            tv_next_match_time.text = timeStr
            tv_next_match_time.visibility = View.VISIBLE
        }
        AppMethodBeat.o(1098)
    }

    @SuppressLint("SetTextI18n")
    override fun showMatchPeopleNum(numStr: String?) {
        AppMethodBeat.i(1089)
        // Same rule as showNextRoundTime: only "0" hides the count.
        if ("0" == numStr) {
            tv_people_num.visibility = View.INVISIBLE
        } else {
            tv_people_num.text = numStr
            tv_people_num.visibility = View.VISIBLE
        }
        AppMethodBeat.o(1089)
    }

    override fun updateHeadLayout(myOwnDataBean: MatchRankResponse?) {
        AppMethodBeat.i(1101)
        // A non-null fight wins over promotionStatus. fight 1 and 2 set the two status images, and
        // any other fight value shows iv_user_status with whatever image it already had.
        val fight = myOwnDataBean?.fight
        if (fight != null) {
            iv_user_status.visibility = View.VISIBLE
            if (fight == 1) {
                iv_user_status.setImageResource(com.xh.abrustu.math.R.mipmap.saishi_bangdan_jinxingzhong)
                iv_status_head.setImageResource(com.xh.abrustu.math.R.mipmap.saishi_bangdan_other)
            } else if (fight == 2) {
                iv_user_status.setImageResource(com.xh.abrustu.math.R.mipmap.saishi_bangdan_qisai)
                iv_status_head.setImageResource(com.xh.abrustu.math.R.mipmap.saishi_bangdan_other)
            }
        } else {
            // A null myOwnDataBean also gives null here, so it takes the null/3/4 image. Any other
            // status, for example 2, gets the last branch.
            val promotionStatus = myOwnDataBean?.promotionStatus
            if (promotionStatus == 1) {
                iv_status_head.setImageResource(com.xh.abrustu.math.R.mipmap.saishi_bangdan_jijun_wenzi)
            } else if (promotionStatus == null || promotionStatus == 3 || promotionStatus == 4) {
                iv_status_head.setImageResource(com.xh.abrustu.math.R.mipmap.saishi_haibao_rukou)
            } else {
                iv_status_head.setImageResource(com.xh.abrustu.math.R.mipmap.saishi_bangdan_jijun)
            }
        }
        // Always shown last, so a later showEmptyView(true) is what hides it again.
        iv_status_head.visibility = View.VISIBLE
        AppMethodBeat.o(1101)
    }

    @SuppressLint("SetTextI18n")

    /**
     * 两种不同的头部将列表强制重置
     */
    override fun refreshData(
        data: MutableList<MatchRankResponse>,
        itemType: Int,
        headLayoutType: Int
    ) {
        AppMethodBeat.i(1109)
        // Stored before the branch so the next onScrolled already uses the new type.
        this.headLayoutType = headLayoutType
        when (headLayoutType) {
            -2, -1 -> {
                // For -1/-2 the fixed header is emptied, and the list's top margin becomes 15
                // pixels (setMargins takes pixels). The column label then lives in ll_weed_title.
                layout_titles.removeAllViews()
                (recycler_promote_list.layoutParams as FrameLayout.LayoutParams).setMargins(
                    0,
                    15,
                    0,
                    0
                )
                ll_weed_title.findViewById<TextView>(R.id.tv_name_title).visibility =
                    View.VISIBLE
                // itemType 2 and 3 relabel the name column, and any other type hides it.
                when (itemType) {
                    2 -> ll_weed_title.findViewById<TextView>(R.id.tv_name_title).text =
                        "学校"
                    3 -> ll_weed_title.findViewById<TextView>(R.id.tv_name_title).text =
                        "班级"
                    else -> ll_weed_title.findViewById<TextView>(R.id.tv_name_title).visibility =
                        View.GONE
                }
            }
            else -> {
                // Other types keep layout_titles and label its own tv_name_title by the same
                // itemType rule.
                layout_titles.findViewById<TextView>(R.id.tv_name_title).visibility =
                    View.VISIBLE
                when (itemType) {
                    2 -> layout_titles.findViewById<TextView>(R.id.tv_name_title).text =
                        "学校"
                    3 -> layout_titles.findViewById<TextView>(R.id.tv_name_title).text =
                        "班级"
                    else -> layout_titles.findViewById<TextView>(R.id.tv_name_title).visibility =
                        View.GONE
                }
            }
        }
        // The host activity is notified only on this first load, and only if it is a
        // CptSettlementActivity. The data is set before attaching, so no notify is needed; later
        // calls swap the list and call notifyDataSetChanged.
        if (promoteListAdapter == null) {
            promoteListAdapter = CptWeedPromotionRankAdapter()
            promoteListAdapter!!.dataList = data
            recycler_promote_list.adapter = promoteListAdapter
            promoteListAdapter?.itemType = itemType
            if (activity is CptSettlementActivity) {
                (activity as CptSettlementActivity?)?.onPromotionListFragmentDataLoadFinish()
            }
        } else {
            promoteListAdapter?.dataList = data
            promoteListAdapter?.itemType = itemType
            promoteListAdapter?.notifyDataSetChanged()
        }
        showEmptyView(data.isEmpty())
        AppMethodBeat.o(1109)
    }

    override fun showEmptyView(show: Boolean) {
        AppMethodBeat.i(1112)
        // Turning the empty view on hides the list but keeps its space, and also removes the
        // next-round time and status head. Turning it off does not restore those two views; they
        // return only when showNextRoundTime or updateHeadLayout runs again.
        val params: RelativeLayout.LayoutParams?
        params = layout_titles.layoutParams as RelativeLayout.LayoutParams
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
            // A safe call, because emptyView is still null if no empty result has been shown yet.
            emptyView?.visibility = View.INVISIBLE
        }
        layout_titles.layoutParams = params
        AppMethodBeat.o(1112)
    }

    override fun onClick(v: View) {
        AppMethodBeat.i(1114)
        when (v.id) {
            // The two ids come from different R classes. The tracking call below runs for every
            // click, whichever branch matched.
            R.id.iv_back_to_top -> recycler_promote_list.smoothScrollToPosition(0)
            com.xh.abrutchrank.R.id.iv_close -> AppManager.getAppManager().finishActivity(activity)
            else -> {
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
        AppMethodBeat.o(1114)
    }

    // Stores the caller's list reference as given. It only reaches the presenter if this runs
    // before onActivityCreated.
    fun setInitData(matchRankResponseList: MutableList<MatchRankResponse>) {
        AppMethodBeat.i(1115)
        initData = matchRankResponseList;
        AppMethodBeat.o(1115)
    }

    override fun onDestroyView() {
        AppMethodBeat.i(1120)
        super.onDestroyView()
        AppMethodBeat.o(1120)
    }
}
