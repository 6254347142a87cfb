/*
 * Shows the honor room screen: the user's name, a header with badge and portrait, two honor lists
 * with backgrounds sized to match, a season filter popup, and a dialog for changing badge and
 * portrait. Data handling belongs to HonorRoomPresenter. initView hands it the intent extras, and
 * the presenter calls back through setBadge, setHeadInfos, initSeasonFilterPopupWindow and
 * refreshData. Choosing a season stores the position in the presenter, requests data again and
 * relabels the season checkbox. onDestroy forwards to the presenter after the activity's own
 * teardown.
 */
package com.xh.abrustu.physics.pk.view.impl

import android.view.View
import android.widget.CheckBox
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.cpiz.android.bubbleview.BubblePopupWindow
import com.cpiz.android.bubbleview.BubbleStyle
import com.cpiz.android.bubbleview.BubbleTextView
import com.xh.abrustu.math.R
import com.xh.abrustu.networkapi.entity.PkHomeEntity
import com.xh.abrustu.physics.R.id
import com.xh.abrustu.physics.pk.adapter.HonorRoomItemAdapter
import com.xh.abrustu.chinese.pk.bean.HonorRoomDto
import com.xh.abrustu.chinese.pk.bean.SelectableBadge
import com.xh.abrustu.physics.pk.dialog.SelectPortraitACCDialog
import com.xh.abrustu.physics.pk.presenter.HonorRoomPresenter
import com.xh.abrustu.physics.pk.view.HonorRoomBadgeView
import com.xh.abrustu.physics.pk.view.IHonorRoomView
import com.xh.abrustu.chinese.pk.view.PkHeaderView
import com.xh.abrustu.physics.pk.view.SeasonSelectPopupWindow
import com.xh.common.base.BaseActivity
import com.xh.common.user.UserManager
import com.xh.common.util.ViewUtils
import com.xh.common.widget.BitmapCopyView
import com.xh.common.widget.PressEffectImageView
import com.xh.common.widget.PressEffectTextView

class HonorRoomActivity : BaseActivity(), IHonorRoomView, View.OnClickListener {

    /**
     * This stays null until initSeasonFilterPopupWindow runs. Until then, tapping the season
     * checkbox shows nothing and onClick leaves the checkbox unchecked.
     */
    var seasonPopupWindow: SeasonSelectPopupWindow? = null

    override fun initPresenter() = HonorRoomPresenter()

    override fun getLayoutResId(): Int {
        return R.layout.activity_honor_room
    }

    override fun initView() {
        findViewById<CheckBox>(id.cb_competition_season).setOnClickListener(this)
        findViewById<PressEffectTextView>(id.tv_change).setOnClickListener(this)
        findViewById<PressEffectImageView>(id.iv_close).setOnClickListener(this)

        // The name is set only when UserManager reports a non-empty user; otherwise tv_name keeps
        // its layout text.
        if (UserManager.getInstance().isNotEmpty()) {
            findViewById<TextView>(id.tv_name).text = UserManager.getInstance().getUserName()
        }

        // Layout managers are set before presenter.init, which may lead to refreshData attaching
        // adapters to these lists.
        findViewById<RecyclerView>(id.recycle_battle_honor).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(id.recycle_level_honor).layoutManager = LinearLayoutManager(this)

        (presenter as HonorRoomPresenter).init(intent.extras)


    }

    override fun isNeedHeadView(): Boolean {
        return false
    }

    /**
     * A null or empty URL is ignored, so the header keeps its current badge.
     */
    override fun setBadge(badgeUrl: String?) {
        if (!badgeUrl.isNullOrEmpty()) {
            findViewById<PkHeaderView>(id.pk_head_view).updateBadge(badgeUrl)
        }
    }

    /**
     * Each URL is applied on its own, so a missing portrait leaves the current portrait and still
     * lets the badge update.
     */
    override fun setHeadInfos(badgeUrl: String?, headPortraitUrl: String?) {
        if (!badgeUrl.isNullOrEmpty()) {
            findViewById<PkHeaderView>(id.pk_head_view).updateBadge(badgeUrl)
        }
        if (!headPortraitUrl.isNullOrEmpty()) {
            findViewById<PkHeaderView>(id.pk_head_view).updateHead(headPortraitUrl)
        }
    }

    override fun initSeasonFilterPopupWindow(seasonList: MutableList<PkHomeEntity.SeasonDtoList>?) {
        // Both the checkbox label and the popup's initially selected position come from the
        // presenter, so the two start out in agreement.
        findViewById<CheckBox>(id.cb_competition_season).text = (presenter as HonorRoomPresenter).getCurrentSeasonName()
        seasonPopupWindow = SeasonSelectPopupWindow()
        seasonPopupWindow?.initSeasonOptions(this, seasonList, (presenter as HonorRoomPresenter).getSelectedSeasonPosition())
        seasonPopupWindow?.onItemClickListener = object : SeasonSelectPopupWindow.OnItemClickListener {
            // Dismissing first also unchecks the box through the dismiss listener. The name is
            // read only after setSelectedSeasonPosition, so the label shows the newly chosen
            // season.
            override fun onItemClick(selectedSeason: Int) {
                seasonPopupWindow?.dismiss()
                (presenter as HonorRoomPresenter).setSelectedSeasonPosition(selectedSeason)
                (presenter as HonorRoomPresenter).requestData()
                findViewById<CheckBox>(id.cb_competition_season).text = (presenter as HonorRoomPresenter).getCurrentSeasonName()
            }
        }
        // The checkbox serves as the open or closed indicator, so any dismissal, whether by
        // selection or by tapping outside, unchecks it.
        seasonPopupWindow?.setOnDismissListener { findViewById<CheckBox>(id.cb_competition_season).isChecked = false }
    }

    /**
     * Both adapters receive the same list; the type argument 1 or 2 selects battle or level
     * honors.
     */
    override fun refreshData(honorRoomDtoList: MutableList<HonorRoomDto>) {
        honorRoomDtoList.let {
            // battle honors
            val adapter1 = HonorRoomItemAdapter(1, it)
            // Only the battle list gets the long-press requirements bubble.
            adapter1.onBadgeLongClickListener = object : HonorRoomBadgeView.OnBadgeLongClickListener {
                override fun onBadgeLongClick(condition: String, v: View) {
                    showBadgeRequirements(condition, v)
                }
            }
            findViewById<RecyclerView>(id.recycle_battle_honor).adapter = adapter1
            // post defers the work until the list has been laid out with its new adapter.
            // Reassigning the background's own layoutParams makes the new height take effect.
            findViewById<RecyclerView>(id.recycle_battle_honor).post {
                findViewById<RecyclerView>(id.recycle_battle_honor).measure(0, 0)
                findViewById<BitmapCopyView>(id.iv_background1).layoutParams.height = findViewById<RecyclerView>(id.recycle_battle_honor).height
                findViewById<BitmapCopyView>(id.iv_background1).layoutParams = findViewById<BitmapCopyView>(id.iv_background1).layoutParams
            }

            // level honors
            val adapter2 = HonorRoomItemAdapter(2, it)
            findViewById<RecyclerView>(id.recycle_level_honor).adapter = adapter2
            findViewById<RecyclerView>(id.recycle_level_honor).post {
                findViewById<RecyclerView>(id.recycle_level_honor).measure(0, 0)
                findViewById<BitmapCopyView>(id.iv_background2).layoutParams.height = findViewById<RecyclerView>(id.recycle_level_honor).height
                findViewById<BitmapCopyView>(id.iv_background2).layoutParams = findViewById<BitmapCopyView>(id.iv_background2).layoutParams
            }
        }

    }

    private fun showBadgeRequirements(condition: String, v: View) {
        val inflater = layoutInflater
        // Inflating with a null parent means no parent layout params are applied. The same
        // BubbleTextView serves as both the popup content and its bubble.
        val bubbleTextViewAttached = inflater.inflate(R.layout.popup_badge_requirements, null, false) as BubbleTextView
        bubbleTextViewAttached.setFillColor(resources.getColor(com.xh.abrutchrank.R.color.color_66000000))
        bubbleTextViewAttached.setCornerRadius(resources.getDimension(com.xh.view.R.dimen.dp_6))
        bubbleTextViewAttached.text = condition
        val windowAttached = BubblePopupWindow(bubbleTextViewAttached, bubbleTextViewAttached)
        // If the view has more room below it than its height plus the dp_30 dimension, the arrow
        // points Up and the bubble sits below the view. For example, with an 80px view and dp_30
        // at 90px, 200px of room gives Up and 150px gives Down.
        windowAttached.showArrowTo(
            v,
            if (ViewUtils.distanceToScreenBottom(v) > (v.height + resources.getDimension(com.xh.view.R.dimen.dp_30)))
                BubbleStyle.ArrowDirection.Up else
                BubbleStyle.ArrowDirection.Down
        )
    }

    override fun onClick(v: View) {
        when (v.id) {
            id.cb_competition_season -> {
                val bias = resources.getDimension(com.xh.view.R.dimen.dp_100)
                // The popup is shifted left by the dp_100 dimension from the checkbox's left edge.
                seasonPopupWindow?.showAsDropDown(v, -bias.toInt(), 0)
                // The click has already toggled the CheckBox, so this overrides it: the box is
                // checked only when a popup exists to show.
                findViewById<CheckBox>(id.cb_competition_season).isChecked = seasonPopupWindow != null
            }
            com.xh.abrutchrank.R.id.iv_close -> finish()
            id.tv_change -> {
                // The dialog opens with the presenter's current badge and portrait. On confirm,
                // the possibly-null selections go to changeHeadInfo.
                val dialog = SelectPortraitACCDialog(
                    this@HonorRoomActivity,
                    (presenter as HonorRoomPresenter).getBadgeUrl(),
                    (presenter as HonorRoomPresenter).getHeadPortraitUrl()
                )
                dialog.show(object : SelectPortraitACCDialog.OnConfirmClickListener {
                    override fun onConfirmClick(
                        badge: SelectableBadge?,
                        portrait: SelectableBadge?,
                    ) {
                        (presenter as HonorRoomPresenter).changeHeadInfo(badge, portrait)
                    }

                })
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        (presenter as HonorRoomPresenter).onDestroy()
    }
}
