/*
 * Shows a ranking list in a RecyclerView using three row kinds: player rank rows, section title
 * rows, and one column-header row. getItemViewType chooses the kind from each MatchRankResponse,
 * onCreateViewHolder inflates the matching layout and holder, and onBindViewHolder fills the views
 * according to the holder class. The callers set two public fields: dataList supplies the rows,
 * and itemType picks which extra column the rows and the header show. The adapter never calls a
 * notify method, so callers must refresh the list after they change either field.
 */
package com.xh.abrustu.englishword.competition.adapter

import android.graphics.Color
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.abrustu.englishword.R
import com.xh.abrustu.math.R as MathR
import com.xh.abrustu.networkapi.entity.MatchRankResponse
import com.xh.common.widget.FontTextView
import com.xuehai.provider.core.font.FontProvider
import com.xuehai.provider.core.font.FontType

class CptWeedPromotionRankAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * A null list gives a count of zero. When the list is not null, positions index it directly.
     */
    var dataList:List<MatchRankResponse>? = null
    /**
     * View-type ids returned by getItemViewType and compared in onCreateViewHolder. The three
     * values must stay distinct.
     */
    private var normalType = 0
    /**
     * 2 shows the school column, 3 shows the class column, and any other value hides the column
     * and its header label. The default of 1 hides them.
     */
    var itemType = 1
    private val tieTitleType = 1
    private val headTitleType = 2

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Each method body is wrapped in an AppMethodBeat.i/o pair with a matching number, so any
        // new early return must still reach the .o call.
        AppMethodBeat.i(525)
        val inflater = LayoutInflater.from(parent.context)
        // Any view type other than normalType and tieTitleType, which in practice means
        // headTitleType, falls through to the head-title layout.
        val holder = if (viewType == normalType) {
            val view = inflater.inflate(
                MathR.layout.item_weed_promote_list_normal,
                parent,
                false
            )
            CptPromotionRankHolder(view)
        } else if (viewType == tieTitleType) {
            val view = inflater.inflate(
                MathR.layout.item_weed_promote_title_tie,
                parent,
                false
            )
            CptPromotionTieHolder(view)
        } else {
            val view = inflater.inflate(
                MathR.layout.item_weed_promote_list_head_title,
                parent,
                false
            )
            CptPromotionNotPromotionHolder(view)
        }
        AppMethodBeat.o(525)
        return holder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        AppMethodBeat.i(527)
        val rankResponse = dataList?.get(position)
        if (holder is CptPromotionRankHolder) {
            holder.itemView.run {
                findViewById<TextView>(R.id.tv_name).text = rankResponse?.studentName
                // getDimension already returns pixels, so setting the size with COMPLEX_UNIT_PX
                // stops it from being scaled a second time.
                val textSize = context.resources.getDimension(com.xh.view.R.dimen.sp_16)
                findViewById<TextView>(R.id.tv_class_or_school).setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
                // Reset to VISIBLE before the when block, because a recycled row may still be GONE
                // from an earlier bind.
                findViewById<TextView>(R.id.tv_class_or_school).visibility = View.VISIBLE
                when (itemType) {
                    2 -> {
                        findViewById<TextView>(R.id.tv_class_or_school).text = rankResponse?.schoolName
                    }
                    3 -> {
                        findViewById<TextView>(R.id.tv_class_or_school).text = rankResponse?.className
                    }
                    else -> {
                        findViewById<TextView>(R.id.tv_class_or_school).visibility = View.GONE
                    }
                }
                // The icon comes from promotionStatus. For status 1 it depends on extendPromotion.
                // For status 2, rank -3 gets its own icon and other ranks depend on
                // extendPromotion. Statuses 3, 4 and 5 have fixed icons. Any other status, or a
                // null item, leaves icon null.
                var icon:Int? = null
                when(rankResponse?.promotionStatus){
                    1->{
                        icon = if (rankResponse.extendPromotion == true){
                            MathR.mipmap.img_zhuangtai_three
                        }else{
                            MathR.mipmap.img_zhuangtai_quancuoshibai
                        }
                    }
                    2->{
                        icon = if (rankResponse.rank == -3){
                            MathR.mipmap.img_zuoti_zhai
                        }else{
                            if (rankResponse.extendPromotion == true){
                                MathR.mipmap.jiaofushu_xuanzhong_gou
                            }else{
                                MathR.mipmap.jianshao
                            }
                        }
                    }
                    3->{
                        icon = com.xh.abrutchrank.R.mipmap.jifen
                    }
                    4->{
                        icon = MathR.mipmap.img_zhuangtai_weijinji_weicansai
                    }
                    5->{
                        icon = MathR.mipmap.img_zhuangtai_weijinji_jiashi
                    }
                }
                findViewById<ImageView>(R.id.iv_promotion_status).visibility = View.VISIBLE
                // A non-null fight hides the icon even when a status chose one. For example,
                // status 3 with fight set leaves the image GONE.
                if (icon != null && rankResponse?.fight == null){
                    findViewById<ImageView>(R.id.iv_promotion_status).setImageResource(icon)
                }else{
                    findViewById<ImageView>(R.id.iv_promotion_status).visibility = View.GONE
                }
                val typeface = if (rankResponse?.isUserOwnData == true){
                    FontProvider.getTypeface(FontType.SANS_BOLD)
                }else{
                    FontProvider.getTypeface(FontType.SANS_REGULAR)
                }
                findViewById<TextView>(R.id.tv_name).typeface = typeface
                findViewById<TextView>(R.id.tv_class_or_school).typeface = typeface
                // Assumes the row's params come from a RecyclerView. The user's own row gets zero
                // side margins so it spans the full width, and other rows are inset by dp_7.
                // Assigning the params back makes the new margins take effect.
                val layoutParams = layoutParams as RecyclerView.LayoutParams
                if (rankResponse?.isUserOwnData == true){
                    layoutParams.leftMargin = 0
                    layoutParams.rightMargin = 0
                }else{
                    val margin = resources.getDimensionPixelSize(com.xh.view.R.dimen.dp_7)
                    layoutParams.leftMargin = margin
                    layoutParams.rightMargin = margin
                }
                this.layoutParams = layoutParams
                // Status 1 or 5, or any fight value, uses the blue set of backgrounds, and
                // everything else uses the grey set. This branch is reached only with a non-null
                // rankResponse, which is why isUserOwnData is read here without a safe call.
                if (rankResponse?.promotionStatus == 1 || rankResponse?.promotionStatus == 5 || rankResponse?.fight != null){
                    if (rankResponse.isUserOwnData){
                        setBackgroundResource(
                            MathR.drawable.shape_round_rec_solid_blue_stroke_black
                        )
                    }else{
                        // Rows alternate shades: even positions such as 4 use the first colour and
                        // odd positions such as 5 use the second.
                        setBackgroundColor(Color.parseColor("#33668bff".takeIf { position % 2 == 0 } ?: "#1a668bff"))
                    }
                }else{
                    if (rankResponse?.isUserOwnData == true){
                        setBackgroundResource(
                            MathR.drawable.shape_round_rec_solid_black_stroke_black
                        )
                    }else{
                        setBackgroundColor(Color.parseColor("#66646464".takeIf { position % 2 == 0 } ?: "#66858585"))
                    }
                }
            }
        } else if (holder is CptPromotionTieHolder) {
            holder.itemView.run {
                // layoutType -1 and -2 show an image title, while any other value shows a text
                // title with the number inserted. For example, layoutType 3 puts 3 into the
                // tv_scene text.
                if (rankResponse?.layoutType == -1 || rankResponse?.layoutType == -2){
                    findViewById<ImageView>(R.id.iv_title).visibility = View.VISIBLE
                    findViewById<LinearLayout>(R.id.ll_title).visibility = View.GONE
                    // Made visible first so that -2 shows the line even on a recycled view where a
                    // -1 bind had hidden it.
                    findViewById<View>(R.id.ll_line).visibility = View.VISIBLE
                    if (rankResponse.layoutType == -1){
                        findViewById<View>(R.id.ll_line).visibility = View.GONE
                        findViewById<ImageView>(R.id.iv_title).setImageResource(
                            MathR.mipmap.saishi_bangdan_other
                        )
                    }else if (rankResponse.layoutType == -2){
                        findViewById<ImageView>(R.id.iv_title).setImageResource(
                            MathR.mipmap.saishi_bangdan_three
                        )
                    }
                    // Clears any background left from an earlier text-title bind on this recycled
                    // view.
                    this.background = null

                }else{
                    findViewById<ImageView>(R.id.iv_title).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.ll_title).visibility = View.VISIBLE
                    findViewById<FontTextView>(R.id.tv_scene).text = "第${rankResponse?.layoutType}场失败"
                    setBackgroundColor(Color.parseColor("#663e3e3e"))
                }
            }
        } else if (holder is CptPromotionNotPromotionHolder) {
            holder.itemView.run {
                // The header label follows the same itemType rule as tv_class_or_school, so the
                // header and the rows stay aligned. This bind reads only itemType and not the
                // item.
                findViewById<TextView>(R.id.tv_name_title).visibility = View.VISIBLE
                when (itemType) {
                    2 -> {
                        findViewById<TextView>(R.id.tv_name_title).text = "学校"
                    }
                    3 -> {
                        findViewById<TextView>(R.id.tv_name_title).text = "班级"
                    }
                    else -> {
                        findViewById<TextView>(R.id.tv_name_title).visibility = View.GONE
                    }
                }
            }
        }
        AppMethodBeat.o(527)
    }

    override fun getItemCount(): Int {
        AppMethodBeat.i(528)
        val size = dataList?.size?:0
        AppMethodBeat.o(528)
        return size
    }

    override fun getItemViewType(position: Int): Int {
        AppMethodBeat.i(529)
        val rankResponse = dataList?.get(position)
        // Only items whose isTieTitle() returns true become title rows, and among those only
        // layoutType -4 gets the header layout. Every other item is a rank row, whatever its
        // layoutType.
        val type = if (rankResponse?.isTieTitle() == true){
            if (rankResponse.layoutType == -4){
                headTitleType
            }else{
                tieTitleType
            }
        }else{
            normalType
        }
        AppMethodBeat.o(529)
        return type
    }

    /**
     * The holders carry no fields. Binding looks views up by id on every call and dispatches on
     * the holder class.
     */
    class CptPromotionRankHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    }

    class CptPromotionTieHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    }

    class CptPromotionNotPromotionHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    }
}
