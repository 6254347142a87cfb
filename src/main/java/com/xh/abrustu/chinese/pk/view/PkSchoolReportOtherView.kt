package com.xh.abrustu.chinese.pk.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import com.xh.abrustu.math.R
import com.xh.abrustu.networkapi.entity.PkGameResultBean

/**
 * The rival's side of a PK report: the rival and the rival's score (hidden when the game hides
 * scores).
 */
class PkSchoolReportOtherView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    init {
        LayoutInflater.from(context).inflate(R.layout.view_pk_school_report_side, this, true)
    }

    fun update(data: PkGameResultBean?) {
        findViewById<PkHeaderView>(R.id.pk_report_head).updateHead(null as String?)
        findViewById<TextView>(R.id.tv_pk_report_name).text = "对手"
        findViewById<TextView>(R.id.tv_pk_report_score).text =
            if (data == null || data.isHideScore) "--" else "${data.rivalScore}分"
    }
}
