/*
 * Shows the ranking list for one match round. It reads pattern, matchId and roundNum from the
 * launching intent and fetches the ranks over the network on each refresh. It then reorders them
 * in knockout mode and hands them to the base refresh controller's list. bindDataList finds the
 * signed-in student's row, fills the "my rank" bottom bar and badge, and picks a name column from
 * how many distinct schools or classes appear. After each successful load, a congratulations popup
 * is requested unless local storage already records it for this match; showing it writes that
 * record.
 */
package com.xh.abrustu.chemistry.competition.activity

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.xh.abrustu.chemistry.R
import com.xh.abrustu.chemistry.competition.adapter.CptMatchRankAdapter
import com.xh.abrustu.chemistry.competition.bean.MatchDialogResponse
import com.xh.abrustu.chinese.competition.dialog.EmptyView2
import com.xh.abrustu.chemistry.competition.utils.MatchUtils
import com.xh.abrustu.chemistry.competition.view.CongratulationsDialog
import com.xh.abrustu.chinese.pk.TdConfig
import com.xh.abrustu.chinese.pk.utils.EndSmoothScroller
import com.xh.abrustu.math.R as MathR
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

class CptMatchRankActivity : BaseRefreshRecyclerControllerActivity<MatchRankResponse>() {

    private var cptMatchRankAdapter: CptMatchRankAdapter? = null
    /**
     * Holds the row whose studentId matches the signed-in user. bindDataList resets it to null on
     * every bind, so a row from an earlier load never carries over.
     */
    private var currentUser: MatchRankResponse? = null
    private var roundNum: Int = 0
    private var matchId: String = ""
    /**
     * Knockout mode hides score, time and the bottom bar, uses the final-rank endpoint, and moves
     * unranked rows to the end.
     */
    private var pattern: Int = TdConfig.PATTERN_INTEGRAL
    /**
     * Set in bindDataList: 1 means no name column, 2 a school column, 3 a class column. It is
     * pushed to the adapter before the rows are delivered.
     */
    private var itemType = 1

    override fun createAdapter(): IListAdapter<MatchRankResponse> {
        cptMatchRankAdapter = CptMatchRankAdapter(context)
        return cptMatchRankAdapter!!
    }

    override fun initView() {
        super.initView()

        // The hasExtra guard keeps the integral default when the caller sends no pattern.
        if (intent.hasExtra("pattern")) {
            pattern = intent.getIntExtra("pattern", TdConfig.PATTERN_INTEGRAL)
        }

        // Both extras are required. Otherwise matchId stays empty and roundNum stays 0, and those
        // values go into the rank request as they are.
        if (intent.hasExtra("matchId") && intent.hasExtra("roundNum")) {
            matchId = intent.getStringExtra("matchId")!!
            roundNum = intent.getIntExtra("roundNum", 0)
            // The match name comes from the locally stored match. If none is stored, the title
            // keeps its layout text.
            val matchBean = MatchUtils.getMatchFromDb(matchId)
            matchBean?.let {
                findViewById<FontTextView>(R.id.txt_match_name).text = it.matchName
            }
        }

        // bindDataList hides the bottom bar again in knockout mode, because a found user row would
        // otherwise make it visible.
        if (TdConfig.PATTERN_KNOCKOUT != null && pattern == TdConfig.PATTERN_KNOCKOUT) {
            findViewById<TextView>(R.id.tv_score).visibility = View.GONE
            findViewById<TextView>(R.id.tv_time).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.ll_bottom_view).visibility = View.GONE
        }

        (refreshController.contentView as RecyclerView).layoutManager = LinearLayoutManager(context)
        refreshController.setEmptyView(EmptyView2(this@CptMatchRankActivity))
    }

    override fun initListener() {
        super.initListener()
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
        // Every pull-to-refresh refetches the whole list. No paging state is kept.
        setOnRefreshListener {
            getOnlineData()
        }
        findViewById<RecyclerView>(R.id.contentView).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // The cast assumes the list view uses a LinearLayoutManager.
                val linearLayoutManager = recyclerView.layoutManager as LinearLayoutManager
                val firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition()
                when (newState) {
                    //SCROLL_STATE_IDLE：表示RecyclerView已经停止滚动
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        // Checked only when scrolling stops. At position 0 the button is hidden.
                        // At position 5 with rows it is shown. At a nonzero position with an empty
                        // list it is hidden.
                        if (firstVisibleItemPosition == 0) {
                            findViewById<ImageView>(R.id.iv_top).visibility = View.GONE
                        } else if (!Utils.isListEmpty(refreshController.listAdapter.list)) {
                            findViewById<ImageView>(R.id.iv_top).visibility = View.VISIBLE
                        }else{
                            findViewById<ImageView>(R.id.iv_top).visibility = View.GONE
                        }
                    }
                }
            }
        })
        findViewById<ImageView>(R.id.iv_top).setOnClickListener {
            // Smooth-scrolls to the first row. The idle callback above then hides the button once
            // position 0 is first visible.
            updatePos(0)
        }
    }

    private fun getOnlineData() {
        showLoader()
        val userId = UserManager.getInstance().userId
        // With no user id, the loader and the refresh are both ended with a null list, so the
        // spinner stops and no request is sent.
        if (userId.isNullOrEmpty()) {
            closeLoader()
            refreshController.refreshComplete(null)
            return
        }
        // The user id string is parsed with toLong, which throws NumberFormatException on
        // non-numeric text.
        val request = CptMatchRankRequest(
            userId.toLong(),
            matchId,
            roundNum
        )
        val listener = object : AbstractOnApiListener<RoundRankResponse>() {
            override fun onSuccess(data: RoundRankResponse?) {
                closeLoader()
                // The title and badge are shown here, but bindDataList may hide them again
                // depending on the user's row.
                findViewById<FontTextView>(R.id.txt_match_name).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.iv_user_rank).visibility = View.VISIBLE
                val dataList = data?.matchRankResponseList
                bindDataList(dataList)

                // The popup record is written only when the dialog is actually shown. A failed or
                // empty popup request is therefore retried on the next successful load.
                if(!PaperDBManager.isMatchCongratulationsDialogShowed(matchId)){
                    requestCongratulationsDialog()
                }
            }

            override fun onError(bean: RequestFailBean) {
                refreshController.refreshComplete(null)
                // On error the content is pushed down 20dp, the same adjustment bindDataList makes
                // for an empty list.
                val rl = findViewById<FrameLayout>(R.id.fl_content).layoutParams as RelativeLayout.LayoutParams
                rl.setMargins(0, DisplayUtil.dp2px(context, 20f), 0, 0)
                findViewById<FrameLayout>(R.id.fl_content).layoutParams = rl
                closeLoader()
                Utils.httpFailed(this@CptMatchRankActivity, bean)
            }
        }

        // Both branches share one listener. Knockout mode sends only matchId, so the request
        // object built above is used only by the other branch.
        if (TdConfig.PATTERN_KNOCKOUT != null && pattern == TdConfig.PATTERN_KNOCKOUT) {
            CptGameApiImpl.getCptGameApi().getMatchFinalRank(matchId, listener)
        } else {
            CptGameApiImpl.getCptGameApi().getMatchRank(request, listener)
        }
    }

    private fun bindDataList(data: List<MatchRankResponse>?) {
        // A null or empty response becomes an empty list, which lets the refresh controller show
        // its empty view.
        val dataList: List<MatchRankResponse> = if (data.isNullOrEmpty()) {
            ArrayList()
        } else if (TdConfig.PATTERN_KNOCKOUT != null && pattern == TdConfig.PATTERN_KNOCKOUT) {
            val zeroList = ArrayList<MatchRankResponse>()
            val otherList = ArrayList<MatchRankResponse>()
            for (matchRankResponse in data) {
                // In knockout mode, rows with rank ≤ 0 keep their arrival order and go after the
                // ranked rows, which are sorted in ascending order. For example, ranks [3, 0, 1,
                // -3, 2] become [1, 2, 3, 0, -3].
                if (matchRankResponse.rank <= 0) {
                    zeroList.add(matchRankResponse)
                } else {
                    otherList.add(matchRankResponse)
                }
            }
            if (otherList.size > 1) {
                otherList.sortBy { it.rank }
            }
            otherList.addAll(zeroList)
            otherList
        } else {
            data
        }

        // Distinct school and class ids decide the name column. A null id counts as one distinct
        // value.
        val schoolList = HashSet<Any?>()
        val classList = HashSet<Any?>()
        currentUser = null
        if (!dataList.isNullOrEmpty()) {
            for (i in dataList) {
                schoolList.add(i.schoolId)
                classList.add(i.classId)
                // Compares studentId with the user id converted to Int and flags the row so the
                // adapter can tell it is the user's own. If several rows match, the last one
                // becomes currentUser.
                if (i.studentId == (UserManager.getInstance().longUserId.toInt())) {
                    currentUser = i
                    i.userOwnData = true
                }
            }
        }

        if (currentUser != null) {
            findViewById<RelativeLayout>(R.id.ll_bottom_view).visibility = View.VISIBLE
            findViewById<FontTextView>(R.id.tv_my_rank).text = currentUser!!.rank.toString()
            findViewById<FontTextView>(R.id.tv_my_score).text = currentUser!!.score.toString()
            val timeLength = currentUser!!.timeConsuming
            findViewById<FontTextView>(R.id.tv_my_time).text = TimeUtil.getFormatTimeLength3(timeLength)
            // The badge image follows rank 1, 2, 3 or above 3. Only ranks above 3 also show the
            // number on ll_bg. A rank of 0 or below leaves the badge image unchanged.
            if (currentUser!!.rank == 1) {
                findViewById<ImageView>(R.id.iv_user_rank).setImageResource(MathR.mipmap.saishi_bangdan_one)
            } else if (currentUser!!.rank == 2) {
                findViewById<ImageView>(R.id.iv_user_rank).setImageResource(MathR.mipmap.saishi_bangdan_two)
            } else if (currentUser!!.rank == 3) {
                findViewById<ImageView>(R.id.iv_user_rank).setImageResource(MathR.mipmap.saishi_bangdan_three)
            } else if (currentUser!!.rank > 3) {
                findViewById<ImageView>(R.id.iv_user_rank).setImageResource(MathR.mipmap.saishi_bangdan_other)
                findViewById<LinearLayout>(R.id.ll_bg).visibility = View.VISIBLE
                findViewById<FontTextView>(R.id.txt_match_rank).text = currentUser!!.rank.toString()
            }
            // Status 3, status 4, or status 2 with rank -3 each replace the badge image and hide
            // the rank background, title and bottom bar. Any other status keeps the rank display
            // set above.
            if(currentUser!!.promotionStatus != null) {
                if (currentUser!!.promotionStatus != null && currentUser!!.promotionStatus == 3) {
                    findViewById<LinearLayout>(R.id.ll_bg).visibility = View.GONE
                    findViewById<FontTextView>(R.id.txt_match_name).visibility = View.GONE
                    findViewById<ImageView>(R.id.iv_user_rank).setImageResource(MathR.mipmap.saishi_bangdan_weicansai_status)
                    findViewById<RelativeLayout>(R.id.ll_bottom_view).visibility = View.GONE
                } else if (currentUser!!.promotionStatus != null && currentUser!!.promotionStatus == 4) {
                    findViewById<LinearLayout>(R.id.ll_bg).visibility = View.GONE
                    findViewById<FontTextView>(R.id.txt_match_name).visibility = View.GONE
                    findViewById<ImageView>(R.id.iv_user_rank).setImageResource(MathR.mipmap.saishi_bangdan_qisai)
                    findViewById<RelativeLayout>(R.id.ll_bottom_view).visibility = View.GONE
                } else if(currentUser!!.promotionStatus != null && currentUser!!.promotionStatus == 2 && currentUser!!.rank == -3) {
                    findViewById<LinearLayout>(R.id.ll_bg).visibility = View.GONE
                    findViewById<FontTextView>(R.id.txt_match_name).visibility = View.GONE
                    findViewById<ImageView>(R.id.iv_user_rank).setImageResource(MathR.mipmap.saishi_bangdan_quancuo)
                    findViewById<RelativeLayout>(R.id.ll_bottom_view).visibility = View.GONE
                }
            }
        } else {
            // With no row for the user, the screen takes the same layout as promotion status 3.
            findViewById<LinearLayout>(R.id.ll_bg).visibility = View.GONE
            findViewById<FontTextView>(R.id.txt_match_name).visibility = View.GONE
            findViewById<ImageView>(R.id.iv_user_rank).setImageResource(MathR.mipmap.saishi_bangdan_weicansai_status)
            findViewById<RelativeLayout>(R.id.ll_bottom_view).visibility = View.GONE
        }

        findViewById<TextView>(R.id.tv_name_title).visibility = View.VISIBLE
        // School takes precedence over class. For example, two rows from one school with classes 7
        // and 8 give itemType 3 and the "班级" header.
        if (schoolList.size > 1) {
            itemType = 2
            findViewById<TextView>(R.id.tv_name_title).text = "学校"
        } else if (classList.size > 1) {
            itemType = 3
            findViewById<TextView>(R.id.tv_name_title).text = "班级"
        } else {
            itemType = 1
            findViewById<TextView>(R.id.tv_name_title).visibility = View.GONE
        }
        cptMatchRankAdapter?.itemType = itemType
        cptMatchRankAdapter?.pattern = pattern
        // With an empty list the badge is hidden and the content gets the same 20dp top margin as
        // the error path.
        if (Utils.isListEmpty(dataList)) {
            findViewById<ImageView>(R.id.iv_user_rank).visibility = View.GONE
            val rl = findViewById<FrameLayout>(R.id.fl_content).layoutParams as RelativeLayout.LayoutParams
            rl.setMargins(0, DisplayUtil.dp2px(context, 20f), 0, 0)
            findViewById<FrameLayout>(R.id.fl_content).layoutParams = rl
        }
        // Applied last so knockout mode never shows the bottom bar, even when a user row was found
        // above.
        if (TdConfig.PATTERN_KNOCKOUT != null && pattern == TdConfig.PATTERN_KNOCKOUT) {
            findViewById<RelativeLayout>(R.id.ll_bottom_view).visibility = View.GONE
        }
        // Called after itemType and pattern are set, so the adapter already has both when the rows
        // are handed over.
        refreshController.refreshComplete(dataList)
    }

    override fun getLayoutId(): Int {
        return MathR.layout.activity_cpt_match_rank
    }

    private fun updatePos(pos: Int) {
        // Any exception from the scroller is printed and swallowed, so a tap on the top button
        // cannot crash the screen.
        try {
            val endSmoothScroller = EndSmoothScroller(this)
            endSmoothScroller.targetPosition = pos
            findViewById<RecyclerView>(R.id.contentView)?.layoutManager?.startSmoothScroll(endSmoothScroller)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    private fun requestCongratulationsDialog() {
        // Without a signed-in user no popup request is made.
        if(UserManager.getInstance().isEmpty) return

        // The user id goes into the path, and matchId is sent as the only parameter.
        val api = "/api/v1/match/student/${UserManager.getInstance().userId}/final/popup"

        val params = mapOf("matchId" to matchId)
        showLoader()
        BaseBrushApiImpl().getRequest("SA101010", api, params, object : AbstractOnApiListener<MatchDialogResponse>() {
            override fun onSuccess(data: MatchDialogResponse?) {
                closeLoader()
                // A null body shows nothing and saves no record, so the popup is requested again
                // on the next load.
                data?.let {
                    showCongratulationsDialog(it)
                }
            }

            override fun onError(bean: RequestFailBean) {
                closeLoader()
                Utils.httpFailed(this@CptMatchRankActivity, bean)
            }
        })
    }

    private fun showCongratulationsDialog(data: MatchDialogResponse) {
        val dialog = CongratulationsDialog()
        // Passes the current title text, or an empty string if the text is null, as the dialog's
        // match name.
        dialog.setData("${findViewById<FontTextView>(R.id.txt_match_name).text ?: ""}", data)
        dialog.show(supportFragmentManager)
        // The record is saved right after show, so the popup appears at most once per matchId
        // while local storage keeps it.
        PaperDBManager.saveMatchCongratulationsDialogRecord(matchId)
    }
}
