/*
 * Shows a subject milestone screen: a three-column grid of per-subject entries plus a milestone
 * histogram, with data coming from PKMilestonePresenter through the IPKMilestoneView methods.
 * initView wires the close and season controls, installs the grid adapter and only then hands the
 * intent extras to the presenter. The season checkbox opens a popup built in
 * initSeasonFilterPopupWindow. Picking a season stores the position in the presenter, requests
 * fresh data and relabels the checkbox. refreshSeasonData then pushes one list into both the grid
 * and the histogram.
 */
package com.xh.abrustu.chinesebasic.pk.view.impl

import android.view.View
import android.widget.CheckBox

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.abrustu.chinese.pk.adapter.PKMilestoneAdapter
import com.xh.abrustu.chinesebasic.pk.presenter.PKMilestonePresenter
import com.xh.abrustu.chinesebasic.pk.view.IPKMilestoneView
import com.xh.abrustu.chinesebasic.pk.view.SeasonSelectPopupWindow
import com.xh.abrustu.math.R
import com.xh.abrustu.networkapi.entity.PkHomeEntity
import com.xh.common.base.BaseActivity
import com.xh.common.pk.SubjectMilestoneDto
import com.xh.common.widget.HistogramOfMileStoneView
import com.xh.common.widget.PressEffectImageView

class PKMilestoneActivity :
    BaseActivity(), IPKMilestoneView, View.OnClickListener {

    init {
        AppMethodBeat.i(2615)
        AppMethodBeat.o(2615)
    }

    /**
     * Stays null until initSeasonFilterPopupWindow runs. Until then, tapping the season box shows
     * nothing and leaves it unchecked.
     */
    var seasonPopupWindow: SeasonSelectPopupWindow? = null

    override fun initPresenter(): PKMilestonePresenter {
        AppMethodBeat.i(2620)
        val tempPresenter = PKMilestonePresenter()
        AppMethodBeat.o(2620)
        return tempPresenter
    }

    override fun initView() {
        AppMethodBeat.i(2622)
        findViewById<PressEffectImageView>(R.id.iv_close).setOnClickListener(this)
        findViewById<CheckBox>(R.id.cb_competition_season).setOnClickListener(this)
        // Three subjects per row.
        findViewById<RecyclerView>(R.id.recycle_subject_data).layoutManager =
            GridLayoutManager(this, 3)
        // Created before presenter init so any data delivered afterwards has a grid to land in. If
        // refreshSeasonData arrives while this is null, only the histogram updates.
        mAdapter = PKMilestoneAdapter()
        findViewById<RecyclerView>(R.id.recycle_subject_data).adapter = mAdapter
        (presenter as PKMilestonePresenter).init(intent.extras)
        AppMethodBeat.o(2622)
    }

    var mAdapter: PKMilestoneAdapter? = null

    override fun initSeasonFilterPopupWindow(seasonList: MutableList<PkHomeEntity.SeasonDtoList>?) {
        AppMethodBeat.i(2625)
        // The label is taken from the presenter's current season before the popup exists, so it is
        // correct even if the user never opens it.
        findViewById<CheckBox>(R.id.cb_competition_season).text = (presenter as PKMilestonePresenter).getCurrentSeasonName()
        seasonPopupWindow = SeasonSelectPopupWindow().apply {
            background = R.drawable.shape_stroke_668bff
            initSeasonOptions(
                this@PKMilestoneActivity, seasonList, (presenter as PKMilestonePresenter).getSelectedSeasonPosition()
            )
            onItemClickListener = object : SeasonSelectPopupWindow.OnItemClickListener {
                override fun onItemClick(selectedSeason: Int) {
                    AppMethodBeat.i(2605)
                    // Dismissing first fires the dismiss listener set below, which unchecks the
                    // season box before the new request goes out.
                    seasonPopupWindow?.dismiss()
                    (presenter as PKMilestonePresenter).setSelectedSeasonPosition(selectedSeason)
                    (presenter as PKMilestonePresenter).requestData()
                    findViewById<CheckBox>(R.id.cb_competition_season).text =
                        (presenter as PKMilestonePresenter).getCurrentSeasonName()
                    AppMethodBeat.o(2605)
                }
            }
        }
        // The CheckBox toggles itself on every click. This resets it whenever the popup closes by
        // any route, such as an outside touch or a selection.
        seasonPopupWindow?.setOnDismissListener {
            AppMethodBeat.i(2635)
            findViewById<CheckBox>(R.id.cb_competition_season).isChecked = false
            AppMethodBeat.o(2635)
        }
        AppMethodBeat.o(2625)
    }

    override fun onClick(v: View) {
        AppMethodBeat.i(2628)
        when (v.id) {
            R.id.cb_competition_season -> {
                // PopupWindow向左偏移dp_100显示
                val popupWidth = resources.getDimension(R.dimen.dp_100)
                // The negative x offset shifts the popup left of the checkbox's left edge. For
                // example, if dp_100 resolves to 200 px, the popup drops 200 px to the left.
                seasonPopupWindow?.showAsDropDown(v, -popupWidth.toInt(), 0)
                // 展开赛季框
                findViewById<CheckBox>(R.id.cb_competition_season).isChecked = seasonPopupWindow != null
            }
            R.id.iv_close -> {
                finish()
            }
        }
        // Reported for every click, including close.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
        AppMethodBeat.o(2628)

    }

    /**
     * The grid and the histogram get the same list, so they always describe the same season.
     */
    override fun refreshSeasonData(subjectMilestoneDtoList: MutableList<SubjectMilestoneDto>) {
        AppMethodBeat.i(2630)
        mAdapter?.setSubjectBeanList(subjectMilestoneDtoList)
        // 更新里程碑柱状图
        findViewById<HistogramOfMileStoneView>(R.id.histogram).setDataList(subjectMilestoneDtoList)
        AppMethodBeat.o(2630)
    }

    override fun getLayoutResId(): Int = R.layout.activity_pk_milestone

    override fun isNeedHeadView(): Boolean = false

}
