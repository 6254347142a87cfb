/*
 * Card view for one subscribed item, filled in from an AncientInfoDto. Assigning ancientInfo
 * rebinds the inflated layout. Clicks on the card and its buttons read the current ancientInfo to
 * pick a screen through AppRouter, so they do nothing until it is set.
 */
package com.xh.abrustu.chemistry.homepage

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import com.xh.abrustu.chemistry.AppRouter
import com.xh.abrustu.math.R
import com.xh.common.db.tableBean.AncientInfoDto
import com.xh.common.ext.shakeClickNoMsg
import com.xh.common.util.GlideUtils
import kotlinx.android.synthetic.main.item_subject_page_subscription.view.*

class SubscriptionView : RelativeLayout {
    // Each assignment rebinds the views through setData. Setting null leaves the views showing the
    // previous data.
    var ancientInfo: AncientInfoDto? = null
        set(value) {
            field = value
            setData()
        }

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init()
    }

    private fun init() {

        // Inflating the layout must come before the listeners below, because they use its child
        // views.
        View.inflate(context, R.layout.item_subject_page_subscription, this)

        // A tap anywhere on the card acts like a tap on txt_total, which opens the prose screen.
        this.setOnClickListener {
            this.txt_total.performClick()
        }


        work.shakeClickNoMsg {
            // Step values other than 1 and 3, such as 2, do nothing on click.
            ancientInfo?.let {
                // step 1: exercises open, step 3: only history available
                if (1 == it.step) {
                    // The context is cast to Activity, so this view must be hosted in an Activity
                    // for this path to work.
                    AppRouter.toDoAncientExerciseActivity(
                        context as Activity,
                        it.functionId,
                        it.name,
                        it.serviceType,
                        it.subjectId,
                        it.finishGameCount
                    )

                } else if (3 == it.step) {
                    AppRouter.toDoExerciseHistoryActivity(context, it.functionId, it.name)

                }
            }
        }

        this.txt_total.shakeClickNoMsg {
            ancientInfo?.let {
                AppRouter.toAncientProseActivity(
                    context,
                    it.functionId,
                    it.name,
                    it.serviceType,
                    it.subjectId
                )
            }
        }
    }


    private fun setData() {
        ancientInfo?.let {
            GlideUtils.loadImage(it.coverImage, img_book)

            name.text = it.name
            number.text = it.finishGameCount.toString()
            // A subscribeStatus of 1 counts as subscribed. Any other value shows maturity, hides
            // more and sets the history label.
            if (1 == it.subscribeStatus) {

                icon_subscription.isSelected = true
                maturity.visibility = View.GONE
                more.visibility = View.VISIBLE
                // A subscribed step other than 1 or 2 keeps whatever label work already had.
                if (1 == it.step) {
                    work.text = "做题"
                } else if (2 == it.step) {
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


}
