/*
 * Shows a student's judge profile. The screen makes its back button close the page, reveals the
 * info panels, then requests the judge data and fills the rows from the reply. A null reply hides
 * the panels and shows a toast. A reply without jurisdiction swaps the panels for a single image.
 * A full reply writes each label and value through update, which colours the title and the value
 * differently. Dates and the duty weekday become text through the dateFormat and map fields.
 */
package com.xh.abrustu.biology.judge

import android.text.Html
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.tencent.matrix.trace.core.AppMethodBeat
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
     * Month and day with no padding or year, e.g. the fifth of March formats as 3月5日, so the term
     * row reads like 3月5日-4月5日.
     */
    var dateFormat = SimpleDateFormat("M月d日")
    /**
     * Keys 1 to 7 run Monday to Sunday. Any other weekDay finds no entry, and its row shows the
     * title alone.
     */
    var map: Map<Int, String> = mapOf(1 to "每周一",
            2 to "每周二",
            3 to "每周三",
            4 to "每周四",
            5 to "每周五",
            6 to "每周六",
            7 to "每周日")

    override fun getLayoutId(): Int {
        return R.layout.activity_judge_info
    }

    override fun initListener() {
        AppMethodBeat.i(2080)
        super.initListener()
        leftImage.setOnClickListener { v: View? ->
            AppMethodBeat.i(2086)
            finish()
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
            AppMethodBeat.o(2086)
        }
        AppMethodBeat.o(2080)
    }

    override fun initData() {
        AppMethodBeat.i(2081)
        super.initData()
        // The panels are made visible before the request, so they stay shown if it fails; only the
        // success callback hides them.
        findViewById<RelativeLayout>(R.id.infoLayout).visibility = View.VISIBLE
        findViewById<RelativeLayout>(R.id.otherInfoLayout).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.weiGuiImage).visibility = View.GONE
        JudgeApiImpl.getJudgeApi().judgeInfo(object : AbstractOnApiListener<JudgeInfoEntity?>() {
            public override fun onSuccess(data: JudgeInfoEntity?) {
                AppMethodBeat.i(2069)
                if (data == null) {
                    showToast("获取数据失败，请重新进入")
                    findViewById<RelativeLayout>(R.id.infoLayout).visibility = View.GONE
                    findViewById<RelativeLayout>(R.id.otherInfoLayout).visibility = View.GONE
                    findViewById<ImageView>(R.id.weiGuiImage).visibility = View.GONE
                    AppMethodBeat.o(2069)
                    return
                }
                // Without jurisdiction, both info panels are hidden and only weiGuiImage shows;
                // none of the rows are filled.
                if (!data.jurisdiction) {
                    findViewById<RelativeLayout>(R.id.infoLayout).visibility = View.GONE
                    findViewById<RelativeLayout>(R.id.otherInfoLayout).visibility = View.GONE
                    findViewById<ImageView>(R.id.weiGuiImage).visibility = View.VISIBLE
                } else {
                    update(findViewById(R.id.judgeInfoName), "小法官姓名：", data.studentName)
                    update(findViewById(R.id.judgeInfoNum), "法官编号：", data.justiceNumber)
                    update(findViewById(R.id.judgeInfoCount), "法官任职次数：", data.justiceCount.toString() + "次")
                    update(findViewById(R.id.judgeInfoDays), "已守护裁判区：", data.wardDayCount.toString() + "天")
                    update(findViewById(R.id.judgeInfoTime), "本期任职时间：", dateFormat.format(data.startTime) + "-" + dateFormat.format(data.endTime))
                    update(findViewById(R.id.judgeInfoWeek), "轮值时间：", map[data.weekDay])
                    update(findViewById(R.id.refereeQuestionCount), "已裁判：", data.judgeQuestionCount.toString() + " 道题目")
                    update(findViewById(R.id.scoreText), "累计获得：", data.creditCount.toString() + " 诚信分")
                    update(findViewById(R.id.helpScoreText), "帮助他人补偿：", data.otherCreditCount.toString() + " 诚信分")
                }
                // Checked after both branches, so the season title is set whether or not the
                // student has jurisdiction. An empty title leaves the layout's own text in place.
                if (!TextUtils.isEmpty(data.seasonTitle)) {
                    findViewById<FontTextView>(R.id.seasonTitleText).text = data.seasonTitle
                }
                AppMethodBeat.o(2069)
            }

            override fun onError(bean: RequestFailBean) {
                AppMethodBeat.i(2071)
                // Failures go to the shared HTTP failure handler. The panels made visible in
                // initData stay shown with their layout defaults.
                Utils.httpFailed(this@JudgeInfoActivity, bean)
                AppMethodBeat.o(2071)
            }
        })
        AppMethodBeat.o(2081)
    }

    fun update(textView: TextView, title: String, content: String?) {
        AppMethodBeat.i(2082)
        // Title and content go into one HTML string, with the title in #A6B4D2 and the content in
        // #FFFFFF. A null content becomes empty, so the title still shows on its own.
        textView.setText(Html.fromHtml("<font color=\"#A6B4D2\">$title</font><font color=\"#FFFFFF\">${content ?: ""}</font>"))
        AppMethodBeat.o(2082)
    }
}
