/*
 * Shows a dialog where a student picks a badge or a portrait, with both lists sharing one
 * RecyclerView. show() wires up the view, opens the dialog and loads badges. The radio group
 * changes the column count, the margins and the adapter, and it reloads the matching list. Each
 * loader preselects the item whose url matches the adapter's current selection, or else the url
 * given to the constructor, and falls back to a lazily inflated empty view. Confirming dismisses
 * the dialog and passes both adapters' selections, either of which may be null, to the listener.
 */
package com.xh.abrustu.english.pk.dialog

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
import com.xh.abrustu.english.R
import com.xh.abrustu.chinese.pk.adapter.SelectHeadInfoAdapter
import com.xh.abrustu.chinese.pk.bean.SelectableBadge
import com.xh.abrustu.chinese.pk.bean.SelectableBadgeData
import com.xh.abrustu.english.pk.view.impl.HonorRoomActivity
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
 * badgeUrl and headPortraitUrl serve only as fallbacks for preselection, when the matching adapter
 * has no selection yet.
 */
class SelectPortraitACCDialog(val activity: HonorRoomActivity?, val badgeUrl: String?, val headPortraitUrl: String?) {

    /**
     * Both adapters live as long as the dialog, so a choice made in one tab survives switching
     * tabs and reloading the list.
     */
    private val selectBadgeAdapter: SelectHeadInfoAdapter = SelectHeadInfoAdapter(1)
    private val selectPortraitAdapter: SelectHeadInfoAdapter = SelectHeadInfoAdapter(2)

    private var dialog: AlertDialog? = null
    /**
     * The view is inflated once, at construction. Every later findViewById goes through this
     * single view.
     */
    private val contentView: View = LayoutInflater.from(activity).inflate(com.xh.abrustu.math.R.layout.dialog_badge_change, null, false)

    /**
     * This stays null until the first empty result. A ViewStub can only be inflated once, so the
     * null check in showEmptyDataView is needed.
     */
    private var emptyDataView: View? = null
    /**
     * These are pixel values, with 30f and 26f as fallbacks when the activity is null. They are
     * applied with COMPLEX_UNIT_PX so that the selected tab's label is drawn larger.
     */
    private val sp30 = activity?.resources?.getDimension(com.xh.view.R.dimen.sp_30) ?: 30f
    private val sp26 = activity?.resources?.getDimension(com.xh.view.R.dimen.sp_26) ?: 26f

    fun show(listenr: OnConfirmClickListener?) {
        if (Utils.isActivityDestroyed(activity)) {
            return
        }

        // A transparent divider adds dp_23 of spacing between grid cells without drawing a line.
        val delicacyDecoration = DividerGridItemDecoration(
            activity!!.resources.getColor(android.R.color.transparent),
            activity.resources.getDimension(com.xh.view.R.dimen.dp_23).toInt()
        )

        (contentView.findViewById(R.id.iv_confirm) as ImageView).setOnTouchListener(OnImageViewTouchListener.getInstance())
        // The view starts in badge mode with 3 columns, which matches the rb_select_badge branch
        // of switchHeadInfoType.
        contentView.findViewById<RecyclerView>(R.id.recycle_badge).layoutManager = GridLayoutManager(activity, 3)
        contentView.findViewById<RecyclerView>(R.id.recycle_badge).addItemDecoration(delicacyDecoration)
        contentView.findViewById<RecyclerView>(R.id.recycle_badge).adapter = selectBadgeAdapter

        contentView.findViewById<ImageView>(R.id.iv_confirm)
            .setOnClickListener { onConfirm(listenr) }

        contentView.findViewById<RadioGroup>(R.id.rg_switch).setOnCheckedChangeListener { group, checkedId ->
            switchHeadInfoType(
                checkedId
            )
        }

        val builder = AlertDialog.Builder(activity, com.xh.abrutchrank.R.style.TransparentDialog)
        // Back presses and outside touches do not close the dialog. In this class only onConfirm
        // dismisses it.
        builder.setCancelable(false)


        dialog = builder.create()
        dialog?.setCanceledOnTouchOutside(false)

        dialog?.show()

        // The content view is set after show() because AlertDialog installs its own layout when
        // first shown, and that would replace an earlier setContentView.
        dialog?.setContentView(contentView)
        //请求服务器获取可选择的勋章列表
        getSelectableBadges()
    }

    /**
     * Any checked id other than rb_select_badge takes the portrait branch.
     */
    private fun switchHeadInfoType(checkedId: Int) {
        val layoutManager = contentView.findViewById<RecyclerView>(R.id.recycle_badge).layoutManager as GridLayoutManager
        // This cast requires the RecyclerView's parent to be a FrameLayout. Any other parent
        // throws ClassCastException.
        val lp = contentView.findViewById<RecyclerView>(R.id.recycle_badge).layoutParams as FrameLayout.LayoutParams

        if (checkedId == R.id.rb_select_badge) {
            contentView.findViewById<RadioButton>(R.id.rb_select_badge).setTextSize(TypedValue.COMPLEX_UNIT_PX, sp30)
            contentView.findViewById<RadioButton>(R.id.rb_select_portraits).setTextSize(TypedValue.COMPLEX_UNIT_PX, sp26)
            layoutManager.spanCount = 3

            //设置列表的边距
            if (!Utils.isActivityDestroyed(activity)) {
                val topBottomMargin = activity!!.resources.getDimension(com.xh.view.R.dimen.dp_36).toInt()
                val leftRightMargin = activity.resources.getDimension(com.xh.view.R.dimen.dp_46).toInt()
                lp.topMargin = topBottomMargin
                lp.bottomMargin = topBottomMargin
                lp.leftMargin = leftRightMargin
                lp.rightMargin = leftRightMargin
                // Assigning layoutParams again requests a relayout. Changing the margins on lp
                // alone would not trigger one.
                contentView.findViewById<RecyclerView>(R.id.recycle_badge).layoutParams = lp
            }
            // Every switch to a tab fetches its list again, and the adapter keeps its earlier
            // selection so preselection can restore it.
            contentView.findViewById<RecyclerView>(R.id.recycle_badge).adapter = selectBadgeAdapter
            //请求服务器获取可选择的勋章列表
            getSelectableBadges()
        } else {
            contentView.findViewById<RadioButton>(R.id.rb_select_badge).setTextSize(TypedValue.COMPLEX_UNIT_PX, sp26)
            contentView.findViewById<RadioButton>(R.id.rb_select_portraits).setTextSize(TypedValue.COMPLEX_UNIT_PX, sp30)
            layoutManager.spanCount = 2
            //设置列表的边距
            if (!Utils.isActivityDestroyed(activity)) {
                val topBottomMargin = activity!!.resources.getDimension(com.xh.view.R.dimen.dp_90).toInt()
                val leftRightMargin = activity.resources.getDimension(com.xh.view.R.dimen.dp_84).toInt()
                lp.topMargin = topBottomMargin
                lp.bottomMargin = topBottomMargin
                lp.leftMargin = leftRightMargin
                lp.rightMargin = leftRightMargin
                contentView.findViewById<RecyclerView>(R.id.recycle_badge).layoutParams = lp
            }
            contentView.findViewById<RecyclerView>(R.id.recycle_badge).adapter = selectPortraitAdapter
            //请求服务器获取可选择的头像列表
            getSelectablePortraits()
        }
    }

    /**
     * 获取可选勋章列表
     */
    private fun getSelectableBadges() {
        // When user info is empty, no request is made, no progress is shown and the list keeps its
        // previous state.
        if (!UserManager.getInstance().isNotEmpty) {
            return
        }
        val url = "/api/v1/pk/picture/student/" + UserManager.getInstance().userId + "/honor/all"
        activity?.showProgress()
        HttpBaseReq.requestGet("SA101010", url, null, object : RequestCallBack.HttpCallBack {
            override fun success(parse: String?) {
                activity?.hideProgress()

                // A null or empty body hides the progress but changes neither the list nor the
                // empty view.
                if (!parse.isNullOrEmpty()) {
                    // A parse failure gives null here, so the code falls through to the empty
                    // view.
                    val selectableBadgeData: SelectableBadgeData? = try {
                        Gson().fromJson(parse, SelectableBadgeData::class.java)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }

                    val selectableBadges = selectableBadgeData?.picture

                    if (!selectableBadges.isNullOrEmpty()) {
                        // For example, with no adapter selection, a badgeUrl of "a" and list urls
                        // [x, a, y], position 1 is checked. If several urls match, the last one
                        // wins. If none match, the adapter keeps its prior position.
                        val checkedUrl = selectBadgeAdapter.getSelectedData()?.url ?: badgeUrl
                        selectableBadges.forEachIndexed { index, selectableBadge ->
                            if (selectableBadge.url == checkedUrl) {
                                selectBadgeAdapter.setCheckedPosition(index)
                            }
                        }

                        selectBadgeAdapter.setDataList(selectableBadges)
                        contentView.findViewById<RecyclerView>(R.id.recycle_badge).visibility = View.VISIBLE
                        // This hides an empty view left over from an earlier empty response.
                        emptyDataView?.visibility = View.INVISIBLE
                    } else {
                        showEmptyDataView()
                    }
                }
            }

            // On failure the current list stays unchanged, and error handling is left to the
            // activity.
            override fun failed(requestFailBean: RequestFailBean?) {
                activity?.hideProgress()
                activity?.httpFailed(requestFailBean)
            }
        })
    }

    /**
     * Both loaders call this when their list is empty.
     */
    private fun showEmptyDataView() {
        contentView.findViewById<RecyclerView>(R.id.recycle_badge).visibility = View.INVISIBLE
        if (emptyDataView == null) {
            emptyDataView = (contentView.findViewById(R.id.view_stub_empty) as ViewStub).inflate()
        }
        emptyDataView?.visibility = View.VISIBLE
    }

    /**
     * 获取可选头像列表
     */
    private fun getSelectablePortraits() {
        activity?.showProgress()
        PkHomeApiImpl.getPkApi().pictureAll(object : AbstractOnApiListener<SelectableBadgeData>() {
            override fun onSuccess(data: SelectableBadgeData) {
                activity?.hideProgress()

                val selectableBadges = data.picture

                if (!selectableBadges.isNullOrEmpty()) {
                    // This follows the same preselection rule as the badge list, with
                    // headPortraitUrl as the fallback.
                    val checkedUrl = selectPortraitAdapter.getSelectedData()?.url ?: headPortraitUrl
                    selectableBadges.forEachIndexed { index, selectableBadge ->
                        if (selectableBadge.url == checkedUrl) {
                            selectPortraitAdapter.setCheckedPosition(index)
                        }
                    }

                    selectPortraitAdapter.setDataList(selectableBadges)
                    contentView.findViewById<RecyclerView>(R.id.recycle_badge).visibility = View.VISIBLE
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
     * 点击确认
     */
    private fun onConfirm(listenr: OnConfirmClickListener?) {
        // The dialog is dismissed before the callback runs. Both selections are passed no matter
        // which tab is visible.
        dialog?.dismiss()
        listenr?.onConfirmClick(selectBadgeAdapter.selectedData,selectPortraitAdapter.selectedData)
    }

    /**
     * Both parameters may be null, so an implementation must handle a missing badge or portrait.
     */
    interface OnConfirmClickListener {

        /**
         * 点击确认
         */
        fun onConfirmClick(badge: SelectableBadge?,portrait: SelectableBadge?)

    }

}
