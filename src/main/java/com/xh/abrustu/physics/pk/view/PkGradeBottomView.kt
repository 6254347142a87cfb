/*
 * Shows one PkRankBean as the user's own row in the PK rank list: rank, student name, an optional
 * school name, avatar, dan-level badge with star count, and a rank-change arrow. All the work
 * happens in update. It first sets visibility according to whether data is null, then fills each
 * child of the layout from layoutId through rootView. update reads filterType each time it runs,
 * so set filterType before calling update.
 */
package com.xh.abrustu.physics.pk.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView

import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.abrustu.math.R
import com.xh.abrustu.networkapi.entity.PkRankBean
import com.xh.abrustu.chinese.pk.helper.DanLevelHelper
import com.xh.abrustu.chinese.pk.utils.PkUtils
import com.xh.brush.view.base.BaseDataFrameLayout
import com.xh.common.util.Utils
import kotlinx.android.synthetic.main.view_pk_grade_bottom.view.*

/**
 * @Description 在PK段位详情列表中展示的个人排名的部分
 */
class PkGradeBottomView : BaseDataFrameLayout<PkRankBean> {

    // Only 4 and 5 show the school name; 0 (the default) and any other value hide it. Changing it
    // does not redraw the row until update is called again.
    var filterType = 0

    constructor(context: Context) : super(context) {
        AppMethodBeat.i(2642)
        AppMethodBeat.o(2642)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        AppMethodBeat.i(2643)
        AppMethodBeat.o(2643)
    }


    // Supplies the layout whose child views (item_index, iv_grade, tv_arrow and the rest) update
    // reaches through rootView.
    override fun layoutId(): Int {
        return R.layout.view_pk_grade_bottom
    }

    override fun initView() {
        AppMethodBeat.i(2644)
        super.initView()

        AppMethodBeat.o(2644)
    }

    // Takes a nullable row: null hides the whole view, and any other value fills every field
    // again, so the same view can be reused for another bean.
    override fun update(data: PkRankBean?) {
        AppMethodBeat.i(2649)
        // Visibility is reset first so that a view hidden by an earlier null update shows again.
        rootView.root_view.visibility = View.VISIBLE
        if (data == null) {
            rootView.root_view.visibility = View.GONE
            // The AppMethodBeat.o call with the same id as the opening i call runs on this early
            // return as well as at the end, so each enter has a matching exit.
            AppMethodBeat.o(2649)
            return
        }

        rootView.item_index.text = "${data.rank}"
        if (filterType == 4 || filterType == 5) {
            rootView.item_school_name.visibility = View.VISIBLE
            rootView.item_school_name.text = data.schoolName
        } else {
            rootView.item_school_name.visibility = View.GONE
        }
        rootView.item_student_name.text = data.studentName

        val headImgList = data.headImgList
        var rankHeaderView = rootView.item_user_icon
        PkUtils.loadDefaultPic(rankHeaderView, headImgList)

        // A null lookup result skips both badge images and falls back to the raw star count below.
        val pkDanLevelResult = DanLevelHelper.getDanLevelHelper().getDanWeiPic(data.star)
        if (pkDanLevelResult != null) {
            // Level comes from star together with the range's minLevel and danLevel; a level of 3
            // is shown as "x3".
            val level = PkUtils.getLevel(data.star, pkDanLevelResult.minLevel, pkDanLevelResult.danLevel)
            val imageUrl = pkDanLevelResult.imgUrl
            val imageView: ImageView = rootView.iv_grade
            PkUtils.oldLoadImageFitCenter(imageUrl, imageView)
            val gradeNameView: ImageView = rootView.iv_grade_name
            // The name badge is a local drawable picked by danLevelName, while the grade icon
            // above is loaded from imgUrl.
            val danWeiPic = DanLevelHelper.getDanWeiPic(pkDanLevelResult.danLevelName)
            gradeNameView.setImageResource(danWeiPic)

            rootView.tv_star_num.text = String.format("x%s", level)
        } else {
            // Without dan-level data the raw count shows instead, e.g. star 12 gives "x12".
            rootView.tv_star_num.text = String.format("x%s", data.star)
        }

        // A positive change gets the green color and a negative one the red; zero hides the arrow.
        // The number shown is the absolute value, e.g. -3 shows "3", so only the icon and color
        // show direction.
        // With no rankCacheBean the arrow is hidden.
        if (data.rankCacheBean == null) {
            rootView.tv_arrow.visibility = View.GONE
        }
        data.rankCacheBean?.apply {
            // The arrow is made visible again because an earlier update may have hidden it; the
            // zero branch hides it once more.
            rootView.tv_arrow.visibility = View.VISIBLE
            if (changeRank > 0) {
                rootView.tv_arrow.setCompoundDrawablesWithIntrinsicBounds(Utils.getDrawable(rootView.context, R.mipmap.shensu_error), null, null, null)
                rootView.tv_arrow.setTextColor(Utils.getColor(rootView.context, com.xh.common.R.color.color_91F896))
            } else if (changeRank < 0) {
                rootView.tv_arrow.setCompoundDrawablesWithIntrinsicBounds(Utils.getDrawable(rootView.context, R.mipmap.xiangqing_bg), null, null, null)
                rootView.tv_arrow.setTextColor(Utils.getColor(rootView.context, com.xh.common.R.color.color_FF8686))
            } else {
                rootView.tv_arrow.visibility = View.GONE
            }
            rootView.tv_arrow.text = "${Math.abs(changeRank)}"
        }

        AppMethodBeat.o(2649)
    }

    override fun initListener() {
        AppMethodBeat.i(2651)
        super.initListener()

        AppMethodBeat.o(2651)
    }

}
