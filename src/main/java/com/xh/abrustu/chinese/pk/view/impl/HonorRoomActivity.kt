/*
 * Shows the user's honor room as a thin view over HonorRoomPresenter: initView wires the clicks
 * and then hands the intent extras to the presenter, which calls back through IHonorRoomView to
 * fill the header, build the season picker and bind both honor lists. Choosing a season writes the
 * position into the presenter and asks it for data again, and refreshData then rebuilds the
 * adapters. seasonPopupWindow is shared state: it is created in initSeasonFilterPopupWindow and
 * only shown from onClick, so a tap before it exists opens nothing. Head changes go through
 * SelectPortraitACCDialog, whose confirm callback forwards to changeHeadInfo.
 */
package com.xh.abrustu.chinese.pk.view.impl

import android.view.View
import android.widget.CheckBox
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.cpiz.android.bubbleview.BubblePopupWindow
import com.cpiz.android.bubbleview.BubbleStyle
import com.cpiz.android.bubbleview.BubbleTextView
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.abrustu.chinese.R
import com.xh.abrustu.chinese.pk.adapter.HonorRoomItemAdapter
import com.xh.abrustu.chinese.pk.bean.HonorRoomDto
import com.xh.abrustu.chinese.pk.bean.SelectableBadge
import com.xh.abrustu.chinese.pk.dialog.SelectPortraitACCDialog
import com.xh.abrustu.chinese.pk.presenter.HonorRoomPresenter
import com.xh.abrustu.chinese.pk.view.HonorRoomBadgeView
import com.xh.abrustu.chinese.pk.view.IHonorRoomView
import com.xh.abrustu.chinese.pk.view.PkHeaderView
import com.xh.abrustu.chinese.pk.view.SeasonSelectPopupWindow
import com.xh.abrustu.networkapi.entity.PkHomeEntity
import com.xh.common.base.BaseActivity
import com.xh.common.user.UserManager
import com.xh.common.util.ViewUtils
import com.xh.common.widget.BitmapCopyView
import com.xh.common.widget.PressEffectImageView
import com.xh.common.widget.PressEffectTextView

class HonorRoomActivity : BaseActivity(), IHonorRoomView, View.OnClickListener {
    var seasonPopupWindow: SeasonSelectPopupWindow? = null

    override fun initPresenter(): HonorRoomPresenter {
        AppMethodBeat.i(2584)
        val honorRoomPresenter = HonorRoomPresenter()
        AppMethodBeat.o(2584)
        return honorRoomPresenter
    }

    override fun initView() {
        AppMethodBeat.i(2585)
        findViewById<CheckBox>(R.id.cb_competition_season).setOnClickListener(this)
        findViewById<PressEffectTextView>(R.id.tv_change).setOnClickListener(this)
        findViewById<PressEffectImageView>(R.id.iv_close).setOnClickListener(this)
        // The name is only written when a user is present; otherwise the layout's own text stays.
        if (UserManager.getInstance().isNotEmpty) {
            findViewById<TextView>(R.id.tv_name).text = UserManager.getInstance().userName
        }
        findViewById<RecyclerView>(R.id.recycle_battle_honor).layoutManager =
            LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recycle_level_honor).layoutManager =
            LinearLayoutManager(this)
        (presenter as HonorRoomPresenter).init(intent.extras)
        AppMethodBeat.o(2585)
    }

    override fun setBadge(badgeUrl: String?) {
        AppMethodBeat.i(2586)
        // Null or empty URLs are ignored, so the header keeps whatever badge it already shows.
        if (!badgeUrl.isNullOrEmpty()) {
            findViewById<PkHeaderView>(R.id.pk_head_view).updateBadge(badgeUrl)
        }
        AppMethodBeat.o(2586)
    }

    override fun setHeadInfos(badgeUrl: String?, headPortraitUrl: String?) {
        AppMethodBeat.i(2587)
        if (!badgeUrl.isNullOrEmpty()) {
            findViewById<PkHeaderView>(R.id.pk_head_view).updateBadge(badgeUrl)
        }
        if (!headPortraitUrl.isNullOrEmpty()) {
            findViewById<PkHeaderView>(R.id.pk_head_view).updateHead(headPortraitUrl)
        }
        AppMethodBeat.o(2587)
    }

    /**
     * Each call replaces any earlier popup, and the listeners below are attached to the new
     * instance only.
     */
    override fun initSeasonFilterPopupWindow(seasonList: List<PkHomeEntity.SeasonDtoList>?) {
        AppMethodBeat.i(2588)
        findViewById<CheckBox>(R.id.cb_competition_season).text =
            (presenter as HonorRoomPresenter).currentSeasonName
        seasonPopupWindow = SeasonSelectPopupWindow()
        seasonPopupWindow?.initSeasonOptions(
            this,
            seasonList,
            (presenter as HonorRoomPresenter).selectedSeasonPosition
        )
        seasonPopupWindow?.onItemClickListener = object :
            SeasonSelectPopupWindow.OnItemClickListener {
            override fun onItemClick(selectedSeason: Int) {
                AppMethodBeat.i(2577)
                // Dismissing first also fires the dismiss listener below, which unchecks the box;
                // the label is read only after selectedSeasonPosition is set so it names the new
                // season.
                seasonPopupWindow?.dismiss()
                (presenter as HonorRoomPresenter).selectedSeasonPosition = selectedSeason
                (presenter as HonorRoomPresenter).requestData()
                findViewById<CheckBox>(R.id.cb_competition_season).text =
                    (presenter as HonorRoomPresenter).currentSeasonName
                AppMethodBeat.o(2577)
            }
        }
        seasonPopupWindow?.setOnDismissListener {
            AppMethodBeat.i(2596)
            findViewById<CheckBox>(R.id.cb_competition_season).isChecked = false
            AppMethodBeat.o(2596)
        }
        AppMethodBeat.o(2588)
    }

    override fun refreshData(honorRoomDtoList: List<HonorRoomDto>) {
        AppMethodBeat.i(2589)
        findViewById<RecyclerView>(R.id.recycle_battle_honor).adapter =
            HonorRoomItemAdapter(1, honorRoomDtoList).apply {
                onBadgeLongClickListener = object : HonorRoomBadgeView.OnBadgeLongClickListener {
                    override fun onBadgeLongClick(condition: String, v: View) {
                        AppMethodBeat.i(2579)
                        showBadgeRequirements(condition, v)
                        AppMethodBeat.o(2579)
                    }
                }
            }

        // Posted so it runs after the list has been laid out and height is known; reassigning
        // layoutParams makes the background view request a new layout at that height.
        findViewById<RecyclerView>(R.id.recycle_battle_honor).post {
            AppMethodBeat.i(2598)
            // 取recycle_battle_honor的实际高度更新iv_background1高度
            findViewById<RecyclerView>(R.id.recycle_battle_honor).measure(0, 0)
            val ivBackground1 = findViewById<BitmapCopyView>(R.id.iv_background1)
            ivBackground1.layoutParams.height =
                findViewById<RecyclerView>(R.id.recycle_battle_honor).height
            ivBackground1.layoutParams = ivBackground1.layoutParams
            AppMethodBeat.o(2598)
        }

        findViewById<RecyclerView>(R.id.recycle_level_honor).adapter =
            HonorRoomItemAdapter(2, honorRoomDtoList)
        // The same height copy as for the battle list, here for the level list and its own
        // background view.
        findViewById<RecyclerView>(R.id.recycle_level_honor).post {
            AppMethodBeat.i(2600)
            findViewById<RecyclerView>(R.id.recycle_level_honor).measure(0, 0)
            val ivBackground2 = findViewById<BitmapCopyView>(R.id.iv_background2)
            ivBackground2.layoutParams.height =
                findViewById<RecyclerView>(R.id.recycle_level_honor).height
            ivBackground2.layoutParams = ivBackground2.layoutParams
            AppMethodBeat.o(2600)
        }
        AppMethodBeat.o(2589)
    }

    /**
     * Builds a new bubble for every long press, with the badge condition as its text.
     */
    private fun showBadgeRequirements(condition: String, v: View) {
        AppMethodBeat.i(2591)
        //添加点击弹性气泡
        val viewNew = layoutInflater.inflate(
            com.xh.abrustu.math.R.layout.popup_badge_requirements,
            null,
            false
        )
        (viewNew as BubbleTextView).apply {
            setFillColor(resources.getColor(com.xh.abrutchrank.R.color.color_66000000))
            setCornerRadius(resources.getDimension(com.xh.view.R.dimen.dp_6))
            text = condition
        }
        var arrowDirection: BubbleStyle.ArrowDirection
        // Example: if the view is 60px high and dp_30 resolves to 90px, the threshold is 150px; a
        // reported distance of 200 gives Up, while 120 gives Down.
        if (ViewUtils.distanceToScreenBottom(v) > v.height + resources.getDimension(com.xh.view.R.dimen.dp_30)) {
            arrowDirection = BubbleStyle.ArrowDirection.Up
        } else {
            arrowDirection = BubbleStyle.ArrowDirection.Down
        }
        // The inflated root is the BubbleTextView, so it serves as both the content view and the
        // bubble view.
        val popupWindow = BubblePopupWindow(viewNew, viewNew)
        popupWindow.showArrowTo(
            v,
            arrowDirection
        )
        AppMethodBeat.o(2591)
    }

    override fun onClick(v: View) {
        AppMethodBeat.i(2592)
        when (v.id) {
            R.id.cb_competition_season -> {
                // The negative offset moves the drop-down 100dp to the left of the checkbox's left
                // edge.
                val xOff = -resources.getDimension(com.xh.view.R.dimen.dp_100)
                seasonPopupWindow?.showAsDropDown(
                    v, xOff.toInt(), 0
                )
                // The box stays unchecked when no popup exists yet, so its state matches what is
                // on screen.
                findViewById<CheckBox>(R.id.cb_competition_season).isChecked = seasonPopupWindow != null
            }
            R.id.tv_change -> SelectPortraitACCDialog(
                this,
                (presenter as HonorRoomPresenter).badgeUrl,
                (presenter as HonorRoomPresenter).headPortraitUrl
            )
                .show(object : SelectPortraitACCDialog.OnConfirmClickListener {
                    // Either argument may be null, and both are passed on to the presenter
                    // unchanged.
                    override fun onConfirmClick(
                        badge: SelectableBadge?,
                        portrait: SelectableBadge?
                    ) {
                        AppMethodBeat.i(2578)
                        (presenter as HonorRoomPresenter).changeHeadInfo(badge, portrait)
                        AppMethodBeat.o(2578)
                    }
                })
            com.xh.abrutchrank.R.id.iv_close -> finish()
        }
        // Reports every click, matched or not, after the branch has run, including the one that
        // calls finish.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
        AppMethodBeat.o(2592)
    }


    /**
     * The presenter's own teardown runs after the base activity's onDestroy.
     */
    override fun onDestroy() {
        AppMethodBeat.i(2593)
        super.onDestroy()
        (presenter as HonorRoomPresenter).onDestroy()
        AppMethodBeat.o(2593)
    }

    override fun getLayoutResId(): Int {
        return com.xh.abrustu.math.R.layout.activity_honor_room
    }

    override fun isNeedHeadView(): Boolean {
        return false
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Forwards each focus change to Matrix's AppMethodBeat along with this activity.
        AppMethodBeat.at(this, hasFocus)
    }
}
