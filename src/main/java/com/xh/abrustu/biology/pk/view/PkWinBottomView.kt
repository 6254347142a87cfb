/*
 * Fills one ranking row from a PkRankBean with the rank, student name, an optional school name, an
 * avatar, the game and net-win counts, and a rank-change indicator. The host sets filterType
 * before handing data to update, because update reads it to decide whether the school name shows.
 * A null bean hides the whole row, and a non-null bean makes it visible again, so the same view
 * can be reused across updates.
 */
package com.xh.abrustu.biology.pk.view

import com.xh.abrustu.chinese.pk.view.PkRankHeaderView

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import com.xh.abrustu.biology.R
import com.xh.abrustu.chinese.pk.utils.PkUtils
import com.xh.abrustu.networkapi.entity.PkRankBean
import com.xh.abrustu.networkapi.entity.RankCacheBean
import com.xh.brush.view.base.BaseDataFrameLayout
import com.xh.common.util.Utils
import kotlin.math.abs

class PkWinBottomView : BaseDataFrameLayout<PkRankBean> {

    /**
     * Read only inside update, so a change takes effect at the next update call. Values 4 and 5
     * show the school name, and any other value hides it.
     */
    var filterType: Int = 0

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun layoutId(): Int {
        return com.xh.abrustu.math.R.layout.view_pk_win_bottom
    }

    override fun update(data: PkRankBean?) {
        // Reset to visible first so that a row hidden by an earlier null update shows again once
        // data arrives.
        rootView.findViewById<RelativeLayout>(R.id.root_view).visibility = View.VISIBLE
        // With null data the row is hidden and the method returns before any field of the bean is
        // read.
        data ?: run {
            rootView.findViewById<RelativeLayout>(R.id.root_view).visibility = View.GONE
            return
        }
        rootView.findViewById<TextView>(R.id.item_index).text = data!!.rank.toString()

        // school name is only shown for filter types 4 and 5
        if (filterType == 4
            || filterType == 5) {
            rootView.findViewById<TextView>(R.id.item_school_name).visibility = View.VISIBLE
            rootView.findViewById<TextView>(R.id.item_school_name).text = data!!.schoolName
        } else {
            rootView.findViewById<TextView>(R.id.item_school_name).visibility = View.GONE
        }

        rootView.findViewById<TextView>(R.id.item_student_name).text = data!!.studentName

        val headImgList = data.headImgList

        // The header view and the bean's image list go straight to PkUtils.loadDefaultPic, which
        // does the avatar loading.
        PkUtils.loadDefaultPic(
            rootView.findViewById<PkRankHeaderView>(R.id.item_user_icon),
            headImgList
        )

        rootView.findViewById<TextView>(R.id.tv_total_number).text =
            String.format("总场：%s", data.gameCount)
        rootView.findViewById<TextView>(R.id.tv_win_number).text =
            String.format("净胜场：%s", data.victoryCount)

        // A missing cache bean hides the indicator. Otherwise the sign of changeRank picks the
        // case: a positive value gets one drawable and colour, a negative value gets another, and
        // zero hides it.
        val rankCacheBean: RankCacheBean? = data.rankCacheBean
        if (null != rankCacheBean) {
            rootView.findViewById<TextView>(R.id.tv_arrow).visibility = View.VISIBLE
            if (rankCacheBean.changeRank > 0) {
                rootView.findViewById<TextView>(R.id.tv_arrow)
                    .setCompoundDrawablesWithIntrinsicBounds(
                        Utils.getDrawable(rootView.context, com.xh.abrustu.math.R.mipmap.shensu_hong),
                        null,
                        null,
                        null
                    )
                rootView.findViewById<TextView>(R.id.tv_arrow)
                    .setTextColor(Utils.getColor(rootView.context, com.xh.common.R.color.color_91F896))
            } else if (rankCacheBean.changeRank < 0) {
                rootView.findViewById<TextView>(R.id.tv_arrow)
                    .setCompoundDrawablesWithIntrinsicBounds(
                        Utils.getDrawable(rootView.context, com.xh.abrustu.math.R.mipmap.xiangqing_rili),
                        null,
                        null,
                        null
                    )
                rootView.findViewById<TextView>(R.id.tv_arrow)
                    .setTextColor(Utils.getColor(rootView.context, com.xh.common.R.color.color_FF8686))
            } else {
                rootView.findViewById<TextView>(R.id.tv_arrow).visibility = View.GONE
            }
            // Only the magnitude is shown, and the direction comes from the drawable and colour
            // chosen above. For example, changeRank -3 shows "3" with the negative-case drawable.
            // This also runs when zero hid the view, which leaves a hidden "0".
            rootView.findViewById<TextView>(R.id.tv_arrow).text =
                abs(rankCacheBean.changeRank).toString()
        } else {
            rootView.findViewById<TextView>(R.id.tv_arrow).visibility = View.GONE
        }

    }

    /**
     * Only delegates to the base class and adds no listeners of its own.
     */
    override fun initListener() {
        super.initListener()
    }
}
