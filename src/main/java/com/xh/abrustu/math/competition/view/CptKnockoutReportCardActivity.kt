/*
 * Shows a knockout-round report card. The presenter is built from the intent extras, and initView
 * sets up the list, the click handlers and a margin tweak for some devices before calling
 * presenter.init(). setTitle, updateHeadInfo and refreshData implement ICptKnockoutReportCardView
 * and only change views, so they need initView to have run first. updateHeadInfo picks the header
 * images from promotionStatus, the last-scene flag and rank. onClick either closes the screen or
 * asks the presenter to open the answer details.
 */
package com.xh.abrustu.math.competition.view

import android.os.Build
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.xh.abrustu.math.R
import com.xh.abrustu.math.competition.adapter.CptKnockoutReportAdapter
import com.xh.abrustu.chinese.competition.bean.CptReportCardResponse
import com.xh.abrustu.chinese.competition.view.ICptKnockoutReportCardView
import com.xh.abrustu.math.competition.presenter.CptKnockoutReportCardPresenter
import com.xh.common.base.AppManager
import com.xh.common.base.BaseActivity
import com.xh.common.widget.FontTextView

/**
 * 功能	描述：淘汰赛成绩单
 */
class CptKnockoutReportCardActivity : BaseActivity(), ICptKnockoutReportCardView, View.OnClickListener {
    override fun getLayoutResId(): Int {
        return R.layout.activity_cpt_knockout_report_card
    }

    override fun isNeedHeadView(): Boolean {
        return false
    }

    override fun initPresenter(): CptKnockoutReportCardPresenter? {
        // Passes the intent extras to the presenter as they are. This activity reads none of them
        // itself.
        return CptKnockoutReportCardPresenter(intent.extras)
    }

    override fun initView() {
        val recyclerView = findViewById<RecyclerView>(R.id.recycler_grades)
        recyclerView.layoutManager = LinearLayoutManager(this)

        findViewById<ImageView>(R.id.iv_close).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_btn_answer_questions_detail).setOnClickListener(this)

        // Builds whose Build.VERSION.INCREMENTAL contains "P200" get a larger top margin on the
        // match name.
        if (Build.VERSION.INCREMENTAL.contains("P200")) {
            val params = findViewById<FontTextView>(R.id.tv_match_name).layoutParams as RelativeLayout.LayoutParams
            params.topMargin = resources.getDimensionPixelSize(R.dimen.dp_134)
            findViewById<FontTextView>(R.id.tv_match_name).layoutParams = params
        }

        (presenter as CptKnockoutReportCardPresenter).init()
    }

    override fun setTitle(roundIndex: String, sceneIndex: String) {
        // Fills both numbers into a fixed Chinese pattern, for example round "2" and scene "3"
        // give 第2轮 第3场.
        findViewById<FontTextView>(R.id.tv_main_title).text = "第${roundIndex}轮 第${sceneIndex}场"
    }

    override fun updateHeadInfo(isLastScene: Boolean, matchName: String?, ownData: CptReportCardResponse?) {
        // Each call first resets these four views to their default visibility, so values from an
        // earlier call do not carry over.
        findViewById<LinearLayout>(R.id.ll_rank_gt_3).visibility = View.GONE
        findViewById<FontTextView>(R.id.tv_main_title).visibility = View.VISIBLE
        findViewById<FontTextView>(R.id.tv_match_name).visibility = View.GONE
        findViewById<TextView>(R.id.tv_all_wrong_hint).visibility = View.GONE
        // promotionStatus 2 and 1 depend on isLastScene. 4 and 3 map straight to one image each.
        // null or any other value gives no status image.
        var headImgResId: Int? = when (ownData?.promotionStatus) {
            2 -> when {
                //2 本场晋级失败
                isLastScene -> {
                    if (ownData.rank != null && ownData.rank == -3) {
                        //-3-都答错-全错
                        R.mipmap.report_quancuo_shibai
                    } else {
                        findViewById<FontTextView>(R.id.tv_match_name).visibility = View.VISIBLE
                        findViewById<FontTextView>(R.id.tv_match_name).text = matchName
                        if (ownData.rank != null && ownData.rank!! > 3) {
                            findViewById<LinearLayout>(R.id.ll_rank_gt_3).visibility = View.VISIBLE
                            findViewById<FontTextView>(R.id.txt_match_rank).text = ownData.rank.toString()
                        }
                        val colorResId = if (ownData.rank != null && ownData.rank!! > 3) {
                            R.color.color_322b64
                        } else {
                            R.color.color_white
                        }
                        findViewById<FontTextView>(R.id.tv_match_name).setTextColor(resources.getColor(colorResId))
                        findViewById<FontTextView>(R.id.tv_main_title).visibility = View.GONE
                        val params = findViewById<LinearLayout>(R.id.layout_grades_list).layoutParams as RelativeLayout.LayoutParams
                        params.topMargin = resources.getDimensionPixelSize(R.dimen.dp_260)
                        findViewById<LinearLayout>(R.id.layout_grades_list).layoutParams = params
                        getRankImgResId(ownData.rank)
                    }
                }
                else -> {
                    // Before the last scene, only rank -3 also shows the all-wrong hint text.
                    // Every other rank gets the not-promoted background.
                    if (ownData.rank != null && ownData.rank == -3) {
                        //-3-都答错-全错
                        findViewById<TextView>(R.id.tv_all_wrong_hint).visibility = View.VISIBLE
                        R.mipmap.report_quancuo_shibai
                    } else {
                        R.mipmap.report_weijinji_bg
                    }
                }
            }
            // The last-scene layout here matches the failed last-scene branch above, without the
            // -3 special case. Before the last scene, only the promoted background is shown.
            1 -> if (isLastScene) {//1 本场晋级成功
                findViewById<FontTextView>(R.id.tv_match_name).visibility = View.VISIBLE
                findViewById<FontTextView>(R.id.tv_match_name).text = matchName
                if (ownData.rank != null && ownData.rank!! > 3) {
                    findViewById<LinearLayout>(R.id.ll_rank_gt_3).visibility = View.VISIBLE
                    findViewById<FontTextView>(R.id.txt_match_rank).text = ownData.rank.toString()
                }
                val colorResId = if (ownData.rank != null && ownData.rank!! > 3) {
                    R.color.color_322b64
                } else {
                    R.color.color_white
                }
                findViewById<FontTextView>(R.id.tv_match_name).setTextColor(resources.getColor(colorResId))
                findViewById<FontTextView>(R.id.tv_main_title).visibility = View.GONE
                val params = findViewById<LinearLayout>(R.id.layout_grades_list).layoutParams as RelativeLayout.LayoutParams
                params.topMargin = resources.getDimensionPixelSize(R.dimen.dp_260)
                findViewById<LinearLayout>(R.id.layout_grades_list).layoutParams = params
                getRankImgResId(ownData.rank)
            } else {
                R.mipmap.report_jinji_bg
            }
            4 -> R.mipmap.report_qisai_zhudong//4 主动弃赛
            3 -> R.mipmap.report_weicansai//3 未参赛
            else -> {
                null
            }
        }
        // A null result comes from an unknown status or a null rank in a last-scene branch, and it
        // hides the status image.
        if (headImgResId == null) {
            findViewById<ImageView>(R.id.iv_status_head).visibility = View.GONE
        } else {
            findViewById<ImageView>(R.id.iv_status_head).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.iv_status_head).setImageResource(headImgResId)
        }

        // The same variable is reused for the report-card head image. itemColorStatus 0 and 1 pick
        // their own images, while null and every other value fall to the remaining one.
        headImgResId = when (ownData?.itemColorStatus) {
            0 -> R.mipmap.report_laingren_above_three
            1 -> R.mipmap.report_laingren_above_one
            else -> R.mipmap.report_laingren_above_two
        }
        findViewById<ImageView>(R.id.iv_report_card_head).setImageResource(headImgResId)
    }

    /**
     * Ranks 1 to 3 get their own images, and null returns null so the header image is hidden.
     * Every other value, including 0 and negative ranks other than those handled earlier, gets the
     * generic image.
     */
    private fun getRankImgResId(rank: Int?): Int? {
        return when (rank) {
            1 -> {
                R.mipmap.saishi_bangdan_one
            }
            2 -> {
                R.mipmap.saishi_bangdan_two
            }
            3 -> {
                R.mipmap.saishi_bangdan_three
            }
            null -> {
                null
            }
            else -> {
                R.mipmap.saishi_bangdan_other
            }
        }
    }

    /**
     * The first call creates the adapter and sets showRank. Later calls only replace dataList and
     * refresh, so their showRank argument is ignored.
     */
    override fun refreshData(showRank: Boolean, data: MutableList<CptReportCardResponse>) {
        if (findViewById<RecyclerView>(R.id.recycler_grades).adapter == null) {
            val adapter = CptKnockoutReportAdapter()
            adapter.showRank = showRank
            adapter.dataList = data
            findViewById<RecyclerView>(R.id.recycler_grades).adapter = adapter
        } else {
            val adapter = findViewById<RecyclerView>(R.id.recycler_grades).adapter as CptKnockoutReportAdapter
            adapter.dataList = data
            adapter.notifyDataSetChanged()
        }
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.iv_btn_answer_questions_detail -> {//答题详情
                (presenter as CptKnockoutReportCardPresenter).startAnswerQuestionDetail(this)
            }
            com.xh.abrutchrank.R.id.iv_close -> {
                AppManager.getAppManager().finishActivity(this)
            }
        }
        // Runs after the when, so every click is reported, including clicks on ids neither branch
        // matches.
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
