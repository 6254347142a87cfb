/*
 * Shows per-subject milestone data for a chosen competition season, both in a three-column grid
 * and in a histogram, with a dropdown for switching seasons. initView wires the click handlers and
 * the grid adapter, then passes the intent extras to the presenter. The presenter calls back into
 * initSeasonFilterPopupWindow to build the season dropdown and into refreshSeasonData to fill both
 * views. Picking a season stores the position in the presenter, asks it for new data and relabels
 * the checkbox. The presenter is cast to PKMilestonePresenter at each use.
 */
package com.xh.abrustu.physics.pk.view.impl

import android.view.View
import android.widget.CheckBox
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.xh.abrustu.math.R
import com.xh.abrustu.networkapi.entity.PkHomeEntity
import com.xh.abrustu.chinese.pk.adapter.PKMilestoneAdapter
import com.xh.abrustu.physics.pk.presenter.PKMilestonePresenter
import com.xh.abrustu.physics.pk.view.IPKMilestoneView
import com.xh.abrustu.physics.pk.view.SeasonSelectPopupWindow
import com.xh.common.base.BaseActivity
import com.xh.common.pk.SubjectMilestoneDto
import com.xh.common.widget.HistogramOfMileStoneView
import com.xh.common.widget.PressEffectImageView

class PKMilestoneActivity : BaseActivity(), IPKMilestoneView, View.OnClickListener {
    var mAdapter: PKMilestoneAdapter? = null
    var seasonPopupWindow: SeasonSelectPopupWindow? = null

    override fun initPresenter(): PKMilestonePresenter {
        return PKMilestonePresenter()
    }

    override fun initView() {
        findViewById<PressEffectImageView>(R.id.iv_close).setOnClickListener(this)
        findViewById<CheckBox>(R.id.cb_competition_season).setOnClickListener (this)
        val recyclerView = findViewById<RecyclerView>(R.id.recycle_subject_data)
        recyclerView.layoutManager = GridLayoutManager(this, 3)
        mAdapter = PKMilestoneAdapter()
        // The adapter is set before the presenter starts, so a data callback finds it already in
        // place.
        findViewById<RecyclerView>(R.id.recycle_subject_data).adapter = mAdapter
        (presenter as PKMilestonePresenter).init(intent.extras)
    }

    override fun initSeasonFilterPopupWindow(seasonList: MutableList<PkHomeEntity.SeasonDtoList>?) {
        // The checkbox label always mirrors the presenter's current season name.
        findViewById<CheckBox>(R.id.cb_competition_season).text = (presenter as PKMilestonePresenter).getCurrentSeasonName()
        seasonPopupWindow = SeasonSelectPopupWindow()
        seasonPopupWindow?.background = R.drawable.shape_stroke_668bff
        // The presenter's stored position becomes the popup's initial selection.
        seasonPopupWindow?.initSeasonOptions(this, seasonList, (presenter as PKMilestonePresenter).getSelectedSeasonPosition())
        seasonPopupWindow?.onItemClickListener = object :
            SeasonSelectPopupWindow.OnItemClickListener {
            override fun onItemClick(selectedSeason: Int) {
                // Dismissing first fires the dismiss listener, which unchecks the box. The label
                // is updated only after the presenter holds the new position.
                seasonPopupWindow?.dismiss()
                (presenter as PKMilestonePresenter).setSelectedSeasonPosition(selectedSeason)
                (presenter as PKMilestonePresenter).requestData()
                findViewById<CheckBox>(R.id.cb_competition_season).text = (presenter as PKMilestonePresenter).getCurrentSeasonName()
            }
        }
        // This runs on every dismissal, including taps outside the popup, so the box is checked
        // only while the popup is open.
        seasonPopupWindow?.setOnDismissListener {
            findViewById<CheckBox>(R.id.cb_competition_season).isChecked = false
        }
    }



    override fun onClick(v: View) {
        when(v.id){
            R.id.iv_close -> {
                finish()
            }
            R.id.cb_competition_season -> {
                // The dimension is in pixels. Negating it shifts the popup left of the checkbox:
                // for example, 300.0 px gives an x offset of -300. toInt truncates any fraction.
                val filterItem = resources.getDimension(R.dimen.dp_100)
                seasonPopupWindow?.showAsDropDown(v, -filterItem.toInt(), 0)
                // The CheckBox toggles itself on click, so a second tap would uncheck it; this
                // forces it checked while the popup is showing. It stays unchecked while the popup
                // is still null.
                findViewById<CheckBox>(R.id.cb_competition_season).isChecked = seasonPopupWindow != null
            }
        }
    }

    override fun refreshSeasonData(subjectMilestoneDtoList: MutableList<SubjectMilestoneDto>) {
        // The same list goes to both the adapter and the histogram, so the grid and the chart show
        // identical entries.
        mAdapter?.subjectBeanList = subjectMilestoneDtoList
        findViewById<HistogramOfMileStoneView>(R.id.histogram).setDataList(subjectMilestoneDtoList)
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_pk_milestone
    }

    override fun isNeedHeadView(): Boolean {
        return false
    }
}
