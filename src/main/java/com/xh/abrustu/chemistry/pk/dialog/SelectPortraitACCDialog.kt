/*
 * Dialog where a student picks one badge and one head portrait from two tabs that share a single
 * grid. show() wires the views, opens a dialog that cannot be cancelled, and loads badges. Each
 * radio switch changes the column count, margins and adapter of that grid, then fetches its list
 * again. Each load pre-checks the item whose url matches the adapter's current pick or the url
 * passed in. Confirming dismisses the dialog and reports both adapters' picks to the listener.
 */
package com.xh.abrustu.chemistry.pk.dialog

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
import com.xh.abrustu.chemistry.R as ChemistryR
import com.xh.abrustu.chinese.pk.adapter.SelectHeadInfoAdapter
import com.xh.abrustu.chinese.pk.bean.SelectableBadge
import com.xh.abrustu.chinese.pk.bean.SelectableBadgeData
import com.xh.abrustu.chemistry.pk.view.impl.HonorRoomActivity
import com.xh.abrustu.math.R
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
 * badgeUrl and headPortraitUrl set the initial check only while the matching adapter has no
 * selection of its own.
 */
class SelectPortraitACCDialog(val activity: HonorRoomActivity?, val badgeUrl: String?, val headPortraitUrl: String?) {

    /**
     * Both adapters live as long as the dialog, so a pick made in one tab survives switching to
     * the other and is reported on confirm.
     */
    private val selectBadgeAdapter: SelectHeadInfoAdapter = SelectHeadInfoAdapter(type = 1)
    private val selectPortraitAdapter: SelectHeadInfoAdapter = SelectHeadInfoAdapter(type = 2)
    private var dialog: AlertDialog? = null
    /**
     * Inflated once at construction; every findViewById below searches this same tree, including
     * after tab switches.
     */
    private val contentView: View = LayoutInflater.from(this.activity).inflate(R.layout.dialog_badge_change, null, false)
    /**
     * Inflated lazily from the ViewStub the first time a list is empty; a ViewStub can inflate
     * only once, so the result is cached here.
     */
    private var emptyDataView: View? = null
    /**
     * Pixel sizes from resources, falling back to 30 and 26 raw px without an activity; they go to
     * setTextSize with COMPLEX_UNIT_PX because getDimension already returns pixels.
     */
    private val sp30: Float = this.activity?.resources?.getDimension(com.xh.view.R.dimen.sp_30) ?: 30f
    private val sp26: Float = this.activity?.resources?.getDimension(com.xh.view.R.dimen.sp_26) ?: 26f

    fun show(listenr: (OnConfirmClickListener)?) {
        if (Utils.isActivityDestroyed(this.activity)) return
        val dividerItem = activity!!.resources.getDimension(com.xh.view.R.dimen.dp_23)
        // Transparent divider, dp_23 thick, used only as spacing between grid cells.
        val dividerItemDecoration = DividerGridItemDecoration(
                this.activity.resources.getColor(android.R.color.transparent), dividerItem.toInt())
        this.contentView.run {
            findViewById<ImageView>(ChemistryR.id.iv_confirm).setOnTouchListener(OnImageViewTouchListener.getInstance()) //确定按钮设置
            // Starts in badge mode with 3 columns, matching the badge branch of switchHeadInfoType
            // and the first load at the end of show().
            findViewById<RecyclerView>(ChemistryR.id.recycle_badge).layoutManager = GridLayoutManager(activity, 3)//默认排列方式
            findViewById<RecyclerView>(ChemistryR.id.recycle_badge).addItemDecoration(dividerItemDecoration)
            findViewById<RecyclerView>(ChemistryR.id.recycle_badge).adapter = selectBadgeAdapter
            findViewById<ImageView>(ChemistryR.id.iv_confirm).setOnClickListener { onConfirm(listenr) }
            findViewById<RadioGroup>(ChemistryR.id.rg_switch).setOnCheckedChangeListener { _, checkedId -> switchHeadInfoType(checkedId) }
        }
        // Neither the back key nor an outside tap closes the dialog, so the confirm button is the
        // only way out.
        this.dialog = AlertDialog.Builder(this.activity, com.xh.abrutchrank.R.style.TransparentDialog)
                .setCancelable(false).create().apply { setCanceledOnTouchOutside(false) }
        this.dialog?.show()
        // Called after show() because the alert layout installed when the dialog is first created
        // would replace any content set earlier.
        this.dialog?.setContentView(this.contentView)
        this.getSelectableBadges()
    }

    /**
     * The rb_select_badge id loads badges in 3 columns with the badge button enlarged. Any
     * other id loads portraits in 2 columns.
     */
    private fun switchHeadInfoType(checkedId: Int) {
        val layoutManager = this.contentView.findViewById<RecyclerView>(ChemistryR.id.recycle_badge)
                .layoutManager as GridLayoutManager
        // The cast requires the RecyclerView's parent in the layout to be a FrameLayout; any other
        // parent throws ClassCastException.
        val layoutParams: FrameLayout.LayoutParams = this.contentView.findViewById<RecyclerView>(ChemistryR.id.recycle_badge)
                .layoutParams as FrameLayout.LayoutParams
        when (checkedId) {
            ChemistryR.id.rb_select_badge -> {//切换为勋章,默认3列
                this.contentView.findViewById<RadioButton>(ChemistryR.id.rb_select_badge).setTextSize(TypedValue.COMPLEX_UNIT_PX, this.sp30)
                this.contentView.findViewById<RadioButton>(ChemistryR.id.rb_select_portraits).setTextSize(TypedValue.COMPLEX_UNIT_PX, this.sp26)
                layoutManager.spanCount = 3
                // Margins come from the activity's resources, so with a destroyed activity only
                // the span count changes and the old margins stay.
                if (!Utils.isActivityDestroyed(activity)) {
                    val v = activity!!.resources.getDimension(com.xh.view.R.dimen.dp_36).toInt()
                    val h = activity.resources.getDimension(com.xh.view.R.dimen.dp_46).toInt()
                    layoutParams.run {
                        topMargin = v
                        bottomMargin = v
                        leftMargin = h
                        rightMargin = h
                    }
                    // Assigning layoutParams again requests a new layout, which makes the changed
                    // margins take effect.
                    this.contentView.findViewById<RecyclerView>(ChemistryR.id.recycle_badge).layoutParams = layoutParams
                }
                // Swapping adapters keeps each adapter's checked state, but the list is fetched
                // from the network again on every switch.
                this.contentView.findViewById<RecyclerView>(ChemistryR.id.recycle_badge).adapter = selectBadgeAdapter
                this.getSelectableBadges()
            }
            else -> {//切换为头像，默认2列
                this.contentView.findViewById<RadioButton>(ChemistryR.id.rb_select_badge).setTextSize(TypedValue.COMPLEX_UNIT_PX, this.sp26)
                this.contentView.findViewById<RadioButton>(ChemistryR.id.rb_select_portraits).setTextSize(TypedValue.COMPLEX_UNIT_PX, this.sp30)
                layoutManager.spanCount = 2
                if (!Utils.isActivityDestroyed(activity)) {
                    // Portrait mode uses wider margins (dp_90 vertical, dp_84 horizontal) than
                    // badge mode (dp_36, dp_46), which leaves room for only 2 columns.
                    val v = activity!!.resources.getDimension(com.xh.view.R.dimen.dp_90).toInt()
                    val h = activity.resources.getDimension(com.xh.view.R.dimen.dp_84).toInt()
                    layoutParams.run {
                        topMargin = v
                        bottomMargin = v
                        leftMargin = h
                        rightMargin = h
                    }
                    this.contentView.findViewById<RecyclerView>(ChemistryR.id.recycle_badge).layoutParams = layoutParams
                }
                this.contentView.findViewById<RecyclerView>(ChemistryR.id.recycle_badge).adapter = selectPortraitAdapter
                this.getSelectablePortraits()
            }
        }
    }

    private fun getSelectableBadges() {
        // Without a user, no request is made and no progress is shown; the grid keeps its current
        // content.
        if (UserManager.getInstance().isNotEmpty()) {
            val uri = "/api/v1/pk/picture/student/${UserManager.getInstance().getUserId()}/honor/all"
            this.activity?.showProgress()
            HttpBaseReq.requestGet("SA101010", uri, null, object : RequestCallBack.HttpCallBack {
                override fun success(jsonStr: String?) {
                    this@SelectPortraitACCDialog.activity?.hideProgress()
                    // A null or empty body hides progress but changes neither the list nor the
                    // empty view; a body that fails to parse gives a null model and so shows the
                    // empty view.
                    if (!jsonStr.isNullOrEmpty()) {
                        val model = try {
                            Gson().fromJson(jsonStr, SelectableBadgeData::class.java)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            null
                        }
                        val picture = model?.picture
                        if (!picture.isNullOrEmpty()) {
                            // The adapter's pick wins over badgeUrl: on first open nothing is
                            // picked, so badgeUrl is used; after the user taps an item, switches
                            // tabs and returns, the tapped item stays checked.
                            val selectedUrl = this@SelectPortraitACCDialog.selectBadgeAdapter.getSelectedData()?.url
                                    ?: this@SelectPortraitACCDialog.badgeUrl
                            // The loop does not break, so if several items share the url, the last
                            // index is checked; with no match, setCheckedPosition is not called.
                            picture.forEachIndexed { index, selectableBadge ->
                                if (selectableBadge.url == selectedUrl) {//当前勋章已选-默认选中
                                    this@SelectPortraitACCDialog.selectBadgeAdapter.setCheckedPosition(index)
                                }
                            }
                            this@SelectPortraitACCDialog.selectBadgeAdapter.setDataList(picture)//显示获取到的数据
                            this@SelectPortraitACCDialog.contentView.findViewById<RecyclerView>(ChemistryR.id.recycle_badge).visibility = View.VISIBLE//显示badge列表
                            // The safe call skips this step while the empty view has never been
                            // inflated.
                            this@SelectPortraitACCDialog.emptyDataView?.visibility = View.INVISIBLE//隐藏空数据显示
                        } else {//空数据显示
                            this@SelectPortraitACCDialog.showEmptyDataView()
                        }
                    }
                }

                // On failure, progress is hidden and the activity handles the error; the grid and
                // the empty view are left as they were.
                override fun failed(bean: RequestFailBean?) {
                    this@SelectPortraitACCDialog.activity?.hideProgress()
                    this@SelectPortraitACCDialog.activity?.httpFailed(bean)
                }
            })
        }
    }

    private fun showEmptyDataView() {
        // INVISIBLE rather than GONE keeps the grid's space in the layout, so the dialog keeps its
        // size while the empty view shows.
        this.contentView.findViewById<RecyclerView>(ChemistryR.id.recycle_badge).visibility = View.INVISIBLE//隐藏badge列表
        if (this.emptyDataView == null) {
            this.emptyDataView = this.contentView.findViewById<ViewStub>(ChemistryR.id.view_stub_empty).inflate()//空布局加载
        }
        this.emptyDataView?.visibility = View.VISIBLE//显示空布局
    }

    private fun getSelectablePortraits() {
        // Unlike the badge load, this one does not check for a logged-in user, and it receives
        // data that the API has already parsed.
        this.activity?.showProgress()

        PkHomeApiImpl.getPkApi().pictureAll(object : AbstractOnApiListener<SelectableBadgeData>() {
            override fun onSuccess(data: SelectableBadgeData) {
                this@SelectPortraitACCDialog.activity?.hideProgress()
                val picture = data.picture
                if (!picture.isNullOrEmpty()) {
                    // Same rule as for badges: the adapter's current pick first, then
                    // headPortraitUrl.
                    val selectedUrl = this@SelectPortraitACCDialog.selectPortraitAdapter.getSelectedData()?.url
                            ?: this@SelectPortraitACCDialog.headPortraitUrl
                    picture.forEachIndexed { index, selectableBadge ->
                        if (selectableBadge.url == selectedUrl) {//当前头像已选-默认选中
                            this@SelectPortraitACCDialog.selectPortraitAdapter.setCheckedPosition(index)
                        }
                    }
                    this@SelectPortraitACCDialog.selectPortraitAdapter.setDataList(picture)//显示获取到的数据
                    this@SelectPortraitACCDialog.contentView.findViewById<RecyclerView>(ChemistryR.id.recycle_badge).visibility = View.VISIBLE//显示badge列表
                    this@SelectPortraitACCDialog.emptyDataView?.visibility = View.INVISIBLE//隐藏空数据显示
                } else {//空数据显示
                    this@SelectPortraitACCDialog.showEmptyDataView()
                }
            }

            override fun onError(bean: RequestFailBean) {
                this@SelectPortraitACCDialog.activity?.hideProgress()
                this@SelectPortraitACCDialog.activity?.httpFailed(bean)
            }
        })
    }

    private fun onConfirm(listenr: (OnConfirmClickListener)?) {
        // The dialog is dismissed before the listener runs, so the listener can open other UI;
        // with a null listener, confirming only closes the dialog.
        this.dialog?.dismiss()
        val selectedBadge = this.selectBadgeAdapter.getSelectedData()
        // Both picks are read and sent together, and either one may be null when nothing in that
        // tab is checked.
        val selectedPortrait = this.selectPortraitAdapter.getSelectedData()
        listenr?.onConfirmClick(selectedBadge, selectedPortrait)//勋章确认按钮点击事件
    }

    interface OnConfirmClickListener {
        /**
         * Either argument may be null.
         */
        fun onConfirmClick(badge: SelectableBadge?, portrait: SelectableBadge?)//勋章/头像确认按钮点击事件
    }
}
