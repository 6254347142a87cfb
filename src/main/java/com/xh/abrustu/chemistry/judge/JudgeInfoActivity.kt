/*
 * Shows a judge profile screen filled from a single asynchronous judgeInfo request made in
 * initData. The back arrow wired in initListener finishes the activity. Before the response
 * arrives, both info sections are visible and the weiGuiImage is hidden. The success callback then
 * takes one of three paths: null data hides everything and shows a toast, data without
 * jurisdiction shows only the image, and otherwise each row is filled through update. Errors are
 * handed to Utils.httpFailed. The season title is applied after both non-null branches.
 */
package com.xh.abrustu.chemistry.judge

import android.text.Html
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.abrustu.chemistry.R as ChemistryR
import com.xh.abrustu.math.R
import com.xh.abrustu.networkapi.JudgeApiImpl
import com.xh.abrustu.networkapi.entity.JudgeInfoEntity
import com.xh.brush.activity.BaseBrushActivity
import com.xh.common.http.RequestFailBean
import com.xh.common.listener.AbstractOnApiListener
import com.xh.common.util.Utils
import com.xh.common.widget.FontTextView
import java.text.SimpleDateFormat

class JudgeInfoActivity : BaseBrushActivity() {

    /**
     * Uses the default locale with a month/day pattern. For example, 5 March formats as "3月5日".
     */
    var dateFormat = SimpleDateFormat("M月d日")
    /**
     * Maps weekDay 1 to 7 onto Monday through Sunday. Any other value yields null, which update
     * shows as an empty value.
     */
    var map = mapOf<Int, String>(
        1 to "每周一",
        2 to "每周二",
        3 to "每周三",
        4 to "每周四",
        5 to "每周五",
        6 to "每周六",
        7 to "每周日"
    )

    override fun getLayoutId(): Int {
        return R.layout.activity_judge_info
    }

    override fun initListener() {
        AppMethodBeat.i(2102)
        super.initListener()
        leftImage.setOnClickListener {
            AppMethodBeat.i(2109)
            finish()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
            AppMethodBeat.o(2109)
        }
        AppMethodBeat.o(2102)
    }

    override fun initData() {
        AppMethodBeat.i(2104)
        super.initData()
        // Both sections are shown before the request, so they stay visible with their layout text
        // while it is pending.
        findViewById<RelativeLayout>(ChemistryR.id.infoLayout).visibility = View.VISIBLE
        findViewById<RelativeLayout>(ChemistryR.id.otherInfoLayout).visibility = View.VISIBLE
        findViewById<ImageView>(ChemistryR.id.weiGuiImage).visibility = View.GONE
        JudgeApiImpl.getJudgeApi().judgeInfo(object : AbstractOnApiListener<JudgeInfoEntity>() {
            override fun onError(bean: RequestFailBean) {
                AppMethodBeat.i(2096)
                Utils.httpFailed(this@JudgeInfoActivity, bean)
                AppMethodBeat.o(2096)
            }

            override fun onSuccess(data: JudgeInfoEntity?) {
                AppMethodBeat.i(2094)
                // Null data hides all three views and returns early, so the season title is not
                // touched.
                if (data == null) {
                    showToast("获取数据失败，请重新进入")
                    findViewById<RelativeLayout>(ChemistryR.id.infoLayout).visibility = View.GONE
                    findViewById<RelativeLayout>(ChemistryR.id.otherInfoLayout).visibility = View.GONE
                    findViewById<ImageView>(ChemistryR.id.weiGuiImage).visibility = View.GONE
                    AppMethodBeat.o(2094)
                    return
                }
                // Without jurisdiction, the info rows are never filled; only weiGuiImage is shown.
                if (!data.jurisdiction) {
                    findViewById<RelativeLayout>(ChemistryR.id.infoLayout).visibility = View.GONE
                    findViewById<RelativeLayout>(ChemistryR.id.otherInfoLayout).visibility = View.GONE
                    findViewById<ImageView>(ChemistryR.id.weiGuiImage).visibility = View.VISIBLE
                } else {
                    update(findViewById(ChemistryR.id.judgeInfoName), "小法官姓名：", data.studentName)
                    update(findViewById(ChemistryR.id.judgeInfoNum), "法官编号：", data.justiceNumber)
                    // Numbers are joined to their unit text. For example, justiceCount 3 gives
                    // "3次".
                    update(findViewById(ChemistryR.id.judgeInfoCount), "法官任职次数：", data.justiceCount.toString() + "次")
                    update(findViewById(ChemistryR.id.judgeInfoDays), "已守护裁判区：", data.wardDayCount.toString() + "天")
                    update(
                        findViewById(ChemistryR.id.judgeInfoTime),
                        "本期任职时间：",
                        dateFormat.format(data.startTime) + "-" + dateFormat.format(data.endTime)
                    )
                    update(findViewById(ChemistryR.id.judgeInfoWeek), "轮值时间：", map[data.weekDay])
                    update(findViewById(ChemistryR.id.refereeQuestionCount), "已裁判：", data.judgeQuestionCount.toString() + " 道题目")
                    update(findViewById(ChemistryR.id.scoreText), "累计获得：", data.creditCount.toString() + " 诚信分")
                    update(findViewById(ChemistryR.id.helpScoreText), "帮助他人补偿：", data.otherCreditCount.toString() + " 诚信分")
                }
                // This runs for both non-null branches. An empty or null title leaves the layout's
                // text in place.
                if (!TextUtils.isEmpty(data.seasonTitle)) {
                    findViewById<FontTextView>(ChemistryR.id.seasonTitleText).text = data.seasonTitle
                }
                AppMethodBeat.o(2094)
            }
        })
        AppMethodBeat.o(2104)
    }

    /**
     * Renders the title in one color and the value in another within one TextView. The title goes
     * into the markup unescaped, so callers must pass plain text. The content is HTML-encoded, so
     * "a<b" becomes "a&lt;b" and displays as a<b. Null content shows as empty.
     */
    fun update(textView: TextView, title: String, content: String?) {
        AppMethodBeat.i(2106)
        // Server-provided content is escaped so it is shown as plain text
        textView.text = Html.fromHtml("<font color=\"#A6B4D2\">$title</font><font color=\"#FFFFFF\">${content?.let { TextUtils.htmlEncode(it) } ?: ""}</font>")
        AppMethodBeat.o(2106)
    }
}
