/*
 * Fills the student's side of a PK report from the stored PK head and badge, the signed-in user's
 * name and the game result. Each update call reloads every part, so it can be called again with
 * new data. With no data, or a game that hides scores, the score reads "--"; otherwise it shows
 * the score followed by 分.
 */
package com.xh.abrustu.chinese.pk.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import com.xh.abrustu.chinese.pk.utils.PkUtils
import com.xh.abrustu.math.R
import com.xh.abrustu.networkapi.entity.PkGameResultBean
import com.xh.common.user.UserManager

/**
 * The student's side of a PK report: head, name and score (hidden when the game hides scores).
 */
class PkSchoolReportOwnView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    init {
        LayoutInflater.from(context).inflate(R.layout.view_pk_school_report_side, this, true)
    }

    fun update(data: PkGameResultBean?) {
        val head = findViewById<PkHeaderView>(R.id.pk_report_head)
        // The urls come from the choice stored by PkUtils. A missing one shows the default head or
        // hides the badge.
        head.updateHead(PkUtils.getPkHeadOrBadgeUrl(PkUtils.TYPE_HEAD))
        head.updateBadge(PkUtils.getPkHeadOrBadgeUrl(PkUtils.TYPE_BADGE))
        val user = UserManager.getInstance()
        // When the user manager holds no user, a fixed label is shown instead of a name.
        findViewById<TextView>(R.id.tv_pk_report_name).text = if (user.isNotEmpty) user.userName else "我"
        findViewById<TextView>(R.id.tv_pk_report_score).text =
            if (data == null || data.isHideScore) "--" else "${data.score}分"
    }
}
