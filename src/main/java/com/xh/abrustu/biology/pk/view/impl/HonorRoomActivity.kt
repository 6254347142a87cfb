/*
 * Honor room screen that wires its click listeners and two vertical lists in initView, then hands
 * the intent extras to HonorRoomPresenter. The IHonorRoomView callbacks fill the header, build the
 * season filter popup and give both lists the same data. Season picks and badge or portrait
 * choices are written back to the presenter, which is cast from the base presenter on each use.
 * After each list lays out, a background view is resized to its height. The presenter's onDestroy
 * runs when the activity is destroyed.
 */
package com.xh.abrustu.biology.pk.view.impl

import android.view.View
import android.widget.CheckBox
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.cpiz.android.bubbleview.BubblePopupWindow
import com.cpiz.android.bubbleview.BubbleStyle
import com.cpiz.android.bubbleview.BubbleTextView
import com.xh.abrustu.biology.R
import com.xh.abrustu.biology.pk.adapter.HonorRoomItemAdapter
import com.xh.abrustu.chinese.pk.bean.HonorRoomDto
import com.xh.abrustu.chinese.pk.bean.SelectableBadge
import com.xh.abrustu.biology.pk.dialog.SelectPortraitACCDialog
import com.xh.abrustu.biology.pk.presenter.HonorRoomPresenter
import com.xh.abrustu.biology.pk.view.HonorRoomBadgeView
import com.xh.abrustu.biology.pk.view.IHonorRoomView
import com.xh.abrustu.chinese.pk.view.PkHeaderView
import com.xh.abrustu.biology.pk.view.SeasonSelectPopupWindow
import com.xh.abrustu.networkapi.entity.PkHomeEntity
import com.xh.common.base.BaseActivity
import com.xh.common.user.UserManager
import com.xh.common.util.ViewUtils
import com.xh.common.widget.BitmapCopyView
import com.xh.common.widget.PressEffectImageView
import com.xh.common.widget.PressEffectTextView

class HonorRoomActivity : BaseActivity(), IHonorRoomView, View.OnClickListener {

    /**
     * Stays null until initSeasonFilterPopupWindow runs; until then, tapping the season box shows
     * nothing and leaves it unchecked.
     */
    var seasonPopupWindow: SeasonSelectPopupWindow? = null

    override fun getLayoutResId(): Int {
        return (com.xh.abrustu.math.R.layout.activity_honor_room)
    }

    override fun isNeedHeadView(): Boolean {
        return false
    }

    override fun initPresenter(): HonorRoomPresenter {
        return HonorRoomPresenter()
    }

    /**
     * Presenter init runs last, after every listener and both layout managers are in place, so the
     * lists are ready for adapters set in refreshData.
     */
    override fun initView() {
        findViewById<CheckBox>(R.id.cb_competition_season).setOnClickListener(this)
        findViewById<PressEffectTextView>(R.id.tv_change).setOnClickListener(this)
        findViewById<PressEffectImageView>(R.id.iv_close).setOnClickListener(this)

        // When the user manager is empty, the name view keeps its layout text.
        if (UserManager.getInstance().isNotEmpty()) {
            findViewById<TextView>(R.id.tv_name).text = UserManager.getInstance().userName
        }

        findViewById<RecyclerView>(R.id.recycle_battle_honor).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recycle_level_honor).layoutManager = LinearLayoutManager(this)

        (presenter as HonorRoomPresenter).init(intent.extras)
    }

    /**
     * Null or empty URLs are skipped, so the header keeps its current badge rather than being
     * cleared.
     */
    override fun setBadge(badgeUrl: String?) {
        if (!badgeUrl.isNullOrEmpty()) {
            findViewById<PkHeaderView>(R.id.pk_head_view).updateBadge(badgeUrl)
        }
    }

    /**
     * Each URL is checked separately, so one can update while the other is left as it was.
     */
    override fun setHeadInfos(badgeUrl: String?, headPortraitUrl: String?) {
        if (!badgeUrl.isNullOrEmpty()) {
            findViewById<PkHeaderView>(R.id.pk_head_view).updateBadge(badgeUrl)
        }
        if (!headPortraitUrl.isNullOrEmpty()) {
            findViewById<PkHeaderView>(R.id.pk_head_view).updateHead(headPortraitUrl)
        }
    }

    /**
     * Each call builds a new popup and replaces any earlier one.
     */
    override fun initSeasonFilterPopupWindow(seasonList: MutableList<PkHomeEntity.SeasonDtoList>?) {
        findViewById<CheckBox>(R.id.cb_competition_season).text = (presenter as HonorRoomPresenter).currentSeasonName
        seasonPopupWindow = SeasonSelectPopupWindow()
        seasonPopupWindow?.initSeasonOptions(this, seasonList, (presenter as HonorRoomPresenter).selectedSeasonPosition)
        seasonPopupWindow?.onItemClickListener = object : SeasonSelectPopupWindow.OnItemClickListener {
            // Order matters: the position is stored before requestData and before the label is
            // read, so currentSeasonName reflects the new pick.
            override fun onItemClick(selectedSeason: Int) {
                seasonPopupWindow?.dismiss()
                (presenter as HonorRoomPresenter).selectedSeasonPosition = selectedSeason
                (presenter as HonorRoomPresenter).requestData()
                findViewById<CheckBox>(R.id.cb_competition_season).text = (presenter as HonorRoomPresenter).currentSeasonName
            }
        }

        // The dismiss listener unchecks the box whether the popup closes by a pick or an outside
        // tap, so the check state tracks whether the popup is open.
        seasonPopupWindow?.setOnDismissListener {
            // 当popupWindow消失的时候你需要做的事情
            findViewById<CheckBox>(R.id.cb_competition_season).isChecked = false
        }
    }

    override fun refreshData(honorRoomDtoList: MutableList<HonorRoomDto>) {
        // New adapters are built on every refresh; only the first list, type 1, gets the
        // long-press handler that shows badge requirements.
        val honorRoomAdapter1 = HonorRoomItemAdapter(1, honorRoomDtoList)
        honorRoomAdapter1.onBadgeLongClickListener = object: HonorRoomBadgeView.OnBadgeLongClickListener {
            override fun onBadgeLongClick(condition: String, v: View) {
                showBadgeRequirements(condition, v)
            }
        }
        findViewById<RecyclerView>(R.id.recycle_battle_honor).adapter = honorRoomAdapter1
        // Posted so the resize runs after the list has laid out its new adapter.
        findViewById<RecyclerView>(R.id.recycle_battle_honor).post {
            findViewById<RecyclerView>(R.id.recycle_battle_honor).measure(0, 0)
            findViewById<BitmapCopyView>(R.id.iv_background1).layoutParams.height =
                findViewById<RecyclerView>(R.id.recycle_battle_honor).height
            // Reassigning the same params object makes the view re-layout with the new height.
            findViewById<BitmapCopyView>(R.id.iv_background1).layoutParams = findViewById<BitmapCopyView>(R.id.iv_background1).layoutParams
        }

        val honorRoomAdapter2 = HonorRoomItemAdapter(2, honorRoomDtoList)
        findViewById<RecyclerView>(R.id.recycle_level_honor).adapter = honorRoomAdapter2
        findViewById<RecyclerView>(R.id.recycle_level_honor).post {
            findViewById<RecyclerView>(R.id.recycle_level_honor).measure(0, 0)
            findViewById<BitmapCopyView>(R.id.iv_background2).layoutParams.height =
                findViewById<RecyclerView>(R.id.recycle_level_honor).height
            findViewById<BitmapCopyView>(R.id.iv_background2).layoutParams = findViewById<BitmapCopyView>(R.id.iv_background2).layoutParams
        }
    }

    private fun showBadgeRequirements(condition: String, v: View) {
        val mBubbleTextView = layoutInflater.inflate(com.xh.abrustu.math.R.layout.popup_badge_requirements, null, false) as BubbleTextView
        mBubbleTextView.fillColor = resources.getColor(com.xh.abrutchrank.R.color.color_66000000)
        mBubbleTextView.cornerRadius = resources.getDimension(com.xh.view.R.dimen.dp_6)
        mBubbleTextView.text = condition

        val bubblePopupWindow = BubblePopupWindow(mBubbleTextView, mBubbleTextView)
        // The arrow points up, placing the bubble below v, only when the space below v exceeds its
        // height plus 30dp. For example, with a 40px view and 30dp at 90px, more than 130px must
        // remain below; otherwise the bubble goes above.
        val arrowDirection = if (ViewUtils.distanceToScreenBottom(v) > v.height+resources.getDimension(com.xh.view.R.dimen.dp_30)) BubbleStyle.ArrowDirection.Up else BubbleStyle.ArrowDirection.Down
        bubblePopupWindow.showArrowTo(v, arrowDirection)
    }

    override fun onClick(v: View) {
        when (v.id) {
            com.xh.abrutchrank.R.id.iv_close -> finish()

            R.id.cb_competition_season -> {
                // The negative x offset shifts the dropdown left of the box's left edge by 100dp,
                // for example 200px at density 2.
                val popupWidth = this.resources.getDimension(com.xh.view.R.dimen.dp_100).toInt()
                seasonPopupWindow?.showAsDropDown(v, -popupWidth, 0)
                // The box is checked only when a popup existed to show.
                findViewById<CheckBox>(R.id.cb_competition_season).isChecked = seasonPopupWindow != null
            }

            R.id.tv_change -> {
                // The dialog starts from the presenter's current badge and portrait URLs. On
                // confirm, both choices, either of which may be null, go to changeHeadInfo.
                SelectPortraitACCDialog(this, (presenter as HonorRoomPresenter).badgeUrl, (presenter as HonorRoomPresenter).headPortraitUrl)
                    .show(object : SelectPortraitACCDialog.OnConfirmClickListener {
                        override fun onConfirmClick(badge: SelectableBadge?, portrait: SelectableBadge?) {
                            (presenter as HonorRoomPresenter).changeHeadInfo(badge, portrait)
                        }
                    })
            }
        }
    }

    /**
     * The base class is torn down first, then the presenter is released.
     */
    override fun onDestroy() {
        super.onDestroy()
        (presenter as HonorRoomPresenter).onDestroy()
    }
}
