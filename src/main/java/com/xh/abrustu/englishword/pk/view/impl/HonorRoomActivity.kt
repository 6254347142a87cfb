/*
 * Shows an honor room screen with the user's name, a header with badge and portrait, a season
 * filter, and two honor lists. initView wires the click handlers and passes the intent extras to
 * HonorRoomPresenter. The presenter reports back through the IHonorRoomView callbacks below. The
 * season popup exists only after initSeasonFilterPopupWindow has run. Picking a season stores the
 * position in the presenter, requests data again and relabels the filter. The change button opens
 * SelectPortraitACCDialog and forwards the confirmed choices to changeHeadInfo.
 */
package com.xh.abrustu.englishword.pk.view.impl

import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cpiz.android.bubbleview.BubblePopupWindow
import com.cpiz.android.bubbleview.BubbleStyle
import com.cpiz.android.bubbleview.BubbleTextView
import com.xh.abrustu.englishword.R.id
import com.xh.abrustu.englishword.pk.adapter.HonorRoomItemAdapter
import com.xh.abrustu.chinese.pk.bean.HonorRoomDto
import com.xh.abrustu.chinese.pk.bean.SelectableBadge
import com.xh.abrustu.englishword.pk.dialog.SelectPortraitACCDialog
import com.xh.abrustu.englishword.pk.presenter.HonorRoomPresenter
import com.xh.abrustu.englishword.pk.view.HonorRoomBadgeView
import com.xh.abrustu.englishword.pk.view.IHonorRoomView
import com.xh.abrustu.chinese.pk.view.PkHeaderView
import com.xh.abrustu.englishword.pk.view.SeasonSelectPopupWindow
import com.xh.abrustu.math.R
import com.xh.abrustu.networkapi.entity.PkHomeEntity
import com.xh.common.base.BaseActivity
import com.xh.common.user.UserManager
import com.xh.common.util.ViewUtils
import com.xh.common.widget.BitmapCopyView
import com.xh.common.widget.PressEffectImageView
import com.xh.common.widget.PressEffectTextView

class HonorRoomActivity : BaseActivity(), IHonorRoomView, View.OnClickListener {

    override fun initPresenter(): HonorRoomPresenter {
        return HonorRoomPresenter()
    }

    override fun initView() {
        findViewById<CheckBox>(id.cb_competition_season).setOnClickListener(this)
        findViewById<PressEffectTextView>(id.tv_change).setOnClickListener(this)
        findViewById<PressEffectImageView>(id.iv_close).setOnClickListener(this)
        // The name is only set for a non-empty user; otherwise the label keeps whatever the layout
        // defines.
        if (UserManager.getInstance().isNotEmpty()) {
            findViewById<TextView>(id.tv_name).text = UserManager.getInstance().getUserName()
        }
        findViewById<RecyclerView>(id.recycle_battle_honor).layoutManager = LinearLayoutManager(this)
        // Both lists get their layout managers before the presenter is initialised, so rows can be
        // laid out when the data arrives.
        findViewById<RecyclerView>(id.recycle_level_honor).layoutManager = LinearLayoutManager(this)
        (presenter as HonorRoomPresenter).init(intent.extras)
    }

    override fun setBadge(badgeUrl: String?) {
        // A null or empty URL leaves the badge already shown in the header unchanged.
        if (!badgeUrl.isNullOrEmpty()) {
            findViewById<PkHeaderView>(id.pk_head_view).updateBadge(badgeUrl)
        }
    }

    /**
     * Badge and portrait are updated independently, so a call with only a badge URL changes the
     * badge and keeps the current portrait.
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
     * Stays null until initSeasonFilterPopupWindow runs; onClick checks for null before showing
     * it.
     */
    var seasonPopupWindow: SeasonSelectPopupWindow? = null

    /**
     * Each call builds a new popup and replaces the previous one. It passes the presenter's
     * selected position so that option starts selected.
     */
    override fun initSeasonFilterPopupWindow(seasonList: MutableList<PkHomeEntity.SeasonDtoList>?) {
        findViewById<CheckBox>(id.cb_competition_season).text = (presenter as HonorRoomPresenter).currentSeasonName
        seasonPopupWindow = SeasonSelectPopupWindow()
        seasonPopupWindow?.initSeasonOptions(this, seasonList, (presenter as HonorRoomPresenter).selectedSeasonPosition)
        seasonPopupWindow?.onItemClickListener = object : SeasonSelectPopupWindow.OnItemClickListener {
            override fun onItemClick(selectedSeason: Int) {
                // Dismissing triggers the dismiss listener, which unchecks the filter. The label
                // is read only after the position is assigned, so it comes from the presenter's
                // state after the change.
                seasonPopupWindow?.dismiss()
                (presenter as HonorRoomPresenter).selectedSeasonPosition = selectedSeason
                (presenter as HonorRoomPresenter).requestData()
                findViewById<CheckBox>(id.cb_competition_season).text = (presenter as HonorRoomPresenter).currentSeasonName
            }

        }
        // Keeps the checkbox's checked state tied to whether the popup is open.
        seasonPopupWindow?.setOnDismissListener {
            findViewById<CheckBox>(id.cb_competition_season).isChecked = false
        }
    }

    /**
     * Both lists are built from the same DTO list and differ by the adapter's first argument (1 or
     * 2). Only the first list gets the badge long-click listener. Every refresh replaces both
     * adapters.
     */
    override fun refreshData(honorRoomDtoList: MutableList<HonorRoomDto>) {
        val battleHonorRoomItemAdapter = HonorRoomItemAdapter(1, honorRoomDtoList)
        battleHonorRoomItemAdapter.setOnBadgeLongClickListener(object : HonorRoomBadgeView.OnBadgeLongClickListener {
            override fun onBadgeLongClick(condition: String, v: View) {
                showBadgeRequirements(condition, v)
            }

        })
        findViewById<RecyclerView>(id.recycle_battle_honor).adapter = battleHonorRoomItemAdapter
        // Stretch the background image to the list's laid-out height
        findViewById<RecyclerView>(id.recycle_battle_honor).post {
            // Runs after the list has been laid out. The height copied below is the laid-out
            // height, not the measured one.
            findViewById<RecyclerView>(id.recycle_battle_honor).measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
            findViewById<BitmapCopyView>(id.iv_background1).layoutParams.height = findViewById<RecyclerView>(id.recycle_battle_honor).height
            // Assigning layoutParams back to itself requests a new layout; changing only the
            // height field would not apply it.
            findViewById<BitmapCopyView>(id.iv_background1).layoutParams = findViewById<BitmapCopyView>(id.iv_background1).layoutParams
        }
        val levelHonorRoomItemAdapter = HonorRoomItemAdapter(2, honorRoomDtoList)
        findViewById<RecyclerView>(id.recycle_level_honor).adapter = levelHonorRoomItemAdapter
        // Same background sizing as above, for the second list and its background view.
        findViewById<RecyclerView>(id.recycle_level_honor).post {
            findViewById<RecyclerView>(id.recycle_level_honor).measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
            findViewById<BitmapCopyView>(id.iv_background2).layoutParams.height = findViewById<RecyclerView>(id.recycle_level_honor).height
            findViewById<BitmapCopyView>(id.iv_background2).layoutParams = findViewById<BitmapCopyView>(id.iv_background2).layoutParams
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_honor_room
    }

    override fun isNeedHeadView(): Boolean {
        return false
    }

    private fun showBadgeRequirements(condition: String, v: View) {
        val layoutInflater = layoutInflater
        // Inflated without a parent because the popup window hosts the bubble view.
        val bubbleView = layoutInflater.inflate(R.layout.popup_badge_requirements, null, false) as BubbleTextView
        bubbleView.fillColor = resources.getColor(com.xh.abrutchrank.R.color.color_66000000)
        bubbleView.setCornerRadius(resources.getDimension(com.xh.view.R.dimen.dp_6))
        bubbleView.text = condition
        // The same view serves as both the popup content and the bubble that draws the arrow.
        val popWindow = BubblePopupWindow(bubbleView, bubbleView)
        val distance = ViewUtils.distanceToScreenBottom(v)
        // Show below the anchor when there is enough room, otherwise above it
        popWindow.showArrowTo(v, if (distance > v.height + resources.getDimension(com.xh.view.R.dimen.dp_30)) {
            BubbleStyle.ArrowDirection.Up
        } else {
            BubbleStyle.ArrowDirection.Down
        })
    }

    override fun onClick(v: View) {
        when (v.id) {
            id.cb_competition_season -> {
                // The negative x offset moves the popup dp_100 to the left of the checkbox's left
                // edge.
                val width = resources.getDimension(com.xh.view.R.dimen.dp_100)
                seasonPopupWindow?.showAsDropDown(v, -width.toInt(), 0)
                // Clicking a CheckBox toggles it before this listener runs. This line resets the
                // state so it shows checked only when a popup exists to open.
                findViewById<CheckBox>(id.cb_competition_season).isChecked = seasonPopupWindow != null
            }
            // The dialog opens with the presenter's current badge and portrait URLs. On confirm,
            // either selection may be null and is passed to changeHeadInfo as received.
            id.tv_change -> SelectPortraitACCDialog(this, (presenter as HonorRoomPresenter).badgeUrl, (presenter as HonorRoomPresenter).headPortraitUrl)
                .show(object : SelectPortraitACCDialog.OnConfirmClickListener {
                    override fun onConfirmClick(badge: SelectableBadge?, portrait: SelectableBadge?) {
                        (presenter as HonorRoomPresenter).changeHeadInfo(badge, portrait)
                    }

                })
            com.xh.abrutchrank.R.id.iv_close -> finish()
        }
    }

    /**
     * Lets the presenter release its resources once the activity is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        (presenter as HonorRoomPresenter).onDestroy()
    }
}
