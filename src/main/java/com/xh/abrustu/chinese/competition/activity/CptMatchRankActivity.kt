/*
 * Shows the ranking list for one match round and, once per match, a congratulations popup.
 * initView reads pattern, matchId and roundNum from the intent, and getOnlineData later relies on
 * those values. A refresh calls getOnlineData, which picks the round-rank or the final-rank
 * endpoint by pattern. On success, bindDataList orders the rows, finds the signed-in student's
 * row, sets up the header, badge and bottom bar, and passes the rows to refreshController. After
 * that, requestCongratulationsDialog runs unless PaperDBManager already holds a record for this
 * matchId. That record is written only once the dialog has been shown.
 */
package com.xh.abrustu.chinese.competition.activity

import android.view.View
import android.widget.RelativeLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.xh.abrustu.math.R
import com.xh.abrustu.chinese.competition.adapter.CptMatchRankAdapter
import com.xh.abrustu.chinese.competition.bean.MatchDialogResponse
import com.xh.abrustu.chinese.competition.dialog.EmptyView2
import com.xh.abrustu.chinese.competition.utils.MatchUtils
import com.xh.abrustu.chinese.competition.view.CongratulationsDialog
import com.xh.abrustu.chinese.pk.TdConfig
import com.xh.abrustu.chinese.pk.utils.EndSmoothScroller
import com.xh.abrustu.networkapi.BaseBrushApiImpl
import com.xh.abrustu.networkapi.CptGameApiImpl
import com.xh.abrustu.networkapi.entity.CptMatchRankRequest
import com.xh.abrustu.networkapi.entity.MatchRankResponse
import com.xh.abrustu.networkapi.entity.RoundRankResponse
import com.xh.brush.activity.refresh.BaseRefreshRecyclerControllerActivity
import com.xh.common.http.RequestFailBean
import com.xh.common.listener.AbstractOnApiListener
import com.xh.common.managers.PaperDBManager
import com.xh.common.user.UserManager
import com.xh.common.util.TimeUtil
import com.xh.common.util.Utils
import com.xh.view.util.DisplayUtil
import kotlinx.android.synthetic.main.activity_cpt_match_rank.*

class CptMatchRankActivity : BaseRefreshRecyclerControllerActivity<MatchRankResponse>() {
    // Stays empty unless the intent carries both matchId and roundNum; matchId alone is ignored.
    private var matchId = ""//本场比赛ID
    private var roundNum = 0//当前轮次
    private var cptMatchRankAdapter: CptMatchRankAdapter? = null
    private var currentUser: MatchRankResponse? = null//当前用户
    // Recomputed on every bind from the count of distinct school and class ids, then pushed to the
    // adapter.
    private var itemType = 1//单班级 1，多学校 2，多班级 3
    // Chooses the API endpoint, decides whether rows are re-ordered, and controls whether the
    // score, time and bottom-bar views are hidden.
    private var pattern: Int = TdConfig.PATTERN_INTEGRAL

    // The adapter is also kept in cptMatchRankAdapter so bindDataList can set its itemType and
    // pattern after each load.
    override fun createAdapter() =
        CptMatchRankAdapter(context).apply {
            cptMatchRankAdapter = this
        }

    override fun getLayoutId() = R.layout.activity_cpt_match_rank

    override fun initView() {
        super.initView()
        // The default is used when the extra is absent.
        if (intent.hasExtra("pattern")) {
            pattern = intent.getIntExtra("pattern", TdConfig.PATTERN_INTEGRAL)
        }
        if (intent.hasExtra("matchId") && intent.hasExtra("roundNum")) {
            matchId = intent.getStringExtra("matchId") ?: ""
            roundNum = intent.getIntExtra("roundNum", 0)
            // The match name is shown as the title; a null lookup leaves the title text unchanged.
            val math = MatchUtils.getMatchFromDb(matchId)
            math?.apply {
                txt_match_name.text = matchName
            }
        }
        // The bottom bar is hidden again in bindDataList, because binding a row for the current
        // user makes it visible.
        if (pattern == TdConfig.PATTERN_KNOCKOUT) {
            tv_score.visibility = View.GONE
            tv_time.visibility = View.GONE
            ll_bottom_view.visibility = View.GONE
        }

        (refreshController.contentView as RecyclerView).layoutManager = LinearLayoutManager(context)
        refreshController.setEmptyView(EmptyView2(this))
    }

    override fun initListener() {
        super.initListener()
        iv_back.setOnClickListener {
            finish()
        }


        setOnRefreshListener {
            getOnlineData()
        }
        // iv_top is only updated once scrolling stops: it is hidden when item 0 is the first
        // visible item or the list is empty, and shown otherwise.
        contentView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                //获取第一个可见view的位置
                val firstItemPosition = layoutManager.findFirstVisibleItemPosition()
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (firstItemPosition == 0) {
                        iv_top.visibility = View.GONE
                    } else {
                        if (!Utils.isListEmpty(refreshController.listAdapter.list)) {
                            iv_top.visibility = View.VISIBLE
                        } else {
                            iv_top.visibility = View.GONE
                        }
                    }
                }
            }
        })
        // Smooth-scrolls back to the first row.
        iv_top.setOnClickListener {
            updatePos(0)
        }
    }

    /**
     * 获取在线数据
     */
    private fun getOnlineData() {
        showLoader()
        // A request is only sent when there is a non-empty user id; without one the loader and the
        // refresh end. The id goes through toLong, so it must be numeric or this throws.
        UserManager.getInstance().userId.let {
            if (!it.isNullOrEmpty()) {
                var userId = it.toLong()
                val request = CptMatchRankRequest(userId, matchId, roundNum)
                val onApiListener = object : AbstractOnApiListener<RoundRankResponse>() {
                    override fun onSuccess(data: RoundRankResponse?) {
                        closeLoader()
                        txt_match_name.visibility = View.VISIBLE
                        iv_user_rank.visibility = View.VISIBLE
                        // A null response or null list becomes an empty list in bindDataList.
                        bindDataList(data?.matchRankResponseList)
                        // The popup is requested after every successful load until a dialog is
                        // actually shown. A failed or null popup response writes no record, so the
                        // request repeats on the next refresh.
                        if(!PaperDBManager.isMatchCongratulationsDialogShowed(this@CptMatchRankActivity.matchId))
                            requestCongratulationsDialog()
                    }

                    // The rows get the same 20dp top margin as the empty-list case in
                    // bindDataList.
                    override fun onError(bean: RequestFailBean) {
                        refreshController.refreshComplete(null)
                        val params = fl_content.layoutParams as RelativeLayout.LayoutParams
                        params.setMargins(0, DisplayUtil.dp2px(context, 20f), 0, 0)
                        fl_content.layoutParams = params
                        closeLoader()
                        Utils.httpFailed(this@CptMatchRankActivity, bean)
                    }
                }
                // The knockout endpoint takes only matchId, so roundNum plays no part there.
                if (pattern != TdConfig.PATTERN_KNOCKOUT) {
                    CptGameApiImpl.getCptGameApi().getMatchRank(request, onApiListener)
                } else {
                    CptGameApiImpl.getCptGameApi().getMatchFinalRank(matchId, onApiListener)
                }
            } else {
                refreshController.refreshComplete(null)
                closeLoader()
            }
        }

    }

    private fun bindDataList(data: List<MatchRankResponse>?) {
        // In knockout mode, ranked rows come first and rows with rank <= 0 follow in their
        // original order. For example, ranks [3, -1, 1, 0] become [1, 3, -1, 0].
        val list = if (data.isNullOrEmpty()) {
            arrayListOf<MatchRankResponse>()
        } else {
            if (pattern != TdConfig.PATTERN_KNOCKOUT) {
                data
            } else {
                val noRankList = arrayListOf<MatchRankResponse>()
                val ranRankList = arrayListOf<MatchRankResponse>()
                data.forEach {
                    if (it.rank <= 0) {
                        noRankList.add(it)
                    } else {
                        ranRankList.add(it)
                    }
                }
                // Sorting one or zero rows would change nothing, so it is skipped.
                if (ranRankList.size > 1) {
                    ranRankList.sortBy { it.rank }
                }
                ranRankList.addAll(noRankList)
                ranRankList
            }
        }
        // set1 collects school ids and set2 class ids; the sets drop duplicates, so their sizes
        // are the counts of distinct values.
        val set1 = LinkedHashSet<Any>()
        val set2 = LinkedHashSet<Any>()
        // Cleared first so a row from an earlier refresh cannot remain the current user.
        currentUser = null
        list.forEach {
            set1.add(it.schoolId)
            set2.add(it.classId)
            // The student id is compared with the user id narrowed to Int. Every matching row is
            // flagged, and currentUser ends up as the last match.
            if (it.studentId == UserManager.getInstance().longUserId.toInt()) {
                currentUser = it
                currentUser?.isUserOwnData = true
            }
        }
        if (currentUser != null) {//当前用户有数据
            ll_bottom_view.visibility = View.VISIBLE
            tv_my_rank.text = currentUser?.rank.toString()
            tv_my_score.text = currentUser?.score.toString()
            tv_my_time.text =
                TimeUtil.getFormatTimeLength3((currentUser?.timeConsuming ?: 0).toLong())
            // Ranks 1 to 3 get their own badge image. Ranks above 3 get a generic badge plus the
            // number in ll_bg. A rank of 0 or below leaves the image as it was.
            if (currentUser?.rank == 1) {
                iv_user_rank.setImageResource(R.mipmap.saishi_bangdan_one)
            } else if (currentUser?.rank == 2) {
                iv_user_rank.setImageResource(R.mipmap.saishi_bangdan_two)
            } else if (currentUser?.rank == 3) {
                iv_user_rank.setImageResource(R.mipmap.saishi_bangdan_three)
            } else if ((currentUser?.rank ?: 0) > 3) {
                iv_user_rank.setImageResource(R.mipmap.saishi_bangdan_other)
                ll_bg.visibility = View.VISIBLE
                txt_match_rank.text = currentUser?.rank.toString()
            }
            // Status 3, status 4, or status 2 with rank -3 overrides the rank badge: the name,
            // ll_bg and bottom bar are hidden and a status image is shown instead.
            if (currentUser?.promotionStatus != null) {
                if (currentUser?.promotionStatus == 3) {
                    ll_bg.visibility = View.GONE
                    txt_match_name.visibility = View.GONE
                    iv_user_rank.setImageResource(R.mipmap.saishi_bangdan_weicansai_status)
                    ll_bottom_view.visibility = View.GONE
                } else if (currentUser?.promotionStatus == 4) {
                    ll_bg.visibility = View.GONE
                    txt_match_name.visibility = View.GONE
                    iv_user_rank.setImageResource(R.mipmap.saishi_bangdan_qisai)
                    ll_bottom_view.visibility = View.GONE
                } else if (currentUser?.promotionStatus == 2 && currentUser?.rank == -3) {
                    ll_bg.visibility = View.GONE
                    txt_match_name.visibility = View.GONE
                    iv_user_rank.setImageResource(R.mipmap.saishi_bangdan_quancuo)
                    ll_bottom_view.visibility = View.GONE
                }
            }
        } else {//当前用户无数据
            // With no row for the user, the same image and hidden views are used as for status 3.
            ll_bg.visibility = View.GONE
            txt_match_name.visibility = View.GONE
            iv_user_rank.setImageResource(R.mipmap.saishi_bangdan_weicansai_status)
            ll_bottom_view.visibility = View.GONE
        }

        tv_name_title.visibility = View.VISIBLE
        // School takes precedence over class. Two schools and three classes give itemType 2; one
        // school and two classes give 3; otherwise 1, with the column title hidden.
        if (set1.size > 1) {
            itemType = 2
            tv_name_title.text = "学校"
        } else if (set2.size > 1) {
            itemType = 3
            tv_name_title.text = "班级"
        } else {
            itemType = 1
            tv_name_title.visibility = View.GONE
        }
        cptMatchRankAdapter?.itemType = itemType
        cptMatchRankAdapter?.setPattern(pattern)
        // With no rows, the badge is hidden and the list is pushed 20dp down, as in the error
        // path.
        if (Utils.isListEmpty(list)) {
            iv_user_rank.visibility = View.GONE
            val params = fl_content.layoutParams as RelativeLayout.LayoutParams
            params.setMargins(0, DisplayUtil.dp2px(context, 20f), 0, 0)
            fl_content.layoutParams = params
        }
        // Applied last so knockout mode hides the bottom bar even after a user row made it
        // visible.
        if (pattern == TdConfig.PATTERN_KNOCKOUT) {
            ll_bottom_view.visibility = View.GONE
        }
        // The list passed here may be empty, but never null.
        refreshController.refreshComplete(list)
    }

    // Any exception from starting the scroll is printed and swallowed.
    private fun updatePos(scrollPos: Int) {
        try {
            val linearSmoothScroller = EndSmoothScroller(this)
            linearSmoothScroller.targetPosition = scrollPos
            contentView?.layoutManager?.apply {
                startSmoothScroll(linearSmoothScroller)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    private fun requestCongratulationsDialog() {
        // No popup request is sent without a signed-in user.
        if(UserManager.getInstance().isEmpty){
            return
        }
        // The user id is part of the path, and matchId is sent as a parameter.
        val url = "/api/v1/match/student/${UserManager.getInstance().userId}/final/popup"
        val param = mapOf(Pair("matchId", matchId))
        val baseBrushApi = BaseBrushApiImpl()
        showLoader()
        // The loader is closed on both success and error; a null payload shows nothing and saves
        // no record.
        baseBrushApi.getRequest("SA101010", url, param, object : AbstractOnApiListener<MatchDialogResponse>() {
            override fun onSuccess(data: MatchDialogResponse?) {
                closeLoader()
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
    private fun showCongratulationsDialog(data: MatchDialogResponse){
        val dialog = CongratulationsDialog()
        // The title is read from txt_match_name's text, which is still set even if the view was
        // hidden; null becomes an empty string.
        dialog.setData(this.txt_match_name.text?.toString()?:"",data)
        dialog.show(supportFragmentManager)
        // The record is saved only after show is called, which stops later loads from requesting
        // the popup again.
        PaperDBManager.saveMatchCongratulationsDialogRecord(matchId)
    }
}
