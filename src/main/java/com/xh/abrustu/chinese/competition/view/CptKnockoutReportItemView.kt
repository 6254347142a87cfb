/*
 * Builds one row of a knockout report card from a CptReportCardResponse. The constructor inflates
 * the row layout once and gives the question RecyclerView a ten-column grid. Each bindData call
 * then picks a status icon, resets and reloads the portrait, and fills the name, time and count
 * texts. It also swaps the question list into a lazily created adapter, colours the grades area
 * and chooses one of three footers. Callers create the view, call bindData each time the row is
 * reused, and add getContentView() to their container.
 */
package com.xh.abrustu.chinese.competition.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.xh.abrustu.chinese.R
import com.xh.abrustu.chinese.competition.adapter.CptReportCardQuestionAdapter
import com.xh.abrustu.chinese.competition.bean.CptReportCardResponse
import com.xh.abrustu.math.R as MathR
import com.xh.abrustu.networkapi.entity.PkQuestionResultDto
import com.xh.common.R as CommonR
import com.xh.common.util.TimeUtil
import com.xh.common.widget.FontTextView
import com.xh.view.R as ViewR

import de.hdodenhof.circleimageview.CircleImageView

/**
 * Holds a single inflated row; ctx supplies resources, and parent is used only to build layout
 * params during inflation.
 */
class CptKnockoutReportItemView(private val ctx: Context, parent: ViewGroup) {
    private var contentView: View
    /**
     * Footer selectors for bindData's footType; any value other than FOOT_TYPE_VS or
     * FOOT_TYPE_WAVE, FOOT_TYPE_LINE included, gets the line footer.
     */
    companion object {
        const val FOOT_TYPE_VS = 1
        const val FOOT_TYPE_LINE = 2
        const val FOOT_TYPE_WAVE = 3
    }
    init {
        // Inflated with attachToRoot false, so the caller must add getContentView() to a parent
        // itself.
        contentView = LayoutInflater.from(ctx).inflate(MathR.layout.item_cpt_knockout_report,parent,false)
        // Ten questions per grid row; set once here so bindData only has to swap data.
        contentView.findViewById<RecyclerView>(R.id.recycler_question_list).layoutManager = GridLayoutManager(ctx,10)
    }

    /**
     * showRank decides whether rank picks the icon, and footResId is an optional image used only
     * by the VS and wave footers. A null response hides the icon, empties the texts and falls to
     * the default colour.
     */
    fun bindData(showRank: Boolean,footType: Int,footResId: Int?,reportCardResponse: CptReportCardResponse?){
        val promotionStatus = reportCardResponse?.promotionStatus
        // Status 1 or 2 with showRank maps ranks 1 to 4 to images and any other rank to none;
        // without showRank, each of these statuses has one image. Status 2 with rank -3 takes its
        // own image before showRank is checked. Statuses 3 and 4 have fixed images, and any other
        // status has none. For example, status 2, rank 5 and showRank true give null, so the icon
        // is hidden.
        val promotionIcon = if(promotionStatus == 1){
            if(!showRank){
                MathR.mipmap.img_zhuangtai_pingju
            }else{
                when(reportCardResponse?.rank){
                    1 -> MathR.mipmap.img_zhuangtai_quancuoshibai
                    2 -> MathR.mipmap.img_zuoti_zhai
                    3 -> MathR.mipmap.img_zhuangtai_weijinji_weicansai
                    4 -> MathR.mipmap.img_zhuangtai_other
                    else -> null
                }
            }
        }else if(promotionStatus == 2){
            if(reportCardResponse?.rank == -3){
                MathR.mipmap.img_zhuangtai_weijinji_jiashi
            }else if(!showRank){
                MathR.mipmap.jiangli_bg_touixang
            }else{
                when(reportCardResponse?.rank){
                    1 -> MathR.mipmap.img_zhuangtai_quancuoshibai
                    2 -> MathR.mipmap.img_zuoti_zhai
                    3 -> MathR.mipmap.img_zhuangtai_weijinji_weicansai
                    4 -> MathR.mipmap.img_zhuangtai_other
                    else -> null
                }
            }
        }else if(promotionStatus == 4){
            MathR.mipmap.img_zhuangtai_weijinji
        }else if(promotionStatus == 3){
            MathR.mipmap.jianshao
        }else{
            null
        }
        // INVISIBLE rather than GONE keeps the icon's space, so the row layout doesn't shift when
        // there is no icon.
        if(promotionIcon == null){
            contentView.findViewById<ImageView>(R.id.iv_promotion_status_or_rank).visibility = View.INVISIBLE
        }else{
            contentView.findViewById<ImageView>(R.id.iv_promotion_status_or_rank).visibility = View.VISIBLE
            contentView.findViewById<ImageView>(R.id.iv_promotion_status_or_rank).setImageResource(promotionIcon!!)
        }
        // The holder's view is reused, so the last portrait is cleared first.
        val portraitView = contentView.findViewById<CircleImageView>(R.id.iv_portrait)
        Glide.with(contentView.context).clear(portraitView)
        portraitView.setImageDrawable(null)
        // Only header entries of type 0 with a non-empty image are loaded. If several match, each
        // load targets the same view, and Glide replaces the earlier request with the later one.
        reportCardResponse?.studentHeaderInfoList?.let {
            for(bean in it){
                if(bean.type == 0){
                    if(!bean?.headerImg.isNullOrEmpty())
                        Glide.with(contentView.context).load(bean?.headerImg).into(contentView.findViewById<CircleImageView>(R.id.iv_portrait))
                }
            }
        }
        contentView.findViewById<FontTextView>(R.id.tv_name).text = reportCardResponse?.studentName
        // timeConsuming is converted to Long before formatting, and a null value gives an empty
        // string.
        contentView.findViewById<FontTextView>(R.id.tv_time).text = reportCardResponse?.timeConsuming?.let { TimeUtil.getFormatTimeLength3(it.toLong()) }?:""
        contentView.findViewById<FontTextView>(R.id.tv_right_count).text = reportCardResponse?.rightCount?.toString() ?: ""
        // status 3 shows the not-participated hint instead of the question list
        val notNeedAdjustItemHeight = reportCardResponse?.promotionStatus == 3
        // The "--" texts overwrite the values set just above, so this block must run after them.
        if(notNeedAdjustItemHeight){
            contentView.findViewById<RecyclerView>(R.id.recycler_question_list).visibility = View.GONE
            contentView.findViewById<TextView>(R.id.tv_not_participate).visibility = View.VISIBLE
            contentView.findViewById<FontTextView>(R.id.tv_time).text = "--"
            contentView.findViewById<FontTextView>(R.id.tv_right_count).text = "--"
        }else{
            contentView.findViewById<RecyclerView>(R.id.recycler_question_list).visibility = View.VISIBLE
            contentView.findViewById<TextView>(R.id.tv_not_participate).visibility = View.GONE
        }
        // The adapter is created on the first bind and reused afterwards; later binds replace its
        // list and call notifyDataSetChanged so the grid redraws.
        if(contentView.findViewById<RecyclerView>(R.id.recycler_question_list).adapter == null){
            val adapter = CptReportCardQuestionAdapter()
            // The safe cast yields null when the list is null or is not an ArrayList.
            adapter.questionList = reportCardResponse?.pkQuestionResultDtoList as? ArrayList<PkQuestionResultDto>
            contentView.findViewById<RecyclerView>(R.id.recycler_question_list).adapter = adapter
        }else{
            (contentView.findViewById<RecyclerView>(R.id.recycler_question_list).adapter as CptReportCardQuestionAdapter).apply {
                this.questionList = reportCardResponse?.pkQuestionResultDtoList as? ArrayList<PkQuestionResultDto>
                notifyDataSetChanged()
            }
        }
        // itemColorStatus 1 and 2 pick distinct colours; null or any other value uses the default.
        val itemColorResId = when(reportCardResponse?.itemColorStatus){
            1 -> CommonR.color.color_3b4695
            2 -> CommonR.color.color_32365d
            else -> CommonR.color.color_535567
        }
        contentView.findViewById<LinearLayout>(R.id.layout_grades).setBackgroundColor(ctx.resources.getColor(itemColorResId))
        val layoutParams = contentView.findViewById<FrameLayout>(R.id.layout_recycler).layoutParams as LinearLayout.LayoutParams
        // Reset to 0 on every bind so a wave-footer margin from an earlier bind doesn't persist on
        // a reused view.
        layoutParams.bottomMargin = 0
        // Each branch sets the visibility of all three footer views, so a reused row never shows
        // two footers at once.
        when(footType){
            FOOT_TYPE_VS->{
                contentView.findViewById<ImageView>(R.id.iv_vs).visibility = View.VISIBLE
                contentView.findViewById<View>(R.id.view_line).visibility = View.GONE
                contentView.findViewById<ImageView>(R.id.iv_foot_wave).visibility = View.GONE
                footResId?.let {
                    contentView.findViewById<ImageView>(R.id.iv_vs).setImageResource(it)
                }
            }
            FOOT_TYPE_WAVE->{
                contentView.findViewById<ImageView>(R.id.iv_vs).visibility = View.GONE
                contentView.findViewById<View>(R.id.view_line).visibility = View.GONE
                contentView.findViewById<ImageView>(R.id.iv_foot_wave).visibility = View.VISIBLE
                footResId?.let {
                    contentView.findViewById<ImageView>(R.id.iv_foot_wave).setImageResource(it)
                }
                // Only the wave footer adds a bottom margin below the question area.
                layoutParams.bottomMargin = ctx.resources.getDimensionPixelSize(ViewR.dimen.dp_20)
            }
            else->{
                contentView.findViewById<ImageView>(R.id.iv_vs).visibility = View.GONE
                contentView.findViewById<View>(R.id.view_line).visibility = View.VISIBLE
                contentView.findViewById<ImageView>(R.id.iv_foot_wave).visibility = View.GONE
            }
        }
        // Reassigning the params requests a new layout, so the margin change takes effect.
        contentView.findViewById<FrameLayout>(R.id.layout_recycler).layoutParams = layoutParams
    }

    /**
     * Returns the same view that was inflated in init on every call.
     */
    fun getContentView() = contentView
}
