/*
 * Shows a full-screen dialog that the user cannot cancel, paging through posterList in a ViewPager
 * with a linked page indicator. When clickPosterEnable is true, a tapped poster opens its match
 * detail screen. posterList and clickPosterEnable are read only in initView, where the adapter and
 * its tap handler are built once, so they must be set before that runs. The close icon is the only
 * way out, and onDismiss forwards the dismissal to the listener passed to setDismissListener.
 */
package com.xh.abrustu.english.competition.dialog

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.WindowManager
import android.widget.ImageView

import androidx.viewpager.widget.ViewPager

import com.xh.abrustu.english.R
import com.xh.abrustu.english.competition.adapter.MatchPosterAdapter
import com.xh.abrustu.english.competition.bean.MatchPosterResponse
import com.xh.abrustu.english.competition.utils.CptRouter
import com.xh.brush.activity.BaseDialogFragment
import com.xh.common.util.Utils
import com.xh.common.widget.PageIndicator

class MatchPosterDialog : BaseDialogFragment() {

    /**
     * This listener is called after the fragment's own dismiss handling, and nothing is told when
     * it is null.
     */
    private var dismissListener: DialogInterface.OnDismissListener? = null
    var posterList: List<MatchPosterResponse>? = null
    /**
     * When false, posters are shown with no tap handler attached.
     */
    private var clickPosterEnable = true

    fun getDismissListener(): DialogInterface.OnDismissListener? {
        return dismissListener
    }

    fun setDismissListener(dismissListener: DialogInterface.OnDismissListener?) {
        this.dismissListener = dismissListener
    }

    fun getClickPosterEnable(): Boolean {
        return clickPosterEnable
    }

    /*设置是否可以点击进入详情*/
    fun setClickPosterEnable(clickPosterEnable: Boolean) {
        this.clickPosterEnable = clickPosterEnable
    }

    override fun getLayoutId(): Int {
        return com.xh.abrustu.math.R.layout.dialog_match_poster
    }

    override fun initView() {
        // Back presses and outside taps do not close the dialog, so only the close icon dismisses
        // it.
        setCancelable(false)
        rootView.findViewById<ImageView>(R.id.iv_close).setOnClickListener{
            // Allowing state loss means the close tap still works after the host activity's state
            // has been saved.
            dismissAllowingStateLoss()
        }
        // A null list becomes an empty one, which leaves the pager with no pages.
        val adapter = MatchPosterAdapter(posterList?:ArrayList())
        if (getClickPosterEnable()) {
            adapter.onPosterClickListener = (object : MatchPosterAdapter.OnPosterClickListener {
                override fun onPosterClick(poster: MatchPosterResponse) {
                    startMatchDetailActivity(poster)
                }
            })
        }
        rootView.findViewById<ViewPager>(R.id.viewpager_poster).adapter = adapter
        rootView.findViewById<PageIndicator>(R.id.page_indicator).setIndicatorToViewpager(rootView.findViewById(R.id.viewpager_poster))
    }

    fun startMatchDetailActivity(matchPosterResponse: MatchPosterResponse) {
        val flag = "start_match_detail"
        // Utils decides from this flag whether the tap came too soon after the last one, and if so
        // nothing opens.
        if (Utils.isFastDoubleClickForSecond(flag)) return
        // Both ids are nullable and a poster missing either one opens nothing, which is what the
        // !! below relies on.
        if (matchPosterResponse.matchType == null || matchPosterResponse.matchId == null) return
        CptRouter.nextMatchDetail(activity as Context?,matchPosterResponse.matchId,matchPosterResponse.matchType!!)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Width and height are set to fill the screen here because the dialog window exists by
        // this point.
        val dialog = dialog
        val layoutParams = dialog?.window?.attributes
        layoutParams?.width = WindowManager.LayoutParams.MATCH_PARENT
        layoutParams?.height = WindowManager.LayoutParams.MATCH_PARENT
        this.dialog?.window?.attributes = layoutParams

        /*这句话是为了充满全屏*/
        dialog?.window?.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // The super call runs first, so the dialog is already dismissed when the outside listener
        // hears of it.
        dismissListener?.onDismiss(dialog)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
