/*
 * Shows one ranking row at the bottom of a PK win screen: rank, student name, avatar, total games,
 * net wins and an optional rank-change badge. Callers set filterType, then pass a PkRankBean to
 * update. The generic update(Any?) from BaseDataFrameLayout casts its argument and forwards it to
 * the typed overload, which rewrites every field on each call. A null bean hides the whole row.
 */
package com.xh.abrustu.englishword.pk.view

import com.xh.abrustu.chinese.pk.view.PkRankHeaderView

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.abrustu.englishword.R
import com.xh.abrustu.chinese.pk.utils.PkUtils
import com.xh.abrustu.networkapi.entity.PkRankBean
import com.xh.abrustu.networkapi.entity.RankCacheBean
import com.xh.brush.view.base.BaseDataFrameLayout
import com.xh.common.util.Utils

class PkWinBottomView : BaseDataFrameLayout<Any> {

     //筛选类型（为4或5时显示学校名）
    var filterType = 0

    constructor(context: Context): super(context){
        AppMethodBeat.i(2672)
        AppMethodBeat.o(2672)
    }

    constructor(context: Context, attrs: AttributeSet?): super(context, attrs){
        AppMethodBeat.i(2674)
        AppMethodBeat.o(2674)
    }

    override fun layoutId(): Int {
        return com.xh.abrustu.math.R.layout.view_pk_win_bottom
    }

    override fun initListener() {
        AppMethodBeat.i(2679)
        super.initListener()
        AppMethodBeat.o(2679)
    }
    
    /**
     * The data must be null or a PkRankBean, because any other type makes the cast throw
     * ClassCastException.
     */
    override fun update(data: Any?) {
        AppMethodBeat.i(2682)
        update(data as PkRankBean?)
        AppMethodBeat.o(2682)
    }

    fun update(pkRankBean: PkRankBean?) {
        AppMethodBeat.i(2678)
        // The row is made visible first, so a row hidden by an earlier null update appears again
        // once real data arrives.
        rootView.findViewById<RelativeLayout>(R.id.root_view).visibility = View.VISIBLE
        if(pkRankBean == null){
            rootView.findViewById<RelativeLayout>(R.id.root_view).visibility = View.GONE
            // The tracing exit call must run before the early return to keep the enter and exit
            // calls paired.
            AppMethodBeat.o(2678)
            return
        }
        rootView.findViewById<TextView>(R.id.item_index).text = pkRankBean.getRank().toString()
        if(filterType == 4 || filterType == 5){
            rootView.findViewById<TextView>(R.id.item_school_name).visibility = View.VISIBLE
            rootView.findViewById<TextView>(R.id.item_school_name).text = pkRankBean.getSchoolName()
        }else{
            rootView.findViewById<TextView>(R.id.item_school_name).visibility = View.GONE
        }
        rootView.findViewById<TextView>(R.id.item_student_name).text = pkRankBean.getStudentName()
        val headerInfoList: List<PkRankBean.StudentHeaderInfo> = pkRankBean.getHeadImgList()
        // PkUtils draws the avatar from the bean's list of header images.
        PkUtils.loadDefaultPic(rootView.findViewById<PkRankHeaderView>(R.id.item_user_icon), headerInfoList)
        rootView.findViewById<TextView>(R.id.tv_total_number).text = String.format("总场：%s", pkRankBean.getGameCount())
        rootView.findViewById<TextView>(R.id.tv_win_number).text = String.format("净胜场：%s", pkRankBean.getVictoryCount())
        // A missing rank cache hides the arrow. Otherwise the sign of changeRank picks the icon
        // and colour: -3 gives color_FF8686 with the text 3, +5 gives color_91F896 with the text
        // 5, and 0 hides the arrow.
        val rankCacheBean: RankCacheBean? = pkRankBean.getRankCacheBean()
        if (rankCacheBean != null) {
            rootView.findViewById<TextView>(R.id.tv_arrow).visibility = View.VISIBLE
            if (rankCacheBean.changeRank > 0) {
                rootView.findViewById<TextView>(R.id.tv_arrow).setCompoundDrawablesWithIntrinsicBounds(
                    Utils.getDrawable(rootView.context,
                        com.xh.common.R.mipmap.shensu_icon
                    ), null, null, null
                )
                rootView.findViewById<TextView>(R.id.tv_arrow).setTextColor(Utils.getColor(rootView.context,
                    com.xh.common.R.color.color_91F896))
            }else if(rankCacheBean.changeRank < 0){
                rootView.findViewById<TextView>(R.id.tv_arrow).setCompoundDrawablesWithIntrinsicBounds(
                    Utils.getDrawable(rootView.context,
                        com.xh.common.R.mipmap.xibao_hongbao_guan
                    ), null, null, null
                )
                rootView.findViewById<TextView>(R.id.tv_arrow).setTextColor(Utils.getColor(rootView.context,
                    com.xh.common.R.color.color_FF8686))
            }else{
                rootView.findViewById<TextView>(R.id.tv_arrow).visibility = View.GONE
            }
            // Only the size of the change is shown, because the icon and colour carry its
            // direction.
            rootView.findViewById<TextView>(R.id.tv_arrow).text = Math.abs(rankCacheBean.changeRank).toString()
        } else {
            rootView.findViewById<TextView>(R.id.tv_arrow).visibility = View.GONE
        }
        AppMethodBeat.o(2678)
    }
}
