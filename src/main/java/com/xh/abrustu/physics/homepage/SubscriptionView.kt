/*
 * Shows one subscribable item as a card. Setting ancientInfo fills in the cover, name, finished
 * count and subscription state. The click handlers set up in init read the same property to choose
 * which screen to open. Before ancientInfo is set, the handlers return at once.
 */
package com.xh.abrustu.physics.homepage

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.abrustu.physics.AppRouter
import com.xh.abrustu.physics.R
import com.xh.common.db.tableBean.AncientInfoDto
import com.xh.common.ext.shakeClickNoMsg
import com.xh.common.util.GlideUtils
import com.xh.common.widget.FontAdjustTextView

class SubscriptionView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    /**
     * Setting null skips the run block, so the views keep whatever they showed before.
     */
    var ancientInfo: AncientInfoDto? = null
        get() = field
        set(value) {
            AppMethodBeat.i(1859)
            field = value
            field?.run {
                GlideUtils.loadImage(coverImage, findViewById<ImageView>(R.id.img_book))
                findViewById<FontAdjustTextView>(R.id.name).text = name
                findViewById<FontAdjustTextView>(R.id.number).text = finishGameCount.toString()
                // Subscribed (status 1) selects the icon, hides the maturity label and shows the
                // more row. The work label then depends on step.
                if (1 == subscribeStatus) {
                    findViewById<ImageView>(R.id.icon_subscription).isSelected=true
                    findViewById<FontAdjustTextView>(R.id.maturity).visibility = GONE
                    findViewById<LinearLayout>(R.id.more).visibility=VISIBLE
                    // Only steps 1 and 2 set the work label text. Any other step, such as 3, keeps
                    // the label's previous text.
                    if( 1 == step){
                        findViewById<FontAdjustTextView>(R.id.work).text="做题"
                    }else if(2 == step){
                        findViewById<FontAdjustTextView>(R.id.work).text="等待下周开启"
                    }
                } else {
                    // Any status other than 1 is treated as unsubscribed.
                    findViewById<ImageView>(R.id.icon_subscription).isSelected=false
                    findViewById<FontAdjustTextView>(R.id.maturity).visibility = VISIBLE
                    findViewById<FontAdjustTextView>(R.id.work).text="查看历史题目"
                    findViewById<LinearLayout>(R.id.more).visibility=GONE
                }
            }
            AppMethodBeat.o(1859)
        }


    init {
        AppMethodBeat.i(1855)
        // The layout must be inflated into this view before the findViewById calls below can find
        // its children.
        View.inflate(getContext(), com.xh.abrustu.math.R.layout.item_subject_page_subscription, this)
        // A tap on the card area outside the child views is passed to txt_total with performClick,
        // so it opens the same prose screen.
        setOnClickListener {
            AppMethodBeat.i(1867)
            findViewById<FontAdjustTextView>(R.id.txt_total).performClick()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
            AppMethodBeat.o(1867)
        }
        shakeClickNoMsg(findViewById<FontAdjustTextView>(R.id.work)) {
            AppMethodBeat.i(1831)
            // The early return calls o first, so this exit is still paired with the i at entry.
            if (ancientInfo == null) {
                AppMethodBeat.o(1831)
                return@shakeClickNoMsg
            }
            ancientInfo?.run {
                // When subscribed, only steps 1 and 3 navigate. Step 2, labelled as waiting for
                // next week, does nothing on click. An unsubscribed item always opens the history.
                if (1 == subscribeStatus && 1 == step) {
                    // context is cast to Activity. If the view was built with any other Context,
                    // this throws ClassCastException.
                    AppRouter.toDoAncientExerciseActivity(context as Activity, functionId, name, serviceType, subjectId, finishGameCount)
                } else if (1 != subscribeStatus || 3 == step) {
                    AppRouter.toDoExerciseHistoryActivity(context, functionId, name)
                }
            }
            AppMethodBeat.o(1831)
        }
        shakeClickNoMsg(findViewById<FontAdjustTextView>(R.id.txt_total)){
            AppMethodBeat.i(1849)
            if (ancientInfo == null) {
                AppMethodBeat.o(1849)
                return@shakeClickNoMsg
            }
            ancientInfo?.run {
                // Opens the prose screen whatever the subscription status or step.
                AppRouter.toAncientProseActivity(context, functionId, name, serviceType, subjectId)
            }
            AppMethodBeat.o(1849)
        }
        AppMethodBeat.o(1855)
    }
}
