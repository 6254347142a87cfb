/*
 * Fills one ranking row from a PkRankBean: rank, student name, avatar, an optional school name, a
 * dan-level badge with a star count, and a rank-change indicator. Callers set filterType, then
 * pass data through either update overload. The Any overload only casts and forwards. Each call
 * resets the row to visible and rewrites the fields it touches, so the same view can be rebound,
 * and a null bean hides the whole row.
 */
package com.xh.abrustu.chinese.pk.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.xh.abrustu.chinese.R
import com.xh.abrustu.chinese.pk.helper.DanLevelHelper
import com.xh.abrustu.chinese.pk.utils.PkUtils
import com.xh.abrustu.math.R as MathR
import com.xh.abrustu.networkapi.entity.PkRankBean
import com.xh.brush.view.base.BaseDataFrameLayout
import com.xh.common.R as CommonR
import com.xh.common.util.Utils
import kotlin.math.abs

class PkGradeBottomView : BaseDataFrameLayout<Any> {

    /**
     * Read on every update call, so a change only shows on the next update; the default 0 keeps
     * the school name hidden.
     */
    var filterType = 0

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun update(data: Any?) {
        // Forwards to the typed overload; a null argument arrives as null there and hides the row.
        update(data as PkRankBean?)
    }

    override fun initView() {
        super.initView()
    }

    fun update(data: PkRankBean?) {
        val itemView = rootView
        // Reset to visible first so that a row hidden by an earlier null update reappears when it
        // is rebound with real data.
        itemView.findViewById<RelativeLayout>(R.id.root_view).visibility = View.VISIBLE

        if (data == null) {
            itemView.findViewById<RelativeLayout>(R.id.root_view).visibility = View.GONE
            return
        }
        itemView.findViewById<TextView>(R.id.item_index).text = data.rank.toString()

        // filterType 为 4、5 时显示学校名，否则不显示
        if (filterType == 4 || filterType == 5) {
            itemView.findViewById<TextView>(R.id.item_school_name).visibility = View.VISIBLE
            itemView.findViewById<TextView>(R.id.item_school_name).text = data.schoolName
        } else {
            itemView.findViewById<TextView>(R.id.item_school_name).visibility = View.GONE
        }

        itemView.findViewById<TextView>(R.id.item_student_name).text = data.studentName
        val headImg = data.headImgList
        PkUtils.loadDefaultPic(itemView.findViewById<PkRankHeaderView>(R.id.item_user_icon), headImg)

        //显示段位图片和段位名称图片
        val danLevelHelper = DanLevelHelper.getDanLevelHelper()
        // Looks up the dan-level entry for the bean's star total; when nothing matches, only the
        // raw star count is shown.
        val danWeiPic = danLevelHelper.getDanWeiPic(
            data.star
        )
        if (danWeiPic != null) {
            val minStar = danWeiPic.minLevel
            val starNum = data.star
            // The count shown is the level within the dan, which PkUtils derives from the star
            // total, the entry's minimum level and its dan level, rather than the raw total.
            val levelNum = PkUtils.getLevel(starNum, minStar, danWeiPic.danLevel)
            val gradeUrl =
                danWeiPic.imgUrl
            PkUtils.oldLoadImageFitCenter(gradeUrl, itemView.findViewById<ImageView>(R.id.iv_grade))
            val danWeiName = DanLevelHelper.getDanWeiPic(
                danWeiPic.danLevelName
            )
            itemView.findViewById<ImageView>(R.id.iv_grade_name).setImageResource(danWeiName)
            //显示星星数量,使用等级计算
            itemView.findViewById<TextView>(R.id.tv_star_num).text =
                String.format("x%s", levelNum)
        } else {
            // With no matching entry the raw total is shown; for example, star 12 gives "x12".
            itemView.findViewById<TextView>(R.id.tv_star_num).text = String.format("x%s", data.star)
        }
        val rankCacheBean = data.rankCacheBean
        // A null rankCacheBean hides tv_arrow.
        if (rankCacheBean != null) {
            itemView.findViewById<TextView>(R.id.tv_arrow).visibility = View.VISIBLE
            // A positive change gets the shensu_huang icon and color_91F896 text, a negative
            // change gets xiaohai_touxiang and color_FF8686, and zero hides the arrow.
            if (rankCacheBean.changeRank > 0) {
                itemView.findViewById<TextView>(R.id.tv_arrow).setCompoundDrawablesWithIntrinsicBounds(
                    Utils.getDrawable(itemView.context, MathR.mipmap.shensu_huang), null, null, null
                )
                itemView.findViewById<TextView>(R.id.tv_arrow)
                    .setTextColor(Utils.getColor(itemView.context, CommonR.color.color_91F896))
            } else if (rankCacheBean.changeRank < 0) {
                itemView.findViewById<TextView>(R.id.tv_arrow).setCompoundDrawablesWithIntrinsicBounds(
                    Utils.getDrawable(itemView.context, MathR.mipmap.xiaohai_touxiang), null, null, null
                )
                itemView.findViewById<TextView>(R.id.tv_arrow)
                    .setTextColor(Utils.getColor(itemView.context, CommonR.color.color_FF8686))
            } else {
                itemView.findViewById<TextView>(R.id.tv_arrow).visibility = View.GONE
            }
            // Only the magnitude is shown because the icon and color carry the direction:
            // changeRank -3 shows "3". The text is set even when zero has hidden the view.
            itemView.findViewById<TextView>(R.id.tv_arrow).text =
                abs(rankCacheBean.changeRank).toString()
        } else {
            itemView.findViewById<TextView>(R.id.tv_arrow).visibility = View.GONE
        }
    }

    override fun initListener() {
        super.initListener()
    }

    override fun layoutId(): Int {
        return MathR.layout.view_pk_grade_bottom
    }
}
