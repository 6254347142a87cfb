/*
 * Shows a dialog that cannot be cancelled, where the user picks a badge and a head portrait on two
 * tabs that share one RecyclerView. Switching the radio group swaps the adapter, column count and
 * margins, then reloads that tab's list from the network. Each load marks as checked the item
 * whose URL matches the adapter's current selection, or the URL passed to the constructor, before
 * the list is handed to the adapter. show() must run first: it installs the GridLayoutManager that
 * switchHeadInfoType casts, and it creates the dialog that onConfirm dismisses and reports both
 * selections from.
 */
package com.xh.abrustu.chinesebasic.pk.dialog

import android.app.AlertDialog
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewStub
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.xh.abrustu.chinesebasic.R
import com.xh.abrustu.chinese.pk.adapter.SelectHeadInfoAdapter
import com.xh.abrustu.chinese.pk.bean.SelectableBadge
import com.xh.abrustu.chinese.pk.bean.SelectableBadgeData
import com.xh.abrustu.chinesebasic.pk.view.impl.HonorRoomActivity
import com.xh.abrustu.networkapi.PkHomeApiImpl
import com.xh.brush.listener.OnImageViewTouchListener
import com.xh.common.http.HttpBaseReq
import com.xh.common.http.RequestCallBack
import com.xh.common.http.RequestFailBean
import com.xh.common.listener.AbstractOnApiListener
import com.xh.common.user.UserManager
import com.xh.common.util.Utils
import com.xh.common.widget.DividerGridItemDecoration

/**
 * 选择徽章和头像的弹框
 */
class SelectPortraitACCDialog(
    val activity: HonorRoomActivity?,
    val badgeUrl: String?,
    val headPortraitUrl: String?
) {

    /**
     * Null until show() creates it; onConfirm's dismiss does nothing before that.
     */
    private var dialog: AlertDialog? = null
    /**
     * Inflated lazily on the first empty result and cached, because a ViewStub can only be
     * inflated once.
     */
    private var emptyDataView: View? = null
    /**
     * Each tab has its own adapter kept for the dialog's lifetime, so a choice made on one tab
     * survives switching to the other, and onConfirm can read both.
     */
    private val selectBadgeAdapter = SelectHeadInfoAdapter(1)
    private val selectPortraitAdapter = SelectHeadInfoAdapter(2)
    /**
     * Inflated once at construction; every view lookup below goes through it.
     */
    private val contentView: View =
        LayoutInflater.from(activity).inflate(com.xh.abrustu.math.R.layout.dialog_badge_change, null, false)
    /**
     * Pixel text sizes: the checked tab's radio button gets sp30 and the other gets sp26. The
     * fallbacks apply only when activity is null.
     */
    private val sp30: Float =
        activity?.resources?.getDimension(com.xh.view.R.dimen.sp_30) ?: 30f
    private val sp26: Float =
        activity?.resources?.getDimension(com.xh.view.R.dimen.sp_26) ?: 26f

    interface OnConfirmClickListener {
        fun onConfirmClick(badge: SelectableBadge?, portrait: SelectableBadge?)
    }

    /**
     * Returns without showing anything if the activity is already destroyed.
     */
    fun show(listenr: OnConfirmClickListener?) {
        if (Utils.isActivityDestroyed(activity)) return
        // A transparent divider of dp_23 pixels acts purely as spacing between grid items.
        val itemSpaceTop = activity!!.resources.getDimension(com.xh.view.R.dimen.dp_23)
        val spaceItemDecoration = DividerGridItemDecoration(
            activity.resources.getColor(android.R.color.transparent), itemSpaceTop.toInt()
        )
        contentView.findViewById<ImageView>(R.id.iv_confirm)
            .setOnTouchListener(OnImageViewTouchListener.getInstance())
        // Starts with 3 columns to match the badge tab. switchHeadInfoType later changes spanCount
        // on this same manager.
        contentView.findViewById<RecyclerView>(R.id.recycle_badge).layoutManager =
            GridLayoutManager(activity, 3)
        contentView.findViewById<RecyclerView>(R.id.recycle_badge)
            .addItemDecoration(spaceItemDecoration)
        contentView.findViewById<RecyclerView>(R.id.recycle_badge).adapter = selectBadgeAdapter
        contentView.findViewById<ImageView>(R.id.iv_confirm).setOnClickListener {
            onConfirm(listenr)
        }
        // The listener fires only when the checked button changes, so the first badge load comes
        // from getSelectableBadges at the end of show().
        contentView.findViewById<RadioGroup>(R.id.rg_switch)
            .setOnCheckedChangeListener { _, checkedId ->
                switchHeadInfoType(checkedId)
            }
        val builder = AlertDialog.Builder(activity, com.xh.abrutchrank.R.style.TransparentDialog)
        // Together with setCanceledOnTouchOutside(false), this leaves the confirm button, which
        // dismisses, as the only way to close the dialog.
        builder.setCancelable(false)
        dialog = builder.create()

        dialog?.setCanceledOnTouchOutside(false)
        dialog?.show()
        // Called after show() because AlertDialog installs its own layout when first shown, which
        // would replace content set earlier.
        dialog?.setContentView(contentView)
        getSelectableBadges()
    }

    /**
     * Any checkedId other than rb_select_badge is treated as the portrait tab. Every switch
     * refetches that tab's list.
     */
    private fun switchHeadInfoType(checkedId: Int) {
        val gridLayoutManager =
            contentView.findViewById<RecyclerView>(R.id.recycle_badge).layoutManager as GridLayoutManager
        // The cast requires the RecyclerView's parent in dialog_badge_change to be a FrameLayout;
        // any other parent throws ClassCastException.
        val layoutParams = contentView.findViewById<RecyclerView>(R.id.recycle_badge).layoutParams as FrameLayout.LayoutParams
        if (checkedId == R.id.rb_select_badge) {
            contentView.findViewById<RadioButton>(R.id.rb_select_badge)
                .setTextSize(TypedValue.COMPLEX_UNIT_PX, sp30)
            contentView.findViewById<RadioButton>(R.id.rb_select_portraits)
                .setTextSize(TypedValue.COMPLEX_UNIT_PX, sp26)
            // Badge tab: 3 columns with dp_36 top/bottom and dp_46 left/right margins. Reassigning
            // layoutParams makes the new margins take effect.
            gridLayoutManager.spanCount = 3
            if (!Utils.isActivityDestroyed(activity)) {
                val dpTop = activity!!.resources.getDimension(com.xh.view.R.dimen.dp_36).toInt()
                val dpLeft = activity.resources.getDimension(com.xh.view.R.dimen.dp_46).toInt()
                layoutParams.topMargin = dpTop
                layoutParams.bottomMargin = dpTop
                layoutParams.leftMargin = dpLeft
                layoutParams.rightMargin = dpLeft
                contentView.findViewById<RecyclerView>(R.id.recycle_badge)
                    .layoutParams = layoutParams
            }
            contentView.findViewById<RecyclerView>(R.id.recycle_badge).adapter = selectBadgeAdapter
            // The adapter is swapped before the request, so the result fills the list currently
            // shown.
            getSelectableBadges()
        } else {
            contentView.findViewById<RadioButton>(R.id.rb_select_badge)
                .setTextSize(TypedValue.COMPLEX_UNIT_PX, sp26)
            contentView.findViewById<RadioButton>(R.id.rb_select_portraits)
                .setTextSize(TypedValue.COMPLEX_UNIT_PX, sp30)
            // Portrait tab: 2 columns with wider dp_90 top/bottom and dp_84 left/right margins.
            gridLayoutManager.spanCount = 2
            if (!Utils.isActivityDestroyed(activity)) {
                val dpTop = activity!!.resources.getDimension(com.xh.view.R.dimen.dp_90).toInt()
                val dpLeft = activity.resources.getDimension(com.xh.view.R.dimen.dp_84).toInt()
                layoutParams.topMargin = dpTop
                layoutParams.bottomMargin = dpTop
                layoutParams.leftMargin = dpLeft
                layoutParams.rightMargin = dpLeft
                contentView.findViewById<RecyclerView>(R.id.recycle_badge)
                    .layoutParams = layoutParams
            }
            contentView.findViewById<RecyclerView>(R.id.recycle_badge).adapter =
                selectPortraitAdapter
            getSelectablePortraits()
        }
    }

    /**
     * Does nothing when there is no user. Otherwise, for userId 42 the path is
     * "/api/v1/pk/picture/student/42/honor/all". The progress indicator is hidden on both success
     * and failure.
     */
    private fun getSelectableBadges() {
        if (UserManager.getInstance().isNotEmpty()) {
            val url =
                "/api/v1/pk/picture/student/" + UserManager.getInstance().userId + "/honor/all"
            activity?.showProgress()
            HttpBaseReq.requestGet("SA101010", url, null, object : RequestCallBack.HttpCallBack {
                override fun success(parse: String?) {
                    activity?.hideProgress()
                    // An empty body only hides progress. The current list and the empty view stay
                    // as they were.
                    if (parse.isNullOrEmpty()) return
                    val badgeData =
                        try {
                            Gson().fromJson(parse, SelectableBadgeData::class.java)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            null
                        }
                    // A malformed body makes Gson throw, which gives null here and ends in
                    // showEmptyDataView, the same as an empty list.
                    val badges = badgeData?.picture
                    if (!badges.isNullOrEmpty()) {
                        // If several badges match checkedUrl, the last index wins. If none match,
                        // the checked position is left as it was.
                        val checkedUrl = selectBadgeAdapter.getSelectedData()?.url ?: badgeUrl
                        // checkedUrl prefers the adapter's current selection over the
                        // constructor's badgeUrl, so a reload after switching tabs keeps the
                        // user's pick.
                        badges.forEachIndexed { index, badge ->
                            if (badge.url == checkedUrl) {
                                selectBadgeAdapter.setCheckedPosition(index)
                            }
                        }
                        selectBadgeAdapter.setDataList(badges)
                        contentView.findViewById<RecyclerView>(R.id.recycle_badge).visibility =
                            View.VISIBLE
                        // Hides a placeholder left over from an empty result on either tab.
                        emptyDataView?.visibility = View.INVISIBLE
                    } else {
                        showEmptyDataView()
                    }
                }

                override fun failed(requestFailBean: RequestFailBean) {
                    activity?.hideProgress()
                    activity?.httpFailed(requestFailBean)
                }
            })
        }
    }

    /**
     * One placeholder serves both tabs, because both lists share the single RecyclerView.
     */
    private fun showEmptyDataView() {
        contentView.findViewById<RecyclerView>(R.id.recycle_badge).visibility = View.INVISIBLE
        if (emptyDataView == null) {
            emptyDataView = contentView.findViewById<ViewStub>(R.id.view_stub_empty).inflate()
        }
        emptyDataView?.visibility = View.VISIBLE
    }

    /**
     * Unlike getSelectableBadges, this skips the user check and receives typed data, so there is
     * no empty-body or parse branch.
     */
    private fun getSelectablePortraits() {
        activity?.showProgress()
        PkHomeApiImpl.getPkApi().pictureAll(object : AbstractOnApiListener<SelectableBadgeData>() {
            override fun onSuccess(data: SelectableBadgeData) {
                activity?.hideProgress()
                val portraits = data.picture
                if (!portraits.isNullOrEmpty()) {
                    // Same rule as for badges: the user's current pick wins over headPortraitUrl,
                    // and if several portraits match, the last one is checked.
                    val checkedUrl = selectPortraitAdapter.getSelectedData()?.url ?: headPortraitUrl
                    portraits.forEachIndexed { index, badge ->
                        if (badge.url == checkedUrl) {
                            selectPortraitAdapter.setCheckedPosition(index)
                        }
                    }
                    selectPortraitAdapter.setDataList(portraits)
                    contentView.findViewById<RecyclerView>(R.id.recycle_badge).visibility =
                        View.VISIBLE
                    emptyDataView?.visibility = View.INVISIBLE
                } else {
                    showEmptyDataView()
                }
            }

            // Failures are passed to the activity, and the current list stays on screen.
            override fun onError(bean: RequestFailBean) {
                activity?.hideProgress()
                activity?.httpFailed(bean)
            }
        })
    }

    /**
     * The portrait adapter only receives data once the portrait tab has been opened. The listener
     * gets whatever each adapter holds as its selection at the moment of confirming.
     */
    private fun onConfirm(listenr: OnConfirmClickListener?) {
        dialog?.dismiss()
        val badge = selectBadgeAdapter.selectedData
        val portrait = selectPortraitAdapter.selectedData
        listenr?.onConfirmClick(badge, portrait)
    }
}
