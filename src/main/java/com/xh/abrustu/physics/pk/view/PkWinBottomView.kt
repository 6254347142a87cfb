/*
 * Fills a single ranking row from one PkRankBean: position, student name, avatar images, game and
 * net-win counts, and an optional rank-change indicator. The host calls update after the view is
 * inflated, and may call it again with new data or with null. Each call sets every view's state
 * again, so a row that was hidden or changed by an earlier call starts fresh. The school name
 * depends on filterType, so set filterType before calling update.
 */
package com.xh.abrustu.physics.pk.view

import com.xh.abrustu.chinese.pk.view.PkRankHeaderView

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import com.xh.abrustu.networkapi.entity.PkRankBean
import com.xh.abrustu.physics.R
import com.xh.abrustu.chinese.pk.utils.PkUtils
import com.xh.brush.view.base.BaseDataFrameLayout
import com.xh.common.util.Utils

class PkWinBottomView : BaseDataFrameLayout<PkRankBean> {

    /**
     * Only the values 4 and 5 make update show the school name; any other value hides it.
     */
    var filterType: Int = 0
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun layoutId(): Int {
        return com.xh.abrustu.math.R.layout.view_pk_win_bottom
    }

    override fun update(data: PkRankBean?) {
        // Shows the row first so that a row hidden by an earlier null update appears again when
        // data arrives.
        rootView.findViewById<RelativeLayout>(R.id.root_view).visibility = View.VISIBLE
        if (data == null) {
            rootView.findViewById<RelativeLayout>(R.id.root_view).visibility = View.GONE
            return
        }
        rootView.findViewById<TextView>(R.id.item_index).text = data.rank.toString()
        // The school label is hidden in the else branch rather than left alone, because a reused
        // view may still show a name from an earlier filterType.
        if (filterType == 4|| filterType == 5){
            rootView.findViewById<TextView>(R.id.item_school_name).visibility = View.VISIBLE
            rootView.findViewById<TextView>(R.id.item_school_name).text = data.schoolName
        }else{
            rootView.findViewById<TextView>(R.id.item_school_name).visibility = View.GONE
        }
        rootView.findViewById<TextView>(R.id.item_student_name).text = data.studentName
        val headImgList: List<PkRankBean.StudentHeaderInfo> = data.getHeadImgList()
        PkUtils.loadDefaultPic(rootView.findViewById<PkRankHeaderView>(R.id.item_user_icon), headImgList)
        // The count is put into the label's %s placeholder with String.format, so a null count
        // would appear as the text "null".
        rootView.findViewById<TextView>(R.id.tv_total_number).text = String.format("总场：%s", data.gameCount)
        rootView.findViewById<TextView>(R.id.tv_win_number).text = String.format("净胜场：%s", data.victoryCount)

        val rankCacheBean = data.rankCacheBean

        if (rankCacheBean != null) {
            // Shows the indicator first because an earlier call may have hidden it; the
            // zero-change branch below hides it again.
            rootView.findViewById<TextView>(R.id.tv_arrow).visibility = View.VISIBLE
            // The sign picks the look: above zero gives the shensu_error icon and color_91F896,
            // below zero gives the xiangqing_bg icon and color_FF8686.
            if (rankCacheBean.changeRank > 0) {
                rootView.findViewById<TextView>(R.id.tv_arrow).setCompoundDrawablesWithIntrinsicBounds(
                    Utils.getDrawable(rootView.context, com.xh.abrustu.math.R.mipmap.shensu_error),
                    null,
                    null,
                    null
                )
                rootView.findViewById<TextView>(R.id.tv_arrow).setTextColor(
                    Utils.getColor(
                        rootView.context,
                        com.xh.common.R.color.color_91F896
                    )
                )
            } else if (rankCacheBean.changeRank < 0) {
                rootView.findViewById<TextView>(R.id.tv_arrow).setCompoundDrawablesWithIntrinsicBounds(
                    Utils.getDrawable(
                        rootView.context,
                        com.xh.abrustu.math.R.mipmap.xiangqing_bg
                    ),
                    null,
                    null,
                    null
                )
                rootView.findViewById<TextView>(R.id.tv_arrow).setTextColor(
                    Utils.getColor(
                        rootView.context,
                        com.xh.common.R.color.color_FF8686
                    )
                )
            } else {
                rootView.findViewById<TextView>(R.id.tv_arrow).visibility = View.GONE
            }
            // Only the size of the change is shown, because the icon and colour already carry the
            // sign; for example, changeRank -3 shows "3". When the change is 0 the text "0" is
            // still set, but the view stays hidden.
            rootView.findViewById<TextView>(R.id.tv_arrow).text =
                java.lang.Math.abs(rankCacheBean.changeRank).toString()
        } else {
            rootView.findViewById<TextView>(R.id.tv_arrow).visibility = View.GONE
        }
    }

    override fun initListener() {
        super.initListener()
    }
}
