/*
 * Shows the student's judge profile. initData makes the two info sections visible, then requests
 * the data through JudgeApiImpl. A null result hides everything and shows a toast. A result
 * without jurisdiction hides the info and shows weiGuiImage instead. Otherwise each row is filled
 * through update, which joins a grey label and white content. The season title is set in both
 * branches, and request failures go to Utils.httpFailed.
 */
package com.xh.abrustu.chinese.judge

import android.text.Html
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.xh.abrustu.chinese.R.id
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
     * The pattern has no leading zeros, so the fifth of March prints as "3月5日". The default locale
     * and time zone are used.
     */
    var dateFormat = SimpleDateFormat("M月d日")

    /**
     * Maps weekDay 1 to 7 to Monday through Sunday. Any other value looks up null, which update
     * shows as an empty content.
     */
    var map = mapOf(
        1 to "每周一",
        2 to "每周二",
        3 to "每周三",
        4 to "每周四",
        5 to "每周五",
        6 to "每周六",
        7 to "每周日"
    )

    override fun initListener() {
        super.initListener()
        // The left image acts as the back button and closes the activity.
        leftImage.setOnClickListener {
            finish()
        }
    }

    override fun initData() {
        super.initData()
        // The sections are shown before the request returns and are hidden again only on a null
        // result or a missing jurisdiction.
        findViewById<RelativeLayout>(id.infoLayout)!!.visibility = View.VISIBLE
        findViewById<RelativeLayout>(id.otherInfoLayout)!!.visibility = View.VISIBLE
        findViewById<ImageView>(id.weiGuiImage).visibility = View.GONE
        JudgeApiImpl.getJudgeApi().judgeInfo(object : AbstractOnApiListener<JudgeInfoEntity>() {
            override fun onSuccess(data: JudgeInfoEntity?) {
                // Without data, all three areas are hidden, so the screen keeps only what lies
                // outside them.
                if (data == null) {
                    showToast("获取数据失败，请重新进入")
                    findViewById<RelativeLayout>(id.infoLayout)!!.visibility = View.GONE
                    findViewById<RelativeLayout>(id.otherInfoLayout)!!.visibility = View.GONE
                    findViewById<ImageView>(id.weiGuiImage).visibility = View.GONE
                    return
                }

                if (!data.jurisdiction) {
                    findViewById<RelativeLayout>(id.infoLayout)!!.visibility = View.GONE
                    findViewById<RelativeLayout>(id.otherInfoLayout)!!.visibility = View.GONE
                    findViewById<ImageView>(id.weiGuiImage).visibility = View.VISIBLE
                } else {
                    update(
                        findViewById<TextView>(id.judgeInfoName),
                        "小法官姓名：",
                        data.studentName
                    )
                    update(
                        findViewById<TextView>(id.judgeInfoNum),
                        "法官编号：",
                        data.justiceNumber
                    )
                    // Numbers are joined as text with their unit, so a justiceCount of 12 reads
                    // "12次".
                    update(
                        findViewById<TextView>(id.judgeInfoCount),
                        "法官任职次数：",
                        data.justiceCount.toString() + "次"
                    )
                    update(
                        findViewById<TextView>(id.judgeInfoDays),
                        "已守护裁判区：",
                        data.wardDayCount.toString() + "天"
                    )
                    // The start and end dates are joined with "-", for example "3月5日-4月2日".
                    update(
                        findViewById<TextView>(id.judgeInfoTime),
                        "本期任职时间：",
                        dateFormat.format(data.startTime) + "-" + dateFormat.format(data.endTime)
                    )
                    update(
                        findViewById<TextView>(id.judgeInfoWeek), "轮值时间：",
                        map[data.weekDay]
                    )
                    update(
                        findViewById<TextView>(id.refereeQuestionCount), "已裁判：",
                        data.judgeQuestionCount.toString() + " 道题目"
                    )
                    update(
                        findViewById<TextView>(id.scoreText), "累计获得：",
                        data.creditCount.toString() + " 诚信分"
                    )
                    update(
                        findViewById<TextView>(id.helpScoreText), "帮助他人补偿：",
                        data.otherCreditCount.toString() + " 诚信分"
                    )
                }
                // An empty title leaves the layout's own text. This runs whether or not the
                // student has jurisdiction.
                if (!TextUtils.isEmpty(data.seasonTitle)) {
                    findViewById<FontTextView>(id.seasonTitleText).text = data.seasonTitle
                }
            }

            override fun onError(bean: RequestFailBean) {
                // Failures are passed on to Utils.httpFailed with this activity, and the views
                // keep the state initData gave them.
                Utils.httpFailed(this@JudgeInfoActivity, bean)
            }
        })

    }


    /**
     * The title is shown in grey and the content in white. Both are placed into the markup as
     * given, and a null content is shown as empty text.
     */
    fun update(textView: TextView, title: String, content: String?) {
        textView.text = Html.fromHtml(
            "<font color=\"#A6B4D2\">$title</font><font color=\"#FFFFFF\">${content ?: ""}</font>"
        )
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_judge_info
    }

}
