/*
 * Shows per-subject milestone data as a three-column grid and a histogram, with a drop-down for
 * picking a season. initView wires the click listeners and the grid adapter, then passes the
 * intent extras to the presenter. When a season is chosen in the popup, the position is stored on
 * the presenter and requestData is called. refreshSeasonData sends one list to both the adapter
 * and the histogram, so the two views always show the same data.
 */
package com.xh.abrustu.englishword.pk.view.impl

import android.view.View
import android.widget.CheckBox
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.xh.abrustu.englishword.R
import com.xh.abrustu.chinese.pk.adapter.PKMilestoneAdapter
import com.xh.abrustu.englishword.pk.presenter.PKMilestonePresenter
import com.xh.abrustu.englishword.pk.view.IPKMilestoneView
import com.xh.abrustu.englishword.pk.view.SeasonSelectPopupWindow
import com.xh.abrustu.networkapi.entity.PkHomeEntity
import com.xh.common.base.BaseActivity
import com.xh.common.pk.SubjectMilestoneDto
import com.xh.common.widget.HistogramOfMileStoneView
import com.xh.common.widget.PressEffectImageView

class PKMilestoneActivity : BaseActivity(),IPKMilestoneView,View.OnClickListener{
    /**
     * Null until initSeasonFilterPopupWindow runs; safe calls in onClick let a tap before then do
     * nothing but leave the checkbox unchecked.
     */
    var seasonPopupWindow: SeasonSelectPopupWindow? = null
    var mAdapter: PKMilestoneAdapter? = null
    override fun getLayoutResId(): Int {
        return com.xh.abrustu.math.R.layout.activity_pk_milestone
    }

    override fun isNeedHeadView(): Boolean {
        return false
    }

    override fun initPresenter(): PKMilestonePresenter {
        return PKMilestonePresenter()
    }

    override fun initView() {
        findViewById<PressEffectImageView>(R.id.iv_close).setOnClickListener(this)
        findViewById<CheckBox>(R.id.cb_competition_season).setOnClickListener(this)
        // A fixed span count of 3 lays out the subject items three per row.
        findViewById<RecyclerView>(R.id.recycle_subject_data).layoutManager = GridLayoutManager(this,3)

        // The adapter is created and attached before the presenter is initialised, so any list
        // pushed through refreshSeasonData has an adapter to go to.
        mAdapter =  PKMilestoneAdapter()
        findViewById<RecyclerView>(R.id.recycle_subject_data).adapter = mAdapter

        (presenter as PKMilestonePresenter).init(intent.extras)
    }

    /**
     * The checkbox label starts as the presenter's current season name, and the popup opens with
     * the presenter's selectedSeasonPosition highlighted.
     */
    override fun initSeasonFilterPopupWindow(seasonList: MutableList<PkHomeEntity.SeasonDtoList>?) {
        findViewById<CheckBox>(R.id.cb_competition_season).text = (presenter as PKMilestonePresenter).currentSeasonName
        this.seasonPopupWindow = SeasonSelectPopupWindow()
        this.seasonPopupWindow?.background = com.xh.abrustu.math.R.drawable.shape_stroke_668bff
        this.seasonPopupWindow?.initSeasonOptions(this,seasonList,(presenter as PKMilestonePresenter).selectedSeasonPosition)
        this.seasonPopupWindow?.onItemClickListener = object : SeasonSelectPopupWindow.OnItemClickListener{
            // The position is stored before requestData so the request uses the new season, and
            // the label is read only after both steps.
            override fun onItemClick(selectedSeason: Int) {
                this@PKMilestoneActivity.seasonPopupWindow?.dismiss()

                (presenter as PKMilestonePresenter).selectedSeasonPosition = selectedSeason
                (presenter as PKMilestonePresenter).requestData()

                findViewById<CheckBox>(R.id.cb_competition_season).text = (presenter as PKMilestonePresenter).currentSeasonName
            }
        }
        // Unchecking on dismiss pairs with onClick, which checks the box while the popup is
        // showing, so the box ends up unchecked however the popup closes.
        this.seasonPopupWindow?.setOnDismissListener {
            findViewById<CheckBox>(R.id.cb_competition_season).isChecked = false
        }
    }

    override fun onClick(v: View) {
        when(v.id){
            R.id.iv_close -> finish()
            R.id.cb_competition_season -> {
                // shift the popup 100dp to the left of the anchor
                val px100 = resources.getDimension(com.xh.view.R.dimen.dp_100)
                seasonPopupWindow?.showAsDropDown(v, -px100.toInt(),0)
                // A CheckBox toggles itself before onClick fires, so a tap can leave it unchecked.
                // Forcing it to true keeps it checked while the popup is showing; with no popup
                // yet it stays unchecked.
                findViewById<CheckBox>(R.id.cb_competition_season).isChecked = seasonPopupWindow != null
            }
        }
    }

    /**
     * The same list instance is handed to both views without copying here.
     */
    override fun refreshSeasonData(subjectMilestoneDtoList: MutableList<SubjectMilestoneDto>) {
        mAdapter?.setSubjectBeanList(subjectMilestoneDtoList)
        findViewById<HistogramOfMileStoneView>(R.id.histogram).setDataList(subjectMilestoneDtoList)
    }

}
