/*
 * Shows the detail page for a student judge. initData first shows both info layouts and hides the
 * image, then requests the judge info. The callback does one of three things: on null data it
 * shows a toast and hides all three views; without jurisdiction it shows only the image; otherwise
 * it fills each row through update. In every non-null case the season title is applied when it is
 * non-empty, and request errors go to Utils.httpFailed. The left image closes the page.
 */
package com.xh.abrustu.englishword.judge

import android.text.Html
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.xh.abrustu.englishword.R.id
import com.xh.abrustu.math.R
import com.xh.abrustu.networkapi.JudgeApiImpl
import com.xh.abrustu.networkapi.entity.JudgeInfoEntity
import com.xh.brush.activity.BaseBrushActivity
import com.xh.common.http.RequestFailBean
import com.xh.common.listener.AbstractOnApiListener
import com.xh.common.util.Utils
import com.xh.common.widget.FontTextView
import java.text.SimpleDateFormat

/******************************************************************************
 * Description: 小法官详情页面
 ******************************************************************************/
class JudgeInfoActivity : BaseBrushActivity() {
    /**
     * Month-day pattern with no year, used for both ends of the term.
     */
    var dateFormat = SimpleDateFormat("M月d日")
    /**
     * Keys 1 to 7 run from Monday to Sunday; any other weekDay gives null, which update shows as
     * empty content.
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

    /**
     * The title and content go into separately colored font spans; null content becomes an empty
     * string, so only the title shows.
     */
    fun update(textView: TextView, title: String, content: String?) {
        textView.text = Html.fromHtml("<font color=\"#A6B4D2\">" + title + "</font>" + "<font color=\"#FFFFFF\">" + (content ?: "") + "</font>")
    }

    override fun getLayoutId() = R.layout.activity_judge_info

    override fun initListener() {
        super.initListener()
        // leftImage comes from the base activity; tapping it simply finishes this page.
        leftImage.setOnClickListener {
            finish()
        }
    }

    override fun initData() {
        super.initData()
        // These are shown before the request returns, so they show layout defaults until the
        // callback fills or hides them.
        findViewById<RelativeLayout>(id.infoLayout).visibility = View.VISIBLE
        findViewById<RelativeLayout>(id.otherInfoLayout).visibility = View.VISIBLE
        findViewById<ImageView>(id.weiGuiImage).visibility = View.GONE
        JudgeApiImpl.getJudgeApi().judgeInfo(object : AbstractOnApiListener<JudgeInfoEntity>() {
            override fun onSuccess(data: JudgeInfoEntity?) {
                // With null data all three views are hidden, and the method returns before the
                // season title is touched.
                if (data == null) {
                    showToast("获取数据失败，请重新进入")
                    findViewById<RelativeLayout>(id.infoLayout).visibility = View.GONE
                    findViewById<RelativeLayout>(id.otherInfoLayout).visibility = View.GONE
                    findViewById<ImageView>(id.weiGuiImage).visibility = View.GONE
                    return
                }
                // Without jurisdiction the details stay unfilled, but the season title below still
                // applies because it sits outside this branch.
                if (!data.jurisdiction) {
                    findViewById<RelativeLayout>(id.infoLayout).visibility = View.GONE
                    findViewById<RelativeLayout>(id.otherInfoLayout).visibility = View.GONE
                    findViewById<ImageView>(id.weiGuiImage).visibility = View.VISIBLE
                } else {
                    update(findViewById(id.judgeInfoName), "小法官姓名：", data.studentName)
                    update(findViewById(id.judgeInfoNum), "法官编号：", data.justiceNumber)
                    // Numbers are joined with a unit suffix, so justiceCount 3 becomes "3次".
                    update(findViewById(id.judgeInfoCount), "法官任职次数：", data.justiceCount.toString() + "次")
                    update(findViewById(id.judgeInfoDays), "已守护裁判区：", data.wardDayCount.toString() + "天")
                    // Both dates share one pattern and are joined by a hyphen, for example
                    // "3月1日-3月31日".
                    update(
                        findViewById(id.judgeInfoTime),
                        "本期任职时间：",
                        dateFormat.format(data.startTime) + "-" + dateFormat.format(data.endTime)
                    )
                    update(findViewById(id.judgeInfoWeek), "轮值时间：", map[data.weekDay])
                    update(findViewById(id.refereeQuestionCount), "已裁判：", data.judgeQuestionCount.toString() + " 道题目")
                    update(findViewById(id.scoreText), "累计获得：", data.creditCount.toString() + " 诚信分")
                    update(findViewById(id.helpScoreText), "帮助他人补偿：", data.otherCreditCount.toString() + " 诚信分")
                }
                // The title is only overwritten when non-empty, so otherwise the layout's default
                // text remains.
                if (!TextUtils.isEmpty(data.seasonTitle)) {
                    findViewById<FontTextView>(id.seasonTitleText).text = data.seasonTitle
                }
            }

            override fun onError(info: RequestFailBean) {
                // On failure the views keep the state set before the request: both layouts visible
                // and the image hidden.
                Utils.httpFailed(this@JudgeInfoActivity, info)
            }
        })
    }
}
