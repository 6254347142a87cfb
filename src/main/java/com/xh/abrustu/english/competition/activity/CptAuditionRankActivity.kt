/*
 * Shows a match's audition ranking list along with the current student's own standing. Each pull
 * to refresh calls the audition list API, sorts the students by rank and hands them to the refresh
 * controller. updateCurUser then reshapes the header image and the bottom bar by matchStatus (1, 2
 * or 3) and the student's rank. At status 3 with a non-empty list, and when PaperDBManager has no
 * record for this matchId, requestCongratulationsDialog fetches popup data and
 * showCongratulationsDialog shows it and saves that record. A scroll listener toggles a
 * back-to-top button that smooth-scrolls to position 0.
 */
package com.xh.abrustu.english.competition.activity

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.xh.abrustu.english.R
import com.xh.abrustu.english.competition.adapter.CptMatchAuditionRankAdapter
import com.xh.abrustu.english.competition.bean.MatchDialogResponse
import com.xh.abrustu.chinese.competition.dialog.EmptyView2
import com.xh.abrustu.english.competition.view.CongratulationsDialog
import com.xh.abrustu.chinese.pk.utils.EndSmoothScroller
import com.xh.abrustu.math.R as MathR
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

class CptAuditionRankActivity : BaseRefreshRecyclerControllerActivity<StudentList>() {
    private var cptRankAdapter: CptMatchAuditionRankAdapter? = null
    /**
     * Read from the intent in initView and used as the key for the list request, the popup request
     * and the PaperDBManager record, so initView must run before any refresh.
     */
    var matchId: String = ""
    private var matchName: String = ""
    /**
     * Builds the adapter the refresh controller lists StudentList rows with, and keeps a reference
     * in cptRankAdapter.
     */
    override fun createAdapter(): IListAdapter<StudentList> {
        cptRankAdapter = CptMatchAuditionRankAdapter(context)
        return cptRankAdapter!!
    }

    override fun initView() {
        super.initView()
        matchId = intent.getStringExtra("matchId")
        matchName = intent.getStringExtra("matchName")
        findViewById<FontTextView>(R.id.txt_match_name).text = matchName
        (refreshController.contentView as RecyclerView).layoutManager =
            LinearLayoutManager(context)
        // The refresh controller shows this view in place of the list when a refresh completes
        // with no rows.
        val emptyView2 = EmptyView2(this)
        refreshController.setEmptyView(emptyView2)
    }

    override fun initListener() {
        super.initListener()
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { _: View? ->
            finish()
        }
        // Each refresh fires one auditionList request, and the loader stays up until onSuccess or
        // onError closes it.
        setOnRefreshListener {
            showLoader()
            CptGameApiImpl.getCptGameApi().auditionList(matchId, object : AbstractOnApiListener<MatchAuditionRankResponse>() {
                override fun onSuccess(data: MatchAuditionRankResponse?) {
                    closeLoader()
                    val txtMatName: FontTextView = findViewById(R.id.txt_match_name)
                    txtMatName.visibility = View.VISIBLE
                    val ivImage = findViewById<ImageView>(R.id.iv_user_rank)
                    ivImage.visibility = View.VISIBLE
                    val list: MutableList<StudentList>? = data?.studentList
                    if (list != null) {
                        // Sorts in place by rank, for example ranks 3, 1, 2 become 1, 2, 3; null,
                        // empty or single-item lists are left as they are.
                        if (list.size > 1) {
                            list.sortBy { it.rank }
                        }
                    }
                    // Passes data.studentList again, which is the same list sortBy just reordered,
                    // so the rows arrive sorted.
                    refreshController.refreshComplete(data?.studentList)
                    updateCurUser(data)
                    val isShowUI = data?.matchStatus == 3 && !PaperDBManager.isMatchCongratulationsDialogShowed(
                        matchId
                    )
                    if (isShowUI && !data?.studentList.isNullOrEmpty()) {
                        requestCongratulationsDialog()
                    }
                }

                override fun onError(bean: RequestFailBean?) {
                    // Ends the refresh with a new generic Exception, while the server's failure
                    // details go to Utils.httpFailed.
                    refreshController.refreshError(Exception())
                    closeLoader()
                    Utils.httpFailed(this@CptAuditionRankActivity, bean)
                }
            })
        }
        findViewById<RecyclerView>(R.id.contentView).addOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // The position is read on every state change, but only the idle branch below uses
                // it.
                val visibleItemPosition =
                    (recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                // Back-to-top button only shows once scrolling stops away from the top of a non-empty list
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (visibleItemPosition == 0) {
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
        // Scrolls back to the first row through updatePos, which the scroll listener then sees at
        // idle and hides this button.
        findViewById<ImageView>(R.id.iv_top).setOnClickListener { _: View? ->
            updatePos(0)
        }
    }

    /**
     * At status 3 with no rank, the header is hidden, the not-entered image is shown and the
     * method returns without a bottom bar. Ranks 1 to 3 each get their own image. A rank such as 7
     * gets the other image, with ll_bg shown and the text "7". At status 1 the header and bottom
     * bar are hidden, the content gets a 20dp top margin and the method returns. Status 2 shows
     * the in-progress image.
     */
    private fun updateCurUser(data: MatchAuditionRankResponse?) {
        if (data != null && data.matchStatus == 3) {
            if (data.student?.rank == null) {
                findViewById<View>(R.id.ll_bg).visibility = View.GONE
                findViewById<View>(R.id.txt_match_name).visibility = View.GONE
                findViewById<ImageView>(R.id.iv_user_rank).setImageResource(MathR.mipmap.saishi_bangdan_weicansai_status);
                findViewById<View>(R.id.ll_bottom_view).visibility = View.GONE
                return
            }
            if (data.student?.rank == 1) {
                findViewById<ImageView>(R.id.iv_user_rank).setImageResource(MathR.mipmap.saishi_bangdan_one);
            } else if (data.student?.rank == 2) {
                findViewById<ImageView>(R.id.iv_user_rank).setImageResource(MathR.mipmap.saishi_bangdan_two);
            } else if (data.student?.rank == 3) {
                findViewById<ImageView>(R.id.iv_user_rank).setImageResource(MathR.mipmap.saishi_bangdan_three);
            } else if (data.student?.rank != null && data.student!!.rank!! > 3) {
                findViewById<ImageView>(R.id.iv_user_rank).setImageResource(MathR.mipmap.saishi_bangdan_other);
                findViewById<View>(R.id.ll_bg).visibility = View.VISIBLE
                findViewById<FontTextView>(R.id.txt_match_rank).text =
                    data.student?.rank.toString()
            }
        } else if (data?.matchStatus == 1) {
            findViewById<ImageView>(R.id.iv_user_rank).visibility = View.GONE
            findViewById<View>(R.id.ll_bottom_view).visibility = View.GONE
            findViewById<View>(R.id.ll_bg).visibility = View.GONE
            // The cast holds only while fl_content's parent in this layout is a RelativeLayout.
            val layoutParams = findViewById<FrameLayout>(R.id.fl_content).layoutParams as RelativeLayout.LayoutParams
            layoutParams.setMargins(0, DisplayUtil.dp2px(context, 20f), 0, 0)
            findViewById<FrameLayout>(R.id.fl_content).layoutParams = layoutParams
            return
        } else if (data?.matchStatus == 2) {
            findViewById<View>(R.id.ll_bg).visibility = View.GONE
            findViewById<ImageView>(R.id.iv_user_rank).setImageResource(MathR.mipmap.saishi_bangdan_jinxingzhong);
        }

        // Reached for status 2, for status 3 with a rank, and for any other status, including null
        // data.
        findViewById<View>(R.id.ll_bottom_view).visibility = View.VISIBLE
        // Each field is written only when it is non-null, so a missing value leaves the view's
        // earlier text in place.
        if (data != null && data.student != null) {
            if (data.student?.rank != null) {
                findViewById<FontTextView>(R.id.tv_my_rank).text = data.student?.rank.toString()
            }
            if (data.student?.questionScores != null) {
                findViewById<FontTextView>(R.id.tv_my_score).text =
                    data.student?.questionScores.toString()
            }
            if (data.student?.questionCount != null) {
                findViewById<FontTextView>(R.id.tv_question_count).text =
                    data.student?.questionCount.toString()
            }
        } else {
            findViewById<View>(R.id.ll_bottom_view).visibility = View.VISIBLE
            // With no student data, all three fields show the same placeholder character.
            findViewById<FontTextView>(R.id.tv_my_rank).text = "一"
            findViewById<FontTextView>(R.id.tv_my_score).text = "一"
            findViewById<FontTextView>(R.id.tv_question_count).text = "一"
        }
    }

    /**
     * Uses EndSmoothScroller to reach scrollPos. A missing RecyclerView or layout manager skips
     * the scroll through the safe calls, and any exception is printed and swallowed.
     */
    private fun updatePos(scrollPos: Int) {
        try {
            val mScroller = EndSmoothScroller(this)
            mScroller.targetPosition = scrollPos
            findViewById<RecyclerView>(R.id.contentView)?.layoutManager?.startSmoothScroll(
                mScroller
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    private fun requestCongratulationsDialog() {
        // With no logged-in user, no request is made and no loader is shown.
        if (UserManager.getInstance().isEmpty()) {
            return
        }
        // The user id goes into the path, while matchId travels in the parameter map.
        val url = "/api/v1/match/student/${UserManager.getInstance().getUserId()}/final/popup"
        val map: Map<String, Any?> = mapOf("matchId" to matchId)

        showLoader()
        BaseBrushApiImpl().getRequest("SA101010", url, map,
            object : AbstractOnApiListener<MatchDialogResponse>() {
                override fun onSuccess(data: MatchDialogResponse?) {
                    closeLoader()
                    // A null body closes the loader without showing a dialog, and no record is
                    // saved, so a later refresh can request the popup again.
                    if (data != null) {
                        showCongratulationsDialog(data)
                    }
                }

                override fun onError(bean: RequestFailBean) {
                    closeLoader()
                    Utils.httpFailed(this@CptAuditionRankActivity, bean)
                }
            })
    }

    /**
     * The record is saved right after show is called, whatever the user then does with the dialog.
     */
    private fun showCongratulationsDialog(data: MatchDialogResponse) {
        val dialog = CongratulationsDialog()
        dialog.setData(matchName, data)
        dialog.show(supportFragmentManager)
        PaperDBManager.saveMatchCongratulationsDialogRecord(matchId)
    }

    /**
     * The layout comes from the math module's resources, imported as MathR.
     */
    override fun getLayoutId(): Int {
        return MathR.layout.activity_cpt_audition_rank
    }
}
