/*
 * Shows per-subject milestone data in a three-column grid and a histogram, with a dropdown for
 * choosing the season. initView wires the clicks, the grid and the adapter, then hands the intent
 * extras to the presenter. The season list and the milestone data arrive through the
 * IPKMilestoneView overrides. Choosing a season stores its position on the presenter, requests
 * data again and relabels the season checkbox. The checkbox's checked state follows whether the
 * popup is open.
 */
package com.xh.abrustu.biology.pk.view.impl

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.xh.abrustu.biology.R
import com.xh.abrustu.chinese.pk.adapter.PKMilestoneAdapter
import com.xh.abrustu.biology.pk.presenter.PKMilestonePresenter
import com.xh.abrustu.biology.pk.view.IPKMilestoneView
import com.xh.abrustu.biology.pk.view.SeasonSelectPopupWindow
import com.xh.abrustu.networkapi.entity.PkHomeEntity
import com.xh.common.base.BaseActivity
import com.xh.common.pk.SubjectMilestoneDto
import kotlinx.android.synthetic.main.activity_pk_milestone.*

class PKMilestoneActivity : BaseActivity(), IPKMilestoneView, View.OnClickListener {
    // Stays null until initSeasonFilterPopupWindow runs. Until then, tapping the season checkbox
    // shows nothing.
    var seasonPopupWindow: SeasonSelectPopupWindow? = null
    var mAdapter: PKMilestoneAdapter? = null

    override fun initPresenter(): PKMilestonePresenter {
        return PKMilestonePresenter()
    }

    override fun initView() {
        iv_close.setOnClickListener(this)
        cb_competition_season.setOnClickListener(this)
        recycle_subject_data.layoutManager = GridLayoutManager(this, 3)
        mAdapter = PKMilestoneAdapter()
        recycle_subject_data.adapter = mAdapter

        (presenter as PKMilestonePresenter).init(intent.extras)
    }

    override fun initSeasonFilterPopupWindow(seasonList: MutableList<PkHomeEntity.SeasonDtoList>?) {
        cb_competition_season.text = (presenter as PKMilestonePresenter).currentSeasonName

        seasonPopupWindow = SeasonSelectPopupWindow()

        seasonPopupWindow?.background = R.drawable.shape_stroke_668bff

        // The presenter's selectedSeasonPosition marks which option starts as selected.
        seasonPopupWindow?.initSeasonOptions(this, seasonList, (presenter as PKMilestonePresenter).selectedSeasonPosition)
        seasonPopupWindow?.onItemClickListener = object : SeasonSelectPopupWindow.OnItemClickListener {
            override fun onItemClick(selectedSeason: Int) {
                seasonPopupWindow?.dismiss()
                (presenter as PKMilestonePresenter).selectedSeasonPosition = selectedSeason
                (presenter as PKMilestonePresenter).requestData()
                // The label is read after the position is updated, so it shows the newly chosen
                // season.
                cb_competition_season.text = (presenter as PKMilestonePresenter).currentSeasonName
            }
        }

        // Any dismissal, by picking an item or tapping outside, unchecks the checkbox so it stays
        // in step with the popup.
        seasonPopupWindow?.setOnDismissListener {
            cb_competition_season.isChecked = false
        }
    }

    override fun onClick(v: View) {
        val id = v.id
        if (id == R.id.cb_competition_season) {
            val width = resources.getDimension(R.dimen.dp_100)
            // The negative x offset shifts the dropdown left of the checkbox by the pixel value of
            // dp_100.
            seasonPopupWindow?.showAsDropDown(v, -width.toInt(), 0)
            // A click toggles the CheckBox on its own; this sets it again so it is checked only
            // when a popup exists.
            cb_competition_season.isChecked = seasonPopupWindow != null
        } else if (id == R.id.iv_close) {
            finish()
        }
    }

    override fun refreshSeasonData(subjectMilestoneDtoList: MutableList<SubjectMilestoneDto>) {
        // The same list feeds both the grid adapter and the histogram, so the two always show the
        // same season.
        mAdapter?.setSubjectBeanList(subjectMilestoneDtoList)

        histogram.setDataList(subjectMilestoneDtoList)
    }

    override fun getLayoutResId(): Int = R.layout.activity_pk_milestone

    override fun isNeedHeadView(): Boolean = false

}
