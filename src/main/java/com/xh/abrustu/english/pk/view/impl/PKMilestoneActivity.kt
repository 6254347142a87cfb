/*
 * Shows a per-subject milestone screen: a three-column grid and a histogram that refreshSeasonData
 * fills from the same list, plus a season filter in a drop-down popup anchored to a checkbox.
 * initView creates the grid adapter and starts the presenter with the intent extras. The popup
 * stays null until initSeasonFilterPopupWindow runs, so a tap on the checkbox before then shows
 * nothing. Choosing a season stores its position on the presenter, asks the presenter for data and
 * relabels the checkbox.
 */
package com.xh.abrustu.english.pk.view.impl

import android.view.View
import android.widget.CheckBox

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.xh.abrustu.english.R
import com.xh.abrustu.chinese.pk.adapter.PKMilestoneAdapter
import com.xh.abrustu.english.pk.presenter.PKMilestonePresenter
import com.xh.abrustu.english.pk.view.IPKMilestoneView
import com.xh.abrustu.english.pk.view.SeasonSelectPopupWindow
import com.xh.abrustu.networkapi.entity.PkHomeEntity
import com.xh.common.base.BaseActivity
import com.xh.common.pk.SubjectMilestoneDto
import com.xh.common.widget.HistogramOfMileStoneView
import com.xh.common.widget.PressEffectImageView

class PKMilestoneActivity : BaseActivity(), IPKMilestoneView, View.OnClickListener {
    /**
     * Null until initSeasonFilterPopupWindow runs, and every use goes through a safe call. A tap
     * before that leaves no popup and sets the checkbox to unchecked.
     */
    var seasonPopupWindow: SeasonSelectPopupWindow? = null

    override fun initPresenter(): PKMilestonePresenter {
        return PKMilestonePresenter()
    }

    override fun initView() {
        findViewById<PressEffectImageView>(R.id.iv_close).setOnClickListener(this)
        findViewById<CheckBox>(R.id.cb_competition_season).setOnClickListener(this)
        var layoutManager=GridLayoutManager(this,3)
        findViewById<RecyclerView>(R.id.recycle_subject_data).layoutManager = layoutManager
        // The adapter is built here, so refreshSeasonData cannot reach a grid adapter before
        // initView has run, because its safe call does nothing while mAdapter is null.
        mAdapter= PKMilestoneAdapter()
        findViewById<RecyclerView>(R.id.recycle_subject_data).adapter = mAdapter
        (presenter as PKMilestonePresenter).init(intent.extras)
    }

    override fun initSeasonFilterPopupWindow(seasonList: MutableList<PkHomeEntity.SeasonDtoList>?) {
        findViewById<CheckBox>(R.id.cb_competition_season).text=(presenter as PKMilestonePresenter).currentSeasonName
        seasonPopupWindow = SeasonSelectPopupWindow()
        // The non-null assertion holds because the popup was assigned on the line before.
        seasonPopupWindow!!.background = R.drawable.shape_stroke_668bff
        seasonPopupWindow?.initSeasonOptions(this, seasonList, (presenter as PKMilestonePresenter).selectedSeasonPosition)
        seasonPopupWindow?.onItemClickListener = object : SeasonSelectPopupWindow.OnItemClickListener {
            override fun onItemClick(selectedSeason: Int) {
                // Dismissing fires the dismiss listener set below, which unchecks the season
                // checkbox.
                seasonPopupWindow?.dismiss()
                (presenter as PKMilestonePresenter).selectedSeasonPosition = selectedSeason
                (presenter as PKMilestonePresenter).requestData()
                // The label is read after selectedSeasonPosition is assigned, so it is refreshed
                // in the same step as the new request.
                findViewById<CheckBox>(R.id.cb_competition_season).text=(presenter as PKMilestonePresenter).currentSeasonName
            }
        }
        seasonPopupWindow?.setOnDismissListener {
            findViewById<CheckBox>(R.id.cb_competition_season).isChecked = false
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_pk_milestone
    }

    var mAdapter: PKMilestoneAdapter?=null

    override fun refreshSeasonData(subjectMilestoneDtoList: MutableList<SubjectMilestoneDto>) {
        mAdapter?.setSubjectBeanList(subjectMilestoneDtoList)
        // The adapter and the histogram get the same list instance, so the grid and the chart
        // always show the same season's data.
        findViewById<HistogramOfMileStoneView>(R.id.histogram).setDataList(subjectMilestoneDtoList)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_close -> {
                finish()
            }
            R.id.cb_competition_season -> {
                val padding = resources.getDimension(R.dimen.dp_100)
                // The negative x offset shifts the popup left by the dp_100 dimension, cut to
                // whole pixels: 250.5f becomes -250.
                seasonPopupWindow?.showAsDropDown(v, -padding.toInt(), 0)
                // Forced on while the popup shows and off when there is no popup, whatever the
                // click toggled it to. The dismiss listener turns it off.
                findViewById<CheckBox>(R.id.cb_competition_season).isChecked = seasonPopupWindow != null
            }
        }
    }

    override fun isNeedHeadView(): Boolean {
        return false
    }
}
