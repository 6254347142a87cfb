/*
 * Turns a list of MatchRankResponse into promotion-list rows of three kinds: ordinary rank rows,
 * single title rows and a header row. getItemViewType picks the kind from isTieTitle and
 * layoutType, onCreateViewHolder inflates the matching layout, and onBindViewHolder fills the row
 * according to its holder class. The itemType field is shared by rank rows and the header: it
 * decides whether the second column shows the school, shows the class or is hidden. The adapter
 * never notifies itself, so callers set dataList and itemType and then notify it.
 */
package com.xh.abrustu.chinesebasic.competition.adapter

import android.graphics.Color
import android.graphics.Typeface
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.xh.abrustu.chinesebasic.R as ChineseBasicR
import com.xh.abrustu.math.R
import com.xh.abrustu.networkapi.entity.MatchRankResponse
import com.xh.common.widget.FontTextView
import com.xh.view.R as ViewR
import com.xuehai.provider.core.font.FontProvider
import com.xuehai.provider.core.font.FontType

/**
 * 竞赛晋级查询 - 晋级名单布局
 */
class CptWeedPromotionRankAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * When null, getItemCount returns 0 and nothing binds. Rows are read by position in both
     * getItemViewType and onBindViewHolder, so the list must not change without a notify.
     */
    var dataList: List<MatchRankResponse>? = null
    /**
     * View type returned for every item whose isTieTitle is not true.
     */
    private var normalType = 0 //正常显示类型
    /**
     * Values other than 2 or 3 are treated like 1, and the second column is hidden.
     */
    var itemType = 1 //1:仅展示个人，2:展示学校，3：展示班级
    /**
     * Both title codes must differ from normalType (0), because onCreateViewHolder tests the view
     * type by equality.
     */
    private val tieTitleType = 1 //单独条目title类型
    private val headTitleType = 2 //表头title类型

    class CptPromotionRankHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
    class CptPromotionTieHolder(itemView: View) : RecyclerView.ViewHolder(itemView) //单独一个条目显示
    class CptPromotionNotPromotionHolder(itemView: View) : RecyclerView.ViewHolder(itemView) //表头标题

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutFlater = LayoutInflater.from(parent.context)
        return if(viewType == normalType) {
            val view = layoutFlater.inflate(R.layout.item_weed_promote_list_normal, parent, false)
            CptPromotionRankHolder(view)
        } else if (viewType == tieTitleType) {
            val view = layoutFlater.inflate(R.layout.item_weed_promote_title_tie, parent, false)
            CptPromotionTieHolder(view)
        } else {
            // Every view type other than 0 and 1 lands here, which in practice means headTitleType
            // (2).
            val view = layoutFlater.inflate(R.layout.item_weed_promote_list_head_title, parent, false)
            CptPromotionNotPromotionHolder(view)
        }
    }

    /**
     * Dispatch goes by holder class rather than view type. rankItem is null only when dataList is
     * null.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        var rankItem = dataList?.get(position)
        if(holder is CptPromotionRankHolder) { //正常显示
            holder.itemView?.run {
                //设置名字
                findViewById<TextView>(ChineseBasicR.id.tv_name).text = rankItem?.studentName
                // getDimension already returns pixels, so the size is applied with COMPLEX_UNIT_PX
                // to avoid scaling it a second time.
                val addSize = resources.getDimension(ViewR.dimen.sp_16)
                findViewById<TextView>(ChineseBasicR.id.tv_class_or_school).setTextSize(TypedValue.COMPLEX_UNIT_PX, addSize)
                // Reset on every bind, because a recycled row may still be GONE from the itemType
                // 1 branch.
                findViewById<TextView>(ChineseBasicR.id.tv_class_or_school).visibility = View.VISIBLE
                when(itemType) {
                    2 -> { //学校
                        findViewById<TextView>(ChineseBasicR.id.tv_class_or_school).text = rankItem?.schoolName
                    }

                    3 -> { //班级
                        findViewById<TextView>(ChineseBasicR.id.tv_class_or_school).text = rankItem?.className
                    }

                    else -> { //仅个人
                        findViewById<TextView>(ChineseBasicR.id.tv_class_or_school).visibility = View.GONE
                    }
                }
                //选手状态
                var imageRes: Int?  = when(rankItem?.promotionStatus) {
                    3 -> R.mipmap.jiaofushu_xuanzhong_gou //教辅书
                    4 -> R.mipmap.img_zhuangtai_weijinji_jiashi
                    1 -> if(rankItem?.extendPromotion == true) R.mipmap.img_zhuangtai_quancuoshibai else R.mipmap.img_zhuangtai_qisai //全错失败，启赛
                    2 ->  if(rankItem?.rank != -3) {
                            if(rankItem?.extendPromotion == true) R.mipmap.jianshao else R.mipmap.jiangli_wenzi_touixang
                        } else {
                            R.mipmap.img_zhuangtai_weijinji_weicansai //未参赛
                        }
                    5 -> R.mipmap.img_zhuangtai_weijinji  //未晋级
                    else -> null
                }
                // Made visible first so that a recycled row hidden earlier can show its image
                // again.
                findViewById<ImageView>(ChineseBasicR.id.iv_promotion_status).visibility = View.VISIBLE
                // A non-null fight hides the icon even when the status has an image.
                if (imageRes == null || rankItem?.fight != null) { //无状态图或有fight时隐藏
                    findViewById<ImageView>(ChineseBasicR.id.iv_promotion_status).visibility = View.GONE
                } else {
                    findViewById<ImageView>(ChineseBasicR.id.iv_promotion_status).setImageResource(imageRes)
                }
                //获取字体
                val newTypeFace = if(rankItem != null && rankItem!!.isUserOwnData) FontProvider.getTypeface(FontType.SANS_BOLD) else FontProvider.getTypeface(FontType.SANS_REGULAR)
                findViewById<TextView>(ChineseBasicR.id.tv_name).typeface = newTypeFace
                findViewById<TextView>(ChineseBasicR.id.tv_class_or_school).typeface = newTypeFace
                // The cast holds because itemView was inflated with the RecyclerView as parent.
                // The user's own row spans the full width, while other rows are inset by dp_7 on
                // both sides.
                var rvLayoutParam = (layoutParams as RecyclerView.LayoutParams)
                if(rankItem != null && rankItem!!.isUserOwnData) {
                    rvLayoutParam.leftMargin = 0
                    rvLayoutParam.rightMargin = 0
                } else {
                    rvLayoutParam.leftMargin = resources.getDimensionPixelSize(ViewR.dimen.dp_7)
                    rvLayoutParam.rightMargin = rvLayoutParam.leftMargin
                }
                // Assigning the params back makes the view lay itself out again with the new
                // margins.
                layoutParams = rvLayoutParam
            }
            //界面背景色处理
            if(rankItem?.promotionStatus == 1 || rankItem?.promotionStatus == 5 || rankItem?.fight != null) { //启赛,or 未晋级
                // rankItem cannot be null here, because the condition above matched one of its
                // fields.
                if(rankItem!!.isUserOwnData) {
                    holder.itemView!!.setBackgroundResource(R.drawable.shape_round_rec_solid_blue_stroke_black)
                } else {
                    holder.itemView.setBackgroundColor(Color.parseColor(if(position% 2 == 0) "#33668bff" else "#1a668bff"))
                }
            } else {
                if(rankItem?.isUserOwnData == true) {
                    holder.itemView!!.setBackgroundResource(R.drawable.shape_round_rec_solid_black_stroke_black)
                } else {
                    holder.itemView.setBackgroundColor(Color.parseColor(if(position% 2 == 0) "#66646464" else "#66858585"))
                }
            }
        } else if(holder is CptPromotionTieHolder) { //条目单独显示
            holder.itemView?.run {
                // Layout type -1 hides ll_line and -2 keeps it. In both cases the image title
                // replaces the text title.
                if(rankItem?.layoutType == -1 || rankItem?.layoutType == -2) { //前三名, 或 全错标志
                    findViewById<ImageView>(ChineseBasicR.id.iv_title).visibility = View.VISIBLE
                    findViewById<LinearLayout>(ChineseBasicR.id.ll_title).visibility = View.GONE
                    findViewById<View>(ChineseBasicR.id.ll_line).visibility = View.VISIBLE
                    if(rankItem?.layoutType == -1) {
                        findViewById<View>(ChineseBasicR.id.ll_line).visibility = View.GONE
                        findViewById<ImageView>(ChineseBasicR.id.iv_title).setImageResource(R.mipmap.saishi_bangdan_one) //前三名
                    } else if(rankItem?.layoutType == -2){
                        findViewById<ImageView>(ChineseBasicR.id.iv_title).setImageResource(R.mipmap.saishi_bangdan_quancuo) //全错失败
                    }
                    // Clears the colour that the else branch may have set on this recycled view.
                    background = null
                } else { //几场的背景和字体处理
                    findViewById<ImageView>(ChineseBasicR.id.iv_title).visibility = View.GONE
                    findViewById<LinearLayout>(ChineseBasicR.id.ll_title).visibility = View.VISIBLE
                    // Any other layoutType is shown as its number inside the fixed text, so
                    // layoutType 3 puts 3 between the two fixed parts.
                    findViewById<FontTextView>(ChineseBasicR.id.tv_scene).text = "${('第'.toString())}${rankItem?.layoutType}场失败"
                    setBackgroundColor(Color.parseColor("#663e3e3e"))
                }
            }
        } else if (holder is CptPromotionNotPromotionHolder) { //顶部标题显示
            holder.itemView?.run {
                // Reset for recycling, like the rank row's second column.
                findViewById<TextView>(ChineseBasicR.id.tv_name_title).visibility = View.VISIBLE
                when(itemType) {
                    2 -> { //学校
                        findViewById<TextView>(ChineseBasicR.id.tv_name_title).text = "学校"
                    }

                    3 -> { //班级
                        findViewById<TextView>(ChineseBasicR.id.tv_name_title).text = "班级"
                    }

                    else -> { //仅个人
                        findViewById<TextView>(ChineseBasicR.id.tv_name_title).visibility = View.GONE
                    }
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return dataList?.size ?: 0
    }

    /**
     * Only items with isTieTitle true become title rows. Among those, layoutType -4 gives the
     * header (2) and any other value gives a single title (1), so isTieTitle true with layoutType
     * -1 yields type 1.
     */
    override fun getItemViewType(position: Int): Int {
        val model = dataList?.get(position)
        return if(model?.isTieTitle == true) { //单独条目显示
            if(dataList?.get(position)?.layoutType == -4) headTitleType else tieTitleType
        } else {
            normalType
        }
    }
}
