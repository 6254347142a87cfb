/*
 * Shows a full-screen dialog that pages through match posters, with a page indicator and a close
 * icon. posterList, clickPosterEnable and dismissListener are read only when the view is built or
 * dismissed, so set them before the dialog is shown. Tapping a poster opens that match's detail
 * page through CptRouter, guarded against fast double taps.
 */
package com.xh.abrustu.biology.competition.dialog

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import androidx.viewpager.widget.ViewPager
import com.xh.abrustu.biology.competition.adapter.MatchPosterAdapter
import com.xh.abrustu.biology.competition.bean.MatchPosterResponse
import com.xh.abrustu.biology.competition.utils.CptRouter
import com.xh.abrustu.math.R
import com.xh.brush.activity.BaseDialogFragment
import com.xh.common.util.Utils
import com.xh.common.widget.PageIndicator

class MatchPosterDialog : BaseDialogFragment() {

    //点击海报是否可以页面跳转
    private var clickPosterEnable: Boolean = true
    /**
     * A null list is shown as an empty pager, because initView replaces it with an empty
     * ArrayList.
     */
    private var posterList: List<MatchPosterResponse>? = null
    /**
     * Called after the base class handles the dismiss, for both the close icon and any other
     * dismiss.
     */
    private var dismissListener: DialogInterface.OnDismissListener? = null


    fun getPosterList(): List<MatchPosterResponse>? {
        return posterList
    }

    fun setPosterList(posterList: List<MatchPosterResponse>?) {
        this.posterList = posterList
    }

    fun getDismissListener(): DialogInterface.OnDismissListener? {
        return dismissListener
    }

    fun setDismissListener(dismissListener: DialogInterface.OnDismissListener?) {
        this.dismissListener = dismissListener
    }

    fun getClickPosterEnable(): Boolean {
        return clickPosterEnable
    }

    fun setClickPosterEnable(clickPosterEnable: Boolean) {
        this.clickPosterEnable = clickPosterEnable
    }

    //不可取消
    override fun initView() {
        // With cancel disabled, back and outside touches do nothing, so the close icon is the only
        // way out.
        isCancelable = false
        rootView.findViewById<ImageView>(com.xh.abrustu.biology.R.id.iv_close)
                .setOnClickListener { dismissAllowingStateLoss() }

        rootView.apply {
            val adapter = MatchPosterAdapter(
                posterList ?: ArrayList()
            )
            // The flag is read once, here; changing it after the view is built does not add or
            // remove the click handler.
            if (clickPosterEnable) {
                adapter.onPosterClickListener = (object : MatchPosterAdapter.OnPosterClickListener {
                    override fun onPosterClick(poster: MatchPosterResponse) {
                        startMatchDetailActivity(poster)
                    }
                })
            }
            findViewById<ViewPager>(com.xh.abrustu.biology.R.id.viewpager_poster)
                    .adapter = adapter
            // The indicator is bound after the adapter is set, so it reads the pager's final page
            // count.
            findViewById<PageIndicator>(com.xh.abrustu.biology.R.id.page_indicator).setIndicatorToViewpager(
                findViewById(com.xh.abrustu.biology.R.id.viewpager_poster)
            )
        }
    }

    fun startMatchDetailActivity(matchPosterResponse: MatchPosterResponse) {
        // A second tap within the guard window under this key is ignored.
        if (Utils.isFastDoubleClickForSecond("start_match_detail")) return
        // Navigation happens only when both matchType and matchId are non-null; otherwise the tap
        // does nothing.
        matchPosterResponse.matchType?.let { matchType ->
            matchPosterResponse.matchId?.let { matchId ->
                CptRouter.nextMatchDetail(
                    activity as Context?,
                    matchId,
                    matchType
                )
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val dialog = dialog
        val window = dialog?.window
        // Both the dialog and its window must exist, or params stays null and the size and flag
        // steps below are skipped.
        val params: WindowManager.LayoutParams? = if (dialog != null && window != null) {
            window.attributes
        } else {
            null
        }
        //宽高铺满屏幕
        params?.width = ViewGroup.LayoutParams.MATCH_PARENT

        params?.height = ViewGroup.LayoutParams.MATCH_PARENT
        // The changed attributes are assigned back so the window applies the match-parent width
        // and height.
        dialog?.window?.attributes = params

        // The fullscreen flag hides the status bar while the poster dialog is shown.
        dialog?.window?.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)

    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissListener?.onDismiss(dialog)
    }

    override fun getLayoutId(): Int = R.layout.dialog_match_poster

    override fun onDestroyView() {
        super.onDestroyView()

    }
}
