/*
 * Shows a knockout-round report card: the screen builds its presenter from the launching intent's
 * extras, sets up the grade list and two buttons, then calls the presenter's init. The view
 * methods setTitle, updateHeadInfo and refreshData take the data to show. updateHeadInfo picks a
 * status header image from promotionStatus and, for the last scene, shows the match name, a rank
 * row for ranks above 3 and a lowered grade list. refreshData creates the list adapter on its
 * first call and later only replaces its data, while clicks either close the screen or go to the
 * presenter.
 */
package com.xh.abrustu.english.competition.view

import android.os.Build
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.xh.abrustu.english.R
import com.xh.abrustu.english.competition.adapter.CptKnockoutReportAdapter
import com.xh.abrustu.english.competition.bean.CptReportCardResponse
import com.xh.abrustu.english.competition.presenter.CptKnockoutReportCardPresenter
import com.xh.common.base.AppManager
import com.xh.common.base.BaseActivity
import com.xh.common.widget.FontTextView
import com.xh.xhcore.common.base.XhBasePresenter

/**
 * 赛场页面-淘汰赛 成绩单页面
 */
class CptKnockoutReportCardActivity : BaseActivity(), ICptKnockoutReportCardView,
    View.OnClickListener {

    override fun initPresenter(): XhBasePresenter<ICptKnockoutReportCardView> {
        return createPresenter()
    }

    private fun createPresenter(): CptKnockoutReportCardPresenter {
        // The extras Bundle is nullable, so the presenter may receive null when the activity is
        // started without extras.
        return CptKnockoutReportCardPresenter(this.intent.extras)
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_cpt_knockout_report_card
    }

    override fun isNeedHeadView(): Boolean {
        return false
    }

    override fun initView() {
        // The layout manager is set here, before any adapter exists, so the adapter attached later
        // by refreshData is laid out as a vertical list.
        this.findViewById<RecyclerView>(R.id.recycler_grades).layoutManager = LinearLayoutManager(this)
        this.findViewById<ImageView>(R.id.iv_close).setOnClickListener(this)
        this.findViewById<ImageView>(R.id.iv_btn_answer_questions_detail).setOnClickListener(this)
        // P200 设备上比赛名称使用单独的上边距
        if (Build.VERSION.INCREMENTAL.contains("P200")) {
            (this.findViewById<FontTextView>(R.id.tv_match_name).layoutParams as RelativeLayout.LayoutParams).also {
                // Assigning the layoutParams back is what applies the new top margin, since only
                // mutating the fetched params object does not request a new layout.
                it.topMargin = this.resources.getDimensionPixelSize(com.xh.view.R.dimen.dp_134)
                this.findViewById<FontTextView>(R.id.tv_match_name).layoutParams = it
            }
        }
        (presenter as CptKnockoutReportCardPresenter).init()
    }

    override fun setTitle(roundIndex: String, sceneIndex: String) {
        // For example, roundIndex "2" and sceneIndex "3" give "第2轮 第3场".
        this.findViewById<FontTextView>(R.id.tv_main_title).text = "第${roundIndex}轮 第${sceneIndex}场"
    }

    override fun updateHeadInfo(
        isLastScene: Boolean,
        matchName: String?,
        ownData: CptReportCardResponse?
    ) {
        // Every optional header part is reset first, so a repeated call never leaves the rank row,
        // match name or hint from an earlier call visible.
        this.findViewById<LinearLayout>(R.id.ll_rank_gt_3).visibility = View.GONE
        this.findViewById<FontTextView>(R.id.tv_main_title).visibility = View.VISIBLE
        this.findViewById<FontTextView>(R.id.tv_match_name).visibility = View.GONE
        this.findViewById<TextView>(R.id.tv_all_wrong_hint).visibility = View.GONE
        // The dark color is kept when the rank is above 3; it becomes white when the rank is 1 to
        // 3 or null.
        var titleColorId = R.color.color_322b64
        // A null ownData gives a null status, which falls to the else branch and hides the status
        // image.
        val resourceId = when (ownData?.promotionStatus) { // (1.晋级 2.晋级失败 3.边缘待定 4.赞美之恩)

            1 -> if (isLastScene) { // 晋级
                this.findViewById<FontTextView>(R.id.tv_match_name).visibility = View.VISIBLE
                this.findViewById<FontTextView>(R.id.tv_match_name).text = matchName
                // With rank 5, the rank row shows "5" and the name stays dark. With rank 2, the
                // row stays hidden and the name turns white.
                if (ownData!!.rank != null && ownData!!.rank!! > 3) {
                    this.findViewById<LinearLayout>(R.id.ll_rank_gt_3).visibility = View.VISIBLE
                    this.findViewById<FontTextView>(R.id.txt_match_rank).text = ownData!!.rank.toString()
                } else {
                    titleColorId = com.xh.brush.R.color.color_white
                }
                this.findViewById<FontTextView>(R.id.tv_match_name).setTextColor(this.resources.getColor(titleColorId))
                this.findViewById<FontTextView>(R.id.tv_main_title).visibility = View.GONE
                (this.findViewById<LinearLayout>(R.id.layout_grades_list).layoutParams as RelativeLayout.LayoutParams).also {
                    // In the last-scene layout, the grade list is moved down to dp_260 while the
                    // main title is hidden.
                    it.topMargin =
                        this.resources.getDimensionPixelSize(com.xh.view.R.dimen.dp_260)
                    this.findViewById<LinearLayout>(R.id.layout_grades_list).layoutParams = it
                }
                // The header image comes from the rank, and a null rank yields null, which hides
                // the image below.
                getRankImgResId(ownData!!.rank)
            } else {
                // Promotion in a scene that is not the last one always shows this fixed image,
                // whatever the rank.
                R.mipmap.report_laingren_middle_five
            }

            2 -> if (isLastScene) { // 晋级失败
                // Elvis binds tighter than ==, so this reads (rank ?: 0) == -3, and a null rank
                // counts as 0, not -3.
                if (ownData!!.rank ?: 0 == -3) {
                    R.mipmap.rili_guanbi
                }
                else {
                    this.findViewById<FontTextView>(R.id.tv_match_name).visibility = View.VISIBLE
                    this.findViewById<FontTextView>(R.id.tv_match_name).text = matchName
                    if (ownData!!.rank != null && ownData!!.rank!! > 3) {
                        this.findViewById<LinearLayout>(R.id.ll_rank_gt_3).visibility = View.VISIBLE
                        this.findViewById<FontTextView>(R.id.txt_match_rank).text =
                            ownData!!.rank.toString()
                    } else {
                        titleColorId = com.xh.brush.R.color.color_white
                    }
                    this.findViewById<FontTextView>(R.id.tv_match_name)
                        .setTextColor(this.resources.getColor(titleColorId))
                    this.findViewById<FontTextView>(R.id.tv_main_title).visibility = View.GONE
                    (this.findViewById<LinearLayout>(R.id.layout_grades_list).layoutParams as RelativeLayout.LayoutParams).also {
                        it.topMargin =
                            this.resources.getDimensionPixelSize(com.xh.view.R.dimen.dp_260)
                        this.findViewById<LinearLayout>(R.id.layout_grades_list).layoutParams = it
                    }
                    getRankImgResId(ownData!!.rank)
                }
            } else {
                // When the scene is not the last one, rank -3 also reveals the all-wrong hint; any
                // other rank shows rili_shaixuan_two.
                if (ownData!!.rank ?: 0 == -3) {
                    this.findViewById<TextView>(R.id.tv_all_wrong_hint).visibility = View.VISIBLE
                    R.mipmap.rili_guanbi
                } else R.mipmap.rili_shaixuan_two
            }

            // Statuses 3 and 4 only choose an image, and the rest of the header keeps the reset
            // state from the top of the method.
            3 -> // 边缘待定
                R.mipmap.rili_shaixuan_one

            4 -> // 赞美之恩
                R.mipmap.report_zan_hand

            else -> null
        }
        if (resourceId == null) {
            this.findViewById<ImageView>(R.id.iv_status_head).visibility = View.GONE
        } else {
            this.findViewById<ImageView>(R.id.iv_status_head).visibility = View.VISIBLE
            this.findViewById<ImageView>(R.id.iv_status_head).setImageResource(resourceId)
        }

        // Statuses 0 and 1 get their own images; any other value, including a null ownData, uses
        // report_laingren_middle_six.
        val reportCardHeadResource = when (ownData?.itemColorStatus) {

            0 -> R.mipmap.report_laingren_middle_one

            1 -> R.mipmap.report_laingren_middle_four

            else -> R.mipmap.report_laingren_middle_six
        }
        this.findViewById<ImageView>(R.id.iv_report_card_head).setImageResource(reportCardHeadResource)
    }

    /**
     * 获取排名图片id
     */
    private fun getRankImgResId(rank: Int?): Int? {
        // Ranks 1 to 3 each map to a distinct image. Every other non-null rank, including 0 and
        // negative values, maps to saishi_bg_one.
        return when (rank) {
            null -> null
            1 -> R.mipmap.saishi_bangdan_weicansai_status
            2 -> R.mipmap.saishi_huadong_shiyii
            3 -> R.mipmap.saishi_haibao_rukou
            else -> R.mipmap.saishi_bg_one
        }
    }

    override fun refreshData(showRank: Boolean, data: MutableList<CptReportCardResponse>) {
        // showRank is applied only when the adapter is first created. Later calls replace the list
        // and refresh it but keep the first showRank value.
        if (this.findViewById<RecyclerView>(R.id.recycler_grades).adapter == null) {
            this.findViewById<RecyclerView>(R.id.recycler_grades).adapter =
                CptKnockoutReportAdapter().also {
                    it.showRank = showRank
                    it.dataList = data
                }
        } else (this.findViewById<RecyclerView>(R.id.recycler_grades).adapter as CptKnockoutReportAdapter).also {
            it.dataList = data
            it.notifyDataSetChanged()
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
    }

    override fun onClick(v: View) {
        when(v.id) {
            R.id.iv_close -> {
                // The screen is closed through the shared AppManager rather than by calling
                // finish() directly.
                AppManager.getAppManager().finishActivity(this)
            }
            R.id.iv_btn_answer_questions_detail -> {
                (presenter as CptKnockoutReportCardPresenter).startAnswerQuestionDetail(this)
            }
        }
    }
}
