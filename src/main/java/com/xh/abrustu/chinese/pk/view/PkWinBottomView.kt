/*
 * Renders one PK ranking entry in a bottom bar. The typed update fills in the rank, student name,
 * avatar, and the formatted game and net-win counts from a PkRankBean. It shows the school name
 * only for certain filterType values, and it shows a rank-change arrow whose icon and color depend
 * on direction. The base-class update casts its data and delegates here. Each call resets
 * visibilities first, so the same view can be updated repeatedly with different or null data.
 */
package com.xh.abrustu.chinese.pk.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.abrustu.chinese.R
import com.xh.abrustu.chinese.pk.utils.PkUtils
import com.xh.abrustu.networkapi.entity.PkRankBean
import com.xh.abrustu.networkapi.entity.RankCacheBean
import com.xh.brush.view.base.BaseDataFrameLayout
import com.xh.common.util.Utils
import kotlin.math.abs

class PkWinBottomView : BaseDataFrameLayout<Any> {

    /**
     * Read only during update, so it must be set before calling update. The school name shows only
     * when it is 4 or 5 and is hidden otherwise.
     */
    var filterType: Int = 0

    constructor(context: Context) : super(context) {
        AppMethodBeat.i(2660)
        AppMethodBeat.o(2660)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        AppMethodBeat.i(2662)
        AppMethodBeat.o(2662)
    }

    override fun update(data: Any?) {
        AppMethodBeat.i(2674)
        // Any non-null value that is not a PkRankBean makes this cast throw. A null passes through
        // and hides the bar.
        update(data as PkRankBean?)
        AppMethodBeat.o(2674)
    }

    @SuppressLint("SetTextI18n")
    fun update(data: PkRankBean?) {
        AppMethodBeat.i(2670)
        val view: View = rootView
        // Made visible before the null check so that a bar hidden by an earlier null update
        // reappears once data arrives.
        view.findViewById<RelativeLayout>(R.id.root_view)!!.visibility = View.VISIBLE

        if (data == null) {
            view.findViewById<RelativeLayout>(R.id.root_view)!!.visibility = View.GONE
            AppMethodBeat.o(2670)
            return
        }

        view.findViewById<TextView>(R.id.item_index)!!.text = "${data.rank}"
        if (filterType == 4 || filterType == 5) {
            view.findViewById<TextView>(R.id.item_school_name)!!.visibility = View.VISIBLE
            view.findViewById<TextView>(R.id.item_school_name)!!.text = data.schoolName
        } else {
            view.findViewById<TextView>(R.id.item_school_name)!!.visibility = View.GONE
        }
        view.findViewById<TextView>(R.id.item_student_name)!!.text = data.studentName

        val headImgList = data.headImgList
        PkUtils.loadDefaultPic(view.findViewById(R.id.item_user_icon), headImgList)

        view.findViewById<TextView>(R.id.tv_total_number)!!.text =
            String.format("总场：%s", data.gameCount)
        view.findViewById<TextView>(R.id.tv_win_number)!!.text =
            String.format("净胜场：%s", data.victoryCount)

        val rankCacheBean: RankCacheBean? = data.rankCacheBean
        if (rankCacheBean != null) {
            // Reset to visible first because a previous update with zero change or no cache may
            // have hidden it.
            view.findViewById<TextView>(R.id.tv_arrow)!!.visibility = View.VISIBLE
            if (rankCacheBean.changeRank > 0) {
                view.findViewById<TextView>(R.id.tv_arrow)!!
                    .setCompoundDrawablesWithIntrinsicBounds(
                        Utils.getDrawable(
                            view.context,
                            com.xh.abrustu.math.R.mipmap.shensu_huang
                        ),
                        null,
                        null,
                        null
                    )
                view.findViewById<TextView>(R.id.tv_arrow)!!
                    .setTextColor(Utils.getColor(view.context, com.xh.common.R.color.color_91F896))
            } else if (rankCacheBean.changeRank < 0) {
                view.findViewById<TextView>(R.id.tv_arrow)!!
                    .setCompoundDrawablesWithIntrinsicBounds(
                        Utils.getDrawable(view.context, com.xh.abrustu.math.R.mipmap.xiaohai_touxiang),
                        null,
                        null,
                        null
                    )
                view.findViewById<TextView>(R.id.tv_arrow)!!
                    .setTextColor(Utils.getColor(view.context, com.xh.common.R.color.color_FF8686))
            } else {
                view.findViewById<TextView>(R.id.tv_arrow)!!.visibility = View.GONE
            }
            // Only the magnitude is shown, and the direction comes from the icon and color. For
            // example, changeRank -3 shows 3 with the negative-branch icon and color. For zero the
            // text is still set but stays hidden.
            view.findViewById<TextView>(R.id.tv_arrow)!!.text =
                abs(rankCacheBean.changeRank).toString()
        } else {
            view.findViewById<TextView>(R.id.tv_arrow)!!.visibility = View.GONE
        }
        AppMethodBeat.o(2670)
    }

    override fun initListener() {
        AppMethodBeat.i(2671)
        super.initListener()
        AppMethodBeat.o(2671)
    }

    /**
     * Every id looked up in update must exist in this layout, since each lookup is force-unwrapped
     * and throws when missing.
     */
    override fun layoutId(): Int = com.xh.abrustu.math.R.layout.view_pk_win_bottom
}
