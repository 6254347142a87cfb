/*
 * Shows match posters in a swipeable pager with a page indicator, inside a dialog the user closes
 * through its close button, because back presses and outside taps are disabled. The caller sets
 * posterList, clickPosterEnable and dismissListener before the view is built, since initView reads
 * them once. Tapping a poster opens that match's detail through CptRouter, with a guard against
 * fast repeated taps. onActivityCreated stretches the dialog window to fill the screen, and
 * onDismiss forwards the dismissal to the listener.
 */
package com.xh.abrustu.chemistry.competition.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.WindowManager
import android.widget.ImageView

import androidx.viewpager.widget.ViewPager

import com.xh.abrustu.chemistry.R
import com.xh.abrustu.chemistry.competition.adapter.MatchPosterAdapter
import com.xh.abrustu.chemistry.competition.bean.MatchPosterResponse
import com.xh.abrustu.chemistry.competition.utils.CptRouter
import com.xh.brush.activity.BaseDialogFragment
import com.xh.common.util.Utils
import com.xh.common.widget.PageIndicator

class MatchPosterDialog : BaseDialogFragment() {
    var dismissListener: DialogInterface.OnDismissListener? = null
    var posterList: List<MatchPosterResponse>? = null
    /**
     * When false, no click listener is handed to the adapter, so poster taps do nothing.
     */
    var clickPosterEnable = true

    override fun initView() {
        isCancelable = false
        rootView.findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            dismissAllowingStateLoss()
        }

        val adpater = rootView.run {
            // A null posterList becomes an empty list, so the pager simply shows no pages.
            MatchPosterAdapter(posterList ?: ArrayList<MatchPosterResponse>()).apply {
                if (clickPosterEnable)
                    onPosterClickListener = (object : MatchPosterAdapter.OnPosterClickListener {
                        override fun onPosterClick(poster: MatchPosterResponse) {
                            startMatchDetailActivity(poster)
                        }
                    })
            }
        }
        rootView.findViewById<ViewPager>(R.id.viewpager_poster).apply {
            adapter = adpater
        }
        // The indicator is bound to the same pager, looked up again by id after its adapter is
        // set.
        rootView.findViewById<PageIndicator>(R.id.page_indicator)
                .setIndicatorToViewpager(rootView.findViewById(R.id.viewpager_poster))
    }

    fun startMatchDetailActivity(matchPosterResponse: MatchPosterResponse) {
        // A repeat tap on the same key within the utility's time window returns early, so one
        // poster cannot open the detail screen twice.
        if (Utils.isFastDoubleClickForSecond("start_match_detail")) {
            return
        }

        matchPosterResponse.run {
            // Posters that lack either a match type or a match id are ignored.
            if (matchType == null || matchId == null) return
            CptRouter.nextMatchDetail(activity, matchId, matchType!!)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val window1 = dialog?.window
        // A missing window leaves layoutParams null, and every later call on the window then does
        // nothing.
        val layoutParams = if (window1 != null) window1.attributes else null
        layoutParams?.width = WindowManager.LayoutParams.MATCH_PARENT
        layoutParams?.height = WindowManager.LayoutParams.MATCH_PARENT
        dialog?.window?.setAttributes(layoutParams)
        // FLAG_FULLSCREEN hides the status bar while the dialog is shown.
        dialog?.window?.let {
            it.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs after super, so the outside listener sees the dialog already dismissed.
        dismissListener?.onDismiss(dialog)
    }

    override fun getLayoutId(): Int {
        return com.xh.abrustu.math.R.layout.dialog_match_poster
    }
}
