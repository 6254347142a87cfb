/*
 * Shows a modal dialog where the user picks an honor badge and a head portrait from two lists that
 * share one RecyclerView. show() wires up the views, opens the dialog and loads badges first.
 * Switching the radio group swaps the adapter, span count and margins, then fetches the matching
 * list again. Badges come from a GET on a user-scoped path through HttpBaseReq, and portraits come
 * from PkHomeApiImpl. Each load pre-checks the item whose url matches the earlier pick or the url
 * given at construction. Confirm closes the dialog and passes both adapters' current selections to
 * the listener.
 */
package com.xh.abrustu.physics.pk.dialog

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
import com.xh.abrustu.networkapi.PkHomeApiImpl
import com.xh.abrustu.physics.R
import com.xh.abrustu.chinese.pk.adapter.SelectHeadInfoAdapter
import com.xh.abrustu.chinese.pk.bean.SelectableBadge
import com.xh.abrustu.chinese.pk.bean.SelectableBadgeData
import com.xh.abrustu.physics.pk.view.impl.HonorRoomActivity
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
    val headPortraitUrl: String?
) {
    private var dialog: AlertDialog? = null
    /**
     * Both adapters live as long as the dialog, so a pick made in one tab is still held after
     * switching to the other tab and back.
     */
    private val selectBadgeAdapter = SelectHeadInfoAdapter(1)
    private val selectPortraitAdapter = SelectHeadInfoAdapter(2)
    private val contentView =
        LayoutInflater.from(activity).inflate(com.xh.abrustu.math.R.layout.dialog_badge_change, null, false)

    /**
     * getDimension returns pixels, and these values are later applied with COMPLEX_UNIT_PX. They
     * fall back to 30 and 26 raw pixels when activity is null.
     */
    private val sp30 = activity?.resources?.getDimension(com.xh.view.R.dimen.sp_30)
        ?.let { it } ?: 30f

    private val sp26 = activity?.resources?.getDimension(com.xh.view.R.dimen.sp_26)
        ?.let { it } ?: 26f

    private var emptyDataView: View? = null

    fun show(listenr: OnConfirmClickListener?) {
        // Returns without building anything when the activity is reported destroyed.
        if (Utils.isActivityDestroyed(activity)) return

        val dimension = activity!!.resources.getDimension(com.xh.view.R.dimen.dp_23)
        val dividerGridItemDecoration =
            DividerGridItemDecoration(
                activity.resources.getColor(android.R.color.transparent),
                dimension.toInt()
            )

        contentView.findViewById<ImageView>(R.id.iv_confirm)
            .setOnTouchListener(OnImageViewTouchListener.getInstance())

        contentView.findViewById<RecyclerView>(R.id.recycle_badge)
            .layoutManager = GridLayoutManager(activity, 3)

        contentView.findViewById<RecyclerView>(R.id.recycle_badge)
            .addItemDecoration(dividerGridItemDecoration)

        contentView.findViewById<RecyclerView>(R.id.recycle_badge)
            .adapter = selectBadgeAdapter

        contentView.findViewById<ImageView>(R.id.iv_confirm).setOnClickListener {
            onConfirm(listenr)
        }

        contentView.findViewById<RadioGroup>(R.id.rg_switch).setOnCheckedChangeListener { group, checkedId ->
            switchHeadInfoType(checkedId)
        }

        // Content is set after show() because AlertDialog installs its own layout when it is first
        // shown, and that would replace content set earlier.
        dialog = AlertDialog.Builder(activity, com.xh.abrutchrank.R.style.TransparentDialog)
            .setCancelable(false)
            .create()
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.show()
        dialog?.setContentView(contentView)

        // Only badges are loaded at first, so the portrait adapter stays empty until the user
        // opens that tab.
        getSelectableBadges()
    }

    /**
     * Any checkedId other than rb_select_badge is treated as the portrait tab. The badge tab uses
     * 3 columns with dp_36/dp_46 margins, and the portrait tab uses 2 columns with dp_90/dp_84
     * margins. Every switch fetches the list again.
     */
    private fun switchHeadInfoType(checkedId: Int) {
        val linearLayoutManager =
            contentView.findViewById<RecyclerView>(R.id.recycle_badge).layoutManager as GridLayoutManager
        val layoutParams =
            contentView.findViewById<RecyclerView>(R.id.recycle_badge).layoutParams as FrameLayout.LayoutParams
        if (checkedId == R.id.rb_select_badge) {
            contentView.findViewById<RadioButton>(R.id.rb_select_badge)
                .setTextSize(TypedValue.COMPLEX_UNIT_PX, sp30)
            contentView.findViewById<RadioButton>(R.id.rb_select_portraits)
                .setTextSize(TypedValue.COMPLEX_UNIT_PX, sp26)
            linearLayoutManager.spanCount = 3

            // Margins are only changed while the activity is live. Otherwise the old margins stay,
            // but the span count and adapter still switch.
            if (!Utils.isActivityDestroyed(activity)) {
                val topBottomMargin = activity!!.resources.getDimension(com.xh.view.R.dimen.dp_36)
                val leftRightMargin = activity.resources.getDimension(com.xh.view.R.dimen.dp_46)
                layoutParams.topMargin = topBottomMargin.toInt()
                layoutParams.bottomMargin = topBottomMargin.toInt()
                layoutParams.leftMargin = leftRightMargin.toInt()
                layoutParams.rightMargin = leftRightMargin.toInt()
                contentView.findViewById<RecyclerView>(R.id.recycle_badge)
                    .layoutParams = layoutParams
            }

            contentView.findViewById<RecyclerView>(R.id.recycle_badge)
                .adapter = selectBadgeAdapter
            getSelectableBadges()
        } else {
            contentView.findViewById<RadioButton>(R.id.rb_select_badge)
                .setTextSize(TypedValue.COMPLEX_UNIT_PX, sp26)
            contentView.findViewById<RadioButton>(R.id.rb_select_portraits)
                .setTextSize(TypedValue.COMPLEX_UNIT_PX, sp30)
            linearLayoutManager.spanCount = 2

            if (!Utils.isActivityDestroyed(activity)) {
                val topBottomMargin = activity!!.resources.getDimension(com.xh.view.R.dimen.dp_90)
                val leftRightMargin = activity.resources.getDimension(com.xh.view.R.dimen.dp_84)
                layoutParams.topMargin = topBottomMargin.toInt()
                layoutParams.bottomMargin = topBottomMargin.toInt()
                layoutParams.leftMargin = leftRightMargin.toInt()
                layoutParams.rightMargin = leftRightMargin.toInt()
                contentView.findViewById<RecyclerView>(R.id.recycle_badge)
                    .layoutParams = layoutParams
            }

            contentView.findViewById<RecyclerView>(R.id.recycle_badge)
                .adapter = selectPortraitAdapter
            getSelectablePortraits()
        }
    }

    /**
     * 获取所有荣誉徽章
     */
    private fun getSelectableBadges() {
        // The request is only sent when UserManager reports isNotEmpty. Otherwise nothing is
        // fetched and no progress is shown.
        if (UserManager.getInstance().isNotEmpty()) {
            val url = "/api/v1/pk/picture/student/${UserManager.getInstance().userId}/honor/all"
            activity?.showProgress()
            HttpBaseReq.requestGet("SA101010", url, null, object : RequestCallBack.HttpCallBack {
                override fun success(parse: String?) {
                    activity?.hideProgress()
                    // An empty or null body is ignored: progress is hidden, but neither the list
                    // nor the empty view changes.
                    if (parse.isNullOrEmpty().not()) {
                        val gson = Gson()
                        // Unparseable JSON becomes null, which leads to the empty view below.
                        val selectableBadgeData: SelectableBadgeData? = try {
                            gson.fromJson(parse, SelectableBadgeData::class.java)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            null
                        }

                        val selectableBadgeList = selectableBadgeData?.picture
                        if (selectableBadgeList.isNullOrEmpty().not()) {
                            // The adapter's current pick wins over the constructor's badgeUrl, so
                            // reloading after a tab switch keeps the user's choice. For example,
                            // if item 4 was picked before switching away, its url is matched again
                            // on return. The loop does not stop at the first match, so with
                            // duplicate urls the last one is checked. If nothing matches,
                            // setCheckedPosition is not called.
                            val checkedUrl = selectBadgeAdapter.getSelectedData()?.url ?: badgeUrl
                            for ((index, value) in selectableBadgeList!!.withIndex()) {
                                if (value.url == checkedUrl) {
                                    selectBadgeAdapter.setCheckedPosition(index)
                                }
                            }

                            selectBadgeAdapter.setDataList(selectableBadgeList)
                            contentView.findViewById<RecyclerView>(R.id.recycle_badge)
                                .visibility = View.VISIBLE
                            emptyDataView?.visibility = View.INVISIBLE
                        } else {
                            showEmptyDataView()
                        }
                    }
                }

                override fun failed(requestFailBean: RequestFailBean?) {
                    activity?.hideProgress()
                    activity?.httpFailed(requestFailBean)
                }
            })
        }
    }

    /**
     * 显示空数据视图
     */
    private fun showEmptyDataView() {
        // Hides the list so that only the empty placeholder shows in the same area.
        contentView.findViewById<RecyclerView>(R.id.recycle_badge)
            .visibility = View.INVISIBLE
        // A ViewStub can be inflated only once because it removes itself from the layout. The
        // inflated view is therefore cached in emptyDataView and reused.
        if (emptyDataView == null) {
            emptyDataView = contentView.findViewById<ViewStub>(R.id.view_stub_empty).inflate()
        }

        emptyDataView?.visibility = View.VISIBLE
    }

    /**
     * 获取所有头像信息
     */
    private fun getSelectablePortraits() {
        // Unlike the badge load, this has no user check and always shows progress until a callback
        // arrives.
        activity?.showProgress()
        PkHomeApiImpl.getPkApi()
            .pictureAll(object : AbstractOnApiListener<SelectableBadgeData>() {
                override fun onSuccess(data: SelectableBadgeData) {
                    activity?.hideProgress()
                    val selectableBadgeList = data.picture
                    if (selectableBadgeList.isNullOrEmpty().not()) {
                        // Same selection rule as for badges, but it falls back to headPortraitUrl.
                        val checkedUrl = selectPortraitAdapter.getSelectedData()?.url ?: headPortraitUrl
                        for ((index, value) in selectableBadgeList!!.withIndex()) {
                            if (value.url == checkedUrl) {
                                selectPortraitAdapter.setCheckedPosition(index)
                            }
                        }

                        selectPortraitAdapter.setDataList(selectableBadgeList)
                        contentView.findViewById<RecyclerView>(R.id.recycle_badge)
                            .visibility = View.VISIBLE
                        emptyDataView?.visibility = View.INVISIBLE
                    } else {
                        showEmptyDataView()
                    }
                }

                override fun onError(bean: RequestFailBean) {
                    activity?.hideProgress()
                    activity?.httpFailed(bean)
                }
            })
    }

    /**
     * Dismisses the dialog first, then reports both picks. Either pick can be null, and the
     * portrait adapter has data only if its tab was opened at least once.
     */
    private fun onConfirm(listenr: OnConfirmClickListener?) {
        dialog?.dismiss()
        val selectedBadge = selectBadgeAdapter.getSelectedData()
        val selectedPortrait = selectPortraitAdapter.getSelectedData()
        listenr?.onConfirmClick(selectedBadge, selectedPortrait)
    }

    /**
     * Receives the chosen badge and portrait when the user confirms. Both arguments are nullable.
     */
    interface OnConfirmClickListener {
        fun onConfirmClick(
            badge: SelectableBadge?,
            portrait: SelectableBadge?
        )
    }
}
