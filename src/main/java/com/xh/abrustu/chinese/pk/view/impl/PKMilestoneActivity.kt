/*
 * Shows a season's subject milestones in a three-column grid and a histogram, with a checkbox that
 * opens a dropdown for picking the season. initView wires the click handlers, sets up the grid and
 * adapter, then passes the intent extras to the presenter. The view-interface methods receive the
 * season list, which builds the dropdown, and the milestone list, which fills both the grid and
 * the histogram. Picking a season stores its position in the presenter, requests data again and
 * relabels the checkbox. The base class's presenter is cast to PKMilestonePresenter at each use.
 */
package com.xh.abrustu.chinese.pk.view.impl

import android.view.View
import android.widget.CheckBox

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.abrustu.chinese.R.id
import com.xh.abrustu.chinese.pk.adapter.PKMilestoneAdapter
import com.xh.abrustu.chinese.pk.presenter.PKMilestonePresenter
import com.xh.abrustu.chinese.pk.view.IPKMilestoneView
import com.xh.abrustu.chinese.pk.view.SeasonSelectPopupWindow
import com.xh.abrustu.math.R
import com.xh.abrustu.networkapi.entity.PkHomeEntity
import com.xh.common.base.BaseActivity
import com.xh.common.pk.SubjectMilestoneDto
import com.xh.common.widget.HistogramOfMileStoneView
import com.xh.common.widget.PressEffectImageView

/**
 * PK赛程里程碑界面
 */
class PKMilestoneActivity : BaseActivity(), IPKMilestoneView, View.OnClickListener {

    //赛季选择框
    var seasonPopupWindow: SeasonSelectPopupWindow? = null

    //赛程数据列表Adapter
    var mAdapter: PKMilestoneAdapter? = null


    override fun getLayoutResId(): Int {
        return R.layout.activity_pk_milestone
    }

    override fun isNeedHeadView(): Boolean {
        return false
    }

    override fun initPresenter(): PKMilestonePresenter {
        AppMethodBeat.i(2626)
        val presenter = PKMilestonePresenter()
        AppMethodBeat.o(2626)
        return presenter
    }

    override fun initView() {
        AppMethodBeat.i(2627)
        findViewById<PressEffectImageView>(id.iv_close).setOnClickListener(this)
        // The season checkbox goes through onClick like the close button, so its own toggle is
        // overridden there by whether a popup exists.
        findViewById<CheckBox>(id.cb_competition_season).setOnClickListener(this)
        //recyclerView 三列网格布局
        findViewById<RecyclerView>(id.recycle_subject_data).setLayoutManager(GridLayoutManager(this, 3))
        // The adapter is created and attached before the presenter is initialised, because
        // refreshSeasonData updates through mAdapter?. and would silently skip the list while it
        // is null.
        mAdapter = PKMilestoneAdapter()
        findViewById<RecyclerView>(id.recycle_subject_data).setAdapter(mAdapter)

        //presenter初始化
        (presenter as PKMilestonePresenter).init(getIntent().getExtras())

        AppMethodBeat.o(2627)
    }


    /**
     * 初始化季度选择PopupWin
     */
    override fun initSeasonFilterPopupWindow(seasonList: List<PkHomeEntity.SeasonDtoList?>?) {
        AppMethodBeat.i(2628)
        //默认展示当前赛季
        findViewById<CheckBox>(id.cb_competition_season).setText((presenter as PKMilestonePresenter).getCurrentSeasonName())

        // A fresh popup is built on each call and replaces any earlier one, with its initial
        // selection taken from the presenter's stored position.
        seasonPopupWindow = SeasonSelectPopupWindow()
        seasonPopupWindow?.background = R.drawable.shape_stroke_668bff
        seasonPopupWindow?.initSeasonOptions(this, seasonList?.filterNotNull(), (presenter as PKMilestonePresenter).getSelectedSeasonPosition())
        //设置选择事件
        seasonPopupWindow?.onItemClickListener = object : SeasonSelectPopupWindow.OnItemClickListener {
            override fun onItemClick(selectedSeason: Int) {
                AppMethodBeat.i(2604)
                // Dismissing first also fires the dismiss listener, which unchecks the box. The
                // position is stored before requestData and getCurrentSeasonName so both see the
                // newly chosen season.
                seasonPopupWindow?.dismiss()
                //presenter数据更新
                (presenter as PKMilestonePresenter).setSelectedSeasonPosition(selectedSeason)
                //季度数据更新
                (presenter as PKMilestonePresenter).requestData()
                findViewById<CheckBox>(id.cb_competition_season).setText((presenter as PKMilestonePresenter).getCurrentSeasonName())
                AppMethodBeat.o(2604)
            }
        }
        // The checkbox is cleared however the popup closes, after a selection or otherwise, so its
        // checked state follows the popup's visibility.
        seasonPopupWindow?.setOnDismissListener {
            AppMethodBeat.i(2633)
            findViewById<CheckBox>(id.cb_competition_season).isChecked = false
            AppMethodBeat.o(2633)
        }
        AppMethodBeat.o(2628)
    }

    override fun onClick(v: View) {
        AppMethodBeat.i(2629)
        when (v.id) {
                //pwindow显示赛季信息
            id.cb_competition_season -> {
                // getDimension returns pixels as a float; negating and truncating it moves the
                // dropdown left of the checkbox by that amount.
                val xoff = getResources().getDimension(com.xh.view.R.dimen.dp_100)
                seasonPopupWindow?.showAsDropDown(v, -xoff.toInt(), 0)
                // If the popup has not been built yet, nothing is shown and the box is forced back
                // to unchecked instead of staying toggled on.
                findViewById<CheckBox>(id.cb_competition_season).isChecked = seasonPopupWindow != null
            }
                //关闭当前界面
            com.xh.abrutchrank.R.id.iv_close -> {
                finish()
            }
        }
        // Runs after every click, whichever branch matched or if none did.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
        AppMethodBeat.o(2629)
    }


    /**
     * 刷新赛季数据
     */
    override fun refreshSeasonData(subjectMilestoneDtoList: List<SubjectMilestoneDto>) {
        AppMethodBeat.i(2630)
        // 刷新数据列表
        mAdapter?.setSubjectBeanList(subjectMilestoneDtoList)
        // 刷新进度条
        findViewById<HistogramOfMileStoneView>(id.histogram).setDataList(subjectMilestoneDtoList)
        AppMethodBeat.o(2630)
    }

}
