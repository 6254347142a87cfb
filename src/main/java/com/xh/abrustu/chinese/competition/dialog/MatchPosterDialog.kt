/*
 * Shows a full-screen dialog of match posters in a swipeable pager with a page indicator. The
 * caller sets `posterList`, `clickPosterEnable` and `dismissListener` before the dialog's view is
 * built, because `initView` reads them once. When clicking is enabled, tapping a poster goes
 * through a double-click guard and a null check, then opens that match's detail screen. The back
 * key and outside touches cannot close the dialog; only the close button does. The dismiss
 * listener is told when the dialog closes.
 */
package com.xh.abrustu.chinese.competition.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.WindowManager
import android.widget.ImageView

import androidx.viewpager.widget.ViewPager

import com.xh.abrustu.chinese.competition.adapter.MatchPosterAdapter
import com.xh.abrustu.chinese.competition.bean.MatchPosterResponse
import com.xh.abrustu.chinese.competition.utils.CptRouter
import com.xh.abrustu.math.R
import com.xh.brush.activity.BaseDialogFragment
import com.xh.common.util.Utils
import com.xh.common.widget.PageIndicator
import com.xh.abrustu.chinese.R as ChineseR

/**
 * @描述：比赛公告结算弹窗
 */
class MatchPosterDialog : BaseDialogFragment() {

    /**
     * Called from `onDismiss` after the base class has handled the dismiss.
     */
    var dismissListener: DialogInterface.OnDismissListener? = null

    /**
     * A null list gives the adapter an empty list, so the pager shows no pages rather than
     * failing.
     */
    var posterList: List<MatchPosterResponse>? = null
    /**
     * Read only in `initView`. Changing it after the view exists has no effect. When it is false,
     * no click listener is set, so tapping a poster does nothing.
     */
    var clickPosterEnable: Boolean = true

    override fun getLayoutId(): Int {
        return R.layout.dialog_match_poster
    }

    override fun initView() {
        // With cancel turned off, the close button below is the only way the user can dismiss the
        // dialog.
        isCancelable = false
        rootView.findViewById<ImageView>(ChineseR.id.iv_close).setOnClickListener {
            dismissAllowingStateLoss()
        }
        rootView.apply {
            val adapter = MatchPosterAdapter(posterList ?: ArrayList())
            if (clickPosterEnable) {
                adapter.onPosterClickListener = (object : MatchPosterAdapter.OnPosterClickListener {
                    override fun onPosterClick(poster: MatchPosterResponse) {
                        startMatchDetailActivity(poster)
                    }
                })
            }
            findViewById<ViewPager>(ChineseR.id.viewpager_poster).adapter = adapter
            // The indicator is attached after the adapter is set, so it is bound to a pager that
            // already has its pages.
            findViewById<PageIndicator>(ChineseR.id.page_indicator).setIndicatorToViewpager(
                findViewById<ViewPager>(
                    ChineseR.id.viewpager_poster
                )
            )
        }
    }

    fun startMatchDetailActivity(matchPosterResponse: MatchPosterResponse) {
        // Two taps close together with the same key return early, so the detail screen opens only
        // once.
        if (Utils.isFastDoubleClickForSecond("start_match_detail")) {
            return
        }

        // A poster with no type or no id is ignored. The check makes the later `!!` on `matchType`
        // succeed.
        if (matchPosterResponse.matchType == null || matchPosterResponse.matchId == null) {
            return
        }
        CptRouter.nextMatchDetail(
            activity,
            matchPosterResponse.matchId,
            matchPosterResponse.matchType!!
        )
    }


    /**
     * The window is reached after `super`, when the dialog's window exists. It is then set to fill
     * the screen and hide the status bar.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val params = dialog?.window?.attributes
        params?.width = WindowManager.LayoutParams.MATCH_PARENT
        params?.height = WindowManager.LayoutParams.MATCH_PARENT
        dialog?.window?.attributes = params
        dialog?.window?.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)

    }


    /**
     * `super` runs first, then the outside listener is called with the same dialog.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissListener?.onDismiss(dialog)
    }


}
