/*
 * Shows a full-screen, non-cancelable dialog with a ViewPager of match posters and a page
 * indicator tied to that pager. The caller sets the public fields before the view is built, and
 * initView reads them once. When poster clicks are enabled, a tap passes through a double-click
 * guard and then opens the match detail screen through CptRouter. Closing the dialog by any path
 * forwards the dismiss event to dismissListener.
 */
package com.xh.abrustu.math.competition.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.WindowManager
import android.widget.ImageView

import androidx.viewpager.widget.ViewPager

import com.xh.abrustu.math.R
import com.xh.abrustu.math.competition.adapter.MatchPosterAdapter
import com.xh.abrustu.math.competition.bean.MatchPosterResponse
import com.xh.abrustu.math.competition.utils.CptRouter
import com.xh.brush.activity.BaseDialogFragment
import com.xh.common.util.Utils
import com.xh.common.widget.PageIndicator

class MatchPosterDialog : BaseDialogFragment() {
    /**
     * The fields below must be assigned before the dialog is shown. Changing them afterwards does
     * not rebuild the adapter.
     */
    var dismissListener: DialogInterface.OnDismissListener? = null
    var clickPosterEnable = true

    var posterList: List<MatchPosterResponse>? = null

    override fun getLayoutId(): Int {
        return R.layout.dialog_match_poster
    }

    override fun initView() {
        // Back presses and outside touches do not dismiss the dialog, so the close icon is the
        // only dismiss path defined here.
        isCancelable = false
        rootView.findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            dismissAllowingStateLoss()
        }
        // A null posterList gives an empty pager rather than a crash.
        val adapter = MatchPosterAdapter(posterList ?: arrayListOf())
        // With clickPosterEnable false no listener is attached, so taps on posters do nothing.
        if (clickPosterEnable) {
            adapter.onPosterClickListener = (object : MatchPosterAdapter.OnPosterClickListener {
                override fun onPosterClick(poster: MatchPosterResponse) {
                    startMatchDetailActivity(poster)
                }
            })
        }
        rootView.findViewById<ViewPager>(R.id.viewpager_poster).adapter = adapter
        rootView.findViewById<PageIndicator>(R.id.page_indicator).setIndicatorToViewpager(
            rootView.findViewById(R.id.viewpager_poster)
        )
    }

    fun startMatchDetailActivity(matchPosterResponse: MatchPosterResponse) {
        // A repeat tap that the guard keyed by "start_match_detail" treats as too fast is dropped.
        if (Utils.isFastDoubleClickForSecond("start_match_detail")) {
            return
        }
        // If either matchType or matchId is null, the method returns silently without navigating.
        if (matchPosterResponse.matchType != null && matchPosterResponse.matchId != null) {
            CptRouter.nextMatchDetail(activity, matchPosterResponse.matchId, matchPosterResponse.matchType!!)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        //去掉dialog中弹框周围的间隙
        val layoutParams = dialog?.window?.attributes?.apply {
            width = WindowManager.LayoutParams.MATCH_PARENT
            height = WindowManager.LayoutParams.MATCH_PARENT
        }
        dialog?.window?.attributes = layoutParams
        //设置全屏
        dialog?.window?.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // The listener runs after the base class has handled the dismiss.
        dismissListener?.onDismiss(dialog)
    }
}
