/*
 * Binds one PkRankBean into a single rank row whose layout comes from layoutId. update hides the
 * whole row on null data; otherwise it fills in the rank, the names, the avatar, the two counts
 * and a rank-change indicator. filterType is read on every update, so it must be set before update
 * for the school-name line to follow it.
 */
package com.xh.abrustu.chinesebasic.pk.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.xh.abrustu.chinese.pk.utils.PkUtils
import com.xh.abrustu.math.R
import com.xh.abrustu.networkapi.entity.PkRankBean
import com.xh.brush.view.base.BaseDataFrameLayout
import com.xh.common.util.Utils
import kotlinx.android.synthetic.main.view_pk_win_bottom.view.*

class PkWinBottomView : BaseDataFrameLayout<PkRankBean>  {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    // Defaults to 0, which hides the school name; only the values 4 and 5 show it.
    var filterType = 0
    override fun update(data: PkRankBean?) {
        // Visibility is reset to VISIBLE first, so a row hidden by an earlier null update shows
        // again once real data arrives.
        rootView.root_view.visibility = View.VISIBLE
        if (data == null) {
            rootView.root_view.visibility = View.GONE
            return
        }
        rootView.item_index.text = data.rank.toString()
        if (filterType == 4 || filterType == 5) {
            rootView.item_school_name.visibility = View.VISIBLE
            rootView.item_school_name.text = data.schoolName
        } else {
            rootView.item_school_name.visibility = View.GONE
        }
        rootView.item_student_name.text = data.studentName
        val headImgList = data.headImgList
        PkUtils.loadDefaultPic(rootView.item_user_icon, headImgList)
        rootView.tv_total_number.text = String.format("总场：%s", data.gameCount)
        rootView.tv_win_number.text = String.format("净胜场：%s", data.victoryCount)
        // With no rank-cache data, the change indicator stays hidden.
        val rankCache = data.rankCacheBean
        if (rankCache != null) {
            rootView.tv_arrow.visibility = View.VISIBLE
            // The sign of changeRank picks the icon and the text colour, and zero hides the
            // indicator; for example, changeRank -3 takes the second branch and the indicator
            // shows "3".
            if (rankCache.changeRank > 0) {
                rootView.tv_arrow.setCompoundDrawablesWithIntrinsicBounds(Utils.getDrawable(rootView.context, R.mipmap.shensu_hui), null, null, null)
                rootView.tv_arrow.setTextColor(Utils.getColor(rootView.context,com.xh.common.R.color.color_91F896))
            } else if (rankCache.changeRank < 0) {
                rootView.tv_arrow.setCompoundDrawablesWithIntrinsicBounds(Utils.getDrawable(rootView.context,com.xh.common.R.mipmap.xibao_btn_konw), null, null, null)
                rootView.tv_arrow.setTextColor(Utils.getColor(rootView.context,com.xh.common.R.color.color_FF8686))
            } else {
                rootView.tv_arrow.visibility = View.GONE
            }
            // The direction is carried by the icon and colour, so only the magnitude is shown; the
            // text is still set when a zero change has hidden the view.
            rootView.tv_arrow.text = Math.abs(rankCache.changeRank).toString()
        } else {
            rootView.tv_arrow.visibility = View.GONE
        }
    }

    override fun initListener() {
        super.initListener()
    }

    override fun layoutId(): Int {
        return R.layout.view_pk_win_bottom
    }
}
