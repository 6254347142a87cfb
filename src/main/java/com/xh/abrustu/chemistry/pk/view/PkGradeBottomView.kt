/*
 * Fills one rank row from a PkRankBean: rank, student name, optional school name, avatar,
 * dan-level badge, star count and a rank-change arrow. A null bean hides the whole row, and any
 * later non-null update shows it again. Callers should set filterType before calling update,
 * because update reads it to decide whether the school name is shown.
 */
package com.xh.abrustu.chemistry.pk.view

import android.content.Context
import android.util.AttributeSet
import android.view.View

import com.xh.abrustu.chinese.pk.helper.DanLevelHelper
import com.xh.abrustu.chinese.pk.utils.PkUtils
import com.xh.abrustu.math.R
import com.xh.abrustu.networkapi.entity.PkRankBean
import com.xh.brush.view.base.BaseDataFrameLayout
import com.xh.common.util.Utils
import kotlinx.android.synthetic.main.view_pk_grade_bottom.view.*
import kotlin.math.abs

class PkGradeBottomView : BaseDataFrameLayout<PkRankBean> {
    
    /**
     * Only the values 4 and 5 make the school name visible. It is read only inside update, so
     * changing it has no effect until the next update call.
     */
    var filterType: Int = 0

    constructor(context: Context) : super(context){

    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs){

    }


    override fun layoutId(): Int {
        return R.layout.view_pk_grade_bottom
    }

    override fun initView() {

        super.initView()
    }

    override fun initListener() {

        super.initListener()
    }

    override fun update(data: PkRankBean?) {
        // The row is made visible first so that a view hidden by an earlier null update shows
        // again when it is reused with data.
        rootView.root_view.visibility = View.VISIBLE
        data?: kotlin.run {
            rootView.root_view.visibility = View.GONE
            return
        }
        rootView.item_index.text = data.rank.toString()
        if (filterType == 4 || filterType == 5) {
            rootView.item_school_name.visibility = View.VISIBLE
            rootView.item_school_name.text = data?.schoolName
        } else {
            rootView.item_school_name.visibility = View.GONE
        }
        rootView.item_student_name.text = data?.studentName
        val headImgList = data.headImgList
        PkUtils.loadDefaultPic(rootView.item_user_icon, headImgList)

        // If DanLevelHelper has an entry for this star count, the badge images are loaded and the
        // star text uses the value PkUtils.getLevel derives from the star count and the entry's
        // minLevel and danLevel. Otherwise the raw star count is shown, for example star 12 gives
        // "x12".
        DanLevelHelper.getDanLevelHelper().getDanWeiPic(data.star)?.apply {
            val userStarNumber = data.star
            val level = PkUtils.getLevel(userStarNumber, minLevel, danLevel)
            val imgUrl = this.imgUrl
            PkUtils.oldLoadImageFitCenter(imgUrl, rootView.iv_grade)
            rootView.iv_grade_name.setImageResource(DanLevelHelper.getDanWeiPic(danLevelName))
            rootView.tv_star_num.text = String.format("x%s", level)
        }?:kotlin.run {
            rootView.tv_star_num.text = String.format("x%s",data.star)
        }
        // With no rankCacheBean the arrow is hidden.
        if (data.rankCacheBean == null) {
            rootView.tv_arrow.visibility = GONE
        }
        // The sign of changeRank picks the icon and colour, while the text shows only its
        // magnitude. For example, -3 shows "3" with the xiangqing_buzoutiao icon in color_FF8686.
        // Zero hides the arrow, but its text is still set to "0".
        data.rankCacheBean?.apply {
            rootView.tv_arrow.visibility = VISIBLE
            if (this.changeRank > 0) {
                rootView.tv_arrow.setCompoundDrawablesWithIntrinsicBounds(Utils.getDrawable(rootView.context, R.mipmap.shensu_error_other),null,null,null)
                rootView.tv_arrow.setTextColor(Utils.getColor(rootView.context,com.xh.common.R.color.color_91F896))
            }else if(this.changeRank < 0){
                rootView.tv_arrow.setCompoundDrawablesWithIntrinsicBounds(Utils.getDrawable(rootView.context, R.mipmap.xiangqing_buzoutiao),null,null,null)
                rootView.tv_arrow.setTextColor(Utils.getColor(rootView.context,com.xh.common.R.color.color_FF8686))
            }else {
                rootView.tv_arrow.visibility = GONE
            }
            rootView.tv_arrow.text = abs(this.changeRank).toString()
        }
    }
}
