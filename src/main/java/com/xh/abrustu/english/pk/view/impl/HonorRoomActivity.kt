/*
 * Shows the honor room screen: a header with the user's badge and portrait, a season selector and
 * two honor lists (battle and level). Loading and state live in HonorRoomPresenter. initView wires
 * the clicks and lists and then hands the intent extras to the presenter. The overridden
 * IHonorRoomView methods take the data the screen shows. Picking a season stores its position in
 * the presenter, requests data again and relabels the checkbox. The change button opens a dialog
 * whose confirmed choice goes to the presenter's changeHeadInfo.
 */
package com.xh.abrustu.english.pk.view.impl

import android.view.View
import android.widget.CheckBox
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.cpiz.android.bubbleview.BubblePopupWindow
import com.cpiz.android.bubbleview.BubbleStyle
import com.cpiz.android.bubbleview.BubbleTextView
import com.xh.abrustu.english.R
import com.xh.abrustu.english.pk.adapter.HonorRoomItemAdapter
import com.xh.abrustu.chinese.pk.bean.HonorRoomDto
import com.xh.abrustu.chinese.pk.bean.SelectableBadge
import com.xh.abrustu.english.pk.dialog.SelectPortraitACCDialog
import com.xh.abrustu.english.pk.presenter.HonorRoomPresenter
import com.xh.abrustu.english.pk.view.HonorRoomBadgeView
import com.xh.abrustu.english.pk.view.IHonorRoomView
import com.xh.abrustu.chinese.pk.view.PkHeaderView
import com.xh.abrustu.english.pk.view.SeasonSelectPopupWindow
import com.xh.abrustu.networkapi.entity.PkHomeEntity
import com.xh.common.base.BaseActivity
import com.xh.common.user.UserManager
import com.xh.common.util.ViewUtils
import com.xh.common.widget.BitmapCopyView
import com.xh.common.widget.PressEffectImageView
import com.xh.common.widget.PressEffectTextView

class HonorRoomActivity : BaseActivity(), IHonorRoomView, View.OnClickListener {
    /**
     * Stays null until initSeasonFilterPopupWindow runs. Until then, tapping the season checkbox
     * shows nothing and leaves it unchecked.
     */
    var seasonPopupWindow: SeasonSelectPopupWindow? = null

    override fun initPresenter(): HonorRoomPresenter = HonorRoomPresenter()


    override fun isNeedHeadView(): Boolean {
        return false
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_honor_room
    }


    override fun initView() {
        findViewById<CheckBox>(R.id.cb_competition_season).setOnClickListener(this)

        findViewById<PressEffectTextView>(R.id.tv_change).setOnClickListener(this)
        findViewById<PressEffectImageView>(R.id.iv_close).setOnClickListener(this)
        // The name is filled only when UserManager reports a user. Otherwise the layout's own text
        // stays.
        if (UserManager.getInstance().isNotEmpty()) {
            findViewById<TextView>(R.id.tv_name).text = UserManager.getInstance().userName
        }

        findViewById<RecyclerView>(R.id.recycle_battle_honor).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recycle_level_honor).layoutManager = LinearLayoutManager(this)

        (presenter as HonorRoomPresenter).init(intent.extras)
    }

    override fun setBadge(badgeUrl: String?) {
        // A null or empty URL leaves the header's current badge unchanged.
        if (!badgeUrl.isNullOrEmpty()) {
            findViewById<PkHeaderView>(R.id.pk_head_view).updateBadge(badgeUrl)
        }
    }

    override fun setHeadInfos(badgeUrl: String?, headPortraitUrl: String?) {
        // The badge and portrait are handled independently. An empty value keeps that image as it
        // is while the other may still update.
        if (!badgeUrl.isNullOrEmpty()) {
            findViewById<PkHeaderView>(R.id.pk_head_view).updateBadge(badgeUrl)
        }
        if (!headPortraitUrl.isNullOrEmpty()) {
            findViewById<PkHeaderView>(R.id.pk_head_view).updateHead(headPortraitUrl)
        }
    }

    override fun initSeasonFilterPopupWindow(seasonList: MutableList<PkHomeEntity.SeasonDtoList>?) {
        // The label comes from the presenter's current season before the popup is built with the
        // same selected position.
        findViewById<CheckBox>(R.id.cb_competition_season).text = (presenter as HonorRoomPresenter).getCurrentSeasonName()
        seasonPopupWindow = SeasonSelectPopupWindow()
        seasonPopupWindow?.initSeasonOptions(this, seasonList, (presenter as HonorRoomPresenter).getSelectedSeasonPosition())
        seasonPopupWindow?.onItemClickListener = object : SeasonSelectPopupWindow.OnItemClickListener {
            override fun onItemClick(selectedSeason: Int) {
                // Dismissing first fires the dismiss listener below, which unchecks the checkbox.
                seasonPopupWindow?.dismiss()
                (presenter as HonorRoomPresenter).setSelectedSeasonPosition(selectedSeason)
                (presenter as HonorRoomPresenter).requestData()
                findViewById<CheckBox>(R.id.cb_competition_season).text = (presenter as HonorRoomPresenter).getCurrentSeasonName()
            }

        }
        // Unchecking on every dismissal, including touches outside the popup, keeps the checkbox
        // state in step with the popup's visibility.
        seasonPopupWindow?.setOnDismissListener {
            findViewById<CheckBox>(R.id.cb_competition_season).isChecked = false
        }
    }

    override fun refreshData(honorRoomDtoList: MutableList<HonorRoomDto>) {
        // item type 1: battle honors, 2: level honors
        val battleAdapter = HonorRoomItemAdapter(1, honorRoomDtoList)
        // Only the battle list gets long-press requirement bubbles. The level adapter gets no
        // listener.
        battleAdapter.onBadgeLongClickListener = object : HonorRoomBadgeView.OnBadgeLongClickListener {
            override fun onBadgeLongClick(condition: String, v: View) {
                showBadgeRequirements(condition, v)
            }

        }
        findViewById<RecyclerView>(R.id.recycle_battle_honor).adapter = battleAdapter
        // The post runs after the new adapter's layout pass. The list's laid-out height is then
        // copied onto the background view, so the backdrop matches the list.
        findViewById<RecyclerView>(R.id.recycle_battle_honor).post {
            findViewById<RecyclerView>(R.id.recycle_battle_honor).measure(0, 0)
            findViewById<BitmapCopyView>(R.id.iv_background1).layoutParams.height = findViewById<RecyclerView>(R.id.recycle_battle_honor).height
            // Assigning layoutParams back requests a new layout, so the changed height takes
            // effect.
            findViewById<BitmapCopyView>(R.id.iv_background1).layoutParams = findViewById<BitmapCopyView>(R.id.iv_background1).layoutParams
        }

        // The same DTO list is used with type 2, so the adapter picks out level honors.
        val levelAdapter = HonorRoomItemAdapter(2, honorRoomDtoList)
        findViewById<RecyclerView>(R.id.recycle_level_honor).adapter = levelAdapter
        findViewById<RecyclerView>(R.id.recycle_level_honor).post {
            findViewById<RecyclerView>(R.id.recycle_level_honor).measure(0, 0)
            findViewById<BitmapCopyView>(R.id.iv_background2).layoutParams.height = findViewById<RecyclerView>(R.id.recycle_level_honor).height
            findViewById<BitmapCopyView>(R.id.iv_background2).layoutParams = findViewById<BitmapCopyView>(R.id.iv_background2).layoutParams
        }
    }

    private fun showBadgeRequirements(condition: String, v: View) {
        val layoutInflater = layoutInflater
        // Inflated without a parent, so the layout's root must be a BubbleTextView or this cast
        // throws. A new bubble is built on each long press.
        val bubbleView = layoutInflater.inflate(R.layout.popup_badge_requirements, null, false) as BubbleTextView
        bubbleView.setFillColor(resources.getColor(R.color.color_66000000))
        bubbleView.setCornerRadius(resources.getDimension(R.dimen.dp_6))
        bubbleView.text = condition

        val bubblePopupWindow = BubblePopupWindow(bubbleView, bubbleView)

        // Up is chosen when the space below v exceeds its height plus the dp_30 dimension. For
        // example, with v.height 60 and dp_30 at 90, a distance of 200 gives Up and 120 gives
        // Down.
        val direction = if (ViewUtils.distanceToScreenBottom(v) > v.height + resources.getDimension(R.dimen.dp_30)) {
            BubbleStyle.ArrowDirection.Up
        } else {
            BubbleStyle.ArrowDirection.Down
        }
        bubblePopupWindow.showArrowTo(v, direction)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_close -> {
                finish()
            }
            R.id.tv_change -> {
                // The dialog starts from the presenter's current badge and portrait URLs. Either
                // confirmed value may be null and is passed on as is.
                val badgeSelectDialog = SelectPortraitACCDialog(this,
                        (presenter as HonorRoomPresenter).getBadgeUrl(),
                        (presenter as HonorRoomPresenter).getHeadPortraitUrl())
                badgeSelectDialog.show(object : SelectPortraitACCDialog.OnConfirmClickListener {

                    override fun onConfirmClick(badge: SelectableBadge?, portrait: SelectableBadge?) {
                        (presenter as HonorRoomPresenter).changeHeadInfo(badge, portrait)
                    }

                })
            }
            R.id.cb_competition_season -> {
                // The dropdown is shifted left of the checkbox by the dp_100 dimension.
                val offsetX = resources.getDimension(R.dimen.dp_100)
                seasonPopupWindow?.showAsDropDown(v, -offsetX.toInt(), 0)
                // The checkbox is marked checked only when a popup exists. The popup's dismiss
                // listener clears it again.
                findViewById<CheckBox>(R.id.cb_competition_season).isChecked = seasonPopupWindow != null
            }
        }
    }

    /**
     * After the activity's own teardown, the presenter is told to release its work.
     */
    override fun onDestroy() {
        super.onDestroy()
        (presenter as HonorRoomPresenter).onDestroy()
    }
}
