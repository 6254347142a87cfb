/*
 * Shows a full-screen, non-cancelable dialog that pages through match posters in a ViewPager, with
 * a page indicator and a close icon. initView builds the adapter from posterList, so posterList
 * and clickPosterEnable must be set before the view is created. When clicks are enabled, tapping a
 * poster goes through startMatchDetailActivity to the router. onActivityCreated stretches the
 * window to fill the parent, and onDismiss passes every dismissal on to dismissListener.
 */
package com.xh.abrustu.chinesebasic.competition.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.WindowManager
import android.widget.ImageView

import androidx.viewpager.widget.ViewPager

import com.xh.abrustu.chinesebasic.R
import com.xh.abrustu.chinesebasic.competition.adapter.MatchPosterAdapter
import com.xh.abrustu.chinesebasic.competition.bean.MatchPosterResponse
import com.xh.abrustu.chinesebasic.competition.utils.CptRouter
import com.xh.brush.activity.BaseDialogFragment
import com.xh.common.util.Utils
import com.xh.common.widget.PageIndicator

/**
 * 赛事海报弹窗
 */
class MatchPosterDialog : BaseDialogFragment() {

    /**
     * 是否可点击海报跳转赛事详情页面
     */
    var clickPosterEnable = true

    /**
     * 赛事列表
     */
    var posterList: List<MatchPosterResponse>? = null

    /**
     * Called from onDismiss after the base class has handled the dismissal, whichever path closed
     * the dialog.
     */
    var dismissListener: DialogInterface.OnDismissListener? = null

    override fun initView() {
        val dialog = this
        // Back presses and outside taps do not close the dialog, so the close icon or code is
        // needed to dismiss it.
        isCancelable = false
        rootView.findViewById<ImageView>(R.id.iv_close).setOnClickListener { dialog.dismissAllowingStateLoss() }
        val viewPager = rootView.findViewById<ViewPager>(R.id.viewpager_poster)
        // A null posterList gives an empty pager instead of a crash.
        val adapter = MatchPosterAdapter(posterList ?: ArrayList())
        // With clicks disabled, the adapter is given no listener at all.
        if (clickPosterEnable) {
            adapter.onPosterClickListener = (object : MatchPosterAdapter.OnPosterClickListener {
                override fun onPosterClick(poster: MatchPosterResponse) {
                    startMatchDetailActivity(poster)
                }
            })
        }
        viewPager.adapter = adapter
        val pageIndicator = rootView.findViewById<PageIndicator>(R.id.page_indicator)
        pageIndicator.setIndicatorToViewpager(viewPager)
    }

    /**
     * 启动赛事详情页面
     */
    fun startMatchDetailActivity(matchPosterResponse: MatchPosterResponse) {
        // A repeat tap inside the debounce window tracked under the key start_match_detail returns
        // early, so a fast double tap opens only one detail page.
        if (Utils.isFastDoubleClickForSecond("start_match_detail")) {
            return
        } else if (matchPosterResponse.matchType == null || matchPosterResponse.matchId == null) {
            return
        } else {
            // The null check above rules out a null matchType, so the !! cannot throw here.
            CptRouter.nextMatchDetail(activity, matchPosterResponse.matchId, matchPosterResponse.matchType!!)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The attributes are edited and then assigned back below, so the window applies the
        // full-parent size.
        val layoutParams = dialog?.window?.attributes
        layoutParams?.apply {
            width = WindowManager.LayoutParams.MATCH_PARENT
            height = WindowManager.LayoutParams.MATCH_PARENT
        }
        dialog?.window?.attributes = layoutParams
        // The full-screen flag hides the status bar while the dialog is shown.
        dialog?.window?.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // The listener runs after super, once the base class has finished dismissing.
        dismissListener?.onDismiss(dialog)
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_match_poster
    }
}
