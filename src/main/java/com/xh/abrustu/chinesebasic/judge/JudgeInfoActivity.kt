/*
 * Shows the judge profile screen. initData first shows the info sections and then requests judge
 * info. The callback takes one of three paths: null data hides every section, a false jurisdiction
 * shows only weiGuiImage, and otherwise each row is filled through update as a grey title followed
 * by white content. The season title is set on both of the non-null paths whenever it is
 * non-empty. Request failures go to Utils.httpFailed.
 */
package com.xh.abrustu.chinesebasic.judge

import android.text.Html
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.xh.abrustu.math.R
import com.xh.abrustu.networkapi.JudgeApiImpl
import com.xh.abrustu.networkapi.entity.JudgeInfoEntity
import com.xh.brush.activity.BaseBrushActivity
import com.xh.common.http.RequestFailBean
import com.xh.common.listener.AbstractOnApiListener
import com.xh.common.util.Utils
import kotlinx.android.synthetic.main.activity_judge_info.*
import java.text.SimpleDateFormat

class JudgeInfoActivity : BaseBrushActivity() {

    /**
     * The month and day have no zero padding, so March 5 formats as "3月5日". The formatter uses the
     * default locale and time zone.
     */
    var dateFormat = SimpleDateFormat("M月d日")

    /**
     * Maps weekDay values 1 to 7 to Monday through Sunday. Any other value looks up null, which
     * update shows as empty text.
     */
    var map: Map<Int, String> = mapOf(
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
        super.initListener()
        leftImage.setOnClickListener {
            finish()
        }
    }

    override fun initData() {
        super.initData()

        // The sections are made visible before the request starts, so they appear while the data
        // loads. The callback may hide them again.
        infoLayout.visibility = View.VISIBLE
        otherInfoLayout.visibility = View.VISIBLE
        weiGuiImage.visibility = View.GONE


        // 数据展示
        JudgeApiImpl.getJudgeApi().judgeInfo(object : AbstractOnApiListener<JudgeInfoEntity>() {
            override fun onSuccess(data: JudgeInfoEntity?) {
                // The early return also skips the season title.
                if (data == null) {
                    showToast("获取数据失败，请重新进入")

                    infoLayout.visibility = View.GONE
                    otherInfoLayout.visibility = View.GONE
                    weiGuiImage.visibility = View.GONE
                    return
                }

                // When jurisdiction is false, only weiGuiImage stays visible and none of the rows
                // are filled.
                if (!data.jurisdiction) {
                    infoLayout.visibility = View.GONE
                    otherInfoLayout.visibility = View.GONE
                    weiGuiImage.visibility = View.VISIBLE
                } else {

                    update(judgeInfoName, "小法官姓名：", data.studentName)
                    update(judgeInfoNum, "法官编号：", data.justiceNumber)
                    update(judgeInfoCount, "法官任职次数：", data.justiceCount.toString() + "次")
                    update(judgeInfoDays, "已守护裁判区：", data.wardDayCount.toString() + "天")
                    update(
                        judgeInfoTime,
                        "本期任职时间：",
                        dateFormat.format(data.startTime) + "-" + dateFormat.format(data.endTime)
                    )
                    update(judgeInfoWeek, "轮值时间：", map[data.weekDay])
                    update(
                        refereeQuestionCount,
                        "已裁判：",
                        "${data.judgeQuestionCount} 道题目"
                    )
                    update(scoreText, "累计获得：", "${data.creditCount} 诚信分")
                    update(
                        helpScoreText,
                        "帮助他人补偿：",
                        "${data.otherCreditCount} 诚信分"
                    )

                }

                // 设置 seasonTitle
                if (!TextUtils.isEmpty(data.seasonTitle)) {
                    // A null or empty title leaves the text from the layout in place.
                    seasonTitleText.setText(data.seasonTitle)
                }


            }

            override fun onError(bean: RequestFailBean) {
                Utils.httpFailed(this@JudgeInfoActivity, bean)
            }

        })


    }

    /**
     * 更新信息
     */
    fun update(textView: TextView, title: String, content: String?) {
        // A null content is shown as empty text.
        textView.text = Html.fromHtml("<font color=\"#A6B4D2\">$title</font><font color=\"#FFFFFF\">${content ?: ""}</font>")
    }
}
