/*
 * Shows a competition round's promotion ranking in a pull-to-refresh RecyclerView, using a
 * CptPromoteListPresenter built from the fragment arguments. onActivityCreated first wires the
 * click, scroll and refresh listeners, then passes initData to the presenter's init. For that
 * reason setInitData has to be called before the view is created. The ICptPromoteListView methods
 * update the titles, the next-round time, the status image and the list. refreshData creates the
 * adapter once, later only swaps its data, and switches between the list and an empty placeholder.
 */
package com.xh.abrustu.englishword.competition.view

import com.xh.abrustu.english.competition.view.CptSettlementActivity
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.xh.abrustu.englishword.competition.adapter.CptPromotionRankAdapter
import com.xh.abrustu.englishword.competition.presenter.CptPromoteListPresenter
import com.xh.abrustu.networkapi.entity.MatchRankResponse
import com.xh.abrustu.networkapi.entity.RoundRankResponse
import com.xh.abrutchrank.R
import com.xh.common.base.AppManager
import com.xh.common.base.BaseFragment
import kotlinx.android.synthetic.main.fragment_cpt_promote_list.*

class CptPromoteListFragment : BaseFragment(), ICptPromoteListView, View.OnClickListener {

    // Stays null until the first refreshData, so the scroll listener treats a missing adapter as
    // an empty list.
    private var promoteListAdapter: CptPromotionRankAdapter? = null

    private var emptyView: View? = null

    // Set only through setInitData; if that never happens, the presenter's init receives null.
    private var initData: RoundRankResponse? = null

    override fun layoutId(): Int {
        return com.xh.abrustu.math.R.layout.fragment_cpt_promote_list
    }

    override fun initView() {}


    public override fun initPresenter(): CptPromoteListPresenter {
        return CptPromoteListPresenter(arguments)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        iv_close.setOnClickListener(this)
        iv_back_to_top.setOnClickListener(this)
        recycler_promote_list.layoutManager = LinearLayoutManager(activity)
        swipe_layout.setColorSchemeResources(R.color.color_swipe_refresh)
        // Pull-to-refresh asks the presenter for the list again; the spinner stays on until
        // onRequestRemoteDataFinish clears it.
        swipe_layout.setOnRefreshListener { (presenter as CptPromoteListPresenter).requestPromoteListData(false) }
        recycler_promote_list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Read on every scroll state change but used only once scrolling becomes idle.
                val firstPos = (recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                // The back-to-top button is shown only when scrolled away from the top of a non-empty list
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (firstPos == 0) {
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

    override fun setTitles(roundIndexText: String?, roundName: String?, matchName: String?) {
        tv_main_title.text = "$roundIndexText $roundName"
        tv_sub_title.text = "$matchName\u00b7\u664b\u7ea7\u699c\u5355"
    }

    override fun showNextRoundTime(timeStr: String?) {
        // Null or empty text uses INVISIBLE rather than GONE, so the view keeps its space.
        tv_next_match_time.visibility = if (timeStr.isNullOrEmpty()) View.INVISIBLE else {
            tv_next_match_time.text = timeStr
            View.VISIBLE
        }
    }

    override fun updateHeadLayout(myOwnDataBean: MatchRankResponse?) {
        // Status 1 shows one image and 3, 4 or a null bean show a second. Any other value, for
        // example 2, falls to the else image.
        when (myOwnDataBean?.promotionStatus) {
            1 -> iv_status_head.setImageResource(com.xh.abrustu.math.R.mipmap.saishi_bangdan_jinxingzhong)
            3, null, 4 -> iv_status_head.setImageResource(com.xh.abrustu.math.R.mipmap.saishi_huadong_shiyii)
            else -> iv_status_head.setImageResource(com.xh.abrustu.math.R.mipmap.saishi_bangdan_jijun_wenzi)
        }
        // The status image becomes visible only after the first call here.
        iv_status_head.visibility = View.VISIBLE
    }

    override fun forbidSwipeRefresh() {
        swipe_layout.isEnabled = false
    }

    override fun onRequestRemoteDataFinish() {
        hideProgress()
        swipe_layout.isRefreshing = false
    }

    override fun refreshData(data: List<MatchRankResponse>, sameSchool: Boolean) {
        // The header row is rebuilt on every call: the school header when sameSchool is false,
        // otherwise the class header.
        layout_titles.removeAllViews()
        if (!sameSchool) {
            layoutInflater.inflate(com.xh.abrustu.math.R.layout.layout_promote_title_school, layout_titles)
        } else {
            layoutInflater.inflate(com.xh.abrustu.math.R.layout.layout_promote_title_class, layout_titles)
        }
        // Only the first call creates and attaches the adapter and tells a CptSettlementActivity
        // host that loading finished. Later calls reuse the adapter and redraw it with
        // notifyDataSetChanged.
        if (promoteListAdapter == null) {
            promoteListAdapter = CptPromotionRankAdapter()
            promoteListAdapter?.dataList = data
            promoteListAdapter?.isSameSchool = sameSchool
            recycler_promote_list.adapter = promoteListAdapter
            val aty = activity
            if (aty is CptSettlementActivity) {
                aty.onPromotionListFragmentDataLoadFinish()
            }
        } else {
            promoteListAdapter?.dataList = data
            promoteListAdapter?.isSameSchool = sameSchool
            promoteListAdapter?.notifyDataSetChanged()
        }
        showEmptyView(data.isEmpty())
    }

    override fun showEmptyView(show: Boolean) {
        // These casts require both views to sit inside a RelativeLayout.
        val lp1 = (iv_background.layoutParams) as RelativeLayout.LayoutParams
        val lpTitles = (layout_titles.layoutParams) as RelativeLayout.LayoutParams
        if (show) {
            recycler_promote_list.visibility = View.INVISIBLE
            if (emptyView == null) {
                // A ViewStub can be inflated only once, so the inflated view is cached and reused
                // on later calls.
                emptyView = vs_empty.inflate()
            }
            emptyView?.visibility = View.VISIBLE
            // With no data, the background and header row anchor below the subtitle. With data
            // they anchor below the next-match time. addRule with the same verb replaces the
            // previous BELOW anchor.
            lp1.addRule(RelativeLayout.BELOW, tv_sub_title.id)
            lpTitles.addRule(RelativeLayout.BELOW, tv_sub_title.id)
        } else {
            recycler_promote_list.visibility = View.VISIBLE
            emptyView?.visibility = View.INVISIBLE
            lp1.addRule(RelativeLayout.BELOW, tv_next_match_time.id)
            lpTitles.addRule(RelativeLayout.BELOW, tv_next_match_time.id)
        }
        // The params are set back on the views so that the changed rules are applied in the next
        // layout pass.
        iv_background.layoutParams = lp1
        layout_titles.layoutParams = lpTitles
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_back_to_top -> {
                recycler_promote_list.smoothScrollToPosition(0)
            }
            R.id.iv_close -> {
                // Closes the host activity through AppManager instead of popping only this
                // fragment.
                AppManager.getAppManager().finishActivity(activity)
            }
        }
    }

    // Only data set before onActivityCreated reaches the presenter; later calls just overwrite the
    // field.
    fun setInitData(data: RoundRankResponse) {
        this.initData = data
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
