/*
 * Shows one ranking entry in a bottom row: rank, an optional school name, student name, avatar,
 * game and net-win counts, and a rank-change arrow. `update` is the only place that binds data,
 * and each call rewrites every view it touches. A null bean hides the row's `root_view`.
 * `filterType` must be set before `update`, because a later change is not applied until the next
 * bind.
 */
package com.xh.abrustu.english.pk.view

import com.xh.abrustu.chinese.pk.view.PkRankHeaderView

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.xh.abrustu.english.R
import com.xh.abrustu.chinese.pk.utils.PkUtils
import com.xh.abrustu.networkapi.entity.PkRankBean
import com.xh.brush.view.base.BaseDataFrameLayout
import com.xh.common.util.Utils

class PkWinBottomView : BaseDataFrameLayout<PkRankBean> {

    /**
     * Only `update` reads this. A value of 4 or 5 shows the school name, and any other value,
     * including the default 0, hides it.
     */
    var filterType = 0

    constructor(context: Context) : super(context){

    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {

    }

    override fun layoutId(): Int {
        return com.xh.abrustu.math.R.layout.view_pk_win_bottom;
    }

    override fun initListener() {
        super.initListener()

    }

    override fun update(data: PkRankBean?) {
        // The row is set to VISIBLE before the null check, so a row hidden by an earlier null bind
        // appears again once real data arrives.
        rootView.findViewById<RelativeLayout>(R.id.root_view).visibility = View.VISIBLE
        if (data == null) {
            rootView.findViewById<RelativeLayout>(R.id.root_view).visibility = View.GONE
            return
        }
        rootView.findViewById<TextView>(R.id.item_index).text= data.rank.toString()
        // school name only shows for filter types 4 and 5
        if (filterType == 4 || filterType == 5) {
            rootView.findViewById<TextView>(R.id.item_school_name).visibility = View.VISIBLE
            rootView.findViewById<TextView>(R.id.item_school_name).text = data.schoolName
        }else{
            rootView.findViewById<TextView>(R.id.item_school_name).visibility = View.GONE
        }
        rootView.findViewById<TextView>(R.id.item_student_name).text = data.studentName
        // 头像加载
        val headImgList = data.headImgList
        val userIcon = rootView.findViewById<PkRankHeaderView>(R.id.item_user_icon)

        // The header view and the bean's `headImgList` are handed to `PkUtils.loadDefaultPic` as
        // they are, and nothing here checks the list first.
        PkUtils.loadDefaultPic(userIcon,headImgList)
        rootView.findViewById<TextView>(R.id.tv_total_number).text = String.format("总场：%s", data.gameCount)
        rootView.findViewById<TextView>(R.id.tv_win_number).text = String.format("净胜场：%s", data.victoryCount)

        // With no cache bean the arrow is hidden.
        val rankCacheBean = data.getRankCacheBean()
        // Without a cache bean the arrow is hidden, and the `?.run` block below is skipped.
        if (rankCacheBean == null) {
            rootView.findViewById<TextView>(R.id.tv_arrow).visibility = View.GONE
        }
        rankCacheBean?.run {
            rootView.findViewById<TextView>(R.id.tv_arrow).visibility = View.VISIBLE

            // The sign of `changeRank` picks the icon and text colour. For example, 3 gives the
            // `shensu_lv` icon with `color_91F896`, -2 gives the `xibao_hongbao_guang` icon with
            // `color_FF8686`, and 0 hides the arrow.
            if (this.changeRank>0) {
                rootView.findViewById<TextView>(R.id.tv_arrow).setCompoundDrawablesWithIntrinsicBounds(Utils.getDrawable(rootView.context, com.xh.abrustu.math.R.mipmap.shensu_lv), null, null, null)
                rootView.findViewById<TextView>(R.id.tv_arrow).setTextColor(Utils.getColor(rootView.context,com.xh.common.R.color.color_91F896))
            } else if (this.changeRank < 0) {
                rootView.findViewById<TextView>(R.id.tv_arrow).setCompoundDrawablesWithIntrinsicBounds(
                    Utils.getDrawable(rootView.context,com.xh.common.R.mipmap.xibao_hongbao_guang),
                    null, null, null
                )
                rootView.findViewById<TextView>(R.id.tv_arrow).setTextColor(Utils.getColor(rootView.context,com.xh.common.R.color.color_FF8686))
            } else {
                rootView.findViewById<TextView>(R.id.tv_arrow).visibility = View.GONE
            }
            // The absolute value is shown because the icon and colour already carry the direction.
            // A change of -2 displays "2". This line also runs for 0, which writes "0" into the
            // hidden view.
            rootView.findViewById<TextView>(R.id.tv_arrow).text = Math.abs(this.changeRank).toString()
        }

    }
}
