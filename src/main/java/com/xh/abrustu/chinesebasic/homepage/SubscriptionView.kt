/*
 * A compound view that inflates a subscription item and binds an AncientInfoDto to it. Assigning
 * ancientInfo fills the cover, name and finished count. It also switches the widgets between the
 * subscribed and unsubscribed states. Click handlers read ancientInfo at tap time and navigate
 * through AppRouter, so taps before binding do nothing. A tap on the item itself is forwarded to
 * the txt_total handler.
 */
package com.xh.abrustu.chinesebasic.homepage

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.abrustu.chinesebasic.AppRouter
import com.xh.abrustu.chinesebasic.R
import com.xh.common.db.tableBean.AncientInfoDto
import com.xh.common.ext.shakeClickNoMsg
import com.xh.common.util.GlideUtils
import com.xh.common.widget.FontAdjustTextView

class SubscriptionView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    /**
     * The setter relies on init having inflated the layout first. Each lookup uses !!, so a
     * missing id throws. Assigning null leaves the previous content on screen.
     */
    var ancientInfo : AncientInfoDto? = null
        set(value) {
            AppMethodBeat.i(1876)
            field = value
            if (null != ancientInfo){
                GlideUtils.loadImage(value!!.coverImage, findViewById<ImageView>(R.id.img_book)!!)
                findViewById<FontAdjustTextView>(R.id.name)!!.setText(value.name)
                // The count is shown as plain text through a string template, so 5 displays "5".
                findViewById<FontAdjustTextView>(R.id.number)!!.setText("${value.finishGameCount}")
                // The else branch marks status values other than 1 as unsubscribed. Subscribed
                // items select the icon, hide maturity and show the more row.
                if (1==value.subscribeStatus){
                    findViewById<ImageView>(R.id.icon_subscription)!!.setSelected(true)
                    findViewById<FontAdjustTextView>(R.id.maturity)!!.setVisibility(View.GONE)
                    findViewById<LinearLayout>(R.id.more)!!.setVisibility(View.VISIBLE)

                    // Only steps 1 and 2 set the work label. With step 3, work keeps whatever text
                    // it already had.
                    if (1==value.step){
                        findViewById<FontAdjustTextView>(R.id.work)!!.setText("做题")
                    }else if (2==value.step){
                        findViewById<FontAdjustTextView>(R.id.work)!!.setText("等待下周开启")
                    }
                }else{ //未订阅
                    findViewById<ImageView>(R.id.icon_subscription)!!.setSelected(false)
                    findViewById<FontAdjustTextView>(R.id.maturity)!!.setVisibility(View.VISIBLE)
                    findViewById<FontAdjustTextView>(R.id.work)!!.setText("查看历史题目")
                    findViewById<LinearLayout>(R.id.more)!!.setVisibility(View.GONE)
                }
            }
            AppMethodBeat.o(1876)
        }

    /**
     * These secondary constructors delegate to the primary one, so init runs once for each
     * instance either way.
     */
    constructor(context: Context): this(context, null, 0){
        AppMethodBeat.i(1880)
        AppMethodBeat.o(1880)
    }

    constructor(context: Context, attributeSet: AttributeSet?): this(context, attributeSet, 0){
        AppMethodBeat.i(1879)
        AppMethodBeat.o(1879)
    }

    init {
        AppMethodBeat.i(1874)
        // The layout is inflated straight into this view, which lets the findViewById calls here
        // and in the setter find its children.
        View.inflate(context, com.xh.abrustu.math.R.layout.item_subject_page_subscription, this)
        // A tap anywhere on the item runs txt_total's handler and opens the prose page. The click
        // is then reported to Sensors Data.
        setOnClickListener {
            AppMethodBeat.i(1881)
            findViewById<FontAdjustTextView>(R.id.txt_total)!!.performClick()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
            AppMethodBeat.o(1881)
        }
        findViewById<FontAdjustTextView>(R.id.work)!!.shakeClickNoMsg {
            AppMethodBeat.i(1870)
            if (null==ancientInfo){
                AppMethodBeat.o(1870)
                return@shakeClickNoMsg
            }
            var ancientInfoDto = ancientInfo!!
            // Step 1 casts the context to Activity, so this view must be created from an Activity.
            // When subscribed, step 3 opens history and any other step ignores the tap. An
            // unsubscribed item always opens history.
            if (1==ancientInfoDto.subscribeStatus && 1==ancientInfoDto.step){
                AppRouter.toDoAncientExerciseActivity(
                    context as Activity,
                    ancientInfoDto.functionId, ancientInfoDto.name,
                    ancientInfoDto.serviceType, ancientInfoDto.subjectId, ancientInfoDto.finishGameCount
                )
            }else if (1!=ancientInfoDto.subscribeStatus || 3==ancientInfoDto.step){
                AppRouter.toDoExerciseHistoryActivity(
                    context,
                    ancientInfoDto.functionId, ancientInfoDto.name)
            }
            AppMethodBeat.o(1870)
        }
        // This tap opens the prose page whatever the subscription state or step is. It passes
        // serviceType and subjectId but not finishGameCount.
        findViewById<FontAdjustTextView>(R.id.txt_total)!!.shakeClickNoMsg {
            AppMethodBeat.i(1872)
            if (null==ancientInfo){
                AppMethodBeat.o(1872)
                return@shakeClickNoMsg
            }
            var ancientInfoDto = ancientInfo!!
            AppRouter.toAncientProseActivity(context,
                ancientInfoDto.functionId, ancientInfoDto.name,
                ancientInfoDto.serviceType, ancientInfoDto.subjectId)
            AppMethodBeat.o(1872)
        }
        AppMethodBeat.o(1874)
    }
}
