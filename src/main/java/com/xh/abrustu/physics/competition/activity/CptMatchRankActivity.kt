/*
 * Shows the ranking list for one competition match round: it loads entries from the server on each
 * refresh and binds them into the refresh controller's RecyclerView. initView reads pattern,
 * matchId and roundNum from the intent and hides the score and time columns in knockout mode, and
 * initListener wires the back button, pull-to-refresh and a scroll-to-top button. getOnlineData
 * calls getMatchRank or getMatchFinalRank depending on pattern. On success, bindDataList reorders
 * knockout entries, finds the current user's row to fill the bottom bar and rank badge, derives
 * the item type from the distinct schools and classes, and passes the list to refreshComplete. A
 * congratulations popup is requested while PaperDBManager holds no record for matchId, and showing
 * it stores that record.
 */
package com.xh.abrustu.physics.competition.activity

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.abrustu.math.R
import com.xh.abrustu.networkapi.BaseBrushApiImpl
import com.xh.abrustu.networkapi.CptGameApiImpl
import com.xh.abrustu.networkapi.entity.CptMatchRankRequest
import com.xh.abrustu.networkapi.entity.MatchRankResponse
import com.xh.abrustu.networkapi.entity.RoundRankResponse
import com.xh.abrustu.physics.R.id
import com.xh.abrustu.physics.competition.adapter.CptMatchRankAdapter
import com.xh.abrustu.physics.competition.bean.MatchDialogResponse
import com.xh.abrustu.chinese.competition.dialog.EmptyView2
import com.xh.abrustu.physics.competition.utils.MatchUtils
import com.xh.abrustu.physics.competition.view.CongratulationsDialog
import com.xh.abrustu.chinese.pk.TdConfig
import com.xh.abrustu.chinese.pk.utils.EndSmoothScroller
import com.xh.brush.activity.refresh.BaseRefreshRecyclerControllerActivity
import com.xh.brush.adapter.IListAdapter
import com.xh.common.http.RequestFailBean
import com.xh.common.listener.AbstractOnApiListener
import com.xh.common.managers.PaperDBManager
import com.xh.common.user.UserManager
import com.xh.common.util.TimeUtil
import com.xh.common.util.Utils
import com.xh.common.widget.FontTextView
import com.xh.view.util.DisplayUtil

/**
 * Ranking screen built on the base refresh-recycler activity, which supplies the refresh
 * controller, showLoader/closeLoader and the refresh callback used below.
 */
class CptMatchRankActivity : BaseRefreshRecyclerControllerActivity<MatchRankResponse>() {

    /**
     * Each AppMethodBeat.i/o pair brackets a body with the same number so the Matrix trace can
     * time it, and every early return needs its own o call, as in requestCongratulationsDialog.
     */
    init {
        AppMethodBeat.i(343);
        AppMethodBeat.o(343);
    }

    /**
     * Stays null until createAdapter runs; bindDataList pushes itemType and pattern into it before
     * each list is delivered.
     */
    private var cptMatchRankAdapter: CptMatchRankAdapter? = null
    override fun getLayoutId(): Int {
        return R.layout.activity_cpt_match_rank
    }

    override fun createAdapter(): IListAdapter<MatchRankResponse> {
        AppMethodBeat.i(344);
        val matchRankAdapter = CptMatchRankAdapter(context)
        cptMatchRankAdapter = matchRankAdapter
        AppMethodBeat.o(344);
        return matchRankAdapter
    }

    /**
     * Reset to null on every bind, then set to the row whose studentId matches the logged-in user.
     */
    private var currentUser: MatchRankResponse? = null
    /**
     * Stays empty unless the intent carries both matchId and roundNum; it keys both the rank
     * requests and the popup record.
     */
    private var matchId = ""
    private var roundNum = 0
    private var pattern = TdConfig.PATTERN_INTEGRAL
    /**
     * Column mode sent to the adapter: 1 hides the name column, 2 titles it by school, 3 by class,
     * chosen in bindDataList.
     */
    private var itemType = 1


    override fun initView() {
        AppMethodBeat.i(346);
        super.initView()
        // Only overwritten when the extra is present, so a missing extra keeps the integral
        // default.
        if (intent.hasExtra("pattern")) {
            pattern = intent.getIntExtra("pattern", TdConfig.PATTERN_INTEGRAL)
        }

        // Both extras must be present; with only one, matchId stays empty and roundNum stays 0.
        if (intent.hasExtra("matchId") && intent.hasExtra("roundNum")) {
            matchId = intent.getStringExtra("matchId")
            roundNum = intent.getIntExtra("roundNum", 0)
            // Fills the header from the locally stored match if one exists for this id; otherwise
            // the layout's text stays.
            MatchUtils.getMatchFromDb(matchId)?.let {
                findViewById<FontTextView>(id.txt_match_name).text = it.matchName
            }
        }
        // Knockout results carry no score or time columns, so those headers and the bottom bar are
        // hidden up front.
        if (pattern == TdConfig.PATTERN_KNOCKOUT) {
            findViewById<TextView>(id.tv_score).visibility = View.GONE
            findViewById<TextView>(id.tv_time).visibility = View.GONE
            findViewById<RelativeLayout>(id.ll_bottom_view).visibility = View.GONE
        }
        (getRefreshController().contentView as RecyclerView).layoutManager = LinearLayoutManager(context)
        getRefreshController().setEmptyView(EmptyView2(this))
        AppMethodBeat.o(346);
    }


    override fun initListener() {
        AppMethodBeat.i(348);
        super.initListener()
        findViewById<ImageView>(id.iv_back).setOnClickListener { view ->
            AppMethodBeat.i(360);
            finish()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
            AppMethodBeat.o(360);
        }
        // Every pull-to-refresh reloads the whole list through getOnlineData; there is no paging.
        setOnRefreshListener {
            AppMethodBeat.i(361);
            getOnlineData()
            AppMethodBeat.o(361);
        }
        findViewById<RecyclerView>(id.contentView).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                AppMethodBeat.i(337);
                super.onScrollStateChanged(recyclerView, newState)
                val firstVisibleItemPosition: Int = (recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()

                // Reacts only when scrolling settles: at position 0 the top button hides, and
                // elsewhere it shows only when the list has items, e.g. resting on item 5 of 20
                // shows it.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (firstVisibleItemPosition == 0) {
                        findViewById<ImageView>(id.iv_top).visibility = View.GONE
                    } else if (!Utils.isListEmpty(getRefreshController().listAdapter.list)) {
                        findViewById<ImageView>(id.iv_top).visibility = View.VISIBLE
                    } else {
                        findViewById<ImageView>(id.iv_top).visibility = View.GONE
                    }
                }
                AppMethodBeat.o(337);
            }
        })
        findViewById<ImageView>(id.iv_top).setOnClickListener { view ->
            AppMethodBeat.i(362);
            // Smooth-scrolls to the first row; once the scroll settles at 0, the listener above
            // hides this button.
            updatePos(0)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
            AppMethodBeat.o(362);
        }
        AppMethodBeat.o(348);
    }


    private fun getOnlineData() {
        AppMethodBeat.i(351);
        showLoader()
        val userId = UserManager.getInstance().userId
        // Without a user id no request is made, but the refresh is still ended with null and the
        // loader closed so the spinner does not hang.
        if (!userId.isNullOrEmpty()) {
            val request = CptMatchRankRequest(userId.toLong(), matchId, roundNum)
            val o = object : AbstractOnApiListener<RoundRankResponse>() {
                override fun onSuccess(data: RoundRankResponse?) {
                    AppMethodBeat.i(329);
                    closeLoader()
                    findViewById<FontTextView>(id.txt_match_name).visibility = View.VISIBLE
                    findViewById<ImageView>(id.iv_user_rank).visibility = View.VISIBLE
                    bindDataList(data?.matchRankResponseList)
                    // The popup is asked for on every successful load until a record exists for
                    // this matchId.
                    if (!PaperDBManager.isMatchCongratulationsDialogShowed(matchId)) {
                        requestCongratulationsDialog()
                    }
                    AppMethodBeat.o(329);

                }

                override fun onError(bean: RequestFailBean) {
                    AppMethodBeat.i(326);
                    getRefreshController().refreshComplete(null)
                    // Same 20dp top margin as the empty-list case in bindDataList; the cast
                    // requires fl_content to sit in a RelativeLayout.
                    val linearParams: RelativeLayout.LayoutParams = findViewById<FrameLayout>(id.fl_content).layoutParams as RelativeLayout.LayoutParams
                    linearParams.setMargins(0, DisplayUtil.dp2px(context, 20F), 0, 0)
                    findViewById<FrameLayout>(id.fl_content).layoutParams = linearParams
                    closeLoader()
                    Utils.httpFailed(this@CptMatchRankActivity, bean)
                    AppMethodBeat.o(326);
                }
            }
            // The request object carries roundNum but is used only for non-knockout ranks; the
            // final rank is fetched by matchId alone.
            if (pattern != TdConfig.PATTERN_KNOCKOUT) {
                CptGameApiImpl.getCptGameApi().getMatchRank(request, o)
            } else {
                CptGameApiImpl.getCptGameApi().getMatchFinalRank(matchId,o)
            }
        } else {
            getRefreshController().refreshComplete(null)
            closeLoader()
        }
        AppMethodBeat.o(351);
    }

    private fun bindDataList(matchRankResponseList: MutableList<MatchRankResponse>?) {
        AppMethodBeat.i(352);
        var matchRankResponseList1 = matchRankResponseList
        // Null or empty input becomes a fresh empty list, so the loops below and refreshComplete
        // always get a non-null list.
        if (matchRankResponseList1.isNullOrEmpty()) {
            matchRankResponseList1 = ArrayList()

        } else {
            // Knockout: ranked entries sorted by rank first, unranked ones appended after
            if (pattern == TdConfig.PATTERN_KNOCKOUT) {
                val list1 = ArrayList<MatchRankResponse>()
                val finalList1 = ArrayList<MatchRankResponse>()
                for (item in matchRankResponseList1) {
                    // Entries with rank 0 or below count as unranked and keep their server order
                    // after the ranked ones, e.g. ranks [0,3,1,-3,2] become [1,2,3,0,-3].
                    if (item.rank <= 0) {
                        list1.add(item)
                    } else {
                        finalList1.add(item)
                    }
                }
                if (finalList1.size > 1) {
                    finalList1.sortBy { it.rank }
                }
                finalList1.addAll(list1)
                matchRankResponseList1 = finalList1
            }

        }
        // Distinct school and class ids decide which name column the adapter shows.
        val schoolHashSet = HashSet<Any>()
        val classHashSet = HashSet<Any>()
        currentUser = null
        for (item in matchRankResponseList1) {
            schoolHashSet.add(item.schoolId)
            classHashSet.add(item.classId)
            // Compares against the user id narrowed to Int and flags the matching row via
            // userOwnData for the adapter.
            if (item.studentId == UserManager.getInstance().longUserId.toInt()) {
                currentUser = item
                item.userOwnData = true
            }
        }
        if (currentUser != null) {
            findViewById<RelativeLayout>(id.ll_bottom_view).visibility = View.VISIBLE
            findViewById<FontTextView>(id.tv_my_rank).text = currentUser!!.rank.toString()
            findViewById<FontTextView>(id.tv_my_score).text = currentUser!!.score.toString()
            val timeConsuming = currentUser!!.timeConsuming
            findViewById<FontTextView>(id.tv_my_time).text = TimeUtil.getFormatTimeLength3(timeConsuming)
            // Ranks 1 to 3 get their own badge, and above 3 a generic badge plus the number in
            // ll_bg; rank 0 or negative leaves the badge image unchanged.
            if (currentUser!!.rank == 1) {
                findViewById<ImageView>(id.iv_user_rank).setImageResource(R.mipmap.saishi_bangdan_one)
            } else if (currentUser!!.rank == 2) {
                findViewById<ImageView>(id.iv_user_rank).setImageResource(R.mipmap.saishi_bangdan_two)
            } else if (currentUser!!.rank == 3) {
                findViewById<ImageView>(id.iv_user_rank).setImageResource(R.mipmap.saishi_bangdan_three)
            } else if (currentUser!!.rank > 3) {
                findViewById<ImageView>(id.iv_user_rank).setImageResource(R.mipmap.saishi_bangdan_other)
                findViewById<LinearLayout>(id.ll_bg).visibility = View.VISIBLE
                findViewById<FontTextView>(id.txt_match_rank).text = currentUser!!.rank.toString()
            }
            // These status cases override the rank display: background, match name and bottom bar
            // are hidden and a status image replaces the badge; status 2 applies only together
            // with rank -3.
            if (currentUser!!.promotionStatus != null) {
                if (currentUser!!.promotionStatus == 3) {
                    findViewById<LinearLayout>(id.ll_bg).visibility = View.GONE
                    findViewById<FontTextView>(id.txt_match_name).visibility = View.GONE
                    findViewById<ImageView>(id.iv_user_rank).setImageResource(R.mipmap.saishi_bangdan_weicansai_status)
                    findViewById<RelativeLayout>(id.ll_bottom_view).visibility = View.GONE
                } else if (currentUser!!.promotionStatus == 4) {
                    findViewById<LinearLayout>(id.ll_bg).visibility = View.GONE
                    findViewById<FontTextView>(id.txt_match_name).visibility = View.GONE
                    findViewById<ImageView>(id.iv_user_rank).setImageResource(R.mipmap.saishi_bangdan_qisai)
                    findViewById<RelativeLayout>(id.ll_bottom_view).visibility = View.GONE
                } else if (currentUser!!.promotionStatus == 2 && currentUser!!.rank == -3) {
                    findViewById<LinearLayout>(id.ll_bg).visibility = View.GONE
                    findViewById<FontTextView>(id.txt_match_name).visibility = View.GONE
                    findViewById<ImageView>(id.iv_user_rank).setImageResource(R.mipmap.saishi_bangdan_quancuo)
                    findViewById<RelativeLayout>(id.ll_bottom_view).visibility = View.GONE
                }
            }
        } else {
            // With no row for the user, the same status image as promotionStatus 3 is shown and
            // the personal bar is hidden.
            findViewById<LinearLayout>(id.ll_bg).visibility = View.GONE
            findViewById<FontTextView>(id.txt_match_name).visibility = View.GONE
            findViewById<ImageView>(id.iv_user_rank).setImageResource(R.mipmap.saishi_bangdan_weicansai_status)
            findViewById<RelativeLayout>(id.ll_bottom_view).visibility = View.GONE
        }
        findViewById<TextView>(id.tv_name_title).visibility = View.VISIBLE
        // School wins over class: one school with three classes gives itemType 3 and the class
        // title, and two schools give itemType 2 whatever the class count.
        if (schoolHashSet.size > 1) {
            itemType = 2
            findViewById<TextView>(id.tv_name_title).text = "学校"
        } else {
            if (classHashSet.size > 1) {
                itemType = 3
                findViewById<TextView>(id.tv_name_title).text = "班级"
            } else {
                itemType = 1
                findViewById<TextView>(id.tv_name_title).visibility = View.GONE
            }
        }
        // The adapter is null only if createAdapter has not run yet; the values then simply are
        // not applied.
        if (cptMatchRankAdapter != null) {
            cptMatchRankAdapter!!.itemType = itemType
        }
        if (cptMatchRankAdapter != null) {
            cptMatchRankAdapter!!.pattern = pattern
        }


        // An empty list also hides the badge and adds the 20dp top margin used on error.
        if (Utils.isListEmpty(matchRankResponseList1)) {
            findViewById<ImageView>(id.iv_user_rank).visibility = View.GONE
            val linearParams: RelativeLayout.LayoutParams = findViewById<FrameLayout>(id.fl_content).layoutParams as RelativeLayout.LayoutParams
            linearParams.setMargins(0, DisplayUtil.dp2px(context, 20F), 0, 0)
            findViewById<FrameLayout>(id.fl_content).layoutParams = linearParams
        }
        // Runs after the currentUser branch, so knockout mode always ends with the bottom bar
        // hidden even when the user's row was found.
        if (pattern == TdConfig.PATTERN_KNOCKOUT) {
            findViewById<RelativeLayout>(id.ll_bottom_view).visibility = View.GONE
        }
        // Delivered last, so the header, badge and adapter settings are in place before the rows
        // bind.
        getRefreshController().refreshComplete(matchRankResponseList1)
        AppMethodBeat.o(352);
    }


    /**
     * Any exception while building or starting the scroll is printed and swallowed, leaving the
     * list where it is.
     */
    private fun updatePos(scrollPos: Int) {
        AppMethodBeat.i(353);
        try {
            var scroller: EndSmoothScroller = EndSmoothScroller(this);
            scroller.setTargetPosition(scrollPos)

            val view = findViewById<RecyclerView>(id.contentView)
            if (view != null) {

                if (view.layoutManager != null) {
                    view.layoutManager?.startSmoothScroll(scroller)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        AppMethodBeat.o(353);
    }

    private fun requestCongratulationsDialog() {
        AppMethodBeat.i(356);
        // Skips the popup entirely when no user is signed in; this early return closes its own
        // trace bracket.
        if (UserManager.getInstance().isEmpty) {
            AppMethodBeat.o(356);
            return
        }
        val params = HashMap<String, Any>()
        val userId = UserManager.getInstance().userId
        // The user id is part of the path, while matchId goes in the query parameters.
        var string = "/api/v1/match/student/${userId}/final/popup"
        val request = BaseBrushApiImpl()
        params["matchId"] = matchId

        showLoader()
        request.getRequest("SA101010", string, params, object : AbstractOnApiListener<MatchDialogResponse>() {
            override fun onSuccess(data: MatchDialogResponse?) {
                AppMethodBeat.i(338);
                closeLoader()

                // A null response shows nothing and saves no record, so the next successful load
                // asks again.
                if (data != null) {
                    showCongratulationsDialog(data)
                }
                AppMethodBeat.o(338);
            }

            override fun onError(bean: RequestFailBean) {
                AppMethodBeat.i(339);
                closeLoader()
                Utils.httpFailed(this@CptMatchRankActivity, bean)

                AppMethodBeat.o(339);
            }

        })
        AppMethodBeat.o(356);
    }

    private fun showCongratulationsDialog(data: MatchDialogResponse) {
        AppMethodBeat.i(357);
        // The dialog title is the match name currently shown in the header, or empty if that text
        // is null.
        val tv_title = findViewById<FontTextView>(id.txt_match_name).text?.toString() ?: ""
        val dialog = CongratulationsDialog()
        dialog.setData(tv_title, data)
        dialog.show(supportFragmentManager)
        // The record is stored only after the dialog is shown, which stops later loads from
        // requesting it.
        PaperDBManager.saveMatchCongratulationsDialogRecord(matchId)
        AppMethodBeat.o(357);
    }

    /**
     * Passes focus changes to AppMethodBeat after the normal handling.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        AppMethodBeat.at(this, hasFocus)
    }
}
