/*
 * Shows one subscription card for an AncientInfoDto and sends its clicks to the matching screen.
 * Every constructor chains to the three-argument one, which inflates the card layout and installs
 * the click handlers. Assigning ancientInfo then fills in the cover, name, count and subscription
 * controls. The handlers read ancientInfo at click time, so they act on the latest value and do
 * nothing while it is null.
 */
package com.xh.abrustu.englishword.homepage

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.abrustu.englishword.AppRouter
import com.xh.abrustu.englishword.R
import com.xh.common.db.tableBean.AncientInfoDto
import com.xh.common.ext.shakeClickNoMsg
import com.xh.common.util.GlideUtils
import com.xh.common.widget.FontAdjustTextView

class SubscriptionView : RelativeLayout {
    constructor(context: Context) : this(context, null) {
        AppMethodBeat.i(1888)
        AppMethodBeat.o(1888)

    }

    constructor(context: Context, attributeSet: AttributeSet?) : this(
        context,
        attributeSet,
        style = 0
    ) {
        AppMethodBeat.i(1887)
        AppMethodBeat.o(1887)
    }

    /**
     * All construction paths end here, so the layout and listeners are set up once per instance.
     */
    constructor(context: Context, attributeSet: AttributeSet?, style: Int) : super(
        context,
        attributeSet,
        style
    ) {
        AppMethodBeat.i(1882)

        inflate(context, com.xh.abrustu.math.R.layout.item_subject_page_subscription, this)

        // 点击整个视图等同于点击 txt_total
        setOnClickListener {
            findViewById<FontAdjustTextView>(R.id.txt_total).performClick()
            SensorsDataAutoTrackHelper.trackViewOnClick(it);
        }
        findViewById<FontAdjustTextView>(R.id.work).shakeClickNoMsg {
            AppMethodBeat.i(1865)
            // Local copy of the mutable property so the null check smart-casts. When subscribed, step 1
            // opens the exercise and step 3 opens the history. Unsubscribed items open the history.
            val ancientInfo = ancientInfo
            if (ancientInfo == null) {
                AppMethodBeat.o(1865)
                return@shakeClickNoMsg
            }
            // A subscribed item at step 2, or at any step other than 1 or 3, matches neither
            // branch, and the click does nothing.
            if (1 == ancientInfo.subscribeStatus && 1 == ancientInfo.step) {
                // The cast needs the view to be created with an Activity context; any other
                // context throws ClassCastException here.
                AppRouter.toDoAncientExerciseActivity(
                    context as Activity,
                    ancientInfo.functionId,
                    ancientInfo.name,
                    ancientInfo.serviceType,
                    ancientInfo.subjectId,
                    ancientInfo.finishGameCount
                )
            } else if (1 != ancientInfo.subscribeStatus || 3 == ancientInfo.step) {
                AppRouter.toDoExerciseHistoryActivity(
                    context,
                    ancientInfo.functionId,
                    ancientInfo.name
                )
            }
            AppMethodBeat.o(1865)
        }
        findViewById<FontAdjustTextView>(R.id.txt_total).shakeClickNoMsg {
            AppMethodBeat.i(1877)
            // The !! below relies on ancientInfo still being non-null after this check.
            if (ancientInfo == null) {
                AppMethodBeat.o(1877)
                return@shakeClickNoMsg
            }
            AppRouter.toAncientProseActivity(
                context,
                ancientInfo!!.functionId, ancientInfo!!.name, ancientInfo!!.serviceType,
                ancientInfo!!.subjectId
            )
            AppMethodBeat.o(1877)
        }


        AppMethodBeat.o(1882)
    }

    /**
     * Setting null stores null but leaves the views showing the previous item; only a non-null
     * value rebinds them.
     */
    var ancientInfo: AncientInfoDto? = null
        set(value) {
            AppMethodBeat.i(1884)
            field = value
            if (null != value) {
                val icon = findViewById<ImageView>(R.id.img_book)
                GlideUtils.loadImage(value.coverImage, icon)
                findViewById<FontAdjustTextView>(R.id.name).text = value.name
                findViewById<FontAdjustTextView>(R.id.number).text =
                    value.finishGameCount.toString()
                /*
                 * 功能打开状态 1：订阅 0： 未订阅
                 */
                if (1 == value.subscribeStatus) {
                    // Subscribed items select the subscription icon, hide the maturity label and
                    // show the more row; the else branch reverses all three.
                    findViewById<ImageView>(R.id.icon_subscription).isSelected = true
                    findViewById<FontAdjustTextView>(R.id.maturity).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.more).visibility = View.VISIBLE

                    // Only steps 1 and 2 set the work label. Any other step keeps the text the
                    // label already had, such as the history label left from an earlier
                    // unsubscribed item.
                    if (1 == value.step) {
                        findViewById<FontAdjustTextView>(R.id.work).text = "做题"
                    }
                    else if (2 == value.step) {
                        findViewById<FontAdjustTextView>(R.id.work).text = "等待下周开启"
                    }


                } else {
                    findViewById<ImageView>(R.id.icon_subscription).isSelected = false
                    findViewById<FontAdjustTextView>(R.id.maturity).visibility = View.VISIBLE
                    // The label is fixed here, and the click handler opens the history for
                    // unsubscribed items whatever the step.
                    findViewById<FontAdjustTextView>(R.id.work).text = "查看历史题目"
                    findViewById<LinearLayout>(R.id.more).visibility = View.GONE
                }

            }
            AppMethodBeat.o(1884)
        }

}
