/*
 * Shows a promotion ranking list in a RecyclerView, mixing ranked student rows with two kinds of
 * title rows held in the same dataList. getItemViewType reads flags on each MatchRankResponse to
 * pick a row kind, and onCreateViewHolder inflates the matching layout. Only ranked rows are
 * filled in onBindViewHolder, where promotionStatus picks the status icon and which cells show
 * "--". isUserOwnData switches the row to bold text, no side margins and an outlined background.
 * Set isSameSchool and dataList before rows are created, because both are read while holders are
 * made and bound.
 */
package com.xh.abrustu.english.competition.adapter

import android.graphics.Color
import android.graphics.Typeface
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.xh.abrustu.english.R as EnglishR
import com.xh.abrustu.math.R
import com.xh.abrustu.networkapi.entity.MatchRankResponse
import com.xh.common.util.TimeUtil
import com.xuehai.provider.core.font.FontProvider
import com.xuehai.provider.core.font.FontType

class CptPromotionRankAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * View-type ids that getItemViewType returns and onCreateViewHolder switches on; their values
     * must stay distinct.
     */
    private var normalType = 0
    private val tieTitleType = 1
    private val notPromoteTitleType = 2

    /**
     * Picks the normal row layout and whether the class name (sp_20 text) or the school name
     * (sp_16 text) fills the shared cell. It is read only when a holder is inflated, so holders
     * that already exist keep their layout if it changes later.
     */
    var isSameSchool = true
    /**
     * Title rows and ranked rows share this list, and positions index it directly. The adapter
     * never calls notify itself after the list changes.
     */
    var dataList: MutableList<MatchRankResponse>? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when(viewType){
            normalType->{
                val view = inflater.inflate(if (isSameSchool) R.layout.item_promote_list_normal_class else R.layout.item_promote_list_normal_school, parent, false)
                CptPromotionRankHolder(view)
            }
            tieTitleType ->{
                val view = inflater.inflate(R.layout.item_promote_list_title_tie, parent, false)
                CptPromotionTieHolder(view)
            }
            else-> {
                val view = inflater.inflate(R.layout.item_promote_list_title_not_promote, parent, false)
                CptPromotionNotPromotionHolder(view)
            }
        }
    }

    /**
     * Title holders are not bound here, so they show their layout unchanged.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is CptPromotionRankHolder){
            // Each text is written on every bind so that "--" set for an earlier item does not
            // stay on a recycled holder.
            val item = dataList?.get(position)
            holder.itemView.apply {
                findViewById<TextView>(EnglishR.id.tv_rank_num).text =
                    item?.rank.toString()

                findViewById<TextView>(EnglishR.id.tv_name).text = item?.studentName

                if (isSameSchool){
                    findViewById<TextView>(EnglishR.id.tv_class_or_school).setTextSize(TypedValue.COMPLEX_UNIT_PX,context.resources.getDimension(com.xh.view.R.dimen.sp_20))
                    findViewById<TextView>(EnglishR.id.tv_class_or_school).text = item?.className
                }else{
                    findViewById<TextView>(EnglishR.id.tv_class_or_school).setTextSize(TypedValue.COMPLEX_UNIT_PX,context.resources.getDimension(com.xh.view.R.dimen.sp_16))
                    findViewById<TextView>(EnglishR.id.tv_class_or_school).text = item?.schoolName
                }

                findViewById<TextView>(EnglishR.id.tv_race_points).text = item?.score?.toString()
                // With a null item the time cell shows "--", while rank text becomes the string
                // "null".
                item?.apply {
                    findViewById<TextView>(EnglishR.id.tv_answer_time).text =
                        TimeUtil.getFormatTimeLength3(timeConsuming)
                } ?: kotlin.run {
                    findViewById<TextView>(EnglishR.id.tv_answer_time).text = "--"
                }


                // The status picks the icon and may blank cells. Status 3 blanks rank, points and
                // time. Status 4 blanks only the rank. Status 2 with rank -3 blanks the rank and
                // uses its own icon, otherwise extendPromotion picks between two icons. Statuses 1
                // and 5 keep all numbers.
                val statusRes = when(item?.promotionStatus){
                    3 ->{
                        findViewById<TextView>(EnglishR.id.tv_rank_num).text = "--"
                        findViewById<TextView>(EnglishR.id.tv_race_points).text = "--"
                        findViewById<TextView>(EnglishR.id.tv_answer_time).text = "--"
                        R.mipmap.jinji_bg_one
                    }
                    2 ->{
                        // item is non-null here because a null item would have matched no numeric
                        // branch.
                        if (item.rank == -3) {
                            findViewById<TextView>(EnglishR.id.tv_rank_num).text = "--"
                            R.mipmap.jiangli_bg_touixang
                        } else {
                            if (item.extendPromotion == true) com.xh.abrutchrank.R.mipmap.jifen else R.mipmap.jiaofushu_xuanzhong_gou
                        }
                    }
                    4->{
                        findViewById<TextView>(EnglishR.id.tv_rank_num).text = "--"
                        R.mipmap.img_zuoti_zhai
                    }
                    1 ->{
                        if (item.extendPromotion == true) R.mipmap.img_zhuangtai_two else R.mipmap.img_zhuangtai_three
                    }
                    5 ->{
                        R.mipmap.img_zhuangtai_weijinji_weicansai
                    }
                    else -> null
                }
                // If the status matches no branch, the image is cleared.
                statusRes?.apply {
                    findViewById<ImageView>(EnglishR.id.iv_promotion_status).setImageResource(this)
                } ?: findViewById<ImageView>(EnglishR.id.iv_promotion_status).setImageDrawable(null)

                val typeFace = if (item?.isUserOwnData == true){
                    FontProvider.getTypeface(FontType.SANS_BOLD)
                }else{
                    FontProvider.getTypeface(FontType.SANS_REGULAR)
                }
                findViewById<TextView>(EnglishR.id.tv_rank_num).typeface = typeFace
                findViewById<TextView>(EnglishR.id.tv_name).typeface = typeFace
                findViewById<TextView>(EnglishR.id.tv_class_or_school).typeface = typeFace
                findViewById<TextView>(EnglishR.id.tv_race_points).typeface = typeFace
                findViewById<TextView>(EnglishR.id.tv_answer_time).typeface = typeFace

                // The changed params are assigned back to layoutParams so the new margins take
                // effect.
                val params = layoutParams as RecyclerView.LayoutParams
                if (true == item?.isUserOwnData){
                    params.leftMargin = 0
                    params.rightMargin = 0
                }else{
                    params.leftMargin = resources.getDimensionPixelSize(com.xh.view.R.dimen.dp_7)
                    params.rightMargin = resources.getDimensionPixelSize(com.xh.view.R.dimen.dp_7)
                }
                layoutParams = params

                // Statuses 1 and 5 use one background colour pair and every other status uses the
                // other. Non-own rows alternate by position: position 0 takes the first colour and
                // position 1 the second.
                if (item?.promotionStatus == 1 || item?.promotionStatus==5){
                    if (item.isUserOwnData==true){
                        setBackgroundResource(R.drawable.shape_round_rec_solid_blue_stroke_black)
                    }else{
                        setBackgroundColor(Color.parseColor(if(position%2==0) "#33668bff" else "#1a668bff"))
                    }
                }else{
                    if (item?.isUserOwnData == true){
                        setBackgroundResource(R.drawable.shape_round_rec_solid_black_stroke_black)
                    }else{
                        setBackgroundColor(Color.parseColor(if(position%2==0) "#66646464" else "#66858585"))
                    }
                }
            }
        }
    }

    override fun getItemCount(): Int = dataList?.size ?: 0

    /**
     * isTieTitle is checked first, so an item with both title flags becomes a tie title. A null
     * list or null item gives normalType.
     */
    override fun getItemViewType(position: Int): Int {
        val item = dataList?.get(position)
        return if (item?.isTieTitle == true){
            tieTitleType
        }else{
            val item1 = dataList?.get(position)
            if (item1?.isNotPromoteTitle == true) notPromoteTitleType else normalType
        }
    }


    class CptPromotionRankHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    class CptPromotionTieHolder(itemView: View): RecyclerView.ViewHolder(itemView)

    class CptPromotionNotPromotionHolder(itemView: View): RecyclerView.ViewHolder(itemView)
}
