/*
 * Shows a student's judge-role profile. initData makes both info sections visible and then
 * requests a JudgeInfoEntity through JudgeApiImpl with a callback. On success, null data hides
 * everything and shows a toast. A false jurisdiction swaps the info sections for weiGuiImage, and
 * otherwise update writes each labelled row in two colors. The dateFormat and map fields are read
 * only inside that callback, and request failures go to Utils.httpFailed.
 */
package com.xh.abrustu.english.judge

import android.text.Html
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.abrustu.english.R.id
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
     * Month and day only, without leading zeros, so March 5 formats as "3月5日"; the default locale
     * is used.
     */
    var dateFormat = SimpleDateFormat("M月d日")
    /**
     * weekDay 1 to 7 maps to Monday through Sunday. Any other value looks up null, and update then
     * shows an empty content.
     */
    var map = mapOf(1 to "每周一", 2 to "每周二", 3 to "每周三", 4 to "每周四", 5 to "每周五", 6 to "每周六", 7 to "每周日")

    override fun initListener() {
        AppMethodBeat.i(2085)
        super.initListener()
        // leftImage comes from the base class; tapping it closes this screen.
        leftImage.setOnClickListener { view ->
            AppMethodBeat.i(2090)
            finish()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
            AppMethodBeat.o(2090)
        }
        AppMethodBeat.o(2085)
    }

    override fun initData() {
        AppMethodBeat.i(2086)
        super.initData()
        // The sections are shown before the request returns, and the callback may hide them again.
        findViewById<RelativeLayout>(id.infoLayout).visibility = View.VISIBLE
        findViewById<RelativeLayout>(id.otherInfoLayout).visibility = View.VISIBLE
        findViewById<ImageView>(id.weiGuiImage).visibility = View.GONE
        JudgeApiImpl.getJudgeApi().judgeInfo(object :AbstractOnApiListener<JudgeInfoEntity>(){
            override fun onSuccess(data: JudgeInfoEntity?) {
                AppMethodBeat.i(2081)
                // On null data all three views are hidden, leaving a blank screen with the toast.
                if(data == null){
                    showToast("获取数据失败，请重新进入")
                    findViewById<RelativeLayout>(id.infoLayout).visibility = View.GONE
                    findViewById<RelativeLayout>(id.otherInfoLayout).visibility = View.GONE
                    findViewById<ImageView>(id.weiGuiImage).visibility = View.GONE
                    AppMethodBeat.o(2081)
                    return
                }
                // Without jurisdiction only the image is shown, and none of the rows are filled.
                if(!data.jurisdiction){
                    findViewById<RelativeLayout>(id.infoLayout).visibility = View.GONE
                    findViewById<RelativeLayout>(id.otherInfoLayout).visibility = View.GONE
                    findViewById<ImageView>(id.weiGuiImage).visibility = View.VISIBLE
                }else{
                    update(findViewById(id.judgeInfoName),"小法官姓名：",data.studentName)
                    update(findViewById(id.judgeInfoNum),"法官编号：",data.justiceNumber)
                    update(findViewById(id.judgeInfoCount),"法官任职次数：",data.justiceCount.toString()+"次")
                    update(findViewById(id.judgeInfoDays),"已守护裁判区：",data.wardDayCount.toString()+"天")
                    // Start and end dates are joined with a hyphen, for example "3月5日-3月11日".
                    update(findViewById(id.judgeInfoTime),"本期任职时间：",dateFormat.format(data.startTime)+"-"+dateFormat.format(data.endTime))
                    update(findViewById(id.judgeInfoWeek),"轮值时间：",map[data.weekDay])
                    update(findViewById(id.refereeQuestionCount),"已裁判：",data.judgeQuestionCount.toString()+" 道题目")
                    update(findViewById(id.scoreText),"累计获得：",data.creditCount.toString()+" 诚信分")
                    update(findViewById(id.helpScoreText),"帮助他人补偿：",data.otherCreditCount.toString()+" 诚信分")
                }
                // This runs in both branches, and an empty seasonTitle keeps whatever text the
                // layout already has.
                if (!TextUtils.isEmpty(data.seasonTitle)) {
                    findViewById<FontTextView>(id.seasonTitleText).text = data.seasonTitle
                }
                AppMethodBeat.o(2081)
            }

            override fun onError(bean: RequestFailBean) {
                AppMethodBeat.i(2083)
                // Visibility is left unchanged here, so the sections set visible in initData stay
                // shown but unfilled.
                Utils.httpFailed(this@JudgeInfoActivity, bean)
                AppMethodBeat.o(2083)
            }
        })
        AppMethodBeat.o(2086)
    }

    // Shows the title and the content in two different colors
    fun update(textView: TextView, title: String, content: String?) {
        AppMethodBeat.i(2087)
        // content null becomes "", so only the title appears, in the first color; any content
        // follows it in white.
        textView.text = Html.fromHtml("<font color=\"#A6B4D2\">$title</font><font color=\"#FFFFFF\">${content ?: ""}</font>")
        AppMethodBeat.o(2087)
    }
    override fun getLayoutId(): Int {
        return R.layout.activity_judge_info
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Passes each focus change to the Matrix tracer after the default handling.
        AppMethodBeat.at(this, hasFocus)
    }
}
