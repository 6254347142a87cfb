/*
 * Shows the ranking board of one competition round and highlights the logged-in user's own row.
 * initView reads pattern, matchId and roundNum from the intent, and every later request uses those
 * fields. So initView has to run before the first refresh. Each refresh calls getOnlineData, which
 * picks one of two rank endpoints by pattern and passes the rows to bindDataList. bindDataList
 * reorders the rows, fills the user's rank area and header, configures the adapter, and then hands
 * the list to refreshController. After a successful load, a congratulations popup is fetched and
 * shown, then recorded per matchId so it appears once per match.
 */
package com.xh.abrustu.english.competition.activity

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.xh.abrustu.english.R
import com.xh.abrustu.english.competition.adapter.CptMatchRankAdapter
import com.xh.abrustu.english.competition.bean.MatchDialogResponse
import com.xh.abrustu.chinese.competition.dialog.EmptyView2
import com.xh.abrustu.english.competition.utils.MatchUtils
import com.xh.abrustu.english.competition.view.CongratulationsDialog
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

/**
 * The type argument is the row type shared by the adapter, the refresh controller and
 * bindDataList.
 */
class CptMatchRankActivity : BaseRefreshRecyclerControllerActivity<MatchRankResponse>() {

    /**
     * A typed reference to the adapter built in createAdapter, kept so bindDataList can push
     * itemType and pattern into it.
     */
    private var cptMatchRankAdapter: CptMatchRankAdapter? = null
    /**
     * The logged-in user's row from the latest bind; bindDataList resets it to null on every call.
     */
    private var currentUser: MatchRankResponse? = null

    /**
     * roundNum and matchId keep these defaults unless the intent carries both extras.
     */
    private var roundNum = 0
    private var matchId: String = ""
    private var pattern: Int = TdConfig.PATTERN_INTEGRAL
    // 1: 普通条目, 2: 按学校显示, 3: 按班级显示
    private var itemType = 1

    /**
     * The same instance is stored in the field and returned, so later adapter settings reach the
     * adapter the base class uses.
     */
    override fun createAdapter(): IListAdapter<MatchRankResponse> {
        val cptMatchRankAdapter =
            CptMatchRankAdapter(context)
        this.cptMatchRankAdapter = cptMatchRankAdapter
        return cptMatchRankAdapter
    }

    override fun initView() {
        super.initView()
        // pattern is overwritten only when the extra is present, so a missing extra leaves the
        // integral default.
        if (intent.hasExtra("pattern")) {
            pattern = intent.getIntExtra("pattern", TdConfig.PATTERN_INTEGRAL)
        }
        // Both extras are required: a matchId without roundNum leaves both at their defaults and
        // the match name unset.
        if (intent.hasExtra("matchId") && intent.hasExtra("roundNum")) {
            this.matchId = intent.getStringExtra("matchId")!!
            roundNum = intent.getIntExtra("roundNum", 0)
            // The title comes from the locally stored match; if the lookup returns null, the
            // layout's own text stays.
            val pkMatch = MatchUtils.getMatchFromDb(matchId)
            pkMatch?.let { findViewById<FontTextView>(R.id.txt_match_name).text = it.matchName }
        }
        // Knockout mode hides the score and time columns and the bottom bar; bindDataList hides
        // the bar again because it may show it for the user's row.
        if (pattern == TdConfig.PATTERN_KNOCKOUT) {
            findViewById<TextView>(R.id.tv_score).visibility = View.GONE
            findViewById<TextView>(R.id.tv_time).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.ll_bottom_view).visibility = View.GONE
        }
        // 设置RecyclerView的布局方式为垂直线性布局
        (refreshController.contentView as RecyclerView).layoutManager = LinearLayoutManager(context)
        refreshController.setEmptyView(EmptyView2(this))
    }

    override fun initListener() {
        super.initListener()
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
        // Every pull-to-refresh sends a new rank request.
        setOnRefreshListener {
            getOnlineData()
        }
        // The back-to-top button is updated only when scrolling stops. It is hidden at position 0
        // or when the adapter list is empty, and shown otherwise.
        findViewById<RecyclerView>(R.id.contentView).addOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                val manager: LinearLayoutManager =
                    recyclerView.layoutManager as LinearLayoutManager
                val firstCompletelyVisibleItemPosition: Int =
                    manager.findFirstVisibleItemPosition()
                when (newState) {
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        if (firstCompletelyVisibleItemPosition == 0) { //列表已在顶部
                            findViewById<ImageView>(R.id.iv_top).visibility = View.GONE
                        } else if (!Utils.isListEmpty(refreshController.listAdapter.list)) {
                            findViewById<ImageView>(R.id.iv_top).visibility = View.VISIBLE
                        } else {
                            findViewById<ImageView>(R.id.iv_top).visibility = View.GONE
                        }
                    }
                }
            }
        })
        // A tap smooth-scrolls back to the first row.
        findViewById<ImageView>(R.id.iv_top).setOnClickListener {
            updatePos(0)
        }
    }

    private fun getOnlineData() {
        showLoader()
        val userId = UserManager.getInstance().userId
        // Without a user id no request is sent; the refresh is ended with null and the loader is
        // closed.
        if (!userId.isNullOrEmpty()) {
            val matchRankRequest = CptMatchRankRequest(
                userId.toLong(), matchId, roundNum
            )
            val abstractOnApiListener = object : AbstractOnApiListener<RoundRankResponse>() {
                override fun onSuccess(data: RoundRankResponse?) {
                    closeLoader()
                    findViewById<FontTextView>(R.id.txt_match_name).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.iv_user_rank).visibility = View.VISIBLE
                    // A null list is turned into an empty one inside bindDataList.
                    bindDataList(data?.matchRankResponseList)
                    // 尚未展示过排名恭喜弹窗时请求弹窗信息
                    if (!PaperDBManager.isMatchCongratulationsDialogShowed(matchId)) {
                        requestCongratulationsDialog()
                    }
                }

                override fun onError(bean: RequestFailBean) {
                    // The error path ends the refresh with null and pushes fl_content down 20dp,
                    // the same offset bindDataList uses for an empty list.
                    refreshController.refreshComplete(null)
                    val layoutParams: RelativeLayout.LayoutParams =
                        findViewById<FrameLayout>(R.id.fl_content).layoutParams as RelativeLayout.LayoutParams
                    layoutParams.setMargins(0, DisplayUtil.dp2px(context, 20.0f), 0, 0)
                    findViewById<FrameLayout>(R.id.fl_content).layoutParams = layoutParams
                    closeLoader()
                    Utils.httpFailed(this@CptMatchRankActivity, bean)
                }
            }
            // Knockout asks for the final rank by matchId only, so roundNum and the request object
            // are unused there.
            if (pattern != TdConfig.PATTERN_KNOCKOUT) {
                CptGameApiImpl.getCptGameApi().getMatchRank(matchRankRequest, abstractOnApiListener)
            } else {
                CptGameApiImpl.getCptGameApi()
                    .getMatchFinalRank(matchId, abstractOnApiListener)
            }
        } else {
            refreshController.refreshComplete(null)
            closeLoader()
        }
    }

    private fun bindDataList(rankResponseList: List<MatchRankResponse>?) {
        // Null and empty input both become an empty list, so the code below never sees null.
        var list: List<MatchRankResponse> = if (rankResponseList.isNullOrEmpty()) {
            mutableListOf<MatchRankResponse>()
        } else {
            rankResponseList
        }
        // Knockout moves rows with rank <= 0 after the ranked ones and sorts the ranked rows
        // ascending. For example, ranks [0,3,1,-1,2] become [1,2,3,0,-1], and unranked rows keep
        // their server order.
        if (pattern == TdConfig.PATTERN_KNOCKOUT) {
            val noRankList = mutableListOf<MatchRankResponse>()
            val isRankList = mutableListOf<MatchRankResponse>()
            list.forEach {
                if (it.rank <= 0) {
                    noRankList.add(it)
                } else {
                    isRankList.add(it)
                }
            }
            if (isRankList.size > 1) isRankList.sortBy { it.rank }
            isRankList.addAll(noRankList)
            list = isRankList
        }
        // The distinct school and class ids decide the extra name column further down.
        val schoolSet = mutableSetOf<Int>()
        val classSet = mutableSetOf<Int>()
        // Cleared first so a refresh that no longer contains the user does not keep the previous
        // row.
        currentUser = null
        list.forEach {
            schoolSet.add(it.schoolId)
            classSet.add(it.classId)
            // 找出当前登录用户的排名数据
            if (it.studentId == UserManager.getInstance().longUserId.toInt()) {
                currentUser = it
                // The row is flagged on the object itself, so the adapter receives the marker with
                // the list.
                it.userOwnData = true
            }
        }
        // A local copy allows a smart cast, because currentUser is a mutable property.
        val user = currentUser
        if (user != null) {
            findViewById<RelativeLayout>(R.id.ll_bottom_view).visibility = View.VISIBLE
            findViewById<FontTextView>(R.id.tv_my_rank).text = "${user.rank}"
            findViewById<FontTextView>(R.id.tv_my_score).text = "${user.score}"
            val time = (user.timeConsuming)
            findViewById<FontTextView>(R.id.tv_my_time).text = TimeUtil.getFormatTimeLength3(time)
            // Ranks 1 to 3 get their own image, and ranks above 3 get a shared image with the
            // number shown in ll_bg. Rank 0 or a negative rank changes neither, so the previous
            // image stays.
            if (user.rank == 1) {
                findViewById<ImageView>(R.id.iv_user_rank).setImageResource(MathR.mipmap.saishi_bangdan_one)
            } else if (user.rank == 2) {
                findViewById<ImageView>(R.id.iv_user_rank).setImageResource(MathR.mipmap.saishi_bangdan_two)
            } else if (user.rank == 3) {
                findViewById<ImageView>(R.id.iv_user_rank).setImageResource(MathR.mipmap.saishi_bangdan_three)
            } else if (user.rank > 3) {
                findViewById<ImageView>(R.id.iv_user_rank).setImageResource(MathR.mipmap.saishi_bangdan_other)
                findViewById<LinearLayout>(R.id.ll_bg).visibility = View.VISIBLE
                findViewById<FontTextView>(R.id.txt_match_rank).text = "${user.rank}"
            }
            // Status 3, status 4, and status 2 with rank -3 each hide ll_bg, the title and the
            // bottom bar, and show a status image instead. Any other status keeps the rank display
            // set above.
            when (user.promotionStatus) {
                3 -> {
                    findViewById<LinearLayout>(R.id.ll_bg).visibility = View.GONE
                    findViewById<FontTextView>(R.id.txt_match_name).visibility = View.GONE
                    findViewById<ImageView>(R.id.iv_user_rank)
                        .setImageResource(MathR.mipmap.saishi_bangdan_weicansai_status)
                    findViewById<RelativeLayout>(R.id.ll_bottom_view).visibility = View.GONE

                }
                4 -> {
                    findViewById<LinearLayout>(R.id.ll_bg).visibility = View.GONE
                    findViewById<FontTextView>(R.id.txt_match_name).visibility = View.GONE
                    findViewById<ImageView>(R.id.iv_user_rank).setImageResource(MathR.mipmap.saishi_bangdan_qisai)
                    findViewById<RelativeLayout>(R.id.ll_bottom_view).visibility = View.GONE
                }
                2 -> {
                    if (user.rank == -3) {
                        findViewById<LinearLayout>(R.id.ll_bg).visibility = View.GONE
                        findViewById<FontTextView>(R.id.txt_match_name).visibility = View.GONE
                        findViewById<ImageView>(R.id.iv_user_rank)
                            .setImageResource(MathR.mipmap.saishi_bangdan_quancuo)
                        findViewById<RelativeLayout>(R.id.ll_bottom_view).visibility = View.GONE
                    }
                }
            }
        } else {
            // With no row for the user, the same image and hidden views are used as for
            // promotionStatus 3.
            findViewById<LinearLayout>(R.id.ll_bg).visibility = View.GONE
            findViewById<FontTextView>(R.id.txt_match_name).visibility = View.GONE
            findViewById<ImageView>(R.id.iv_user_rank)
                .setImageResource(MathR.mipmap.saishi_bangdan_weicansai_status)
            findViewById<RelativeLayout>(R.id.ll_bottom_view).visibility = View.GONE
        }
        findViewById<TextView>(R.id.tv_name_title).visibility = View.VISIBLE
        //判断是不是多个学校
        if (schoolSet.size > 1) {
            itemType = 2
            findViewById<TextView>(R.id.tv_name_title).text = "学校"
        } else {
            if (classSet.size > 1) {
                itemType = 3
                findViewById<TextView>(R.id.tv_name_title).text = "班级"
            } else {
                itemType = 1
                findViewById<TextView>(R.id.tv_name_title).visibility = View.GONE
            }
        }

        // These must be set before refreshComplete so the rows are bound with the new type and
        // pattern.
        cptMatchRankAdapter?.itemType = itemType
        cptMatchRankAdapter?.setPattern(pattern)
        // This margin change is only ever added here and in the error path, never undone in this
        // class.
        if (Utils.isListEmpty(list)) {
            // 榜单为空，隐藏名次图标并调整内容边距
            findViewById<ImageView>(R.id.iv_user_rank).visibility = View.GONE
            val layoutParams: RelativeLayout.LayoutParams =
                findViewById<FrameLayout>(R.id.fl_content).layoutParams as RelativeLayout.LayoutParams
            layoutParams.setMargins(0, DisplayUtil.dp2px(context, 20.0f), 0, 0)
            findViewById<FrameLayout>(R.id.fl_content).layoutParams = layoutParams
        }
        // In knockout mode the bottom bar ends hidden whatever the user-row logic above decided.
        if (pattern == TdConfig.PATTERN_KNOCKOUT) {
            findViewById<RelativeLayout>(R.id.ll_bottom_view).visibility = View.GONE
        }
        // The list is handed over last, after every header view and adapter setting is in place.
        refreshController.refreshComplete(list)
    }

    /**
     * 更新列表view 定位item
     *
     * @param scrollPos 目标位置
     */
    private fun updatePos(scrollPos: Int) {
        // Any exception while scrolling is only printed, so a failed scroll leaves the list where
        // it is.
        try {
            val linearSmoothScroller = EndSmoothScroller(this)
            linearSmoothScroller.setTargetPosition(scrollPos)
            // The safe calls skip the scroll when the view or its layout manager is missing.
            findViewById<RecyclerView>(R.id.contentView)?.layoutManager?.startSmoothScroll(
                linearSmoothScroller
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 请求 排名恭喜弹窗文案信息
     */
    private fun requestCongratulationsDialog() {
        // Does nothing for an empty user, so the popup is neither shown nor recorded.
        if (UserManager.getInstance().isEmpty) {
            return
        }
        // The user id is part of the path and matchId is sent as a parameter; the first argument
        // is passed as is.
        val url = "/api/v1/match/student/" + UserManager.getInstance().userId + "/final/popup"

        val params = mapOf(Pair("matchId", matchId))
        showLoader()
        BaseBrushApiImpl().getRequest("SA101010", url, params, object : AbstractOnApiListener<MatchDialogResponse>() {
            override fun onSuccess(data: MatchDialogResponse?) {
                closeLoader()
                // Null data shows nothing and saves no record, so the next successful rank load
                // asks again.
                data?.run {
                    showCongratulationsDialog(this)
                }
            }

            override fun onError(bean: RequestFailBean) {
                closeLoader()
                Utils.httpFailed(this@CptMatchRankActivity, bean)
            }

        })
    }

    /**
     * 显示排名恭喜弹窗
     */
    private fun showCongratulationsDialog(matchDialogResponse: MatchDialogResponse) {
        // The dialog title is read from txt_match_name, with an empty string if its text is null.
        CongratulationsDialog().apply {
            setData(findViewById<FontTextView>(R.id.txt_match_name).text?.toString() ?: "",
                matchDialogResponse)
        }.show(supportFragmentManager)
        // 存储 排名恭喜弹窗 已展示的判断
        PaperDBManager.saveMatchCongratulationsDialogRecord(matchId)
    }

    /**
     * The layout comes from the math module's resources, imported as MathR.
     */
    override fun getLayoutId(): Int {
        return MathR.layout.activity_cpt_match_rank
    }

}
