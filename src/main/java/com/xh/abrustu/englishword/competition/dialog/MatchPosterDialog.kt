/*
 * Full-screen, non-cancelable dialog that pages through match posters in a ViewPager with a page
 * indicator. Callers set posterList, clickPosterEnable and dismissListener before the view is
 * built, because initView reads them only once. When clicks are enabled, a poster tap goes through
 * startMatchDetailActivity to CptRouter with that poster's match id and type. onActivityCreated
 * stretches the window to match its parent and adds the fullscreen flag. onDismiss passes the
 * dismissal on to the external listener.
 */
package com.xh.abrustu.englishword.competition.dialog

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.WindowManager
import android.widget.ImageView

import androidx.viewpager.widget.ViewPager

import com.xh.abrustu.englishword.R
import com.xh.abrustu.englishword.competition.adapter.MatchPosterAdapter
import com.xh.abrustu.englishword.competition.bean.MatchPosterResponse
import com.xh.abrustu.englishword.competition.utils.CptRouter
import com.xh.brush.activity.BaseDialogFragment
import com.xh.common.util.Utils
import com.xh.common.widget.PageIndicator

class MatchPosterDialog : BaseDialogFragment() {

    var posterList: List<MatchPosterResponse>? = null
    var dismissListener: DialogInterface.OnDismissListener? = null
    var clickPosterEnable = true

    override fun getLayoutId(): Int = com.xh.abrustu.math.R.layout.dialog_match_poster

    override fun initView() {
        // With cancel turned off, back presses and outside taps do not close the dialog; the close
        // icon below dismisses it.
        isCancelable = false
        rootView.findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            dismissAllowingStateLoss()
        }
        rootView.run {

            // A null posterList gives an empty pager instead of a crash.
            val adapter = MatchPosterAdapter(posterList ?: arrayListOf())

            // When clicks are disabled, the adapter gets no listener at all.
            if (clickPosterEnable) {
                adapter.onPosterClickListener = (object :
                    MatchPosterAdapter.OnPosterClickListener {
                    override fun onPosterClick(poster: MatchPosterResponse) {
                        startMatchDetailActivity(poster)
                    }
                })
            }
            findViewById<ViewPager>(R.id.viewpager_poster).adapter = adapter
            // The indicator is bound to the same ViewPager after that pager's adapter has been
            // set.
            findViewById<PageIndicator>(R.id.page_indicator).setIndicatorToViewpager(
                findViewById(
                    R.id.viewpager_poster
                )
            )
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * 进入比赛详情
     */
    fun startMatchDetailActivity(matchPosterResponse: MatchPosterResponse) {
        // Debounce keyed by this string: a repeat call that the check flags returns early.
        if (Utils.isFastDoubleClickForSecond("start_match_detail")) return
        // If either field is missing, navigation is skipped silently.
        if (matchPosterResponse.matchType == null || matchPosterResponse.matchId == null) {
            return
        }
        CptRouter.nextMatchDetail(
            activity as Context?,
            matchPosterResponse.matchId,
            matchPosterResponse.matchType!!
        )
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val lp = dialog?.window?.attributes
        lp?.width = WindowManager.LayoutParams.MATCH_PARENT
        lp?.height = WindowManager.LayoutParams.MATCH_PARENT
        // The attributes are assigned back so the changed width and height take effect.
        dialog?.window?.attributes = lp
        dialog?.window?.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // The external listener runs after the fragment's own dismiss handling.
        dismissListener?.onDismiss(dialog)
    }
}
