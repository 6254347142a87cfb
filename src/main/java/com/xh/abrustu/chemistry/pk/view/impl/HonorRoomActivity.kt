/*
 * Shows the user's honors screen, with a header of badge and portrait, a season selector and two
 * honor lists. initView wires the clicks and layout managers, then hands the intent extras to the
 * presenter. The view callbacks later fill the header, build the season popup and attach the list
 * adapters. Choosing a season stores its position in the presenter and requests data again.
 * Confirming the change dialog passes the chosen badge and portrait to the presenter.
 */
package com.xh.abrustu.chemistry.pk.view.impl

import android.content.Context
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
import com.xh.abrustu.chemistry.R
import com.xh.abrustu.chemistry.pk.adapter.HonorRoomItemAdapter
import com.xh.abrustu.chinese.pk.bean.HonorRoomDto
import com.xh.abrustu.chinese.pk.bean.SelectableBadge
import com.xh.abrustu.chemistry.pk.dialog.SelectPortraitACCDialog
import com.xh.abrustu.chemistry.pk.presenter.HonorRoomPresenter
import com.xh.abrustu.chemistry.pk.view.HonorRoomBadgeView
import com.xh.abrustu.chemistry.pk.view.IHonorRoomView
import com.xh.abrustu.chinese.pk.view.PkHeaderView
import com.xh.abrustu.chemistry.pk.view.SeasonSelectPopupWindow
import com.xh.abrustu.networkapi.entity.PkHomeEntity
import com.xh.common.base.BaseActivity
import com.xh.common.user.UserManager
import com.xh.common.util.ViewUtils
import com.xh.common.widget.BitmapCopyView
import com.xh.common.widget.PressEffectImageView
import com.xh.common.widget.PressEffectTextView

/**
 * Description: 荣耀室
 */
class HonorRoomActivity : BaseActivity(), IHonorRoomView, View.OnClickListener {

    /**
     * Stays null until initSeasonFilterPopupWindow runs; before that, tapping the season checkbox
     * shows nothing and leaves it unchecked.
     */
    var seasonPopupWindow: SeasonSelectPopupWindow? = null;

    /**
     * Every other method casts `presenter` to HonorRoomPresenter, so this must keep returning that
     * type or those casts throw ClassCastException.
     */
    override fun initPresenter(): HonorRoomPresenter {
        AppMethodBeat.i(2589)
        val honorRoomPresenter = HonorRoomPresenter()
        AppMethodBeat.o(2589)
        return honorRoomPresenter
    }

    override fun initView() {
        AppMethodBeat.i(2590)
        findViewById<CheckBox>(R.id.cb_competition_season).setOnClickListener(this)
        findViewById<PressEffectTextView>(R.id.tv_change).setOnClickListener(this)
        findViewById<PressEffectImageView>(R.id.iv_close).setOnClickListener(this)
        // The name is set only when the user manager is not empty; otherwise the layout's default
        // text stays.
        if (UserManager.getInstance().isNotEmpty) {
            findViewById<TextView>(R.id.tv_name).setText(UserManager.getInstance().userName)
        }

        val context: Context = this
        // Layout managers are set before the presenter is initialized, because a RecyclerView
        // without one shows nothing once refreshData assigns adapters.
        findViewById<RecyclerView>(R.id.recycle_battle_honor).layoutManager =
            LinearLayoutManager(context);
        findViewById<RecyclerView>(R.id.recycle_level_honor).layoutManager =
            LinearLayoutManager(context);

        (presenter as HonorRoomPresenter).init(intent.extras)
        AppMethodBeat.o(2590)
    }

    /**
     * A null or empty URL is ignored, so the header keeps whatever badge it already shows.
     */
    override fun setBadge(badgeUrl:String?) {
        AppMethodBeat.i(2591)
        if (!badgeUrl.isNullOrEmpty()) {
            findViewById<PkHeaderView>(R.id.pk_head_view).updateBadge(badgeUrl)
        }
        AppMethodBeat.o(2591)
    }

    /**
     * Each URL is checked on its own; for example, an empty badge with a non-empty portrait
     * updates only the head image.
     */
    override fun setHeadInfos(badgeUrl: String?, headPortraitUrl: String?) {
        AppMethodBeat.i(2592)
        if (!badgeUrl.isNullOrEmpty()) {
            findViewById<PkHeaderView>(R.id.pk_head_view).updateBadge(badgeUrl)
        }
        if (!headPortraitUrl.isNullOrEmpty()) {
            findViewById<PkHeaderView>(R.id.pk_head_view).updateHead(headPortraitUrl)
        }
        AppMethodBeat.o(2592)
    }

    /**
     * Labels the checkbox with the presenter's current season and builds a fresh popup preset to
     * the selected position, replacing any earlier one.
     */
    override fun initSeasonFilterPopupWindow(seasonList: List<PkHomeEntity.SeasonDtoList>?) {
        AppMethodBeat.i(2593)
        findViewById<CheckBox>(R.id.cb_competition_season).text =
            (presenter as HonorRoomPresenter).getCurrentSeasonName()
        seasonPopupWindow = SeasonSelectPopupWindow(
        ).apply {
            initSeasonOptions(
                this@HonorRoomActivity,
                seasonList,
                (presenter as HonorRoomPresenter).getSelectedSeasonPosition()
            )
        }

        seasonPopupWindow?.onItemClickListener = object :
            SeasonSelectPopupWindow.OnItemClickListener {
            override fun onItemClick(selectedSeason: Int) {
                AppMethodBeat.i(2585)
                // The new position is stored before requestData, so the request and the relabelled
                // checkbox both use the newly picked season.
                seasonPopupWindow?.dismiss()
                (presenter as HonorRoomPresenter).setSelectedSeasonPosition(selectedSeason)
                (presenter as HonorRoomPresenter).requestData();
                findViewById<CheckBox>(R.id.cb_competition_season).text =
                    (presenter as HonorRoomPresenter).getCurrentSeasonName()
                AppMethodBeat.o(2585)
            }
        }
        // Dismissal clears the checkbox whether it came from an item click or from touching
        // outside the popup.
        seasonPopupWindow?.setOnDismissListener {
            AppMethodBeat.i(2600)
            findViewById<CheckBox>(R.id.cb_competition_season).isChecked = false
            AppMethodBeat.o(2600)
        }
        AppMethodBeat.o(2593)
    }

    override fun refreshData(honorRoomDtoList: List<HonorRoomDto>) {
        AppMethodBeat.i(2594)
        // Type 1 feeds the battle list, and the long-press requirement bubble is attached to this
        // adapter only.
        var itemAdapter = HonorRoomItemAdapter(
            1,
            honorRoomDtoList
        )
        itemAdapter.onBadgeLongClickListener = object : HonorRoomBadgeView.OnBadgeLongClickListener{
            override fun onBadgeLongClick(condition: String, v: View) {
                AppMethodBeat.i(2587)
                showBadgeRequirements(condition, v)
                AppMethodBeat.o(2587)
            }
        }

        findViewById<RecyclerView>(R.id.recycle_battle_honor).adapter =
            itemAdapter
        // Posted so it runs after the list has laid out. The first background is then given the
        // list's height, and its layout params are reassigned so the new height triggers a layout
        // request.
        findViewById<RecyclerView>(R.id.recycle_battle_honor).post {
            AppMethodBeat.i(2601)
            findViewById<RecyclerView>(R.id.recycle_battle_honor).measure(0,0)
            findViewById<BitmapCopyView>(R.id.iv_background1).layoutParams.height = findViewById<RecyclerView>(R.id.recycle_battle_honor).height
            findViewById<BitmapCopyView>(R.id.iv_background1).layoutParams =
                findViewById<BitmapCopyView>(R.id.iv_background1).layoutParams
            AppMethodBeat.o(2601)
        }

        // Type 2 builds the level list from the same DTO list as the battle list.
        findViewById<RecyclerView>(R.id.recycle_level_honor).adapter =
            HonorRoomItemAdapter(
                2,
                honorRoomDtoList
            )

        // Sizes the second background to the level list, as was done for the first.
        findViewById<RecyclerView>(R.id.recycle_level_honor).post {
            AppMethodBeat.i(2602)
            findViewById<RecyclerView>(R.id.recycle_level_honor).measure(0,0)
            findViewById<BitmapCopyView>(R.id.iv_background2).layoutParams.height = findViewById<RecyclerView>(R.id.recycle_level_honor).height
            findViewById<BitmapCopyView>(R.id.iv_background2).layoutParams =
                findViewById<BitmapCopyView>(R.id.iv_background2).layoutParams
            AppMethodBeat.o(2602)
        }
        AppMethodBeat.o(2594)
    }
    // 展示徽章获得条件
    private fun showBadgeRequirements(condition: String, v: View) {
        // Inflates a bubble text view, gives it a fill colour, a 6dp corner radius and the
        // condition text, and uses it as both the popup content and the bubble that draws the
        // arrow.
        AppMethodBeat.i(2595)
        var inflater = getLayoutInflater()
        var contentView = inflater.inflate(com.xh.abrustu.math.R.layout.popup_badge_requirements, null,false) as BubbleTextView
        contentView.setFillColor(getResources().getColor(com.xh.abrutchrank.R.color.color_66000000));
        contentView.setCornerRadius(getResources().getDimension(com.xh.view.R.dimen.dp_6))
        contentView.setText(condition)
        val popupWindow = BubblePopupWindow(contentView, contentView)
        // Up is chosen when the space below the view exceeds its height plus 30dp. For example,
        // with a 120px view and 30dp at 90px, 300px of space gives Up, while 150px gives Down.
        var direction = if (ViewUtils.distanceToScreenBottom(v) > v.height + getResources().getDimension(com.xh.view.R.dimen.dp_30)) BubbleStyle.ArrowDirection.Up else BubbleStyle.ArrowDirection.Down
        popupWindow.showArrowTo(v, direction);
        AppMethodBeat.o(2595)
    }

    /**
     * Dispatches on view id, and the click is tracked after the switch for every id.
     */
    override fun onClick(v: View) {
        AppMethodBeat.i(2596)
        when (v.id) {
            R.id.cb_competition_season -> {
                // The negative x offset shifts the dropdown 100dp to the left of the checkbox's
                // left edge.
                val dx = getResources().getDimension(com.xh.view.R.dimen.dp_100).toInt()
                seasonPopupWindow?.showAsDropDown(v, -dx, 0)
                // Forced to checked when a popup opens, because the click may have toggled it off,
                // and unchecked otherwise. The popup's dismiss listener is what unchecks it again.
                findViewById<CheckBox>(R.id.cb_competition_season).isChecked = seasonPopupWindow != null
            }
            R.id.iv_close -> {
                finish()
            }
            R.id.tv_change -> {
                // The dialog starts from the presenter's current badge and portrait URLs. On
                // confirm, both selections go to changeHeadInfo, and either one may be null.
                var selectedPortraitACCDialog = SelectPortraitACCDialog(this, (presenter as HonorRoomPresenter).getBadgeUrl(), (presenter as HonorRoomPresenter).getHeadPortraitUrl())
                selectedPortraitACCDialog.show(object : SelectPortraitACCDialog.OnConfirmClickListener{
                    override fun onConfirmClick(badge: SelectableBadge?, portrait: SelectableBadge?) {
                        AppMethodBeat.i(2586)
                        (presenter as HonorRoomPresenter).changeHeadInfo(badge, portrait)
                        AppMethodBeat.o(2586)
                    }
                })
            }

        }
        // Also runs for iv_close, after finish() has been requested.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
        AppMethodBeat.o(2596)
    }

    override fun onDestroy() {
        AppMethodBeat.i(2597)
        // The base activity is torn down first, and then the presenter's own onDestroy runs.
        super.onDestroy()
        (presenter as HonorRoomPresenter).onDestroy()
        AppMethodBeat.o(2597)
    }

    override fun getLayoutResId(): Int {
        return com.xh.abrustu.math.R.layout.activity_honor_room
    }

    /**
     * Returning false keeps this screen out of the base activity's head view, and closing is
     * handled through iv_close instead.
     */
    override fun isNeedHeadView(): Boolean {
        return false
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        AppMethodBeat.at(this, hasFocus);
    }

}
