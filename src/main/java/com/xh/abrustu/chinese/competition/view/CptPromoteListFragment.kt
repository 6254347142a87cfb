/*
 * Shows a competition round's promotion ranking in a RecyclerView, with pull-to-refresh, a
 * back-to-top button and an empty state that moves the header layout. The host hands in a
 * RoundRankResponse through setInitData, and onActivityCreated passes it to the presenter's init
 * after all views are wired. That order matters: if setInitData runs later, init receives null.
 * The overridden view callbacks then fill the titles, the next-round time and the status header
 * image. refreshData swaps the column header, creates the adapter or refreshes it, and toggles the
 * empty state.
 */
package com.xh.abrustu.chinese.competition.view

import com.xh.abrustu.english.competition.view.CptSettlementActivity
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.view.ViewStub

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.abrustu.chinese.R
import com.xh.abrustu.chinese.competition.adapter.CptPromotionRankAdapter
import com.xh.abrustu.chinese.competition.presenter.CptPromoteListPresenter
import com.xh.abrustu.networkapi.entity.MatchRankResponse
import com.xh.abrustu.networkapi.entity.RoundRankResponse
import com.xh.common.base.AppManager
import com.xh.common.base.BaseFragment
import com.xh.common.widget.FontTextView

class CptPromoteListFragment : BaseFragment(), ICptPromoteListView, View.OnClickListener {
    /**
     * Created on the first refreshData call and reused after that. The scroll listener treats a
     * null adapter the same as an empty list.
     */
    private var promoteListAdapter: CptPromotionRankAdapter? = null
    /**
     * Cached because a ViewStub can be inflated only once. Later empty states reuse this view.
     */
    private var emptyView:View? = null
    /**
     * Holds whatever setInitData stored. It is read only once, in onActivityCreated.
     */
    private var initData:RoundRankResponse? = null
    override fun initPresenter(): CptPromoteListPresenter {
        AppMethodBeat.i(1015)
        // Built from the fragment arguments, which may be null if none were set.
        val presenter = CptPromoteListPresenter(arguments)
        AppMethodBeat.o(1015)
        return presenter
    }

    override fun layoutId(): Int {
        return R.layout.fragment_cpt_promote_list
    }

    /**
     * Left empty because every view lookup happens in onActivityCreated through requireView().
     */
    override fun initView() {
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        AppMethodBeat.i(1018)
        super.onActivityCreated(savedInstanceState)

        requireView().findViewById<ImageView>(R.id.iv_close).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.iv_back_to_top).setOnClickListener(this)
        requireView().findViewById<RecyclerView>(R.id.recycler_promote_list).layoutManager = LinearLayoutManager(activity)
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_layout).setColorSchemeResources(R.color.color_swipe_refresh)
        // Pull-to-refresh asks the presenter for data with the flag false. The spinner is stopped
        // in onRequestRemoteDataFinish.
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_layout).setOnRefreshListener {
            AppMethodBeat.i(1054)
            (presenter as CptPromoteListPresenter).requestPromoteListData(false)
            AppMethodBeat.o(1054)
        }
        requireView().findViewById<RecyclerView>(R.id.recycler_promote_list).addOnScrollListener(object :RecyclerView.OnScrollListener(){
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                AppMethodBeat.i(1010)
                super.onScrollStateChanged(recyclerView, newState)
                val linearLayoutManager = recyclerView.layoutManager as LinearLayoutManager
                val firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition()
                // The button is updated only when scrolling settles, not on every scroll frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (firstVisibleItemPosition == 0) {
                        requireView().findViewById<ImageView>(R.id.iv_back_to_top).visibility = View.GONE
                    }else{
                        // The button is shown only when the list is scrolled away from the top and
                        // has data. For example, with 20 rows and row 5 first visible, the button
                        // becomes VISIBLE.
                        if (promoteListAdapter==null||promoteListAdapter!!.dataList==null||promoteListAdapter!!.dataList!!.isEmpty())requireView().findViewById<ImageView>(R.id.iv_back_to_top).visibility = View.GONE
                        else
                            requireView().findViewById<ImageView>(R.id.iv_back_to_top).visibility = View.VISIBLE
                    }
                }
                AppMethodBeat.o(1010)
            }
        })
        (presenter as CptPromoteListPresenter).init(initData)
        AppMethodBeat.o(1018)
    }

    override fun setTitles(roundIndexText: String?, roundName: String?, matchName: String?) {
        AppMethodBeat.i(1022)
        // Kotlin's String?.plus writes a null part as the text "null", so a missing roundName
        // shows that word in the title.
        requireView().findViewById<FontTextView>(R.id.tv_main_title).setText(roundIndexText + " " + roundName)
        requireView().findViewById<TextView>(R.id.tv_sub_title).setText(matchName + "·晋级榜单")
        AppMethodBeat.o(1022)
    }

    override fun showNextRoundTime(timeStr: String?) {
        AppMethodBeat.i(1026)
        // INVISIBLE, not GONE, keeps this view's space reserved. The views that showEmptyView
        // anchors below it therefore keep their positions.
        requireView().findViewById<TextView>(R.id.tv_next_match_time).visibility = if (timeStr.isNullOrEmpty()) View.INVISIBLE else View.VISIBLE
        if (!timeStr.isNullOrEmpty()) requireView().findViewById<TextView>(R.id.tv_next_match_time).text = timeStr
        AppMethodBeat.o(1026)
    }

    override fun updateHeadLayout(myOwnDataBean: MatchRankResponse?) {
        AppMethodBeat.i(1030)
        // Status 1 picks one image, and null, 3 or 4 pick a second. Any other value, such as 2,
        // falls to the third.
        when(myOwnDataBean?.promotionStatus){
            1 ->{
                requireView().findViewById<ImageView>(R.id.iv_status_head).setImageResource(R.mipmap.saishi_bangdan_jijun)
            }
            null,3,4 ->{
                requireView().findViewById<ImageView>(R.id.iv_status_head).setImageResource(R.mipmap.saishi_dingbu_blue)
            }
            else->{
                requireView().findViewById<ImageView>(R.id.iv_status_head).setImageResource(R.mipmap.saishi_bangdan_guanyaji_bg)
            }
        }
        // The header is made visible whatever the status was.
        requireView().findViewById<ImageView>(R.id.iv_status_head).visibility = View.VISIBLE
        AppMethodBeat.o(1030)
    }

    override fun forbidSwipeRefresh() {
        AppMethodBeat.i(1032)
        // This turns off the pull gesture. Nothing in this fragment turns it back on.
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_layout).isEnabled = false
        AppMethodBeat.o(1032)
    }

    override fun onRequestRemoteDataFinish() {
        AppMethodBeat.i(1034)
        hideProgress()
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_layout).isRefreshing = false
        AppMethodBeat.o(1034)
    }

    override fun refreshData(data: MutableList<MatchRankResponse>, sameSchool: Boolean) {
        AppMethodBeat.i(1036)
        // The old column header is cleared first. Inflating with the container as root attaches
        // the new header, so repeated calls do not stack headers.
        requireView().findViewById<LinearLayout>(R.id.layout_titles).removeAllViews()
        if (!sameSchool)layoutInflater.inflate(R.layout.layout_promote_title_school,requireView().findViewById<LinearLayout>(R.id.layout_titles))
        else layoutInflater.inflate(R.layout.layout_promote_title_class,requireView().findViewById<LinearLayout>(R.id.layout_titles))
        // On the first load the adapter is attached, and the host is notified only if it is a
        // CptSettlementActivity; the safe cast makes this a no-op for other hosts. That
        // notification happens once, and later loads just replace the data and redraw.
        if (promoteListAdapter==null){
            promoteListAdapter = CptPromotionRankAdapter()
            promoteListAdapter!!.dataList = data
            promoteListAdapter!!.isSameSchool = sameSchool
            requireView().findViewById<RecyclerView>(R.id.recycler_promote_list).adapter = promoteListAdapter
            val cptSettlementActivity = activity as? CptSettlementActivity
            cptSettlementActivity?.onPromotionListFragmentDataLoadFinish()
        }else{
            promoteListAdapter!!.dataList = data
            promoteListAdapter!!.isSameSchool = sameSchool
            promoteListAdapter!!.notifyDataSetChanged()
        }
        // An empty list switches to the empty state, and a non-empty list switches back.
        showEmptyView(data.isEmpty())
        AppMethodBeat.o(1036)
    }

    override fun showEmptyView(show: Boolean) {
        AppMethodBeat.i(1040)
        // The existing params objects are changed in place and assigned back below, so the
        // RelativeLayout lays the views out again.
        val lp = requireView().findViewById<ImageView>(R.id.iv_background).layoutParams as RelativeLayout.LayoutParams
        val titlesLp = requireView().findViewById<LinearLayout>(R.id.layout_titles).layoutParams as RelativeLayout.LayoutParams
        if (show){
            requireView().findViewById<RecyclerView>(R.id.recycler_promote_list).visibility = View.INVISIBLE
            // The stub is inflated on the first empty state only.
            if (emptyView==null)emptyView = requireView().findViewById<ViewStub>(R.id.vs_empty).inflate()
            emptyView?.visibility = View.VISIBLE
            // With no data, the background and titles sit directly under the subtitle. The
            // next-match-time row is skipped as the anchor.
            lp.addRule(RelativeLayout.BELOW, requireView().findViewById<TextView>(R.id.tv_sub_title).id)
            titlesLp.addRule(RelativeLayout.BELOW, requireView().findViewById<TextView>(R.id.tv_sub_title).id)
        }else{
            requireView().findViewById<RecyclerView>(R.id.recycler_promote_list).visibility = View.VISIBLE
            emptyView?.visibility = View.INVISIBLE
            // addRule with BELOW overwrites the earlier BELOW anchor, so moving between the two
            // states does not leave both rules set.
            lp.addRule(RelativeLayout.BELOW, requireView().findViewById<TextView>(R.id.tv_next_match_time).id)
            titlesLp.addRule(RelativeLayout.BELOW, requireView().findViewById<TextView>(R.id.tv_next_match_time).id)
        }
        requireView().findViewById<ImageView>(R.id.iv_background).layoutParams = lp
        requireView().findViewById<LinearLayout>(R.id.layout_titles).layoutParams = titlesLp
        AppMethodBeat.o(1040)
    }

    override fun onDestroyView() {
        AppMethodBeat.i(1059)
        super.onDestroyView()
        AppMethodBeat.o(1059)
    }

    /**
     * Close finishes the host activity through AppManager. Back-to-top scrolls smoothly to row 0,
     * and the scroll listener hides the button once scrolling goes idle. Every click is reported
     * to the Sensors tracker after it is handled.
     */
    override fun onClick(v: View) {
        AppMethodBeat.i(1043)
        when(v.id){
            R.id.iv_close ->{
                AppManager.getAppManager().finishActivity(activity)
            }
            R.id.iv_back_to_top->{
                requireView().findViewById<RecyclerView>(R.id.recycler_promote_list).smoothScrollToPosition(0)
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
        AppMethodBeat.o(1043)
    }

    /**
     * Must be called before onActivityCreated. A value set later is stored but never handed to the
     * presenter.
     */
    fun setInitData(data:RoundRankResponse){
        AppMethodBeat.i(1045)
        this.initData = data
        AppMethodBeat.o(1045)
    }

}
