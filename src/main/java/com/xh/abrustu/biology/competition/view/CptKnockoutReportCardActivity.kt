/*
 * Shows a report card for one knockout match: a header whose icons, title, match name, rank row
 * and list offset depend on the player's own result, plus a list of grade rows below it. The
 * presenter is built from the intent extras, and its init() runs at the end of initView, after the
 * list's layout manager and both click listeners are set. setTitle, updateHeadInfo and refreshData
 * implement the view interface and only change views that initView has already found. The list
 * adapter is created on the first refreshData and reused after that.
 */
package com.xh.abrustu.biology.competition.view

import android.os.Build
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.xh.abrustu.biology.R
import com.xh.abrustu.biology.competition.adapter.CptKnockoutReportAdapter
import com.xh.abrustu.biology.competition.bean.CptReportCardResponse
import com.xh.abrustu.biology.competition.presenter.CptKnockoutReportCardPresenter
import com.xh.common.base.AppManager
import com.xh.common.base.BaseActivity
import com.xh.common.widget.FontTextView

class CptKnockoutReportCardActivity:BaseActivity() ,ICptKnockoutReportCardView,View.OnClickListener{

    override fun initPresenter(): CptKnockoutReportCardPresenter {
        return createPresenter()
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_cpt_knockout_report_card
    }
    private fun createPresenter(): CptKnockoutReportCardPresenter{
        // intent.extras is passed on as it is and can be null when the activity is started without
        // extras.
        return CptKnockoutReportCardPresenter(intent.extras)
    }

    override fun initView() {
        // A RecyclerView with no layout manager lays out no rows, so this must be set before
        // refreshData attaches an adapter.
        findViewById<RecyclerView>(R.id.recycler_grades).layoutManager = LinearLayoutManager(this@CptKnockoutReportCardActivity)
        findViewById<ImageView>(R.id.iv_close).setOnClickListener(this@CptKnockoutReportCardActivity)
        findViewById<ImageView>(R.id.iv_btn_answer_questions_detail).setOnClickListener(this@CptKnockoutReportCardActivity)
        // On builds whose incremental version contains this marker, the match name is moved down
        // by a fixed margin; the cast needs its parent to be a RelativeLayout, or it throws.
        if (Build.VERSION.INCREMENTAL.contains("P200")) {
            var _layoutParams = findViewById<FontTextView>(R.id.tv_match_name).layoutParams as RelativeLayout.LayoutParams
            _layoutParams.topMargin = resources.getDimensionPixelSize(com.xh.view.R.dimen.dp_134)
            findViewById<FontTextView>(R.id.tv_match_name).layoutParams = _layoutParams
        }
        (presenter as CptKnockoutReportCardPresenter).init()
    }

    /**
     * 设置标题
     */
    override fun setTitle(roundIndex: String, sceneIndex: String) {
        // The indices are inserted as given, so "2" and "5" give 第2轮 第5场.
        findViewById<FontTextView>(R.id.tv_main_title).text = "第${roundIndex}轮 第${sceneIndex}场"
    }

    /**
     * 更新头部状态
     */
    override fun updateHeadInfo(isLastScene: Boolean, matchName: String?, ownData: CptReportCardResponse?) {
        // This is the status icon; null hides it, and every branch of the when below assigns it.
        val mResId: Int?
        findViewById<LinearLayout>(R.id.ll_rank_gt_3).visibility = View.GONE
        findViewById<FontTextView>(R.id.tv_main_title).visibility = View.VISIBLE
        findViewById<FontTextView>(R.id.tv_match_name).visibility = View.GONE
        findViewById<TextView>(R.id.tv_all_wrong_hint).visibility = View.GONE
        // A null ownData or an unmatched status goes to else; inside branches 1 and 2 ownData is
        // known to be non-null.
        when (ownData?.promotionStatus) {
            1 -> {
                if (isLastScene) {
                    var mRank = ownData.rank
                    var mColorId = R.color.color_322b64
                    findViewById<FontTextView>(R.id.tv_match_name).visibility = View.VISIBLE
                    findViewById<FontTextView>(R.id.tv_match_name).text = matchName
                    // With rank 5 the rank row shows "5" and the name keeps the dark colour; with
                    // rank 2 or a null rank the row stays hidden and the name turns white.
                    if (mRank != null && mRank > 3) {
                        findViewById<LinearLayout>(R.id.ll_rank_gt_3).visibility = View.VISIBLE
                        findViewById<FontTextView>(R.id.txt_match_rank).text = mRank.toString()

                    } else {
                        mColorId = R.color.color_white
                    }
                    findViewById<FontTextView>(R.id.tv_match_name).setTextColor(resources.getColor(mColorId))
                    findViewById<FontTextView>(R.id.tv_main_title).visibility = View.GONE

                    // The list is pushed lower to make room for the name; no other branch restores
                    // this margin.
                    var _layoutParams = findViewById<LinearLayout>(R.id.layout_grades_list).layoutParams as RelativeLayout.LayoutParams
                    _layoutParams.topMargin = resources.getDimensionPixelSize(com.xh.view.R.dimen.dp_260)
                    findViewById<LinearLayout>(R.id.layout_grades_list).layoutParams = _layoutParams

                    mResId = getRankImgResId(mRank)
                } else {
                    mResId = R.mipmap.report_laingren_above_two
                }
            }
            2 -> {
                if (isLastScene) {
                    var mRank = ownData.rank
                    // Rank -3 only sets an icon: the name, the rank row and the list margin stay
                    // in their reset state.
                    if (mRank == -3) {
                        mResId = R.mipmap.report_weicansai
                    } else {
                        var mColorId = R.color.color_322b64
                        findViewById<FontTextView>(R.id.tv_match_name).visibility = View.VISIBLE
                        findViewById<FontTextView>(R.id.tv_match_name).text = matchName

                        if (mRank != null && mRank > 3) {
                            findViewById<LinearLayout>(R.id.ll_rank_gt_3).visibility = View.VISIBLE
                            findViewById<FontTextView>(R.id.txt_match_rank).text = mRank.toString()

                        } else {
                            mColorId = R.color.color_white
                        }
                        findViewById<FontTextView>(R.id.tv_match_name).setTextColor(resources.getColor(mColorId))
                        findViewById<FontTextView>(R.id.tv_main_title).visibility = View.GONE

                        var _layoutParams = findViewById<LinearLayout>(R.id.layout_grades_list).layoutParams as RelativeLayout.LayoutParams
                        _layoutParams.topMargin = resources.getDimensionPixelSize(com.xh.view.R.dimen.dp_260)
                        findViewById<LinearLayout>(R.id.layout_grades_list).layoutParams = _layoutParams

                        mResId = getRankImgResId(mRank)
                    }
                } else {
                    var mRank = ownData.rank
                    if (mRank == -3) {
                        // Only when the scene is not the last one does rank -3 also show the hint
                        // text.
                        findViewById<TextView>(R.id.tv_all_wrong_hint).visibility = View.VISIBLE
                        mResId = R.mipmap.report_weicansai
                    } else {
                        mResId = R.mipmap.rili_guanbi
                    }
                }
            }
            3 -> {
                // Statuses 3 and 4 only pick an icon and leave every other header view as reset
                // above.
                mResId = R.mipmap.report_zan_hand
            }
            4 -> {
                mResId = R.mipmap.report_tihao
            }
            else -> {
                mResId = null
            }
        }
        if(mResId==null){
            findViewById<ImageView>(R.id.iv_status_head).visibility = View.GONE
        }else{
            findViewById<ImageView>(R.id.iv_status_head).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.iv_status_head).setImageResource(mResId)
        }

        /*
        根据颜色状态设置成绩单头图
         */
        when (ownData?.itemColorStatus) {
            0 -> {
                findViewById<ImageView>(R.id.iv_report_card_head).setImageResource(R.mipmap.report_laingren_below_three)
            }
            1 -> {
                findViewById<ImageView>(R.id.iv_report_card_head).setImageResource(R.mipmap.report_laingren_below_one)
            }
            else -> {
                findViewById<ImageView>(R.id.iv_report_card_head).setImageResource(R.mipmap.report_laingren_below_two)
            }
        }
    }


    /**
     * 获取排名图标id
     */
    private fun getRankImgResId(rank: Int?): Int? {
        // A null rank gives null, which hides the icon; ranks 1 to 3 each have their own image,
        // and any other value, including 0 or negative ones, gets the default image.
        return when (rank) {
            null -> null
            1 -> R.mipmap.saishi_bangdan_quancuo
            2 -> R.mipmap.saishi_bg_one
            3 -> R.mipmap.saishi_bangdan_weicansai_status
            else -> R.mipmap.saishi_bangdan_three
        }
    }

    /**
     * 刷新数据
     */
    override fun refreshData(showRank: Boolean, data: List<CptReportCardResponse>) {
        // The first call builds the adapter with both arguments; later calls only swap dataList
        // and redraw, so their showRank is ignored.
        if (findViewById<RecyclerView>(R.id.recycler_grades).adapter == null) {
            val mAdapter = CptKnockoutReportAdapter().apply {
                this.showRank = showRank
                this.dataList = data
            }
            findViewById<RecyclerView>(R.id.recycler_grades).adapter = mAdapter
        } else {
            (findViewById<RecyclerView>(R.id.recycler_grades).adapter as CptKnockoutReportAdapter).run {
                this.dataList = data
                notifyDataSetChanged()
            }
        }

    }


    override fun isNeedHeadView(): Boolean {
        // The base class is told that no head view is wanted.
        return false
    }


    override fun onClick(v: View) {
        // Clicks from any view other than the two registered in initView fall to the empty else
        // branch.
        when (v.id) {
            R.id.iv_close -> {
                // The activity is closed through AppManager, not by calling finish() directly.
                AppManager.getAppManager().finishActivity(this);
            }
            R.id.iv_btn_answer_questions_detail -> {
                (presenter as CptKnockoutReportCardPresenter).startAnswerQuestionDetail(this)
            }
            else -> {
            }
        }
    }
}
