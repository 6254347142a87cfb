/*
 * Renders one PkRankBean as a ranking row through update(), which fills in the rank, an optional
 * school name, the student name, the avatar, a dan-tier badge with its star count and a
 * rank-change arrow. filterType is read on every update, so it must be set before data is bound
 * for the school-name rule to take effect. The tier is looked up in DanLevelHelper by the star
 * total, and PkUtils loads the images. Null data hides the whole row rather than clearing its
 * fields.
 */
package com.xh.abrustu.chinesebasic.pk.view

import com.xh.abrustu.chinese.pk.view.PkRankHeaderView

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.xh.abrustu.chinesebasic.R
import com.xh.abrustu.chinese.pk.helper.DanLevelHelper
import com.xh.abrustu.chinese.pk.utils.PkUtils
import com.xh.abrustu.networkapi.entity.PkRankBean
import com.xh.brush.view.base.BaseDataFrameLayout
import com.xh.common.util.Utils

class PkGradeBottomView : BaseDataFrameLayout<PkRankBean> {

    /**
     * Only the values 4 and 5 make update() show the school name; any other value, including the
     * default 0, hides it.
     */
    var filterType: Int = 0

    override fun layoutId(): Int = com.xh.abrustu.math.R.layout.view_pk_grade_bottom

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun initView() {
        super.initView()
    }

    override fun initListener() {
        super.initListener()
    }

    override fun update(data: PkRankBean?) {
        // Made visible first so that a row hidden by an earlier null update shows again once real
        // data arrives.
        rootView.findViewById<RelativeLayout>(R.id.root_view).visibility = View.VISIBLE
        // On null the row is hidden and no field is touched, so the previous text and images stay
        // behind the GONE view.
        if (data == null) {
            rootView.findViewById<RelativeLayout>(R.id.root_view).visibility = View.GONE
            return
        }
        rootView.findViewById<TextView>(R.id.item_index).text = data.rank.toString()

        if (filterType == 4 || filterType == 5) {
            rootView.findViewById<TextView>(R.id.item_school_name).visibility = View.VISIBLE
            rootView.findViewById<TextView>(R.id.item_school_name).text = data.schoolName
        } else {

            rootView.findViewById<TextView>(R.id.item_school_name).visibility = View.GONE
        }

        rootView.findViewById<TextView>(R.id.item_student_name).text = data.studentName
        val headImgUrl = data.headImgList
        PkUtils.loadDefaultPic(rootView.findViewById<PkRankHeaderView>(R.id.item_user_icon), headImgUrl)
        // Looks up the tier by the star total; when none matches, the else branch sets only the
        // star text and shows the raw data.star.
        var danWeiPic = DanLevelHelper.getDanLevelHelper().getDanWeiPic(data.star)
        if (danWeiPic != null) {
            val minStar = danWeiPic.minLevel
            val danLevel = danWeiPic.danLevel
            // The shown count comes from PkUtils.getLevel, using the star total, the tier's
            // minLevel and its danLevel, rather than from the raw total.
            val level = PkUtils.getLevel(data.star, minStar, danLevel)
            var imgUrl = danWeiPic.imgUrl
            PkUtils.oldLoadImageFitCenter(imgUrl, rootView.findViewById(R.id.iv_grade))
            rootView.findViewById<ImageView>(R.id.iv_grade_name).setImageResource(DanLevelHelper.getDanWeiPic(danWeiPic.danLevelName))
            rootView.findViewById<TextView>(R.id.tv_star_num).text = String.format("x%s", level.toString())
        } else {
            rootView.findViewById<TextView>(R.id.tv_star_num).text = String.format("x%s", data.star.toString())
        }

        // Without rankCacheBean the arrow is hidden.
        if (data.rankCacheBean == null) {
            rootView.findViewById<TextView>(R.id.tv_arrow).visibility = View.GONE
        }
        data.rankCacheBean?.let {
            val tvArrow = rootView.findViewById<TextView>(R.id.tv_arrow)
            tvArrow.visibility = View.VISIBLE
            // A positive change gets the shensu_hui icon and the color_91F896 colour, and a
            // negative one the xibao_btn_konw icon and color_FF8686; for example, changeRank = -3
            // takes the second branch.
            if (it.changeRank > 0) {
                tvArrow.setCompoundDrawablesWithIntrinsicBounds(Utils.getDrawable(rootView.context, com.xh.abrustu.math.R.mipmap.shensu_hui),
                        null, null, null)
                tvArrow.setTextColor(Utils.getColor(rootView.context, com.xh.common.R.color.color_91F896))
            } else if (it.changeRank < 0) {
                tvArrow.setCompoundDrawablesWithIntrinsicBounds(Utils.getDrawable(rootView.context, com.xh.common.R.mipmap.xibao_btn_konw),
                        null, null, null)
                tvArrow.setTextColor(Utils.getColor(rootView.context, com.xh.common.R.color.color_FF8686))
            }else {
                // A change of zero hides the arrow, and the text below is still set to 0 on the
                // hidden view.
                tvArrow.visibility = View.GONE
            }

            // Icon and colour carry the sign, so only the size is printed: both 3 and -3 show 3.
            tvArrow.text = Math.abs(it.changeRank).toString()
        }
    }

}
