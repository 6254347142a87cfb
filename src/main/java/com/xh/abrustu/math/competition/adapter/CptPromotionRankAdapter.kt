/*
 * Shows a competition promotion ranking in a RecyclerView, where each MatchRankResponse in
 * dataList becomes either a ranking row or one of two section title rows. getItemViewType asks
 * each entry whether it is a tie title or a not-promote title, onCreateViewHolder inflates the
 * matching layout, and onBindViewHolder fills in only ranking rows, leaving title rows exactly as
 * inflated. isSameSchool is shared by creation and binding: it picks the row layout and whether
 * the class or school name is shown, so it needs to be set before rows are created. dataList is
 * read directly on each call, and no notify call is made here when it changes.
 */
package com.xh.abrustu.math.competition.adapter

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.Typeface
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.abrustu.math.R
import com.xh.abrustu.networkapi.entity.MatchRankResponse
import com.xh.common.util.TimeUtil
import com.xuehai.provider.core.font.FontProvider
import com.xuehai.provider.core.font.FontType

@SuppressLint("SetTextI18n")
class CptPromotionRankAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * These holders carry no fields; they only let onBindViewHolder tell row kinds apart with an
     * is-check, and views are looked up by id on every bind.
     */
    class CptPromotionRankHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
    class CptPromotionTieHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
    class CptPromotionNotPromotionHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * View type ids returned by getItemViewType and matched in onCreateViewHolder; they must stay
     * distinct, and any entry that is neither kind of title maps to 0.
     */
    private var normalType: Int = 0
    private val tieTitleType: Int = 1
    private val notPromoteTitleType: Int = 2
    /**
     * Read at holder creation to pick the class or school layout, and at bind time to show the
     * class name at sp_20 or the school name at sp_16; holders already created keep the layout
     * chosen when they were made.
     */
    var isSameSchool: Boolean = true
    var dataList: List<MatchRankResponse>? = null


    /**
     * Inflates with attachToRoot false so RecyclerView attaches the view itself; any type other
     * than 0 or 1 falls through to the not-promote title layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The i and o calls bracket the method for Matrix tracing with the same id, so o has to
        // run before the method returns.
        AppMethodBeat.i(505)
        val inflate = LayoutInflater.from(parent.context)
        val holder = if (viewType == normalType) {
            CptPromotionRankHolder(
                inflate.inflate(
                    if (isSameSchool) R.layout.item_promote_list_normal_class else R.layout.item_promote_list_normal_school,
                    parent,
                    false
                )
            )
        } else if (viewType == tieTitleType) {
            CptPromotionTieHolder(
                inflate.inflate(
                    R.layout.item_promote_list_title_tie,
                    parent,
                    false
                )
            )
        } else {
            CptPromotionNotPromotionHolder(
                inflate.inflate(
                    R.layout.item_promote_list_title_not_promote,
                    parent,
                    false
                )
            )
        }
        AppMethodBeat.o(505)
        return holder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        AppMethodBeat.i(512)
        if (holder is CptPromotionRankHolder) {
            // RecyclerView only passes positions below getItemCount, so get stays in range
            // whenever dataList is non-null.
            val itemData = dataList?.get(position)
            val itemView = holder.itemView
            itemView.apply {
                // With a null item, toString on the null rank gives the text "null".
                findViewById<TextView>(R.id.tv_rank_num).text = itemData?.rank.toString()
                findViewById<TextView>(R.id.tv_name).text = itemData?.studentName
                if (isSameSchool) {
                    val textSize = itemView.context.resources.getDimension(R.dimen.sp_20)
                    findViewById<TextView>(R.id.tv_class_or_school).setTextSize(
                        TypedValue.COMPLEX_UNIT_PX, textSize
                    )
                    findViewById<TextView>(R.id.tv_class_or_school).text = itemData?.className
                } else {
                    val textSize = itemView.context.resources.getDimension(R.dimen.sp_16)
                    findViewById<TextView>(R.id.tv_class_or_school).setTextSize(
                        TypedValue.COMPLEX_UNIT_PX, textSize
                    )
                    findViewById<TextView>(R.id.tv_class_or_school).text = itemData?.schoolName
                }

                // A null item or score leaves the points text empty.
                findViewById<TextView>(R.id.tv_race_points).text = itemData?.score?.toString()


                // A missing item shows "--"; otherwise TimeUtil formats timeConsuming.
                if (itemData != null) {
                    findViewById<TextView>(R.id.tv_answer_time).text =
                        TimeUtil.getFormatTimeLength3(itemData.timeConsuming)
                } else {
                    findViewById<TextView>(R.id.tv_answer_time).text = "--"
                }


                // The when both picks the status icon and overwrites texts set above, so those
                // must be set first; for example status 3 replaces rank, points and time with
                // "--", while status 4 replaces only the rank.
                var status = itemData?.promotionStatus
                val iconSrc = when (status) {
                    1 -> {
                        // 已晋级
                        if (itemData!!.extendPromotion == true) {
                            R.mipmap.img_zhuangtai_jinji_jiashi
                        } else {
                            R.mipmap.img_zhuangtai_jinji
                        }
                    }
                    2 -> {
                        // 未晋级
                        if (itemData!!.rank == -3) {
                            findViewById<TextView>(R.id.tv_rank_num).text =
                                "--"
                            R.mipmap.img_zhuangtai_quancuoshibai
                        } else {
                            if (itemData.extendPromotion == true) {
                                R.mipmap.img_zhuangtai_weijinji_jiashi
                            } else {
                                R.mipmap.img_zhuangtai_weijinji
                            }
                        }
                    }
                    3 -> {
                        // 未参赛
                        findViewById<TextView>(R.id.tv_rank_num).text =
                            "--"
                        findViewById<TextView>(R.id.tv_race_points).text =
                            "--"
                        findViewById<TextView>(R.id.tv_answer_time).text =
                            "--"
                        R.mipmap.img_zhuangtai_weijinji_weicansai
                    }
                    4 -> {
                        // 未比赛
                        findViewById<TextView>(R.id.tv_rank_num).text =
                            "--"
                        R.mipmap.img_zhuangtai_qisai
                    }
                    5 -> {
                        R.mipmap.img_zhuangtai_pingju
                    }
                    else -> null
                }
                // Statuses outside 1 to 5 clear the image view.
                iconSrc?.let { findViewById<ImageView>(R.id.iv_promotion_status).setImageResource(it) }
                    ?: findViewById<ImageView>(R.id.iv_promotion_status).setImageDrawable(null)

                // The user's own row is drawn bold in all five columns and others regular; setting
                // it on every bind keeps recycled rows from carrying an old typeface.
                val typeface = if (itemData?.isUserOwnData() == true) {
                    FontProvider.getTypeface(FontType.SANS_BOLD)
                } else {
                    FontProvider.getTypeface(FontType.SANS_REGULAR)
                }
                findViewById<TextView>(R.id.tv_rank_num).typeface = typeface
                findViewById<TextView>(R.id.tv_name).typeface = typeface
                findViewById<TextView>(R.id.tv_class_or_school).typeface = typeface
                findViewById<TextView>(R.id.tv_race_points).typeface = typeface
                findViewById<TextView>(R.id.tv_answer_time).typeface = typeface

                // The cast holds because views inflated with the RecyclerView as parent get
                // RecyclerView.LayoutParams; the own row has no side margins so it spans the full
                // width, others are inset by dp_7 on each side, and reassigning layoutParams
                // applies the change.
                var layoutParams = layoutParams as RecyclerView.LayoutParams
                if (itemData?.isUserOwnData() == true) {
                    layoutParams.leftMargin = 0
                    layoutParams.rightMargin = 0
                } else {
                    layoutParams.rightMargin = itemView.resources.getDimensionPixelSize(R.dimen.dp_7)
                    layoutParams.leftMargin = itemView.resources.getDimensionPixelSize(R.dimen.dp_7)
                }
                itemView.layoutParams = layoutParams


                // Statuses 1 and 5 use blue tones and all others grey; the own row gets a bordered
                // rounded drawable, others alternate shade by parity, so positions 0 and 2 share
                // one shade and 1 and 3 the other.
                if (status == 1 || status == 5) {
                    // The !! relies on status 1 or 5 implying a non-null item.
                    if (itemData!!.isUserOwnData()) {
                        itemView.setBackgroundResource(R.drawable.shape_round_rec_solid_blue_stroke_black)
                    } else {
                        itemView.setBackgroundColor(
                            Color.parseColor(
                                if (position.rem(
                                        2
                                    ) == 0
                                ) "#33668bff" else "#1a668bff"
                            )
                        )
                    }
                } else {
                    if (itemData?.isUserOwnData() == true) {
                        itemView.setBackgroundResource(R.drawable.shape_round_rec_solid_black_stroke_black)
                    } else {
                        itemView.setBackgroundColor(
                            Color.parseColor(
                                if (position.rem(
                                        2
                                    ) == 0
                                ) "#66646464" else "#66858585"
                            )
                        )
                    }
                }
            }
        }
        AppMethodBeat.o(512)
    }

    /**
     * A null list gives zero rows.
     */
    override fun getItemCount(): Int {
        AppMethodBeat.i(513)
        val count = dataList?.size ?: 0
        AppMethodBeat.o(513)
        return count
    }

    override fun getItemViewType(position: Int): Int {
        AppMethodBeat.i(514)
        val type: Int
        // The tie title is checked first, so an entry reporting both kinds becomes a tie title; a
        // null list or entry gives a normal row.
        if (dataList?.get(position)?.isTieTitle() == true) {
            type = tieTitleType
        } else if (dataList?.get(position)?.isNotPromoteTitle() == true) {
            type = notPromoteTitleType
        } else {
            type = normalType
        }
        AppMethodBeat.o(514)
        return type
    }
}
