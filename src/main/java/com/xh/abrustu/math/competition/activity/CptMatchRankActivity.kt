/*
 * Shows the ranking list for one match round. The data is fetched from the server on each refresh
 * and handed to the refresh controller. initView reads pattern, matchId and roundNum from the
 * intent. Each refresh then runs getOnlineData, which picks the round-rank or final-rank endpoint
 * by pattern and passes the result to bindDataList. bindDataList reorders knockout results, finds
 * the current user's entry to fill the bottom bar and badge, and picks the adapter's row type.
 * After a successful load, a congratulations dialog is requested until PaperDBManager records it
 * as shown for this matchId.
 */
package com.xh.abrustu.math.competition.activity

import android.view.View
import android.widget.AbsListView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.xh.abrustu.math.R
import com.xh.abrustu.chinese.competition.adapter.CptMatchRankAdapter
import com.xh.abrustu.math.competition.bean.MatchDialogResponse
import com.xh.abrustu.chinese.competition.dialog.EmptyView2
import com.xh.abrustu.math.competition.utils.MatchUtils
import com.xh.abrustu.math.competition.view.CongratulationsDialog
import com.xh.abrustu.chinese.pk.TdConfig
import com.xh.abrustu.chinese.pk.utils.EndSmoothScroller
import com.xh.abrustu.networkapi.BaseBrushApiImpl
import com.xh.abrustu.networkapi.CptGameApiImpl
import com.xh.abrustu.networkapi.entity.CptMatchRankRequest
import com.xh.abrustu.networkapi.entity.MatchRankResponse
import com.xh.abrustu.networkapi.entity.RoundRankResponse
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

class CptMatchRankActivity: BaseRefreshRecyclerControllerActivity<MatchRankResponse>() {
    /**
     * Kept as the concrete type so bindDataList can set itemType and pattern on it before each
     * refreshComplete.
     */
    private var cptMatchRankAdapter: CptMatchRankAdapter? = null
    private var matchId = ""
    private var roundNum: Int = 0
    /**
     * Row style passed to the adapter: 1 when all entries share one school and one class, 2 when
     * schools differ, 3 when only classes differ.
     */
    private var itemType = 1
    /**
     * Rebuilt on every bind; null means the signed-in user has no entry in the current list.
     */
    private var currentUser: MatchRankResponse? = null
    private var pattern = TdConfig.PATTERN_INTEGRAL

    /**
     * Called by the base class, which uses the returned adapter as its list adapter.
     */
    override fun createAdapter(): IListAdapter<MatchRankResponse> {
        cptMatchRankAdapter = CptMatchRankAdapter(context)
        return cptMatchRankAdapter!!
    }

    override fun initView() {
        super.initView()
        // Read before the knockout check further down, so a knockout intent hides the score and
        // time headers.
        if (intent.hasExtra("pattern")){
            pattern = intent.getIntExtra("pattern",TdConfig.PATTERN_INTEGRAL)
        }
        // Both extras are required; otherwise matchId stays "" and roundNum 0, and the match name
        // is left unset.
        if (intent.hasExtra("matchId") && intent.hasExtra("roundNum")) {
            matchId = intent.getStringExtra("matchId")
             roundNum = intent.getIntExtra("roundNum",0)
            val currentMatch = MatchUtils.getMatchFromDb(matchId)
            if (currentMatch != null){
                findViewById<FontTextView>(R.id.txt_match_name).text = currentMatch.matchName
            }
        }

        // Knockout results have no score or time columns, so their headers and the user's bottom
        // bar start hidden.
        if (pattern == TdConfig.PATTERN_KNOCKOUT){

            findViewById<TextView>(R.id.tv_score).visibility = View.GONE
            findViewById<TextView>(R.id.tv_time).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.ll_bottom_view).visibility = View.GONE
        }
        (refreshController.contentView as RecyclerView).layoutManager = LinearLayoutManager(context)
        refreshController.setEmptyView(EmptyView2(this))

    }

    override fun getLayoutId(): Int {
        return R.layout.activity_cpt_match_rank
    }

    override fun initListener() {
        super.initListener()
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
        // Every pull-to-refresh refetches the whole list; there is no paging.
        setOnRefreshListener {
            getOnlineData()
        }
        findViewById<RecyclerView>(R.id.contentView).addOnScrollListener(object :RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                val manager = recyclerView.layoutManager as LinearLayoutManager
                val pos = manager.findFirstVisibleItemPosition()
                // Acts only when scrolling stops. Position 0 means the top is visible, so the
                // back-to-top button is hidden; an empty list also hides it.
                if (newState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    if (pos == 0) {
                        findViewById<ImageView>(R.id.iv_top).visibility = View.GONE
                    } else {
                        if (!Utils.isListEmpty(refreshController.listAdapter.list)) {
                            findViewById<ImageView>(R.id.iv_top).visibility = View.VISIBLE
                        } else {

                            findViewById<ImageView>(R.id.iv_top).visibility = View.GONE
                        }
                    }
                }

            }
        })
        findViewById<ImageView>(R.id.iv_top).setOnClickListener { updatePos(0) }

    }

    /**
     * Without a user id, the refresh completes with null and no request is made.
     */
    private fun getOnlineData(){
        showLoader()
        val userId = UserManager.getInstance().userId
        if (userId.isNullOrEmpty()) {
            refreshController.refreshComplete(null)
            closeLoader()
            return
        }
        val request = CptMatchRankRequest(userId.toLong(),matchId,roundNum)
        val apiListener = object : AbstractOnApiListener<RoundRankResponse>(){
            // The match name and badge are revealed before binding, because bindDataList may hide
            // them again for a non-ranked user.
            override fun onSuccess(data: RoundRankResponse?) {
                closeLoader()
                findViewById<FontTextView>(R.id.txt_match_name).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.iv_user_rank).visibility = View.VISIBLE
                bindDataList(data?.matchRankResponseList)
                // The dialog request runs only while no record exists for this matchId;
                // showCongratulationsDialog writes that record.
                if (!PaperDBManager.isMatchCongratulationsDialogShowed(matchId)){
                    requestCongratulationsDialog()
                }
            }

            override fun onError(bean: RequestFailBean) {
                // Completes the refresh with null and adds the same 20dp top margin that
                // bindDataList uses for an empty result.
                refreshController.refreshComplete(null)
                val param = findViewById<FrameLayout>(R.id.fl_content).layoutParams as RelativeLayout.LayoutParams
                param.setMargins(0, DisplayUtil.dp2px(context, 20f), 0, 0)
                findViewById<FrameLayout>(R.id.fl_content).layoutParams  = param
                closeLoader()
                Utils.httpFailed(this@CptMatchRankActivity, bean)
            }

        }
        // Knockout matches use the final ranking instead of the round ranking
        if (pattern!=TdConfig.PATTERN_KNOCKOUT){
            CptGameApiImpl.getCptGameApi().getMatchRank(request,apiListener)
        }else{
            CptGameApiImpl.getCptGameApi().getMatchFinalRank(matchId,apiListener)

        }

    }
    /**
     * Knockout example: ranks [3, 0, 1, -3] become [1, 3, 0, -3]. Positive ranks are sorted
     * ascending, and zero or negative ranks keep their original order at the end.
     */
    private fun bindDataList(list: List<MatchRankResponse>?) {
        var newList = list ?: ArrayList<MatchRankResponse>()
        // In knockout mode ranked entries come first, sorted by rank, followed by unranked ones
        if (newList.isNotEmpty() && pattern == TdConfig.PATTERN_KNOCKOUT) {
            val noRankList = ArrayList<MatchRankResponse>()
            val rankList = ArrayList<MatchRankResponse>()
            newList.forEach {
                if (it.rank <= 0) {
                    noRankList.add(it)
                } else {
                    rankList.add(it)
                }
            }
            if (rankList.size > 1) {
                rankList.sortBy { it.rank }
            }
            rankList.addAll(noRankList)
            newList = rankList
        }
        // Sets collect distinct ids, null included, so their sizes say whether the list spans
        // several schools or classes.
        val schoolSet = LinkedHashSet<Any?>()
        val classSet = LinkedHashSet<Any?>()
        // Reset so a user found in an earlier refresh is not carried over; if several entries
        // match the user id, the last one wins.
        currentUser = null
        newList.forEach {
            schoolSet.add(it.schoolId)
            classSet.add(it.classId)
            if (it.studentId == UserManager.getInstance().longUserId.toInt()) {
                currentUser = it
                currentUser?.userOwnData = true
            }
        }
        if (currentUser != null) {
            findViewById<RelativeLayout>(R.id.ll_bottom_view).visibility = View.VISIBLE
            findViewById<FontTextView>(R.id.tv_my_rank).text = currentUser?.rank.toString()

            findViewById<FontTextView>(R.id.tv_my_score).text = currentUser?.score.toString()
            val time = currentUser?.timeConsuming
            findViewById<FontTextView>(R.id.tv_my_time).text = TimeUtil.getFormatTimeLength3(time!!)
            // Ranks 1 to 3 get their own badge. Ranks above 3 get a generic badge plus ll_bg
            // showing the number. Zero or negative ranks leave the badge image as it was.
            if (currentUser?.rank == 1)
                findViewById<ImageView>(R.id.iv_user_rank).setImageResource(R.mipmap.saishi_bangdan_one)
            else if (currentUser?.rank == 2)
                findViewById<ImageView>(R.id.iv_user_rank).setImageResource(R.mipmap.saishi_bangdan_two)
            else if (currentUser?.rank == 3)
                findViewById<ImageView>(R.id.iv_user_rank).setImageResource(R.mipmap.saishi_bangdan_three)
            else if (currentUser?.rank!! > 3) {
                findViewById<ImageView>(R.id.iv_user_rank).setImageResource(R.mipmap.saishi_bangdan_other)
                findViewById<LinearLayout>(R.id.ll_bg).visibility = View.VISIBLE
                findViewById<FontTextView>(R.id.txt_match_rank).text = currentUser!!.rank.toString()
            }

            // promotionStatus 3, promotionStatus 4, or status 2 with rank -3 each swap the badge
            // for a status image and hide ll_bg, the match name and the bottom bar.
            if (currentUser?.promotionStatus != null) {
                if (currentUser?.promotionStatus == 3) {

                    findViewById<LinearLayout>(R.id.ll_bg).visibility = View.GONE
                    findViewById<FontTextView>(R.id.txt_match_name).visibility = View.GONE
                    findViewById<ImageView>(R.id.iv_user_rank).setImageResource(R.mipmap.saishi_bangdan_weicansai_status)
                    findViewById<RelativeLayout>(R.id.ll_bottom_view).visibility = View.GONE
                } else if (currentUser?.promotionStatus == 4) {
                    findViewById<LinearLayout>(R.id.ll_bg).visibility = View.GONE
                    findViewById<FontTextView>(R.id.txt_match_name).visibility = View.GONE
                    findViewById<ImageView>(R.id.iv_user_rank).setImageResource(R.mipmap.saishi_bangdan_qisai)
                    findViewById<RelativeLayout>(R.id.ll_bottom_view).visibility = View.GONE
                } else if (currentUser?.promotionStatus == 2 && currentUser?.rank == -3) {
                    findViewById<LinearLayout>(R.id.ll_bg).visibility = View.GONE
                    findViewById<FontTextView>(R.id.txt_match_name).visibility = View.GONE

                    findViewById<ImageView>(R.id.iv_user_rank).setImageResource(R.mipmap.saishi_bangdan_quancuo)
                    findViewById<RelativeLayout>(R.id.ll_bottom_view).visibility = View.GONE
                }
            }

        } else {

            // No entry for the user gives the same hidden layout as promotionStatus 3.
            findViewById<LinearLayout>(R.id.ll_bg).visibility = View.GONE
            findViewById<FontTextView>(R.id.txt_match_name).visibility = View.GONE
            findViewById<ImageView>(R.id.iv_user_rank).setImageResource(R.mipmap.saishi_bangdan_weicansai_status)
            findViewById<RelativeLayout>(R.id.ll_bottom_view).visibility = View.GONE
        }
        findViewById<TextView>(R.id.tv_name_title).visibility = View.VISIBLE

        // Schools are checked before classes. For example, entries from two schools give itemType
        // 2 even when their classes also differ. One school and one class hides the name column
        // title.
        if (schoolSet.size > 1) {
            itemType = 2
            findViewById<TextView>(R.id.tv_name_title).text = "学校"
        } else if (classSet.size > 1) {
            itemType = 3
            findViewById<TextView>(R.id.tv_name_title).text = "班级"
        } else {
            itemType = 1
            findViewById<TextView>(R.id.tv_name_title).visibility = View.GONE
        }
        // Set before refreshComplete so the rows are bound with the new type and pattern.
        cptMatchRankAdapter?.itemType = itemType
        cptMatchRankAdapter?.pattern = pattern

        // With nothing to list, the badge is hidden and the content is pushed down 20dp, matching
        // the error path.
        if (Utils.isListEmpty(newList)) {
            findViewById<ImageView>(R.id.iv_user_rank).visibility = View.GONE
            val param = findViewById<FrameLayout>(R.id.fl_content).layoutParams as RelativeLayout.LayoutParams
            param.setMargins(0, DisplayUtil.dp2px(context, 20f), 0, 0)
            findViewById<FrameLayout>(R.id.fl_content).layoutParams  = param
        }
        // Knockout hides the bottom bar even when a user entry filled it above.
        if (pattern == TdConfig.PATTERN_KNOCKOUT){
            findViewById<RelativeLayout>(R.id.ll_bottom_view).visibility = View.GONE
        }
        // A null or empty input still reaches the controller as a list, so the empty view can
        // show.
        refreshController.refreshComplete(newList)

    }
    /**
     * Any exception from the smooth scroll is printed and ignored, so a tap on the button cannot
     * end the activity.
     */
    private fun updatePos(pos: Int) {
        try {
            val scroller = EndSmoothScroller(this)
            scroller.targetPosition = pos
            findViewById<RecyclerView>(R.id.contentView)?.layoutManager?.startSmoothScroll(scroller)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    private fun  requestCongratulationsDialog() {
        // Skipped when no user is signed in, because the user id is part of the request path.
        if (UserManager.getInstance().isEmpty) {
            return
        }
        val suffixUrl = "/api/v1/match/student/" + UserManager.getInstance().userId + "/final/popup"
        val params = mapOf("matchId" to matchId)
        showLoader()
        BaseBrushApiImpl().getRequest("SA101010", suffixUrl, params, object : AbstractOnApiListener<MatchDialogResponse>() {
            override fun onSuccess(imageList: MatchDialogResponse?) {
                closeLoader()
                // A null response shows nothing and saves no record, so the request repeats on the
                // next successful load.
                if (imageList != null) {
                    showCongratulationsDialog(imageList)
                }
            }

            override fun onError(bean: RequestFailBean) {
                closeLoader()
                Utils.httpFailed(this@CptMatchRankActivity, bean)
            }
        })
    }
    private fun showCongratulationsDialog(imageList: MatchDialogResponse) {
        // The match name comes from the title view, which may still hold the layout's text if no
        // match was found in the database.
        val matchName = if (findViewById<FontTextView>(R.id.txt_match_name).text == null) "" else findViewById<FontTextView>(R.id.txt_match_name).text.toString()
        val congratulationsDialog = CongratulationsDialog()
        congratulationsDialog.setData(matchName, imageList)
        congratulationsDialog.show(supportFragmentManager)
        // Saved only after the dialog is shown, which stops later loads from requesting it again
        // for this matchId.
        PaperDBManager.saveMatchCongratulationsDialogRecord(matchId)
    }

}
