/*
 * Shows a knockout competition report card: a header chosen from the player's own result, plus a
 * list of grades. initView wires the list, click listeners and presenter, and the view callbacks
 * setTitle, updateHeadInfo and refreshData then fill the screen. updateHeadInfo first resets the
 * header views and then picks the status and rank images from the player's promotionStatus, rank
 * and itemColorStatus. refreshData creates the list adapter once and afterwards only swaps its
 * data.
 */
package com.xh.abrustu.physics.competition.view

import android.os.Build
import android.view.View
import android.widget.RelativeLayout

import androidx.recyclerview.widget.LinearLayoutManager

import com.xh.abrustu.physics.R
import com.xh.abrustu.physics.competition.adapter.CptKnockoutReportAdapter
import com.xh.abrustu.physics.competition.bean.CptReportCardResponse
import com.xh.abrustu.physics.competition.presenter.CptKnockoutReportCardPresenter
import com.xh.common.base.AppManager
import com.xh.common.base.BaseActivity
import kotlinx.android.synthetic.main.activity_cpt_knockout_report_card.*

class CptKnockoutReportCardActivity:BaseActivity(),ICptKnockoutReportCardView,View.OnClickListener {


    override fun initPresenter(): CptKnockoutReportCardPresenter {
        // The presenter is given the launching Intent's extras bundle, so everything it reads
        // comes from whoever started this screen.
        return CptKnockoutReportCardPresenter(intent.extras)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean)  {
        super.onWindowFocusChanged(hasFocus)
    }

    override fun initView() {

        // The layout manager is set here, before refreshData attaches an adapter, because a
        // RecyclerView without a layout manager shows no items.
        recycler_grades.layoutManager =
            LinearLayoutManager(this)
        iv_close.setOnClickListener(this)
        iv_btn_answer_questions_detail.setOnClickListener(this)

        // Builds whose incremental version contains "P200" get a larger top margin for the match name
        if (Build.VERSION.INCREMENTAL.contains("P200")) {
            val layoutParams = tv_match_name.layoutParams as RelativeLayout.LayoutParams
            layoutParams.topMargin = resources.getDimensionPixelSize(com.xh.view.R.dimen.dp_134)
            tv_match_name.layoutParams = layoutParams
        }

        (presenter as CptKnockoutReportCardPresenter).init()
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_cpt_knockout_report_card
    }

    override fun isNeedHeadView(): Boolean {
        return false
    }

    override fun setTitle(roundIndex: String,sceneIndex:String) {
        tv_main_title.text = "第${roundIndex}轮 第${sceneIndex}场"
    }

    // The header views are reset to their defaults first, so each call starts clean instead of
    // keeping visibility from a previous result.
    override fun updateHeadInfo(isLastScene: Boolean,matchName: String?, ownData: CptReportCardResponse?) {
        ll_rank_gt_3.visibility = View.GONE
        tv_main_title.visibility = View.VISIBLE
        tv_match_name.visibility = View.GONE
        tv_all_wrong_hint.visibility = View.GONE
        // The color captured here drives rankIcon below; the inner color values in the branches
        // shadow it and only set the match name's text color.
        val color = ownData?.itemColorStatus
        // statusIcon is a nullable resource id; null hides iv_status_head. Any non-null
        // promotionStatus also means ownData is non-null inside the branches.
        val statusIcon = when (ownData?.promotionStatus) {
            2->{
                var srcResId: Int? = R.mipmap.report_succeed_img
                if (isLastScene){
                    // On the last scene, rank -3 keeps the plain succeed image and skips the
                    // match-name layout entirely.
                    if (ownData!!.rank!=-3){
                        tv_match_name.visibility = View.VISIBLE
                        tv_match_name.text = matchName
                        // Ranks above 3 show the numeric rank row with dark text, for example rank
                        // 5 shows "5" in ll_rank_gt_3, while ranks 1 to 3 use white text.
                        val color = if (ownData?.rank != null && ownData?.rank!! > 3){
                            ll_rank_gt_3.visibility = View.VISIBLE
                            txt_match_rank.text = ownData?.rank.toString()
                            R.color.color_322b64
                        }else{
                            R.color.color_white
                        }
                        tv_match_name.setTextColor(resources.getColor(color))
                        tv_main_title.visibility = View.GONE
                        val layoutParams = layout_grades_list.layoutParams as RelativeLayout.LayoutParams
                        // The grades list is pushed down to dp_260 to make room for the match-name
                        // header.
                        layoutParams.topMargin = resources.getDimensionPixelSize(com.xh.view.R.dimen.dp_260)
                        layout_grades_list.layoutParams = layoutParams

                        srcResId = getRankImgResId(ownData?.rank)
                    }
                }else{
                    // The null rank is treated as 0, so only an explicit -3 shows the all-wrong
                    // hint together with the succeed image.
                    srcResId = if (ownData!!.rank?:0 == -3){
                        tv_all_wrong_hint.visibility = View.VISIBLE
                        R.mipmap.report_succeed_img
                    }else{
                        R.mipmap.report_wu_img
                    }
                }
                srcResId
            }
            1 ->{
                // Status 1 repeats the last-scene header of status 2 but has no -3 exception.
                if (isLastScene) {
                    tv_match_name.visibility = View.VISIBLE
                    tv_match_name.text = matchName
                    val color = if (ownData!!.rank != null && ownData.rank!! > 3){
                        ll_rank_gt_3.visibility = View.VISIBLE
                        txt_match_rank.text = ownData.rank.toString()
                        R.color.color_322b64
                    }else{
                        R.color.color_white
                    }
                    tv_match_name.setTextColor(resources.getColor(color))
                    tv_main_title.visibility = View.GONE
                    val layoutParams = layout_grades_list.layoutParams as RelativeLayout.LayoutParams
                    layoutParams.topMargin = resources.getDimensionPixelSize(com.xh.view.R.dimen.dp_260)
                    layout_grades_list.layoutParams = layoutParams

                    getRankImgResId(ownData.rank)
                }else{
                    R.mipmap.report_laingren_above_one
                }
            }
            // Statuses 3 and 4 get fixed images whatever the scene.
            3 -> {
                R.mipmap.report_weijinji_bg
            }
            4 -> {
                R.mipmap.report_quancuo_shibai
            }
            else -> {
                // Any other status, including a null ownData, hides the status image.
                null
            }
        }

        if (statusIcon==null){
            iv_status_head.visibility = View.GONE
        }else{
            iv_status_head.visibility = View.VISIBLE
            iv_status_head.setImageResource(statusIcon)
        }

        // Only 0 and 1 select special head images; any other value, including null, falls to the
        // default.
        val rankIcon = when (color) {
            0 -> R.mipmap.report_laingren_above_two
            1 -> R.mipmap.report_laingren_above_three
            else -> R.mipmap.report_laingren_below_one
        }

        iv_report_card_head.setImageResource(rankIcon)
    }

    // Ranks 1 to 3 get their own images. A null rank gives null, which hides the status image, and
    // every other rank, such as 7 or -3, shares the last image.
    private fun getRankImgResId(rank: Int?): Int? {
        return when (rank) {
            1 -> R.mipmap.saishi_bangdan_other
            2 -> R.mipmap.saishi_bangdan_weicansai
            3 -> R.mipmap.saishi_bangdan_two
            null -> null
            else -> R.mipmap.saishi_bangdan_qisai
        }
    }

    override fun refreshData(showRank: Boolean, data: List<CptReportCardResponse>) {
        // showRank is applied only when the adapter is first created; later calls replace dataList
        // and refresh the whole list.
        if (recycler_grades.adapter == null){
            recycler_grades.adapter = CptKnockoutReportAdapter().apply {
                this.showRank = showRank
                this.dataList = data
            }
        }else{
            (recycler_grades.adapter as CptKnockoutReportAdapter).apply {
                this.dataList = data
            }.notifyDataSetChanged()
        }
    }


    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_close -> {
                // The screen is closed through AppManager rather than a direct finish.
                AppManager.getAppManager().finishActivity(this)

            }
            // The activity is passed to the presenter, which uses it to open the answer-details
            // screen.
            R.id.iv_btn_answer_questions_detail -> {
                (presenter as CptKnockoutReportCardPresenter).startAnswerQuestionDetail(this)

            }
        }
    }
}
