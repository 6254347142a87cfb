/*
 * Shows the user's honor room and hands all data work to HonorRoomPresenter, which fills the
 * screen through the IHonorRoomView callbacks below. initView wires the clicks and list layout
 * managers, then passes the intent extras to the presenter. Picking a season stores the position
 * in the presenter and requests data again, which ends in refreshData rebuilding both lists. The
 * change button opens a dialog whose confirmed badge and portrait go back to the presenter, and
 * onDestroy forwards teardown to it.
 */
package com.xh.abrustu.chinesebasic.pk.view.impl

import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cpiz.android.bubbleview.BubblePopupWindow
import com.cpiz.android.bubbleview.BubbleStyle
import com.cpiz.android.bubbleview.BubbleTextView
import com.xh.abrustu.chinesebasic.R.id
import com.xh.abrustu.chinesebasic.pk.adapter.HonorRoomItemAdapter
import com.xh.abrustu.chinese.pk.bean.HonorRoomDto
import com.xh.abrustu.chinese.pk.bean.SelectableBadge
import com.xh.abrustu.chinesebasic.pk.dialog.SelectPortraitACCDialog
import com.xh.abrustu.chinesebasic.pk.presenter.HonorRoomPresenter
import com.xh.abrustu.chinesebasic.pk.view.HonorRoomBadgeView
import com.xh.abrustu.chinesebasic.pk.view.IHonorRoomView
import com.xh.abrustu.chinese.pk.view.PkHeaderView
import com.xh.abrustu.chinesebasic.pk.view.SeasonSelectPopupWindow
import com.xh.abrustu.math.R
import com.xh.abrustu.networkapi.entity.PkHomeEntity
import com.xh.common.base.BaseActivity
import com.xh.common.user.UserManager
import com.xh.common.util.ViewUtils
import com.xh.common.widget.BitmapCopyView
import com.xh.common.widget.PressEffectImageView
import com.xh.common.widget.PressEffectTextView

class HonorRoomActivity : BaseActivity(), IHonorRoomView, View.OnClickListener {

    /**
     * Stays null until initSeasonFilterPopupWindow runs; clicks on the season checkbox before then
     * show nothing and leave it unchecked.
     */
    var seasonPopupWindow: SeasonSelectPopupWindow? = null

    override fun initPresenter(): HonorRoomPresenter {
        return HonorRoomPresenter()
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_honor_room
    }

    override fun isNeedHeadView(): Boolean {
        return false
    }

    override fun initView() {
        findViewById<CheckBox>(id.cb_competition_season).setOnClickListener(this)
        findViewById<PressEffectTextView>(id.tv_change).setOnClickListener(this)
        findViewById<PressEffectImageView>(id.iv_close).setOnClickListener(this)
        // When the user manager is empty the name view keeps its layout text.
        if (UserManager.getInstance().isNotEmpty()) {
            findViewById<TextView>(id.tv_name).text = UserManager.getInstance().userName
        }
        findViewById<RecyclerView>(id.recycle_battle_honor).layoutManager = LinearLayoutManager(this)
        // Both layout managers are set before the presenter receives the extras, so adapters later
        // assigned in refreshData have a manager to lay out with.
        findViewById<RecyclerView>(id.recycle_level_honor).layoutManager = LinearLayoutManager(this)
        (presenter as HonorRoomPresenter).init(intent.extras)
    }

    /**
     * A null or empty URL leaves the current badge unchanged.
     */
    override fun setBadge(badgeUrl: String?) {
        if (!badgeUrl.isNullOrEmpty()) {
            findViewById<PkHeaderView>(id.pk_head_view).updateBadge(badgeUrl)
        }
    }

    /**
     * Each URL is applied on its own; for example a null badge with a valid portrait URL updates
     * only the head image.
     */
    override fun setHeadInfos(badgeUrl: String?, headPortraitUrl: String?) {
        if (!badgeUrl.isNullOrEmpty()) {
            findViewById<PkHeaderView>(id.pk_head_view).updateBadge(badgeUrl)
        }
        if (!headPortraitUrl.isNullOrEmpty()) {
            findViewById<PkHeaderView>(id.pk_head_view).updateHead(headPortraitUrl)
        }
    }

    /**
     * Each call builds a new popup and replaces the previous one; the checkbox label comes from
     * the presenter's current season before any selection.
     */
    override fun initSeasonFilterPopupWindow(seasonList: List<PkHomeEntity.SeasonDtoList>?) {
        findViewById<CheckBox>(id.cb_competition_season).text = (presenter as HonorRoomPresenter).getCurrentSeasonName()
        seasonPopupWindow = SeasonSelectPopupWindow()
        seasonPopupWindow?.initSeasonOptions(this, seasonList?.toMutableList(), (presenter as HonorRoomPresenter).getSelectedSeasonPosition())
        seasonPopupWindow?.onItemClickListener = object : SeasonSelectPopupWindow.OnItemClickListener {
            override fun onItemClick(selectedSeason: Int) {
                // Dismissing first also fires the dismiss listener, which unchecks the checkbox;
                // the label is read only after the new position is stored, so it names the chosen
                // season.
                seasonPopupWindow?.dismiss()
                (presenter as HonorRoomPresenter).setSelectedSeasonPosition(selectedSeason)
                (presenter as HonorRoomPresenter).requestData()
                findViewById<CheckBox>(id.cb_competition_season).text = (presenter as HonorRoomPresenter).getCurrentSeasonName()
            }
        }
        // Runs on any close, whether from a selection or a touch outside, keeping the checkbox
        // unchecked whenever the popup is hidden.
        seasonPopupWindow?.setOnDismissListener {
            findViewById<CheckBox>(id.cb_competition_season).isChecked = false
        }
    }

    override fun refreshData(honorRoomDtoList: List<HonorRoomDto>) {
        // Both adapters get the same list and differ only by the leading number; only this first
        // one gets a long-press listener, so only the battle-honor list shows requirement bubbles.
        val honorItemAdapter1 = HonorRoomItemAdapter(1, honorRoomDtoList)
        honorItemAdapter1.onBadgeLongClickListener = object : HonorRoomBadgeView.OnBadgeLongClickListener {
            override fun onBadgeLongClick(condition: String, view: View) {
                showBadgeRequirements(condition, view)
            }
        }
        findViewById<RecyclerView>(id.recycle_battle_honor).adapter = honorItemAdapter1
        // Stretch the background to the list's height once the list has been laid out
        findViewById<RecyclerView>(id.recycle_battle_honor).post {
            // Posted so it runs after the list has been laid out and its height is no longer zero.
            findViewById<RecyclerView>(id.recycle_battle_honor).measure(0, 0)
            findViewById<BitmapCopyView>(id.iv_background1).layoutParams.height = (findViewById<RecyclerView>(id.recycle_battle_honor).height)
            // Reassigning the same params object triggers a new layout so the changed height is
            // applied.
            findViewById<BitmapCopyView>(id.iv_background1).layoutParams = findViewById<BitmapCopyView>(id.iv_background1).layoutParams
        }

        val honorItemAdapter2 = HonorRoomItemAdapter(2, honorRoomDtoList)
        findViewById<RecyclerView>(id.recycle_level_honor).adapter = honorItemAdapter2
        findViewById<RecyclerView>(id.recycle_level_honor).post {
            findViewById<RecyclerView>(id.recycle_level_honor).measure(0, 0)
            findViewById<BitmapCopyView>(id.iv_background2).layoutParams.height = (findViewById<RecyclerView>(id.recycle_level_honor).height)
            findViewById<BitmapCopyView>(id.iv_background2).layoutParams = findViewById<BitmapCopyView>(id.iv_background2).layoutParams
        }
    }

    private fun showBadgeRequirements(condition: String, anchorView: View) {
        // Inflated without a parent and cast, so the root of popup_badge_requirements must be a
        // BubbleTextView or this throws a ClassCastException.
        val popupContentView = layoutInflater.inflate(R.layout.popup_badge_requirements, null, false) as BubbleTextView
        popupContentView.setFillColor(resources.getColor(com.xh.abrutchrank.R.color.color_66000000))
        popupContentView.setCornerRadius(resources.getDimension(com.xh.view.R.dimen.dp_6))
        popupContentView.setText(condition)
        val popupWindow = BubblePopupWindow(popupContentView, popupContentView)
        // Open below the anchor when there is enough room under it, otherwise above
        val popupWindowDirection = if (ViewUtils.distanceToScreenBottom(anchorView) > anchorView.height + resources.getDimension(com.xh.view.R.dimen.dp_30)) {
            BubbleStyle.ArrowDirection.Up
        } else {
            BubbleStyle.ArrowDirection.Down
        }
        popupWindow.showArrowTo(anchorView, popupWindowDirection)
    }

    override fun onClick(v: View) {
        when (v.id) {
            com.xh.abrutchrank.R.id.iv_close -> {
                finish()
            }
            R.id.cb_competition_season -> {
                // Shifts the dropdown left by the dp_100 dimension relative to the checkbox.
                val margin = resources.getDimension(com.xh.view.R.dimen.dp_100)
                seasonPopupWindow?.showAsDropDown(v, -margin.toInt(), 0)
                // Clicking has already toggled the checkbox, so this resets it to match whether a
                // popup was actually shown.
                findViewById<CheckBox>(id.cb_competition_season).isChecked = seasonPopupWindow != null
            }
            R.id.tv_change -> {
                // The dialog starts from the presenter's current badge and portrait URLs; either
                // selection passed back may be null, and the presenter is left to handle that.
                SelectPortraitACCDialog(this, (presenter as HonorRoomPresenter).getBadgeUrl(), (presenter as HonorRoomPresenter).getHeadPortraitUrl())
                        .show(object : SelectPortraitACCDialog.OnConfirmClickListener {
                            override fun onConfirmClick(selectedBadge: SelectableBadge?, selectedHead: SelectableBadge?) {
                                (presenter as HonorRoomPresenter).changeHeadInfo(selectedBadge, selectedHead)
                            }
                        })
            }
        }
    }

    override fun onDestroy() {
        // The base teardown runs first, then the presenter is told to release its own work.
        super.onDestroy()
        (presenter as HonorRoomPresenter).onDestroy()
    }
}
