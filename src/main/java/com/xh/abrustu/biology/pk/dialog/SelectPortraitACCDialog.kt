/*
 * Shows a dialog on a HonorRoomActivity where the user picks a badge and a head portrait from two
 * lists that share one RecyclerView. show() builds the dialog and loads badges first. Changing the
 * radio group calls switchHeadInfoType, which resizes the tab labels, changes the column count and
 * margins, swaps the adapter and fetches that list again. Each fetch wraps the request in the
 * activity's progress indicator, checks the entry whose url matches the current or starting
 * choice, and falls back to an empty view that is inflated once. Confirm dismisses the dialog and
 * hands both adapters' selections to the listener.
 */
package com.xh.abrustu.biology.pk.dialog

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
import com.xh.abrustu.biology.R
import com.xh.abrustu.chinese.pk.adapter.SelectHeadInfoAdapter
import com.xh.abrustu.chinese.pk.bean.SelectableBadge
import com.xh.abrustu.chinese.pk.bean.SelectableBadgeData
import com.xh.abrustu.biology.pk.view.impl.HonorRoomActivity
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
 * badgeUrl and headPortraitUrl decide which entry is checked at first in each list, until the user
 * has a selection in that adapter.
 */
class SelectPortraitACCDialog(
    val activity: HonorRoomActivity?,
    val badgeUrl: String?,
    val headPortraitUrl: String?
) {
    private var dialog: AlertDialog? = null
    /**
     * Each adapter keeps its own selection, so switching tabs does not lose a choice made in the
     * other list, and onConfirm reads both.
     */
    private val selectBadgeAdapter = SelectHeadInfoAdapter(1)
    private val selectPortraitAdapter = SelectHeadInfoAdapter(2)
    /**
     * The view is inflated once without a parent and kept for the dialog's whole life, so every
     * findViewById below reaches the same widgets.
     */
    private val contentView =
        LayoutInflater.from(activity).inflate(com.xh.abrustu.math.R.layout.dialog_badge_change,null,false)
    private var emptyDataView: View? = null

    /**
     * These are the label sizes in pixels for the active and inactive tab. With no activity they
     * fall back to 30 and 26 raw pixels.
     */
    private val sp30 = activity?.resources?.getDimension(com.xh.view.R.dimen.sp_30) ?: 30f
    private val sp26 = activity?.resources?.getDimension(com.xh.view.R.dimen.sp_26) ?: 26f

    /**
     * Returns without showing anything if the activity is destroyed. Otherwise it sets up the grid
     * with the badge adapter and three columns, which is the badge layout that switchHeadInfoType
     * also uses.
     */
    fun show(listenr:OnConfirmClickListener?){
        if (Utils.isActivityDestroyed(activity)){
            return
        }
        val spaceDimension = activity!!.resources!!.getDimension(com.xh.view.R.dimen.dp_23)
        val mDecoration = DividerGridItemDecoration(activity.resources.getColor(android.R.color.transparent), spaceDimension.toInt())

        contentView.findViewById<ImageView>(R.id.iv_confirm).setOnTouchListener(OnImageViewTouchListener.getInstance())
        contentView.findViewById<RecyclerView>(R.id.recycle_badge).layoutManager = GridLayoutManager(activity,3)
        contentView.findViewById<RecyclerView>(R.id.recycle_badge).addItemDecoration(mDecoration)
        contentView.findViewById<RecyclerView>(R.id.recycle_badge).adapter = selectBadgeAdapter
        contentView.findViewById<ImageView>(R.id.iv_confirm).setOnClickListener {
            onConfirm(listenr)
        }
        contentView.findViewById<RadioGroup>(R.id.rg_switch).setOnCheckedChangeListener{group, checkedId ->
            switchHeadInfoType(checkedId)
        }
        // Back presses and outside touches do not close the dialog. In this class, only onConfirm
        // dismisses it.
        val builder = AlertDialog.Builder(activity,com.xh.abrutchrank.R.style.TransparentDialog)
        builder.setCancelable(false)
        dialog = builder.create()
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.show()
        // The content view is set after show(), so it replaces the layout that AlertDialog
        // installs when it is first shown.
        dialog?.setContentView(contentView)
        // Badges load first, to match the three-column badge grid set up above.
        getSelectableBadges()
    }

    /**
     * 荣誉榜/头像切换
     */
    private fun switchHeadInfoType(checkedId:Int){
        // The layout params are cast to FrameLayout.LayoutParams, so the RecyclerView must sit
        // directly in a FrameLayout or this throws.
        val recycle_badge_layoutManager = contentView.findViewById<RecyclerView>(R.id.recycle_badge).layoutManager as GridLayoutManager
        val layoutParams = contentView.findViewById<RecyclerView>(R.id.recycle_badge).layoutParams as FrameLayout.LayoutParams
        // Any id other than rb_select_badge counts as the portrait tab. Every switch reloads that
        // list from the server, even if it was shown before.
        when(checkedId){
            R.id.rb_select_badge->{
                contentView.findViewById<RadioButton>(R.id.rb_select_badge).setTextSize(TypedValue.COMPLEX_UNIT_PX,sp30)
                contentView.findViewById<RadioButton>(R.id.rb_select_portraits).setTextSize(TypedValue.COMPLEX_UNIT_PX,sp26)
                recycle_badge_layoutManager.spanCount = 3
                // When the activity is gone, the margins are skipped, but the adapter swap and the
                // request below still run.
                if (!Utils.isActivityDestroyed(activity)) {
                    val dp36 = activity!!.resources.getDimension(com.xh.view.R.dimen.dp_36).toInt()
                    val dp46 = activity.resources.getDimension(com.xh.view.R.dimen.dp_46).toInt()
                    layoutParams.topMargin = dp36
                    layoutParams.bottomMargin = dp36
                    layoutParams.leftMargin = dp46
                    layoutParams.rightMargin = dp46
                    contentView.findViewById<RecyclerView>(R.id.recycle_badge).layoutParams = layoutParams
                }
                contentView.findViewById<RecyclerView>(R.id.recycle_badge).adapter = selectBadgeAdapter
                getSelectableBadges()
            }
            else->{
                contentView.findViewById<RadioButton>(R.id.rb_select_badge).setTextSize(TypedValue.COMPLEX_UNIT_PX,sp26)
                contentView.findViewById<RadioButton>(R.id.rb_select_portraits).setTextSize(TypedValue.COMPLEX_UNIT_PX,sp30)
                recycle_badge_layoutManager.spanCount = 2
                if (!Utils.isActivityDestroyed(activity)) {
                    val dp90 = activity!!.resources.getDimension(com.xh.view.R.dimen.dp_90).toInt()
                    val dp84 = activity.resources.getDimension(com.xh.view.R.dimen.dp_84).toInt()
                    layoutParams.topMargin = dp90
                    layoutParams.bottomMargin = dp90
                    layoutParams.leftMargin = dp84
                    layoutParams.rightMargin = dp84
                    contentView.findViewById<RecyclerView>(R.id.recycle_badge).layoutParams = layoutParams
                }
                contentView.findViewById<RecyclerView>(R.id.recycle_badge).adapter = selectPortraitAdapter
                getSelectablePortraits()
            }
        }
    }

    /**
     * 可选徽章接口
     */
    private fun getSelectableBadges(){
        // With no user, nothing is requested and the grid keeps whatever it last showed.
        if (UserManager.getInstance().isNotEmpty()){
            val url = "/api/v1/pk/picture/student/${UserManager.getInstance().userId}/honor/all"
            activity?.apply {
                activity.showProgress()
            }
            HttpBaseReq.requestGet( "SA101010",url,null,object : RequestCallBack.HttpCallBack {
                override fun success(parse: String?) {
                    activity?.apply {
                        activity.hideProgress()
                    }
                    // An empty or null body only hides the progress. A body Gson cannot parse
                    // leaves data null, so the empty view is shown.
                    if (!parse.isNullOrEmpty()) {
                        var data:SelectableBadgeData? = null
                        try {
                            data = Gson().fromJson(parse,SelectableBadgeData::class.java)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        val list = data?.picture
                        if (!list.isNullOrEmpty()){
                            // The adapter's own selection wins over badgeUrl, so coming back from
                            // the portrait tab keeps the user's pick. If several items share the
                            // url, the last matching index ends up checked.
                            val checkedUrl = selectBadgeAdapter.getSelectedData()?.url ?: badgeUrl
                            list.forEachIndexed { index, selectableBadge ->
                                if (selectableBadge.url == checkedUrl){
                                    selectBadgeAdapter.setCheckedPosition(index)
                                }
                            }
                            selectBadgeAdapter.setDataList(list)
                            contentView.findViewById<RecyclerView>(R.id.recycle_badge).visibility = View.VISIBLE
                            emptyDataView?.visibility = View.INVISIBLE
                        }else{
                            showEmptyDataView()
                        }
                    }
                }
                // On failure the progress is hidden and the activity handles the error. The grid
                // and the empty view stay as they were.
                override fun failed(requestFailBean: RequestFailBean?) {
                    activity?.apply {
                        activity.hideProgress()
                    }
                    activity?.apply {
                        activity.httpFailed(requestFailBean)
                    }
                }

            } )
        }
    }

    /**
     * A ViewStub can be inflated only once, so the inflated view is cached in emptyDataView and
     * later calls only change its visibility.
     */
    private fun showEmptyDataView(){
        contentView.findViewById<RecyclerView>(R.id.recycle_badge).visibility = View.INVISIBLE
        if (emptyDataView == null) {
            emptyDataView = contentView.findViewById<ViewStub>(R.id.view_stub_empty).inflate()
        }
        emptyDataView?.visibility = View.VISIBLE
    }

    /**
     * 可选头像接口
     */
    private fun getSelectablePortraits(){
        activity?.apply {
            activity.showProgress()
        }
        PkHomeApiImpl.getPkApi().pictureAll(object : AbstractOnApiListener<SelectableBadgeData>() {
            override fun onSuccess(data: SelectableBadgeData) {
                activity?.apply {
                    activity.hideProgress()
                }
                val list = data.picture
                if (!list.isNullOrEmpty()){
                    // The same preselection rule as for badges applies here, falling back to
                    // headPortraitUrl.
                    val checkedUrl = selectPortraitAdapter.getSelectedData()?.url ?: headPortraitUrl
                    list.forEachIndexed { index, selectableBadge ->
                        if (selectableBadge.url == checkedUrl){
                            selectPortraitAdapter.setCheckedPosition(index)
                        }
                    }
                    selectPortraitAdapter.setDataList(list)
                    contentView.findViewById<RecyclerView>(R.id.recycle_badge).visibility = View.VISIBLE
                    emptyDataView?.visibility = View.INVISIBLE
                }else{
                    showEmptyDataView()
                }
            }

            override fun onError(bean: RequestFailBean) {
                activity?.apply {
                    activity.hideProgress()
                }
                activity?.apply {
                    activity.httpFailed(bean)
                }
            }
        })
    }

    private fun onConfirm(listenr:OnConfirmClickListener?){
        // The dialog is dismissed before the listener runs. Both selections are reported whichever
        // tab is open, and either may be null.
        dialog?.dismiss()
        val selectedBadgeBean = selectBadgeAdapter.getSelectedData()
        val selectedPortraitBean = selectPortraitAdapter.getSelectedData()
        listenr?.onConfirmClick(selectedBadgeBean,selectedPortraitBean)
    }

    /**
     * Receives the chosen badge and portrait, each of which may be null.
     */
    interface OnConfirmClickListener{
        fun onConfirmClick(badge:SelectableBadge?,portrait:SelectableBadge?)
    }
}
