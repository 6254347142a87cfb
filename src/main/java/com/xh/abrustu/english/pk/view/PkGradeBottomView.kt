/*
 * Fills one ranking row from a PkRankBean: rank, student name, an optional school name, the
 * avatar, a dan-level badge with its star count, and an arrow showing how the rank changed. The
 * generic update(Any?) hook from BaseDataFrameLayout casts its argument and forwards it to the
 * typed update. filterType must be set before update is called, because it is only read there.
 * Every call looks up each child view again by id through rootView. The view keeps no other state
 * between calls, so each update fully redraws the row or hides it.
 */
package com.xh.abrustu.english.pk.view

import com.xh.abrustu.chinese.pk.view.PkRankHeaderView

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.xh.abrustu.english.R
import com.xh.abrustu.chinese.pk.helper.DanLevelHelper
import com.xh.abrustu.chinese.pk.utils.PkUtils
import com.xh.abrustu.networkapi.entity.PkDanLevelResult
import com.xh.abrustu.networkapi.entity.PkRankBean
import com.xh.abrustu.networkapi.entity.RankCacheBean
import com.xh.brush.view.base.BaseDataFrameLayout
import com.xh.common.util.Utils

class PkGradeBottomView : BaseDataFrameLayout<Any> {

    /**
     * Read only inside update(PkRankBean?), so changing it has no visible effect until the next
     * update call.
     */
    var filterType = 0

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)


    override fun layoutId(): Int {
        return com.xh.abrustu.math.R.layout.view_pk_grade_bottom
    }

    override fun initView() {
        super.initView()

    }

    /**
     * An explicit cast, so a non-null argument that is not a PkRankBean throws ClassCastException,
     * while null passes through and hides the row.
     */
    override fun update(data: Any?) {
        update(data as PkRankBean?)
    }

    fun update(data: PkRankBean?) {
        val view = rootView
        // Made visible first so that a row hidden by an earlier null update shows again once real
        // data arrives.
        view.findViewById<RelativeLayout>(R.id.root_view).visibility = View.VISIBLE
        if (data == null) {
            view.findViewById<RelativeLayout>(R.id.root_view).visibility = View.GONE
            return
        }
        view.findViewById<TextView>(R.id.item_index).text = data.rank.toString()

        // Filter types 4 and 5 also show the school name
        if (filterType == 4 || filterType == 5) {
            view.findViewById<TextView>(R.id.item_school_name).visibility = View.VISIBLE
            view.findViewById<TextView>(R.id.item_school_name).text = data.schoolName
        } else {
            view.findViewById<TextView>(R.id.item_school_name).visibility = View.GONE
        }

        view.findViewById<TextView>(R.id.item_student_name).text = data.studentName

        PkUtils.loadDefaultPic(
            view.findViewById<PkRankHeaderView>(R.id.item_user_icon),
            data.headImgList
        )

        // The badge is looked up from the star count alone; a null result means no matching dan
        // level, and the row then shows no badge change and only the raw star count.
        val danWeiPic: PkDanLevelResult? = DanLevelHelper.getDanLevelHelper().getDanWeiPic(
            data.star
        )
        if (danWeiPic != null) {
            // When a dan level is found, the displayed number is the level PkUtils.getLevel
            // derives from star, minLevel and danLevel, not the raw star count.
            val level: Int = PkUtils.getLevel(
                data.star,
                danWeiPic.minLevel,
                danWeiPic.danLevel
            )
            PkUtils.oldLoadImageFitCenter(
                danWeiPic.imgUrl,
                view.findViewById<ImageView>(R.id.iv_grade)
            )
            view.findViewById<ImageView>(R.id.iv_grade_name)
                .setImageResource(DanLevelHelper.getDanWeiPic(danWeiPic.danLevelName))
            // The "x%s" format adds an x prefix, so a level of 3 is shown as "x3".
            view.findViewById<TextView>(R.id.tv_star_num).text = String.format("x%s", level)
        } else {
            view.findViewById<TextView>(R.id.tv_star_num).text =
                String.format("x%s", data.star)
        }
        val rankCacheBean: RankCacheBean? = data.rankCacheBean
        // When rankCacheBean is null, tv_arrow is hidden.
        if (rankCacheBean != null) {
            view.findViewById<TextView>(R.id.tv_arrow).visibility = View.VISIBLE
            // A positive change gets the first icon and colour, a negative change the second, and
            // zero hides the arrow.
            if (rankCacheBean.changeRank > 0) {
                view.findViewById<TextView>(R.id.tv_arrow)
                    .setCompoundDrawablesWithIntrinsicBounds(
                        Utils.getDrawable(view.context, com.xh.abrustu.math.R.mipmap.shensu_lv), null, null, null
                    )
                view.findViewById<TextView>(R.id.tv_arrow)
                    .setTextColor(Utils.getColor(view.context, com.xh.common.R.color.color_91F896))
            } else if (rankCacheBean.changeRank < 0) {
                view.findViewById<TextView>(R.id.tv_arrow)
                    .setCompoundDrawablesWithIntrinsicBounds(
                        Utils.getDrawable(view.context, com.xh.common.R.mipmap.xibao_hongbao_guang),
                        null,
                        null,
                        null
                    )
                view.findViewById<TextView>(R.id.tv_arrow)
                    .setTextColor(Utils.getColor(view.context, com.xh.common.R.color.color_FF8686))
            } else {
                view.findViewById<TextView>(R.id.tv_arrow).visibility = View.GONE
            }
            // Only the magnitude is written, so the direction is carried by the icon and colour
            // alone; a changeRank of -4 shows "4" with the second icon and colour.
            view.findViewById<TextView>(R.id.tv_arrow).text =
                Math.abs(rankCacheBean.changeRank).toString()
        } else {
            view.findViewById<TextView>(R.id.tv_arrow).visibility = View.GONE
        }
    }


    override fun initListener() {
        super.initListener()

    }
}
