/*
 * Shows the current user's judge profile fetched from the judge API. initData first makes both
 * info panels visible and hides the weiGuiImage view. The asynchronous callback then hides
 * everything on null data, shows only weiGuiImage when jurisdiction is false, or otherwise fills
 * each row through update. The season title is applied in both of the last two cases.
 */
package com.xh.abrustu.physics.judge

import android.text.Html
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.xh.abrustu.math.R
import com.xh.abrustu.networkapi.JudgeApiImpl
import com.xh.abrustu.networkapi.entity.JudgeInfoEntity
import com.xh.abrustu.physics.R.id
import com.xh.brush.activity.BaseBrushActivity
import com.xh.common.http.RequestFailBean
import com.xh.common.listener.AbstractOnApiListener
import com.xh.common.util.Utils
import com.xh.common.widget.FontTextView
import java.text.SimpleDateFormat

class JudgeInfoActivity : BaseBrushActivity() {

    /**
     * Month and day without zero padding, so 5 March gives "3月5日". The same format is used for
     * both ends of the term range.
     */
    var dateFormat: SimpleDateFormat =  SimpleDateFormat("M月d日")

    /**
     * Maps weekDay 1 to 7 onto Monday to Sunday labels. Any other value looks up null, and update
     * then shows an empty value.
     */
    var map: Map<Int, String> = mapOf( 1 to "每周一",2 to "每周二",3 to "每周三",4 to "每周四",5 to "每周五"
            ,6 to "每周六",7 to "每周日")
    override fun initListener() {
        super.initListener()
        // leftImage comes from the base activity, and tapping it closes this screen.
        leftImage.setOnClickListener {
            finish()
        }
    }

    override fun initData() {
        super.initData()

        findViewById<RelativeLayout>(id.infoLayout).visibility = View.VISIBLE
        findViewById<RelativeLayout>(id.otherInfoLayout).visibility = View.VISIBLE
        findViewById<ImageView>(id.weiGuiImage).visibility = View.GONE
        JudgeApiImpl.getJudgeApi().judgeInfo(object : AbstractOnApiListener<JudgeInfoEntity>() {
            override fun onSuccess(data: JudgeInfoEntity?) {

                // Null data hides all three views, leaving the page empty apart from the toast.
                if (data == null) {
                    showToast("获取数据失败，请重新进入")
                    findViewById<RelativeLayout>(id.infoLayout).visibility = View.GONE
                    findViewById<RelativeLayout>(id.otherInfoLayout).visibility = View.GONE
                    findViewById<ImageView>(id.weiGuiImage).visibility = View.GONE
                    return
                }

                if (!data.jurisdiction) {
                    findViewById<RelativeLayout>(id.infoLayout).visibility = View.GONE
                    findViewById<RelativeLayout>(id.otherInfoLayout).visibility = View.GONE
                    findViewById<ImageView>(id.weiGuiImage).visibility = View.VISIBLE
                }else {
                    update(findViewById(id.judgeInfoName),"小法官姓名：",data.studentName)
                    update(findViewById(id.judgeInfoNum),"法官编号：",data.justiceNumber)
                    update(findViewById(id.judgeInfoCount),"法官任职次数：","${data.justiceCount}次")
                    update(findViewById(id.judgeInfoDays),"已守护裁判区：","${data.wardDayCount}天")
                    update(findViewById(id.judgeInfoTime),"本期任职时间：",
                            dateFormat.format(data.startTime) + "-" + dateFormat.format(data.endTime))
                    update(findViewById(id.judgeInfoWeek),"轮值时间：",map[data.weekDay])
                    update(findViewById(id.refereeQuestionCount),"已裁判：","${data.judgeQuestionCount} 道题目")
                    update(findViewById(id.scoreText),"累计获得：","${data.creditCount} 诚信分")
                    update(findViewById(id.helpScoreText),"帮助他人补偿：","${data.otherCreditCount} 诚信分")
                }

                // Runs both when jurisdiction is true and when it is false. An empty title leaves
                // the layout's own text.
                if (!TextUtils.isEmpty(data.seasonTitle)) {
                    findViewById<FontTextView>(id.seasonTitleText).text = data.seasonTitle
                }


            }

            override fun onError(bean: RequestFailBean) {
                // Failure handling goes to Utils.httpFailed, and the views keep the visibility set
                // before the request.
                Utils.httpFailed(this@JudgeInfoActivity, bean)
            }
        })
    }

    fun update(textView: TextView, title:String, content:String?) {
        // Puts the title in a muted blue and the content in white within one TextView. A null
        // content becomes an empty string.
        textView.text = Html.fromHtml("<font color=\"#A6B4D2\">$title</font><font color=\"#FFFFFF\">${content ?: ""}</font>")
    }



    override fun getLayoutId(): Int {
        return R.layout.activity_judge_info
    }



    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
    }
}
