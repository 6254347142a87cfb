/*
 * Runs the milestone screen: a close button, a season picker checkbox, a three-column grid of
 * subject milestones and a histogram. initView wires the clicks and the grid, then passes the
 * intent extras to the presenter. initSeasonFilterPopupWindow and refreshSeasonData are the
 * IPKMilestoneView callbacks: one builds the season popup, and the other feeds the same list to
 * both the grid and the histogram. Picking a season stores its position in the presenter, requests
 * data again and relabels the checkbox, whose checked state tracks whether the popup is open.
 */
package com.xh.abrustu.chemistry.pk.view.impl

import android.view.View

import androidx.recyclerview.widget.GridLayoutManager

import com.xh.abrustu.chinese.pk.adapter.PKMilestoneAdapter
import com.xh.abrustu.chemistry.pk.presenter.PKMilestonePresenter
import com.xh.abrustu.chemistry.pk.view.IPKMilestoneView
import com.xh.abrustu.chemistry.pk.view.SeasonSelectPopupWindow
import com.xh.abrustu.math.R
import com.xh.abrustu.networkapi.entity.PkHomeEntity
import com.xh.common.base.BaseActivity
import com.xh.common.pk.SubjectMilestoneDto

import kotlinx.android.synthetic.main.activity_pk_milestone.*

/**
 *  PK里程碑页面
 */
class PKMilestoneActivity : BaseActivity(), IPKMilestoneView,
    View.OnClickListener {
    // Stays null until initView creates it, so refreshSeasonData does nothing for the grid before
    // then.
    var mAdapter: PKMilestoneAdapter? = null
    // Stays null until initSeasonFilterPopupWindow runs, which leaves the season checkbox inert.
    var seasonPopupWindow: SeasonSelectPopupWindow? = null

    override fun initPresenter(): PKMilestonePresenter {
        return PKMilestonePresenter()
    }

    override fun initView() {
        iv_close.setOnClickListener(this)
        cb_competition_season.setOnClickListener(this)

        // Three subjects per row.
        recycle_subject_data.layoutManager = GridLayoutManager(this, 3)
        mAdapter = PKMilestoneAdapter()
        recycle_subject_data.adapter = mAdapter

        (presenter as PKMilestonePresenter).init(intent.extras)
    }

    override fun initSeasonFilterPopupWindow(seasonList: MutableList<PkHomeEntity.SeasonDtoList>?) {
        cb_competition_season.text = (presenter as PKMilestonePresenter).getCurrentSeasonName()

        // Each call builds a new popup and replaces the previous one, so the old listeners are
        // dropped with it.
        seasonPopupWindow = SeasonSelectPopupWindow().apply { background = R.drawable.shape_stroke_668bff }
        seasonPopupWindow?.initSeasonOptions(this, seasonList, (presenter as PKMilestonePresenter).selectedSeasonPosition)
        // The position must be set before requestData so that the request and the new label both
        // use the chosen season.
        seasonPopupWindow?.onItemClickListener = object : SeasonSelectPopupWindow.OnItemClickListener {
            override fun onItemClick(selectedSeason: Int) {
                seasonPopupWindow?.dismiss()

                (presenter as PKMilestonePresenter).setSelectedSeasonPosition(selectedSeason)
                (presenter as PKMilestonePresenter).requestData()
                cb_competition_season.text = (presenter as PKMilestonePresenter).getCurrentSeasonName()
            }

        }
        // This fires on every dismissal, including the one inside onItemClick, so the checkbox
        // always ends up unchecked when the list closes.
        seasonPopupWindow?.setOnDismissListener {
            cb_competition_season.isChecked = false
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_close -> {
                finish()
            }
            R.id.cb_competition_season -> {
                // Show the season list shifted left so it lines up under the season checkbox
                val offsetX = resources.getDimension(R.dimen.dp_100)
                // Until initSeasonFilterPopupWindow has run, the popup is null, nothing is shown
                // and the box stays unchecked.
                seasonPopupWindow?.showAsDropDown(v, -offsetX.toInt(), 0)
                cb_competition_season.isChecked = seasonPopupWindow != null
            }
        }
    }

    override fun isNeedHeadView(): Boolean {
        return false
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_pk_milestone
    }

    // The adapter and the histogram receive the same list instance.
    override fun refreshSeasonData(subjectMilestoneDtoList: MutableList<SubjectMilestoneDto>) {
        mAdapter?.setSubjectBeanList(subjectMilestoneDtoList)
        histogram.setDataList(subjectMilestoneDtoList)
    }

}
