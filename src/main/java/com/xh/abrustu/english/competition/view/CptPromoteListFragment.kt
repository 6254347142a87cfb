/*
 * Shows a competition round's promotion ranking list, with the presenter driving the screen
 * through the view interface methods. onActivityCreated wires the click, pull-to-refresh and
 * scroll listeners, then passes initData to the presenter's init. The presenter then pushes back
 * the titles, the next-round time, the status header image and the list rows. refreshData builds
 * the adapter on its first call and reuses it on later calls. Each refresh also toggles an empty
 * view, which re-anchors the background and the title row. Pull-to-refresh asks the presenter for
 * data again, and onRequestRemoteDataFinish stops the spinner.
 */
package com.xh.abrustu.english.competition.view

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
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.abrustu.english.R
import com.xh.abrustu.english.competition.adapter.CptPromotionRankAdapter
import com.xh.abrustu.english.competition.presenter.CptPromoteListPresenter
import com.xh.abrustu.math.R as MathR
import com.xh.abrustu.networkapi.entity.MatchRankResponse
import com.xh.abrustu.networkapi.entity.RoundRankResponse
import com.xh.abrutchrank.R as ChrankR
import com.xh.common.base.AppManager
import com.xh.common.base.BaseFragment
import com.xh.common.widget.FontTextView

class CptPromoteListFragment : BaseFragment(), ICptPromoteListView, View.OnClickListener {
    private var promoteListAdapter: CptPromotionRankAdapter? = null
    /**
     * Read only once, in onActivityCreated, so it reaches the presenter only if setInitData ran
     * before that; otherwise init receives null.
     */
    private var initData: RoundRankResponse? = null
    /**
     * Inflated lazily from the vs_empty ViewStub the first time the empty state is shown. A
     * ViewStub can be inflated only once, so later calls reuse this reference instead of inflating
     * again.
     */
    private var emptyView: View? = null

    override fun initPresenter(): CptPromoteListPresenter {
        return CptPromoteListPresenter(arguments)
    }

    override fun layoutId(): Int {
        return MathR.layout.fragment_cpt_promote_list
    }

    override fun initView() {

    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        requireView().findViewById<ImageView>(R.id.iv_close).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.iv_back_to_top).setOnClickListener(this)
        requireView().findViewById<RecyclerView>(R.id.recycler_promote_list).run {
            layoutManager = LinearLayoutManager(activity)
        }
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_layout).setColorSchemeResources(ChrankR.color.color_swipe_refresh)
        // Each pull re-requests the list through the presenter. The spinner keeps running until
        // onRequestRemoteDataFinish clears isRefreshing.
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_layout).setOnRefreshListener {
            (presenter as CptPromoteListPresenter).requestPromoteListData(false)
        }
        requireView().findViewById<RecyclerView>(R.id.recycler_promote_list).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // The cast assumes the LinearLayoutManager set a few lines above is still the one
                // attached.
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                val firstPosition = layoutManager.findFirstVisibleItemPosition()
                // The back-to-top button is re-evaluated only when scrolling settles into IDLE. It
                // hides if the first row is visible or the adapter has no rows, and shows
                // otherwise. For example, settling with row 5 first and 20 rows loaded makes it
                // visible.
                when (newState) {
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        if (firstPosition == 0) {
                            requireView().findViewById<ImageView>(R.id.iv_back_to_top).visibility = View.GONE
                        } else {
                            if (promoteListAdapter?.dataList.isNullOrEmpty()) {
                                requireView().findViewById<ImageView>(R.id.iv_back_to_top).visibility = View.GONE
                            } else {
                                requireView().findViewById<ImageView>(R.id.iv_back_to_top).visibility = View.VISIBLE
                            }
                        }
                    }
                }
            }
        })
        (presenter as CptPromoteListPresenter).init(initData)
    }

    override fun setTitles(roundIndexText: String, roundName: String?, matchName: String) {
        requireView().findViewById<FontTextView>(R.id.tv_main_title).text = "$roundIndexText $roundName"
        requireView().findViewById<TextView>(R.id.tv_sub_title).text = "$matchName·晋级榜单"
    }

    override fun showNextRoundTime(timeStr: String?) {
        requireView().findViewById<TextView>(R.id.tv_next_match_time).run {
            // A null or empty time uses INVISIBLE rather than GONE, so the view keeps its space
            // for views laid out below it. The text is written only on the visible branch, so
            // hiding it leaves the previous text in place.
            visibility = if (timeStr.isNullOrEmpty()) {
                View.INVISIBLE
            } else {
                requireView().findViewById<TextView>(R.id.tv_next_match_time).text = timeStr
                View.VISIBLE
            }
        }
    }

    override fun updateHeadLayout(myOwnDataBean: MatchRankResponse?) {
        // A null bean and a null status both land in the 3/4/null branch. Status 1 gets its own
        // image, and every other value falls to the else image. The header is made visible in
        // every case.
        when (myOwnDataBean?.promotionStatus) {
            1 -> {
                requireView().findViewById<ImageView>(R.id.iv_status_head).setImageResource(MathR.mipmap.saishi_bangdan_one)
            }
            4, 3, null -> {
                requireView().findViewById<ImageView>(R.id.iv_status_head).setImageResource(MathR.mipmap.saishi_huibiao_haixuan)
            }
            else -> {
                requireView().findViewById<ImageView>(R.id.iv_status_head).setImageResource(MathR.mipmap.saishi_bangdan_jinxingzhong)
            }
        }
        requireView().findViewById<ImageView>(R.id.iv_status_head).visibility = View.VISIBLE
    }

    override fun forbidSwipeRefresh() {
        // Disables pull-to-refresh for the rest of this view's life, since nothing in this
        // fragment turns it back on.
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_layout).isEnabled = false
    }

    override fun onRequestRemoteDataFinish() {
        hideProgress()
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_layout).isRefreshing = false
    }

    override fun refreshData(data: MutableList<MatchRankResponse>, sameSchool: Boolean) {
        // The title row is cleared first so repeated refreshes don't stack headers. sameSchool
        // then picks the class header or the school header.
        requireView().findViewById<LinearLayout>(R.id.layout_titles).removeAllViews()
        if (sameSchool) {
            layoutInflater.inflate(MathR.layout.layout_promote_title_class, requireView().findViewById<LinearLayout>(R.id.layout_titles))
        } else {
            layoutInflater.inflate(MathR.layout.layout_promote_title_school, requireView().findViewById<LinearLayout>(R.id.layout_titles))
        }
        // On the first call the adapter is created, attached, and the host is told once that
        // loading finished, but only if it is a CptSettlementActivity. Later calls swap the data
        // and flag, then rebind every row with notifyDataSetChanged.
        if (promoteListAdapter == null) {
            promoteListAdapter = CptPromotionRankAdapter()
            promoteListAdapter?.dataList = data
            promoteListAdapter?.isSameSchool = sameSchool
            requireView().findViewById<RecyclerView>(R.id.recycler_promote_list).run {
                adapter = promoteListAdapter
            }
            (activity as? CptSettlementActivity)?.onPromotionListFragmentDataLoadFinish()
        } else {
            promoteListAdapter?.dataList = data
            promoteListAdapter?.isSameSchool = sameSchool
            promoteListAdapter?.notifyDataSetChanged()
        }
        showEmptyView(data.isEmpty())
    }

    override fun showEmptyView(show: Boolean) {
        // Both casts require the parent to be a RelativeLayout. The two views are anchored below
        // the subtitle while the list is empty and below the next-match time otherwise. addRule
        // with BELOW replaces the earlier anchor rather than adding a second one.
        val layoutParams1 = requireView().findViewById<ImageView>(R.id.iv_background).layoutParams as RelativeLayout.LayoutParams
        val layoutParams2 = requireView().findViewById<LinearLayout>(R.id.layout_titles).layoutParams as RelativeLayout.LayoutParams
        if (show) {
            requireView().findViewById<RecyclerView>(R.id.recycler_promote_list).visibility = View.INVISIBLE
            if (emptyView == null) {
                emptyView = requireView().findViewById<ViewStub>(R.id.vs_empty).inflate()
            }
            emptyView?.visibility = View.VISIBLE
            layoutParams1.addRule(RelativeLayout.BELOW, requireView().findViewById<TextView>(R.id.tv_sub_title).id)
            layoutParams2.addRule(RelativeLayout.BELOW, requireView().findViewById<TextView>(R.id.tv_sub_title).id)
        } else {
            requireView().findViewById<RecyclerView>(R.id.recycler_promote_list).visibility = View.VISIBLE
            emptyView?.run {
                visibility = View.INVISIBLE
            }
            layoutParams1.addRule(RelativeLayout.BELOW, requireView().findViewById<TextView>(R.id.tv_next_match_time).id)
            layoutParams2.addRule(RelativeLayout.BELOW, requireView().findViewById<TextView>(R.id.tv_next_match_time).id)
        }
        // Reassigning the modified params is what makes the views lay out again with the new
        // anchors.
        requireView().findViewById<ImageView>(R.id.iv_background).layoutParams = layoutParams1
        requireView().findViewById<LinearLayout>(R.id.layout_titles).layoutParams = layoutParams2
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_close -> {
                // Finishes the hosting activity through AppManager rather than only removing this
                // fragment.
                AppManager.getAppManager().finishActivity(activity)
            }
            R.id.iv_back_to_top -> {
                requireView().findViewById<RecyclerView>(R.id.recycler_promote_list).smoothScrollToPosition(0)
            }
        }
        // Runs after either branch, so every click on a view with this listener is reported to the
        // analytics helper.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    /**
     * Has to be called before onActivityCreated, because the value is handed to the presenter only
     * there.
     */
    fun setInitData(data: RoundRankResponse) {
        this.initData = data
    }

}
