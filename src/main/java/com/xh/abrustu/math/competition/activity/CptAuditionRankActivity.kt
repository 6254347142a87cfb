/*
 * Shows a competition's audition ranking as a refreshable list, with a panel for the signed-in
 * student. Each refresh calls auditionList with matchId, sorts the returned students by rank and
 * passes them to the refresh controller. updateCurUser then sets the student's badge and bottom
 * panel according to matchStatus. When the status is 3, the list is non-empty and PaperDBManager
 * has no record for this match, a second request fetches popup data and shows
 * CongratulationsDialog, and the match is then recorded. A scroll listener shows or hides a button
 * that smooth-scrolls back to the first row.
 */
package com.xh.abrustu.math.competition.activity

import android.annotation.SuppressLint
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.abrustu.math.R
import com.xh.abrustu.chinese.competition.adapter.CptMatchAuditionRankAdapter
import com.xh.abrustu.math.competition.bean.MatchDialogResponse
import com.xh.abrustu.chinese.competition.dialog.EmptyView2
import com.xh.abrustu.math.competition.view.CongratulationsDialog
import com.xh.abrustu.chinese.pk.utils.EndSmoothScroller
import com.xh.abrustu.networkapi.BaseBrushApiImpl
import com.xh.abrustu.networkapi.CptGameApiImpl
import com.xh.abrustu.networkapi.entity.MatchAuditionRankResponse
import com.xh.abrustu.networkapi.entity.StudentList
import com.xh.brush.activity.refresh.BaseRefreshRecyclerControllerActivity
import com.xh.brush.adapter.IListAdapter
import com.xh.common.http.RequestFailBean
import com.xh.common.listener.AbstractOnApiListener
import com.xh.common.managers.PaperDBManager
import com.xh.common.user.UserManager
import com.xh.common.util.Utils
import com.xh.common.widget.FontTextView
import com.xh.view.util.DisplayUtil
import kotlinx.android.synthetic.main.activity_cpt_audition_rank.*

class CptAuditionRankActivity : BaseRefreshRecyclerControllerActivity<StudentList>() {

    // Set from the intent in initView. It is used by both requests and as the key for the saved
    // dialog record.
    var matchId: String = ""
    private var matchName: String = ""
    private var cptRankAdapter: CptMatchAuditionRankAdapter? = null

    override fun getLayoutId(): Int = R.layout.activity_cpt_audition_rank

    override fun createAdapter(): IListAdapter<StudentList> {
        cptRankAdapter = CptMatchAuditionRankAdapter(context)
        return cptRankAdapter!!
    }

    override fun initView() {
        super.initView()
        // The launching intent must carry both extras. getStringExtra is nullable, but these
        // fields are non-null Strings.
        matchId = intent.getStringExtra("matchId")
        matchName = intent.getStringExtra("matchName")
        txt_match_name.text = matchName
        (refreshController.contentView as RecyclerView).layoutManager = LinearLayoutManager(context)
        refreshController.setEmptyView(EmptyView2(this))
    }

    override fun initListener() {
        super.initListener()
        iv_back.setOnClickListener { finish() }

        setOnRefreshListener {
            showLoader()
            CptGameApiImpl.getCptGameApi().auditionList(matchId, object : AbstractOnApiListener<MatchAuditionRankResponse>() {
                @SuppressLint("SetTextI18n")
                override fun onSuccess(data: MatchAuditionRankResponse?) {
                    closeLoader()

                    //如果比赛正常就显示这2个
                    txt_match_name.visibility = View.VISIBLE
                    iv_user_rank.visibility = View.VISIBLE

                    // Sorts the list in place by ascending rank before it reaches the adapter. For
                    // example, ranks 3, 1, 2 become 1, 2, 3. Lists of size 0 or 1 are left alone.
                    data?.studentList?.apply {
                        if (this.size > 1) {
                            sortBy { it.rank }
                        }
                    }
                    // A null or empty list here lets the controller show the EmptyView2 set in
                    // initView.
                    refreshController.refreshComplete(data?.studentList)

                    updateCurUser(data)


                    //查看本场比赛有没有弹出过恭喜弹窗

                    val canShowDialog = data?.matchStatus == 3 && !PaperDBManager.isMatchCongratulationsDialogShowed(matchId)

                    // The dialog is requested only when the status is 3, no earlier popup is
                    // stored for matchId, and at least one student came back.
                    if (canShowDialog && !data?.studentList.isNullOrEmpty()) {
                        requestCongratulationsDialog()
                    }

                }

                override fun onError(bean: RequestFailBean?) {
                    // The failure arrives as a RequestFailBean rather than an exception, so a new
                    // Exception is passed only to put the controller in its error state.
                    refreshController.refreshError(Exception())
                    closeLoader()
                    Utils.httpFailed(this@CptAuditionRankActivity, bean)
                }
            })

        }

        contentView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                val linearLayoutManager = recyclerView.layoutManager as LinearLayoutManager?
                val position = linearLayoutManager!!.findFirstVisibleItemPosition()

                // Acts only once scrolling stops. If the first visible row is 5 and the list has
                // items, the top button appears. At row 0 it is hidden.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (position == 0) {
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

        iv_top.setOnClickListener {
            updatePos(0)

        }
    }

    @SuppressLint("SetTextI18n")
    private fun updateCurUser(data: MatchAuditionRankResponse?) {
        if (data?.matchStatus == 3) {
            // With status 3 and no rank for the student, the rank background, match name and
            // bottom panel are hidden. The method returns before the bottom panel can be shown
            // again.
            if (data?.student?.rank == null) {
                ll_bg.visibility = View.GONE
                txt_match_name.visibility = View.GONE
                iv_user_rank.setImageResource(R.mipmap.saishi_bangdan_weicansai_status)
                ll_bottom_view.visibility = View.GONE
                return
            } else {
                // Ranks 1 to 3 each get their own image. A rank above 3, such as 7, gets the
                // generic image and its number shown in ll_bg. A rank of 0 or below changes
                // nothing here.
                when (data?.student?.rank) {
                    1 -> iv_user_rank.setImageResource(R.mipmap.saishi_bangdan_one)
                    2 -> iv_user_rank.setImageResource(R.mipmap.saishi_bangdan_two)
                    3 -> iv_user_rank.setImageResource(R.mipmap.saishi_bangdan_three)
                    else -> {
                        if (data?.student?.rank!! > 3) {
                            iv_user_rank.setImageResource(R.mipmap.saishi_bangdan_other)
                            ll_bg.visibility = View.VISIBLE
                            txt_match_rank.text = data?.student?.rank.toString()
                        }
                    }
                }
            }
        } else if (data?.matchStatus == 1) {
            //如果是未开始
            iv_user_rank.visibility = View.GONE
            ll_bottom_view.visibility = View.GONE
            ll_bg.visibility = View.GONE

            // Status 1 hides the badge and panels, then pushes fl_content 20dp down from its
            // parent. This cast requires fl_content's parent to be a RelativeLayout.
            val params = (fl_content.layoutParams as RelativeLayout.LayoutParams)
            params.setMargins(0, DisplayUtil.dp2px(context, 20F), 0, 0)
            fl_content.layoutParams = params
            return
        } else if (data?.matchStatus == 2) {
            ll_bg.visibility = View.GONE
            iv_user_rank.setImageResource(R.mipmap.saishi_bangdan_jinxingzhong)
        }


        // Reached for status 3 with a rank, status 2, and any status other than 1, 2 or 3.
        ll_bottom_view.visibility = View.VISIBLE
        if (data?.student != null) {
            // Each field is written only when it is non-null. A missing value leaves the text set
            // by an earlier refresh.
            data.student?.rank?.apply {
                tv_my_rank.text = this.toString()
            }
            data.student?.questionScores?.apply {
                tv_my_score.text = this.toString()
            }
            data.student?.questionCount?.apply {
                tv_question_count.text = this.toString()
            }
        } else {
            //如果未参赛，那么这几个显示为空
            ll_bottom_view.visibility = View.VISIBLE
            // The same placeholder text fills all three fields when the response has no student
            // entry.
            tv_my_rank.text = "一"
            tv_my_score.text = "一"
            tv_question_count.text = "一"
        }
    }

    private fun updatePos(scrollPos: Int) {
        try {
            val topScroller = EndSmoothScroller(this)
            topScroller.targetPosition = scrollPos
            // The RecyclerView is looked up by id. If it is missing, lm is null and no scroll
            // starts.
            val lm: RecyclerView.LayoutManager? = this.findViewById<RecyclerView>(R.id.contentView)?.layoutManager
            lm?.startSmoothScroll(topScroller)

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }




    /**
     * 请求恭喜弹窗
     */
    private fun requestCongratulationsDialog() {

        // With no signed-in user, the popup is not requested and nothing is recorded, so a later
        // refresh can try again.
        if (UserManager.getInstance().isEmpty) {
            return
        }

        val endPoint = "/api/v1/match/student/${UserManager.getInstance().userId}/final/popup"
        val params = mapOf("matchId" to matchId)

        showLoader()
        BaseBrushApiImpl().getRequest("SA101010", endPoint, params, object : AbstractOnApiListener<MatchDialogResponse>() {
            override fun onSuccess(data: MatchDialogResponse?) {
                closeLoader()
                // A null body shows no dialog and saves no record, so the next refresh that meets
                // the same conditions requests the popup again.
                data?.apply {
                    showCongratulationsDialog(this)
                }
            }

            override fun onError(bean: RequestFailBean) {
                closeLoader()
                Utils.httpFailed(this@CptAuditionRankActivity, bean)
            }
        })


    }

    /**
     * 展示恭喜弹窗
     */
    private fun showCongratulationsDialog(data: MatchDialogResponse) {
        // The record is saved straight after show(). The dialog is then not requested for this
        // match again, however it is closed.
        CongratulationsDialog().apply {
            setData(matchName, data)
            show(supportFragmentManager)

            //保存比赛已经弹出过
            PaperDBManager.saveMatchCongratulationsDialogRecord(matchId)
        }
    }


}
