/*
 * Shows match posters in a full-screen ViewPager with a page indicator, closed only by its close
 * icon or by code. initView reads posterList and clickPosterEnable once, when it builds the
 * adapter, so set both before it runs. Changing them later does not reach the pager. When clicks
 * are enabled, a poster tap passes a double-click guard and a null check, then routes to match
 * detail through CptRouter. On dismiss, the base handling runs first and then dismissListener is
 * told.
 */
package com.xh.abrustu.physics.competition.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.WindowManager
import android.widget.ImageView
import androidx.viewpager.widget.ViewPager
import com.xh.abrustu.math.R
import com.xh.abrustu.physics.competition.adapter.MatchPosterAdapter
import com.xh.abrustu.physics.competition.bean.MatchPosterResponse
import com.xh.abrustu.physics.competition.utils.CptRouter
import com.xh.brush.activity.BaseDialogFragment
import com.xh.common.util.Utils
import com.xh.common.widget.PageIndicator

class MatchPosterDialog : BaseDialogFragment() {

    var posterList: List<MatchPosterResponse>? = null

    var dismissListener: DialogInterface.OnDismissListener? = null

    /**
     * 是否可以点击跳转页面
     */
    var clickPosterEnable = true

    override fun initView() {
        // Back presses and outside taps do not close it. dismissAllowingStateLoss below also works
        // after state is saved, where plain dismiss would throw.
        isCancelable = false
        rootView.findViewById<ImageView>(com.xh.abrustu.physics.R.id.iv_close)
                .setOnClickListener {
                    dismissAllowingStateLoss()
                }

        rootView.findViewById<ViewPager>(com.xh.abrustu.physics.R.id.viewpager_poster)
                .apply {
                    // A null posterList becomes an empty list, so the pager simply shows no pages.
                    adapter = MatchPosterAdapter(posterList
                            ?: mutableListOf())
                            .apply {
                                // When clicking is disabled, this dialog attaches no listener, so
                                // poster taps open nothing from here.
                                if (clickPosterEnable) {
                                    onPosterClickListener = object : MatchPosterAdapter.OnPosterClickListener {
                                        override fun onPosterClick(poster: MatchPosterResponse) {
                                            startMatchDetailActivity(poster)
                                        }
                                    }
                                }
                            }
                }
        rootView.findViewById<PageIndicator>(com.xh.abrustu.physics.R.id.page_indicator)
                .apply {
                    // Binds the indicator to the same pager that received the adapter above.
                    setIndicatorToViewpager(rootView.findViewById<ViewPager>(com.xh.abrustu.physics.R.id.viewpager_poster))
                }

    }

    fun startMatchDetailActivity(matchPosterResponse: MatchPosterResponse) {
        // Taps under the key "start_match_detail" that come too soon after the last one return
        // here and open nothing.
        if (Utils.isFastDoubleClickForSecond("start_match_detail")) {
            return
        }
        // Both matchType and matchId are required. If either is null, the tap does nothing.
        if (matchPosterResponse.matchType != null && matchPosterResponse.matchId != null) {
            CptRouter.nextMatchDetail(activity, matchPosterResponse.matchId!!, matchPosterResponse.matchType!!)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_match_poster
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The attributes are edited and then assigned back so that MATCH_PARENT takes effect. If
        // dialog or window is null, each step is skipped.
        val attributes = dialog?.window?.attributes
        attributes?.width = WindowManager.LayoutParams.MATCH_PARENT
        attributes?.height = WindowManager.LayoutParams.MATCH_PARENT
        dialog?.window?.attributes = attributes
        dialog?.window?.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
    }

    /**
     * The outside listener gets the same DialogInterface after the fragment's own dismissal.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissListener?.onDismiss(dialog)
    }
}
