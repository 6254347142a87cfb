/*
 * Shows one subscription item and routes taps to other screens. Assigning ancientInfo fills the
 * cover, name, count and labels. The tap handlers set up in init read ancientInfo at click time,
 * so they act on whatever was assigned last and do nothing while it is null.
 */
package com.xh.abrustu.biology.homepage

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import com.xh.abrustu.biology.AppRouter
import com.xh.common.db.tableBean.AncientInfoDto
import com.xh.common.ext.shakeClickNoMsg
import com.xh.common.util.GlideUtils
import kotlinx.android.synthetic.main.item_subject_page_subscription.view.*

class SubscriptionView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    var ancientInfo: AncientInfoDto? = null
        set(value) {
            field = value
            // Assigning null keeps the previous text and image on screen.
            value?.let {
                GlideUtils.loadImage(it.coverImage, img_book)
                name.text = it.name

                number.text = it.finishGameCount.toString()

                if (1 == it.subscribeStatus) {
                    icon_subscription.isSelected = true
                    maturity.visibility = View.GONE
                    more.visibility = View.VISIBLE
                    // For a subscribed item the work label depends on step: 1 gives the exercise
                    // label and 2 the waiting label, while any other step keeps the previous text.
                    if (1 == value.step) {
                        work.text = "做题"
                    } else if (2 == value.step) {
                        work.text = "等待下周开启"
                    }

                } else {
                    icon_subscription.isSelected = false
                    maturity.visibility = View.VISIBLE
                    work.text = "查看历史题目"
                    more.visibility = View.GONE
                }

            }
        }

    init {
        // Inflation must come before the listeners below, because the synthetic view references
        // resolve against the inflated children.
        inflate(context, com.xh.abrustu.math.R.layout.item_subject_page_subscription, this)

        setOnClickListener {
            // A tap anywhere on the item behaves like a tap on txt_total.
            txt_total.performClick()
        }
        work.shakeClickNoMsg {
            ancientInfo?.let {
                // When subscribed, step 2 does nothing on tap and step 3 opens the history list.
                // An unsubscribed item always opens the history list.
                if (1 == it.subscribeStatus && 1 == it.step) {
                    // The context is cast to Activity, so this path needs the view to be created
                    // with an Activity context.
                    AppRouter.toDoAncientExerciseActivity(context as Activity,
                            it.functionId, it.name, it.serviceType, it.subjectId, it.finishGameCount)
                } else if (1 != it.subscribeStatus || 3 == it.step) {
                    AppRouter.toDoExerciseHistoryActivity(context, it.functionId, it.name)
                }
            }

        }
        txt_total.shakeClickNoMsg {
            ancientInfo?.let {
                AppRouter.toAncientProseActivity(context, it.functionId, it.name, it.serviceType, it.subjectId)
            }
        }
    }
}
