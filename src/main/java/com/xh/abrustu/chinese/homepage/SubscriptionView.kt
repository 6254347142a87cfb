/*
 * A card for one ancient-text item. Assigning ancientInfo fills the cover, name, count and
 * subscription widgets, and the click handlers read the same property to choose a screen. The
 * layout is inflated in init, so every findViewById lookup relies on init having run first. A
 * click on the card is forwarded to the total label, which opens the prose screen. The work label
 * opens either the exercise screen or the history screen.
 */
package com.xh.abrustu.chinese.homepage

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.xh.abrustu.chinese.AppRouter
import com.xh.abrustu.math.R
import com.xh.common.db.tableBean.AncientInfoDto
import com.xh.common.ext.shakeClickNoMsg
import com.xh.common.util.GlideUtils
import com.xh.common.widget.FontAdjustTextView

/**
 * 古文伴读预约view
 */
class SubscriptionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    /**
     * Setting null leaves the widgets showing the previous item, and it makes every click handler
     * do nothing.
     */
    var ancientInfo: AncientInfoDto? = null
        set(value) {
            field = value
            if (value != null) {
                GlideUtils.loadImage(value.coverImage, findViewById<ImageView>(R.id.img_book))
                findViewById<FontAdjustTextView>(R.id.name).text = value.name
                findViewById<FontAdjustTextView>(R.id.number).text =
                    value.finishGameCount.toString()
                // A subscribeStatus of 1 selects the icon, hides maturity and shows more. The work
                // text is then chosen by step: step 1 or step 2 sets its text, and any other step
                // keeps whatever text was shown before.
                if (1 == value.subscribeStatus) {
                    findViewById<ImageView>(R.id.icon_subscription).isSelected = true
                    findViewById<FontAdjustTextView>(R.id.maturity).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.more).visibility = View.VISIBLE
                    if (1 == value.step) {
                        findViewById<FontAdjustTextView>(R.id.work).text = "做题"
                    } else if (2 == value.step) {
                        findViewById<FontAdjustTextView>(R.id.work).text = "等待下周开启"
                    }
                } else {
                    // Any subscribeStatus other than 1, including 0, is shown as unsubscribed.
                    findViewById<ImageView>(R.id.icon_subscription).isSelected = false
                    findViewById<FontAdjustTextView>(R.id.maturity).visibility = View.VISIBLE
                    findViewById<FontAdjustTextView>(R.id.work).text = "查看历史题目"
                    findViewById<LinearLayout>(R.id.more).visibility = View.GONE
                }
            }
        }

    init {
        View.inflate(context, com.xh.abrustu.math.R.layout.item_subject_page_subscription, this)
        // A click anywhere on the card runs the txt_total listener, so both open the same prose
        // screen.
        setOnClickListener {
            findViewById<FontAdjustTextView>(R.id.txt_total).performClick()
        }
        findViewById<FontAdjustTextView>(R.id.work).shakeClickNoMsg {
            val info = ancientInfo ?: return@shakeClickNoMsg
            // When subscribed, step 1 opens the exercise and step 3 opens the history. Step 2 and
            // any other value do nothing on click. An unsubscribed item always opens the history.
            if (1 == info.subscribeStatus && 1 == info.step) {
                // The Activity cast requires that the view was built with an Activity context; any
                // other context makes this cast throw a ClassCastException.
                AppRouter.toDoAncientExerciseActivity(
                    context as Activity,
                    info.functionId,
                    info.name,
                    info.serviceType,
                    info.subjectId,
                    info.finishGameCount
                )
            } else if (1 != info.subscribeStatus || 3 == info.step) {
                AppRouter.toDoExerciseHistoryActivity(context, info.functionId, info.name)
            }
        }
        findViewById<FontAdjustTextView>(R.id.txt_total).shakeClickNoMsg {
            // Does nothing until ancientInfo has been set.
            ancientInfo?.run {
                AppRouter.toAncientProseActivity(context, functionId, name, serviceType, subjectId)
            }
        }
    }
}
