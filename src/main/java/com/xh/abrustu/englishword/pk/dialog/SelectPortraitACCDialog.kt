/*
 * Shows a non-cancelable dialog in which the user picks a badge and a head portrait, using a radio
 * group that switches one RecyclerView between two adapters. show() wires up the views, builds and
 * shows the dialog, then loads the badge list. Checking a radio button changes the column count,
 * margins and adapter, then refetches that tab's list: badges come from a GET on a path that
 * contains the user id, and portraits come from pictureAll. Each adapter keeps its own checked
 * item across switches, and a loaded list restores the selection from that item or from the URL
 * passed in. Confirm dismisses the dialog and hands both adapters' selections to the listener.
 */
package com.xh.abrustu.englishword.pk.dialog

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
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.xh.abrustu.englishword.R
import com.xh.abrustu.chinese.pk.adapter.SelectHeadInfoAdapter
import com.xh.abrustu.chinese.pk.bean.SelectableBadge
import com.xh.abrustu.chinese.pk.bean.SelectableBadgeData
import com.xh.abrustu.englishword.pk.view.impl.HonorRoomActivity
import com.xh.abrustu.networkapi.PkHomeApiImpl
import com.xh.brush.listener.OnImageViewTouchListener
import com.xh.common.http.HttpBaseReq
import com.xh.common.http.RequestCallBack
import com.xh.common.http.RequestFailBean
import com.xh.common.listener.AbstractOnApiListener
import com.xh.common.user.UserManager
import com.xh.common.util.Utils
import com.xh.common.widget.DividerGridItemDecoration

class SelectPortraitACCDialog(
    val activity: HonorRoomActivity?,
    val badgeUrl: String?,
    val headPortraitUrl: String?,
) {

    /**
     * Both arguments come from the adapters' selectedData when confirm is tapped, and either one
     * can be null.
     */
    interface OnConfirmClickListener {
        fun onConfirmClick(badge: SelectableBadge?, portrait: SelectableBadge?)
    }

    private val contentView: View
    private val sp30: Float
    private val sp26: Float
    private var dialog: AlertDialog? = null
    /**
     * Two adapter instances share one RecyclerView, so each one's checked position survives a tab
     * switch.
     */
    private val selectBadgeAdapter = SelectHeadInfoAdapter(1)
    private val selectPortraitAdapter = SelectHeadInfoAdapter(2)
    /**
     * Stays null until the first empty result, because a ViewStub can be inflated only once and
     * the inflated view is cached here.
     */
    private var emptyDataView: View? = null

    /**
     * The layout is inflated with no parent, and when activity is null the text sizes fall back to
     * raw pixel values 30f and 26f.
     */
    init {
        contentView = LayoutInflater.from(activity).inflate(com.xh.abrustu.math.R.layout.dialog_badge_change, null, false)
        sp30 = activity?.resources?.getDimension(com.xh.view.R.dimen.sp_30) ?: 30f
        sp26 = activity?.resources?.getDimension(com.xh.view.R.dimen.sp_26) ?: 26f
    }

    /**
     * Does nothing if the activity is already destroyed. The listener is captured by the confirm
     * click handler, not stored in a field.
     */
    fun show(listenr: OnConfirmClickListener?) {
        if (Utils.isActivityDestroyed(activity)) {
            return
        }
        var width = activity!!.resources.getDimension(com.xh.view.R.dimen.dp_23)
        // Draws grid gaps of dp_23 in a transparent color, so only spacing shows.
        var mDecoration = DividerGridItemDecoration(activity.resources.getColor(android.R.color.transparent), width.toInt())
        contentView.findViewById<ImageView>(R.id.iv_confirm).setOnTouchListener(OnImageViewTouchListener.getInstance())
        contentView.findViewById<RecyclerView>(R.id.recycle_badge).setLayoutManager(GridLayoutManager(activity, 3))
        contentView.findViewById<RecyclerView>(R.id.recycle_badge).addItemDecoration(mDecoration)
        contentView.findViewById<RecyclerView>(R.id.recycle_badge).setAdapter(selectBadgeAdapter)
        contentView.findViewById<ImageView>(R.id.iv_confirm).setOnClickListener {
            onConfirm(listenr)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        contentView.findViewById<RadioGroup>(R.id.rg_switch).setOnCheckedChangeListener { group, checkedId ->
            switchHeadInfoType(checkedId)
            SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId)
        }
        // The content view is set after show(), because AlertDialog installs its own layout when
        // first shown and would replace content set earlier.
        var builder = AlertDialog.Builder(activity, com.xh.abrutchrank.R.style.TransparentDialog)
        builder.setCancelable(false)
        dialog = builder.create()
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.show()
        dialog?.setContentView(contentView)
        // Only badges are fetched on open; portraits are fetched only when the other radio button
        // is checked.
        getSelectableBadges()
    }

    /**
     * Any checkedId other than rb_select_badge is treated as the portrait tab. Badges use 3
     * columns with dp_36/dp_46 margins, and portraits use 2 columns with dp_90/dp_84 margins. The
     * cast requires the RecyclerView's parent to be a FrameLayout.
     */
    private fun switchHeadInfoType(checkedId: Int) {
        var layoutManager = contentView.findViewById<RecyclerView>(R.id.recycle_badge).layoutManager as GridLayoutManager
        var layoutParams = contentView.findViewById<RecyclerView>(R.id.recycle_badge).layoutParams as FrameLayout.LayoutParams
        if (checkedId == R.id.rb_select_badge) {
            contentView.findViewById<RadioButton>(R.id.rb_select_badge).setTextSize(TypedValue.COMPLEX_UNIT_PX, sp30)
            contentView.findViewById<RadioButton>(R.id.rb_select_portraits).setTextSize(TypedValue.COMPLEX_UNIT_PX, sp26)
            layoutManager.spanCount = 3
            // Margins are skipped when the activity is gone because they come from its resources,
            // but the adapter swap and fetch still run.
            if (!Utils.isActivityDestroyed(activity)) {
                val topBottomMargin = activity!!.resources.getDimension(com.xh.view.R.dimen.dp_36).toInt()
                val leftRightMargin = activity.resources.getDimension(com.xh.view.R.dimen.dp_46).toInt()
                layoutParams.topMargin = topBottomMargin
                layoutParams.bottomMargin = topBottomMargin
                layoutParams.leftMargin = leftRightMargin
                layoutParams.rightMargin = leftRightMargin
                contentView.findViewById<RecyclerView>(R.id.recycle_badge).setLayoutParams(layoutParams)
            }
            contentView.findViewById<RecyclerView>(R.id.recycle_badge).adapter = selectBadgeAdapter
            // Every switch back to badges refetches from the server, and the adapter's current
            // selection is kept.
            getSelectableBadges()
        } else {
            contentView.findViewById<RadioButton>(R.id.rb_select_badge).setTextSize(TypedValue.COMPLEX_UNIT_PX, sp26)
            contentView.findViewById<RadioButton>(R.id.rb_select_portraits).setTextSize(TypedValue.COMPLEX_UNIT_PX, sp30)
            layoutManager.spanCount = 2
            if (!Utils.isActivityDestroyed(activity)) {
                val topBottomMargin = activity!!.resources.getDimension(com.xh.view.R.dimen.dp_90).toInt()
                val leftRightMargin = activity.resources.getDimension(com.xh.view.R.dimen.dp_84).toInt()
                layoutParams.topMargin = topBottomMargin
                layoutParams.bottomMargin = topBottomMargin
                layoutParams.leftMargin = leftRightMargin
                layoutParams.rightMargin = leftRightMargin
                contentView.findViewById<RecyclerView>(R.id.recycle_badge).setLayoutParams(layoutParams)
            }
            contentView.findViewById<RecyclerView>(R.id.recycle_badge).adapter = selectPortraitAdapter
            getSelectablePortraits()
        }
    }

    /**
     * Returns silently when there is no user, leaving the list as it was.
     */
    private fun getSelectableBadges() {
        if (!UserManager.getInstance().isNotEmpty()) {
            return
        }
        var subApi = "/api/v1/pk/picture/student/${UserManager.getInstance().userId}/honor/all"
        activity?.showProgress()
        HttpBaseReq.requestGet("SA101010", subApi, null, object : RequestCallBack.HttpCallBack {
            override fun success(parse: String?) {
                activity?.hideProgress()
                // An empty body returns without showing either the list or the empty view.
                if (parse.isNullOrEmpty()) {
                    return
                }
                // Malformed JSON becomes null, so it falls into the empty-view branch below, the
                // same as an empty list.
                var badgeData: SelectableBadgeData? = try {
                    Gson().fromJson(parse, SelectableBadgeData::class.java)
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
                var selectableBadgeList = badgeData?.picture
                if (!selectableBadgeList.isNullOrEmpty()) {
                    // The adapter's current choice wins over the badgeUrl passed in, which keeps
                    // the user's pick after a tab switch. If no URL matches, no position is set.
                    // If several match, the last one wins; for example, [a, b, a] with a checked
                    // selects index 2.
                    val checkedUrl = selectBadgeAdapter.getSelectedData()?.url ?: badgeUrl
                    selectableBadgeList.forEachIndexed { index, badge ->
                        if (badge.url == checkedUrl) {
                            selectBadgeAdapter.setCheckedPosition(index)
                        }
                    }
                    // The checked position is applied before the new list is handed to the
                    // adapter.
                    selectBadgeAdapter.setDataList(selectableBadgeList)
                    contentView.findViewById<RecyclerView>(R.id.recycle_badge).setVisibility(View.VISIBLE)
                    emptyDataView?.setVisibility(View.INVISIBLE)
                } else {
                    showEmptyDataView()
                }
            }

            override fun failed(requestFailBean: RequestFailBean?) {
                activity?.hideProgress()
                // On failure, the previous list and the visibility state are left unchanged.
                activity?.httpFailed(requestFailBean)
            }
        })
    }

    private fun showEmptyDataView() {
        contentView.findViewById<RecyclerView>(R.id.recycle_badge).setVisibility(View.INVISIBLE)
        if (emptyDataView == null) {
            // The stub inflates on the first empty result only, and later calls just make the
            // cached view visible.
            emptyDataView = contentView.findViewById<ViewStub>(R.id.view_stub_empty).inflate()
        }
        emptyDataView?.setVisibility(View.VISIBLE)
    }

    /**
     * Unlike the badge fetch, this runs without checking for a logged-in user.
     */
    private fun getSelectablePortraits() {
        activity?.showProgress()
        PkHomeApiImpl.getPkApi().pictureAll(object : AbstractOnApiListener<SelectableBadgeData>() {
            override fun onSuccess(data: SelectableBadgeData) {
                activity?.hideProgress()
                val selectablePortraitList = data.picture
                if (selectablePortraitList.isNullOrEmpty()) {
                    showEmptyDataView()
                    return
                }
                // Uses the same restore rule as badges: the adapter selection first, then
                // headPortraitUrl, and the last matching index wins.
                val checkedUrl = selectPortraitAdapter.getSelectedData()?.url ?: headPortraitUrl
                selectablePortraitList.forEachIndexed { index, badge ->
                    if (badge.url == checkedUrl) {
                        selectPortraitAdapter.setCheckedPosition(index)
                    }
                }
                selectPortraitAdapter.setDataList(selectablePortraitList)
                contentView.findViewById<RecyclerView>(R.id.recycle_badge).setVisibility(View.VISIBLE)
                emptyDataView?.setVisibility(View.INVISIBLE)
            }

            override fun onError(bean: RequestFailBean) {
                activity?.hideProgress()
                activity?.httpFailed(bean)
            }
        })
    }

    /**
     * Reads both adapters whichever tab is visible, so if the portrait tab was never opened, the
     * portrait argument is whatever that adapter reports with no list loaded.
     */
    private fun onConfirm(listenr: OnConfirmClickListener?) {
        dialog?.dismiss()
        var selectableBadge = selectBadgeAdapter.selectedData
        var selectablePortrait = selectPortraitAdapter.selectedData
        listenr?.onConfirmClick(selectableBadge, selectablePortrait)
    }

}
