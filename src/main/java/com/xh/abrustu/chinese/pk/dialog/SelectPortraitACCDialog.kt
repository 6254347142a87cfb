/*
 * Shows a non-cancelable dialog where the student switches between a badge list and a portrait
 * list and confirms a choice from each. Both lists share one RecyclerView, and a RadioGroup swaps
 * its adapter, column count and margins before refetching that list. Badges come from a GET
 * request parsed here with Gson, and portraits come through PkHomeApiImpl. Each adapter lives as
 * long as the dialog, so its selection survives tab switches and is reapplied to newly loaded data
 * before the URL passed in is used. show must run first because it wires the listeners and creates
 * the dialog, and confirm dismisses the dialog and reports both selections.
 */
package com.xh.abrustu.chinese.pk.dialog

import android.app.AlertDialog
import android.util.TypedValue.COMPLEX_UNIT_PX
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
import com.xh.abrustu.chinese.R
import com.xh.abrustu.chinese.pk.adapter.SelectHeadInfoAdapter
import com.xh.abrustu.chinese.pk.bean.SelectableBadge
import com.xh.abrustu.chinese.pk.bean.SelectableBadgeData
import com.xh.abrustu.chinese.pk.view.impl.HonorRoomActivity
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
 * 选择勋章和头像的弹窗
 */
class SelectPortraitACCDialog(
    val activity: HonorRoomActivity?,
    val badgeUrl: String?,
    val headPortraitUrl: String?
) {

    /**
     * Called from onConfirm after the dialog is dismissed, with the current selection of each
     * adapter.
     */
    interface OnConfirmClickListener {
        fun onConfirmClick(badge: SelectableBadge?, portrait: SelectableBadge?)
    }

    /**
     * One adapter per tab, kept for the dialog's lifetime so a choice made on one tab is still
     * held while the other is shown and both are reported on confirm.
     */
    private val selectBadgeAdapter = SelectHeadInfoAdapter(1)
    private val selectPortraitAdapter = SelectHeadInfoAdapter(2)

    /**
     * Inflated once at construction without a parent, then wired in show and installed as the
     * dialog's content.
     */
    private val contentView: View = LayoutInflater.from(activity).inflate(com.xh.abrustu.math.R.layout.dialog_badge_change, null, false)
    private var dialog: AlertDialog? = null
    /**
     * Stays null until a list first comes back empty, when the ViewStub is inflated into it.
     */
    private var emptyDataView: View? = null

    /**
     * Pixel text sizes for the checked tab (sp30) and the unchecked tab (sp26), falling back to
     * raw 30 and 26 pixels when activity is null.
     */
    private val sp30: Float = activity?.resources?.getDimension(com.xh.view.R.dimen.sp_30) ?: 30f
    private val sp26: Float = activity?.resources?.getDimension(com.xh.view.R.dimen.sp_26) ?: 26f

    fun show(listenr: OnConfirmClickListener?) {

        // Nothing is built or shown when Utils.isActivityDestroyed reports the activity as gone.
        if (Utils.isActivityDestroyed(activity)) return

        // dp11 holds the dp_23 dimension, truncated to Int below for the grid divider spacing.
        val dp11 = activity?.resources?.getDimension(com.xh.view.R.dimen.dp_23)

        val divider = DividerGridItemDecoration(
            activity?.resources?.getColor(android.R.color.transparent)!!,
            dp11?.toInt()!!
        )

        contentView.apply {
            this.findViewById<ImageView>(R.id.iv_confirm).setOnTouchListener(OnImageViewTouchListener.getInstance())


            this.findViewById<RecyclerView>(R.id.recycle_badge).apply {
                // The badge layout comes first, with 3 columns, matching the badge branch of
                // switchHeadInfoType.
                this.layoutManager = GridLayoutManager(activity, 3)
                this.addItemDecoration(divider)
                this.adapter = selectBadgeAdapter
            }

            this.findViewById<ImageView>(R.id.iv_confirm).setOnClickListener {
                onConfirm(listenr)
            }

            // Every tab change goes through switchHeadInfoType, which swaps the adapter and
            // reloads that tab's data.
            this.findViewById<RadioGroup>(R.id.rg_switch).setOnCheckedChangeListener { _, checkedId ->
                switchHeadInfoType(checkedId)
            }
        }

        // Back presses and outside touches are both disabled, so the confirm button is the only
        // exit this code provides.
        val builder = AlertDialog.Builder(activity, com.xh.abrutchrank.R.style.TransparentDialog)
        builder.setCancelable(false)
        dialog = builder.create()
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.show()
        // The content view is set after show because AlertDialog installs its own layout when
        // first shown, which would replace a view set earlier.
        dialog?.setContentView(contentView)

        // The badge tab is loaded first because it is the tab shown on open.
        getSelectableBadges()

    }

    /**
     * 切换勋章和头像数据
     */
    private fun switchHeadInfoType(checkedId: Int?) {

        // Both tabs reuse this one RecyclerView and change only its span count, margins and
        // adapter.
        val recyclerView = contentView.findViewById<RecyclerView>(R.id.recycle_badge)
        val manager: GridLayoutManager = recyclerView.layoutManager as GridLayoutManager
        val params = recyclerView.layoutParams as FrameLayout.LayoutParams

        // Any id other than rb_select_badge, including null, takes the portrait branch.
        when (checkedId) {
            R.id.rb_select_badge -> {

                contentView.findViewById<RadioButton>(R.id.rb_select_badge).setTextSize(COMPLEX_UNIT_PX, sp30)
                contentView.findViewById<RadioButton>(R.id.rb_select_portraits).setTextSize(COMPLEX_UNIT_PX, sp26)
                // Badges use 3 columns with dp_36 top and bottom and dp_46 side margins, while
                // portraits use 2 columns with dp_90 and dp_84.
                manager.spanCount = 3

                if (!Utils.isActivityDestroyed(activity)) {

                    val topMargin = activity?.resources?.getDimension(com.xh.view.R.dimen.dp_36)?.toInt()!!
                    val sideMargin = activity.resources?.getDimension(com.xh.view.R.dimen.dp_46)?.toInt()!!

                    params.topMargin = topMargin
                    params.bottomMargin = topMargin
                    params.leftMargin = sideMargin
                    params.rightMargin = sideMargin
                    recyclerView.layoutParams = params
                }

                recyclerView.adapter = selectBadgeAdapter

                // The list is refetched on every switch back to this tab, and the adapter's
                // earlier selection is reapplied to the new data.
                getSelectableBadges()
            }

            else -> {

                contentView.findViewById<RadioButton>(R.id.rb_select_badge).setTextSize(COMPLEX_UNIT_PX, sp26)
                contentView.findViewById<RadioButton>(R.id.rb_select_portraits).setTextSize(COMPLEX_UNIT_PX, sp30)
                manager.spanCount = 2

                if (!Utils.isActivityDestroyed(activity)) {

                    val topMargin = activity?.resources?.getDimension(com.xh.view.R.dimen.dp_90)?.toInt()!!
                    val sideMargin = activity.resources?.getDimension(com.xh.view.R.dimen.dp_84)?.toInt()!!

                    params.topMargin = topMargin
                    params.bottomMargin = topMargin
                    params.leftMargin = sideMargin
                    params.rightMargin = sideMargin
                    recyclerView.layoutParams = params
                }

                recyclerView.adapter = selectPortraitAdapter

                getSelectablePortraits()
            }
        }
    }

    /**
     * 获取可选的勋章
     */
    private fun getSelectableBadges() {

        // Without user info no request is sent, no progress is shown and the list keeps whatever
        // it showed before.
        if (UserManager.getInstance().isNotEmpty) {

            val url = "/api/v1/pk/picture/student/${UserManager.getInstance().userId}/honor/all"

            activity?.showProgress()

            HttpBaseReq.requestGet("SA101010", url, null,
                object : RequestCallBack.HttpCallBack {
                    override fun success(parse: String?) {

                        activity?.hideProgress()

                        // A null or empty body hides the progress but leaves the list and the
                        // empty view unchanged.
                        if (!parse.isNullOrEmpty()) {

                            // Malformed JSON becomes null here and then falls through to the empty
                            // view.
                            val bean: SelectableBadgeData? = try {
                                Gson().fromJson(parse, SelectableBadgeData::class.java)
                            } catch (e: Exception) {
                                e.printStackTrace()
                                null
                            }

                            val dataList = bean?.picture

                            if (!dataList.isNullOrEmpty()) {
                                // The adapter's existing selection wins over badgeUrl. For
                                // example, if the user picked URL X, switched tabs and came back,
                                // X is checked again even when badgeUrl is Y. The loop does not
                                // stop at the first match, so with duplicate URLs the last index
                                // is checked, and with no match setCheckedPosition is never
                                // called.
                                val checkedUrl = selectBadgeAdapter.getSelectedData()?.url ?: badgeUrl
                                for ((index, badge) in dataList.withIndex()) {
                                    if (badge.url == checkedUrl) {
                                        selectBadgeAdapter.setCheckedPosition(index)
                                    }
                                }
                                selectBadgeAdapter.setDataList(dataList)

                                // The empty view is only hidden if it was inflated earlier.
                                contentView.findViewById<RecyclerView>(R.id.recycle_badge).visibility = View.VISIBLE
                                emptyDataView?.visibility = View.INVISIBLE
                            } else {
                                showEmptyDataView()
                            }

                        }

                    }

                    // On failure the progress is hidden, the error is passed to the activity's
                    // httpFailed, and the list is left as it was.
                    override fun failed(requestFailBean: RequestFailBean?) {

                        activity?.hideProgress()
                        activity?.httpFailed(requestFailBean)

                    }
                })
        }

    }


    /**
     * Serves both tabs, since they share the RecyclerView and the stub.
     */
    private fun showEmptyDataView() {
        contentView.findViewById<RecyclerView>(R.id.recycle_badge).visibility = View.INVISIBLE
        // A ViewStub can be inflated only once and leaves the view tree when it is, so the
        // inflated view is cached and reused.
        if (emptyDataView == null) {
            emptyDataView = contentView.findViewById<ViewStub>(R.id.view_stub_empty).inflate()
        }
        emptyDataView?.visibility = View.VISIBLE
    }

    /**
     * 获取可选的头像
     */
    private fun getSelectablePortraits() {

        activity?.showProgress()

        // Unlike badges, this call needs no user check and receives already parsed data.
        PkHomeApiImpl.getPkApi().pictureAll(object : AbstractOnApiListener<SelectableBadgeData>() {

            override fun onSuccess(data: SelectableBadgeData) {

                activity?.hideProgress()

                val dataList = data.picture

                if (!dataList.isNullOrEmpty()) {
                    // This follows the same selection rule as badges, falling back to
                    // headPortraitUrl.
                    val checkedUrl = selectPortraitAdapter.getSelectedData()?.url ?: headPortraitUrl
                    for ((index, badge) in dataList.withIndex()) {
                        if (badge.url == checkedUrl) {
                            selectPortraitAdapter.setCheckedPosition(index)
                        }
                    }
                    selectPortraitAdapter.setDataList(dataList)

                    contentView.findViewById<RecyclerView>(R.id.recycle_badge).visibility = View.VISIBLE
                    emptyDataView?.visibility = View.INVISIBLE
                } else {
                    showEmptyDataView()
                }
            }

            // On error the progress is hidden, the activity's httpFailed is called, and the
            // current list stays on screen.
            override fun onError(bean: RequestFailBean) {

                activity?.hideProgress()
                activity?.httpFailed(bean)

            }

        })
    }

    /**
     * 确认
     */
    private fun onConfirm(listenr: OnConfirmClickListener?) {

        dialog?.dismiss()

        // Both adapters are read whichever tab is visible, so a badge picked earlier is still
        // reported when confirming from the portrait tab.
        val selectedBadgeData = selectBadgeAdapter.getSelectedData()
        val selectedPortraitData = selectPortraitAdapter.getSelectedData()

        // If no listener was passed, the dialog simply closes.
        listenr?.onConfirmClick(selectedBadgeData, selectedPortraitData)
    }
}
