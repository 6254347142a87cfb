/*
 * Shows one ranking entry from a PkRankBean in a bottom bar: the rank, the student name, the
 * school name for some filters, the avatar, total and net-win counts, and an arrow for the change
 * in rank. layoutId supplies the layout resource to BaseDataFrameLayout, and update fills the
 * views. update reads filterType when it runs, so filterType has to be set before update is
 * called.
 */
package com.xh.abrustu.chemistry.pk.view

import com.xh.abrustu.chinese.pk.view.PkRankHeaderView

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import com.xh.abrustu.chemistry.R
import com.xh.abrustu.chinese.pk.utils.PkUtils
import com.xh.abrustu.networkapi.entity.PkRankBean
import com.xh.brush.view.base.BaseDataFrameLayout
import com.xh.common.util.Utils

class PkWinBottomView : BaseDataFrameLayout<PkRankBean> {
    /**
     * Only 4 and 5 show the school name, and any other value hides it. Changing this field does
     * not refresh the view until update is called again.
     */
    var filterType : Int = 0

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun layoutId(): Int {
        return com.xh.abrustu.math.R.layout.view_pk_win_bottom
    }

    override fun update(data: PkRankBean?){
        // The root is made visible first so that a view hidden by an earlier null call shows again
        // once data arrives.
        rootView.findViewById<RelativeLayout>(R.id.root_view).visibility = View.VISIBLE
        if (data == null){
            rootView.findViewById<RelativeLayout>(R.id.root_view).visibility = View.GONE
            return
        }
        rootView.findViewById<TextView>(R.id.item_index).text = data.rank.toString()
        if (filterType == 4 || filterType == 5){
            rootView.findViewById<TextView>(R.id.item_school_name).visibility = View.VISIBLE
            rootView.findViewById<TextView>(R.id.item_school_name).text = (data.schoolName)
        }else{
            rootView.findViewById<TextView>(R.id.item_school_name).visibility = View.GONE
        }
        rootView.findViewById<TextView>(R.id.item_student_name).text = (data.studentName)
        val headImgList = data.headImgList
        // The avatar view and the image list go to PkUtils, which does the loading.
        PkUtils.loadDefaultPic(rootView.findViewById<PkRankHeaderView>(R.id.item_user_icon), headImgList)
        rootView.findViewById<TextView>(R.id.tv_total_number).text = String.format("总场：%s", data.gameCount)
        rootView.findViewById<TextView>(R.id.tv_win_number).text = String.format("净胜场：%s", data.victoryCount)
        // The sign of changeRank picks the arrow style. A positive value uses shensu_error_other
        // with color_91F896, a negative value uses xiangqing_buzoutiao with color_FF8686, and zero
        // hides the arrow.
        if (data.rankCacheBean != null){
            rootView.findViewById<TextView>(R.id.tv_arrow).visibility = View.VISIBLE
            if (data.rankCacheBean?.changeRank!! > 0){
                rootView.findViewById<TextView>(R.id.tv_arrow).setCompoundDrawablesWithIntrinsicBounds(
                        Utils.getDrawable(rootView.context, com.xh.abrustu.math.R.mipmap.shensu_error_other),null,null,null)
                rootView.findViewById<TextView>(R.id.tv_arrow).setTextColor(Utils.getColor(rootView.context,com.xh.common.R.color.color_91F896))
            }else if (data.rankCacheBean?.changeRank!! < 0){
                rootView.findViewById<TextView>(R.id.tv_arrow).setCompoundDrawablesWithIntrinsicBounds(
                        Utils.getDrawable(rootView.context, com.xh.abrustu.math.R.mipmap.xiangqing_buzoutiao),null,null,null)
                rootView.findViewById<TextView>(R.id.tv_arrow).setTextColor(Utils.getColor(rootView.context,com.xh.common.R.color.color_FF8686))
            }else{
                rootView.findViewById<TextView>(R.id.tv_arrow).visibility = View.GONE
            }
            // Only the size of the change is shown, and the drawable carries the direction. For
            // example, -3 shows "3" with the second drawable. When the change is zero, "0" is
            // written to the hidden view.
            rootView.findViewById<TextView>(R.id.tv_arrow).text = (Math.abs(data.rankCacheBean?.changeRank!!)).toString()

        }else{
            rootView.findViewById<TextView>(R.id.tv_arrow).visibility = View.GONE
        }


    }

    /**
     * Only delegates to the base class and adds no listeners.
     */
    override fun initListener() {
        super.initListener()
    }
}
