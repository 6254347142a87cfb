/*
 * Shows one subscribable item as a card: assigning ancientInfo fills the inflated layout with the
 * cover, name, finished count, subscription state and action label, and the click handlers read
 * that same property to pick a screen. A click on the card is forwarded to the total button, which
 * opens the AncientProse screen. The work button opens either the exercise or the history,
 * depending on subscribeStatus and step. Neither handler does anything until ancientInfo has been
 * set.
 */
package com.xh.abrustu.english.homepage

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout

import com.xh.abrustu.english.AppRouter
import com.xh.abrustu.math.R
import com.xh.common.db.tableBean.AncientInfoDto
import com.xh.common.ext.shakeClickNoMsg
import com.xh.common.util.GlideUtils
import kotlinx.android.synthetic.main.item_subject_page_subscription.view.*

class SubscriptionView : RelativeLayout {
    constructor(context: Context) : this(context, null)
    constructor(context: Context, set: AttributeSet?) : this(context, set, 0)
    // All constructors chain here, so the layout is inflated and the listeners are attached once,
    // whichever constructor is used.
    constructor(context: Context, set: AttributeSet?, def: Int) : super(context, set, def) {
        inflate(context, R.layout.item_subject_page_subscription, this)
        // Clicking the card behaves like clicking the total button
        setOnClickListener {
            txt_total.performClick()
        }
        work.shakeClickNoMsg {
            if (null == ancientInfo) {
                return@shakeClickNoMsg
            }
            // For a subscribed item, step 1 opens the exercise and step 3 opens the history. Any
            // other step, such as 2 ("waiting for next week"), ignores the click. An unsubscribed
            // item always opens the history.
            if (1 == ancientInfo?.subscribeStatus && 1 == ancientInfo?.step) {
                // This branch casts context to Activity, so it requires the view to be hosted in
                // an Activity context.
                AppRouter.toDoAncientExerciseActivity(
                    context as Activity,
                    ancientInfo!!.functionId,
                    ancientInfo!!.name,
                    ancientInfo!!.serviceType,
                    ancientInfo!!.subjectId,
                    ancientInfo!!.finishGameCount
                )
            } else if (1 != ancientInfo?.subscribeStatus || 3 == ancientInfo?.step) {
                // For example, subscribeStatus 0 with step 1 lands here, while subscribeStatus 1
                // with step 2 matches neither branch.
                AppRouter.toDoExerciseHistoryActivity(
                    context,
                    ancientInfo!!.functionId,
                    ancientInfo!!.name
                )
            }
        }
        txt_total.shakeClickNoMsg {
            if (null == ancientInfo) {
                return@shakeClickNoMsg
            }
            AppRouter.toAncientProseActivity(
                context,
                ancientInfo!!.functionId,
                ancientInfo!!.name,
                ancientInfo!!.serviceType,
                ancientInfo!!.subjectId
            )
        }
    }

    // Setting null clears the field but leaves the previous content on screen, and clicks then
    // return early.
    var ancientInfo: AncientInfoDto? = null
        set(value) {
            field = value
            value?.apply {
                GlideUtils.loadImage(value.coverImage, img_book)
                this@SubscriptionView.name.text = value.name
                number.text = value.finishGameCount.toString()
                // Subscribed items get the selected icon, hide maturity and show more.
                if (1 == this.subscribeStatus) {
                    icon_subscription.isSelected = true
                    maturity.visibility = View.GONE
                    more.visibility = View.VISIBLE

                    // Only steps 1 and 2 set a label; for any other step, the text from the layout
                    // or an earlier binding stays.
                    if (1 == this.step) {
                        work.text = "做题"
                    } else if (2 == this.step) {
                        work.text = "等待下周开启"
                    }
                } else {
                    // The history label matches the work click handler, which always opens the
                    // history for unsubscribed items.
                    icon_subscription.isSelected = false
                    maturity.visibility = View.VISIBLE
                    work.text = "查看历史题目"
                    more.visibility = View.GONE
                }
            }
        }
}
