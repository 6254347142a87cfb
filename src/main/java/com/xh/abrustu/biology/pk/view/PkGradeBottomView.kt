/*
 * Fills one leaderboard row from a PkRankBean: rank, student name, optional school name, avatar, a
 * dan-level badge with its star count, and an arrow for rank movement. The host sets filterType
 * first, then passes data to update, whose untyped overload forwards to the typed one. Each call
 * resets every visibility it touches, so the same view can be rebound to another entry or to null.
 */
package com.xh.abrustu.biology.pk.view

import com.xh.abrustu.chinese.pk.view.PkRankHeaderView

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.xh.abrustu.biology.R as BiologyR
import com.xh.abrustu.chinese.pk.helper.DanLevelHelper
import com.xh.abrustu.chinese.pk.helper.DanLevelHelper.getDanWeiPic
import com.xh.abrustu.chinese.pk.utils.PkUtils
import com.xh.abrustu.math.R
import com.xh.abrustu.networkapi.entity.PkRankBean
import com.xh.abrustu.networkapi.entity.RankCacheBean
import com.xh.brush.view.base.BaseDataFrameLayout
import com.xh.common.util.Utils

import kotlin.math.abs

class PkGradeBottomView : BaseDataFrameLayout<Any> {
    /**
     * Set by the host before update; only 4 and 5 make the school name visible, and the default 0
     * hides it.
     */
    var filterType: Int = 0

    constructor(context: Context) : super(context)

    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet)

    override fun initView() {
        super.initView()
    }

    override fun initListener() {
        super.initListener()
    }

    override fun layoutId(): Int {
        return R.layout.view_pk_grade_bottom
    }

    /**
     * Base-class entry point; the cast accepts null, but any non-null value that is not a
     * PkRankBean throws ClassCastException.
     */
    override fun update(any: Any?) {
        update(any as PkRankBean?)
    }

    fun update(data: PkRankBean?) {
        // Shown first so a row hidden by an earlier null call comes back once real data arrives;
        // null hides it again and skips all binding.
        rootView.findViewById<RelativeLayout>(BiologyR.id.root_view).visibility = View.VISIBLE
        if (data == null) {
            rootView.findViewById<RelativeLayout>(BiologyR.id.root_view).visibility = View.GONE
            return
        }

        rootView.findViewById<TextView>(BiologyR.id.item_index).text = data.rank.toString()
        if (filterType == 4 || filterType == 5) { // these filter types show the school name
            rootView.findViewById<TextView>(BiologyR.id.item_school_name).visibility = View.VISIBLE
            rootView.findViewById<TextView>(BiologyR.id.item_school_name).text = data.schoolName
        } else {
            rootView.findViewById<TextView>(BiologyR.id.item_school_name).visibility = View.GONE
        }
        rootView.findViewById<TextView>(BiologyR.id.item_student_name).text = data.studentName

        PkUtils.loadDefaultPic(rootView.findViewById<PkRankHeaderView>(BiologyR.id.item_user_icon), data.headImgList)

        // The badge lookup is keyed by the star total. When a badge is found, the number after the
        // x is the level that PkUtils.getLevel derives from star, minLevel and danLevel; otherwise
        // it is the raw star count, so star 7 with no match reads x7.
        val danWeiPic = DanLevelHelper.getDanLevelHelper().getDanWeiPic(data.star)
        if (danWeiPic != null) {
            val level = PkUtils.getLevel(
                data.star,
                danWeiPic.minLevel,
                danWeiPic.danLevel
            )
            PkUtils.oldLoadImageFitCenter(danWeiPic.imgUrl, rootView.findViewById<ImageView>(BiologyR.id.iv_grade))
            rootView.findViewById<ImageView>(BiologyR.id.iv_grade_name).setImageResource(getDanWeiPic(danWeiPic.danLevelName))
            rootView.findViewById<TextView>(BiologyR.id.tv_star_num).text =
                java.lang.String.format("x%s", level)
        } else {
            rootView.findViewById<TextView>(BiologyR.id.tv_star_num).text = java.lang.String.format("x%s", data.star)
        }

        // With no rankCacheBean tv_arrow is hidden and the method returns early.
        val rankCacheBean: RankCacheBean = data.rankCacheBean ?: run {
            rootView.findViewById<TextView>(BiologyR.id.tv_arrow).visibility = View.GONE
            return
        }
        // Made visible again because an earlier bind with no cache or zero change may have hidden
        // it.
        rootView.findViewById<TextView>(BiologyR.id.tv_arrow).visibility = View.VISIBLE
        // The sign of changeRank picks the icon and the text colour; zero hides the arrow.
        if (rankCacheBean.changeRank > 0) {
            rootView.findViewById<TextView>(BiologyR.id.tv_arrow).setCompoundDrawablesWithIntrinsicBounds(
                Utils.getDrawable(rootView.context, R.mipmap.shensu_hong),
                null,
                null,
                null
            )

            rootView.findViewById<TextView>(BiologyR.id.tv_arrow).setTextColor(
                Utils.getColor(
                    rootView.context,
                    com.xh.common.R.color.color_91F896
                )
            )
        } else if (rankCacheBean.changeRank < 0) {
            rootView.findViewById<TextView>(BiologyR.id.tv_arrow).setCompoundDrawablesWithIntrinsicBounds(
                Utils.getDrawable(rootView.context, R.mipmap.xiangqing_rili),
                null,
                null,
                null
            )

            rootView.findViewById<TextView>(BiologyR.id.tv_arrow).setTextColor(
                Utils.getColor(
                    rootView.context,
                    com.xh.common.R.color.color_FF8686
                )
            )
        } else {
            rootView.findViewById<TextView>(BiologyR.id.tv_arrow).visibility = View.GONE
        }
        // Only the magnitude is shown, because the icon carries the direction, so -3 and 3 both
        // display 3; with zero the text is set to 0 on a hidden view.
        rootView.findViewById<TextView>(BiologyR.id.tv_arrow).text = abs(rankCacheBean.changeRank).toString()
    }
}
