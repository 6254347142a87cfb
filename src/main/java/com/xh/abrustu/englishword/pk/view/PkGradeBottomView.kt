/*
 * Fills one rank row from a PkRankBean: rank number, an optional school name, student name,
 * avatar, grade badge with star count, and a rank-change indicator. Passing null to update hides
 * the whole row. Any other call first makes the row visible again, so a reused row comes back. The
 * grade is looked up from DanLevelHelper by data.star, and PkUtils turns that total into the star
 * count shown. Set filterType before calling update, because update reads it on every call.
 */
package com.xh.abrustu.englishword.pk.view

import com.xh.abrustu.chinese.pk.view.PkRankHeaderView

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.xh.abrustu.englishword.R
import com.xh.abrustu.chinese.pk.helper.DanLevelHelper
import com.xh.abrustu.chinese.pk.utils.PkUtils
import com.xh.abrustu.networkapi.entity.PkRankBean
import com.xh.brush.view.base.BaseDataFrameLayout
import com.xh.common.util.Utils

class PkGradeBottomView : BaseDataFrameLayout<PkRankBean> {

    /**
     * Only the values 4 and 5 make update show the school name. A new value takes effect on the
     * next update call.
     */
    var filterType: Int = 0

    constructor(context: Context) : super(context) {}

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {}

    /**
     * The layout comes from the math module's R, while the view ids below come from this module's
     * R.
     */
    override fun layoutId(): Int = com.xh.abrustu.math.R.layout.view_pk_grade_bottom

    override fun initView() {
        super.initView()
    }

    override fun update(data: PkRankBean?) {
        val rootView = rootView
        // The row is set visible before the null check so that a row hidden by an earlier null
        // call reappears when real data arrives.
        rootView.findViewById<RelativeLayout>(R.id.root_view).visibility = View.VISIBLE
        if (data == null) {
            rootView.findViewById<RelativeLayout>(R.id.root_view).visibility = View.GONE
            return
        }
        //排名序号
        rootView.findViewById<TextView>(R.id.item_index).text = data.rank.toString()
        if (filterType == 4 || filterType == 5) {
            rootView.findViewById<TextView>(R.id.item_school_name).visibility = View.VISIBLE
            rootView.findViewById<TextView>(R.id.item_school_name).text = data.schoolName
        } else {
            rootView.findViewById<TextView>(R.id.item_school_name).visibility = View.GONE
        }
        //学生姓名
        rootView.findViewById<TextView>(R.id.item_student_name).text = data.studentName
        val iconUrls = data.headImgList
        val item_user_icon = rootView.findViewById<PkRankHeaderView>(R.id.item_user_icon)
        PkUtils.loadDefaultPic(item_user_icon, iconUrls)

        // This is null when no grade matches data.star. In that case the else branch shows the raw
        // star total instead.
        val danWeiPic = DanLevelHelper.getDanLevelHelper().getDanWeiPic(data.star)
        if (danWeiPic != null) {
            val minLevel = danWeiPic.minLevel
            val level = data.star
            // PkUtils derives the displayed star count from the total, the grade's minLevel and
            // its danLevel.
            val level1 = PkUtils.getLevel(data.star, minLevel, danWeiPic.danLevel)

            PkUtils.oldLoadImageFitCenter(danWeiPic.imgUrl, rootView.findViewById(R.id.iv_grade))
            rootView.findViewById<ImageView>(R.id.iv_grade_name).setImageResource(DanLevelHelper.getDanWeiPic(danWeiPic.danLevelName))
            // For example, a level1 of 3 is shown as "x3".
            rootView.findViewById<TextView>(R.id.tv_star_num).text = String.format("x%s", level1)

        } else {
            rootView.findViewById<TextView>(R.id.tv_star_num).text = String.format("x%s", data.star)
        }

        val rankCacheBean = data.rankCacheBean
        // Without a rankCacheBean, tv_arrow is hidden.
        if (rankCacheBean != null) {
            rootView.findViewById<TextView>(R.id.tv_arrow).visibility = View.VISIBLE
            // A positive change means the student moved up: a rising icon and a green color. A
            // negative change gets a different icon and a red color.
            if (rankCacheBean.changeRank > 0) {
                rootView.findViewById<TextView>(R.id.tv_arrow).setCompoundDrawablesWithIntrinsicBounds(Utils.getDrawable(rootView.context, com.xh.common.R.mipmap.shensu_icon), null, null, null)
                rootView.findViewById<TextView>(R.id.tv_arrow).setTextColor(Utils.getColor(rootView.context, com.xh.common.R.color.color_91F896))
            } else if (rankCacheBean.changeRank < 0) {
                rootView.findViewById<TextView>(R.id.tv_arrow).setCompoundDrawablesWithIntrinsicBounds(Utils.getDrawable(rootView.context, com.xh.common.R.mipmap.xibao_hongbao_guan), null, null, null)
                rootView.findViewById<TextView>(R.id.tv_arrow).setTextColor(Utils.getColor(rootView.context, com.xh.common.R.color.color_FF8686))
            } else {
                // No change hides the arrow, although its text is still set below.
                rootView.findViewById<TextView>(R.id.tv_arrow).visibility = View.GONE
            }
            // Only the size of the change is shown; the icon and color carry the direction. For
            // example, a changeRank of -2 shows "2" in red.
            rootView.findViewById<TextView>(R.id.tv_arrow).text = Math.abs(rankCacheBean.changeRank).toString()
        } else {
            rootView.findViewById<TextView>(R.id.tv_arrow).visibility = View.GONE
        }

    }

    override fun initListener() {
        super.initListener()
    }

}
