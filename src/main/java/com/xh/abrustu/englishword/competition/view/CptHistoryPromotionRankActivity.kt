/*
 * Shows a promotion-rank history screen and chooses its list fragment from the "pattern" intent
 * extra. The knockout pattern loads CptWeedPromoteListFragment. Any other value, including a
 * missing extra (which defaults to the integral pattern), loads CptPromoteListFragment. The chosen
 * fragment receives the activity's intent extras and replaces the contents of layout_container.
 */
package com.xh.abrustu.englishword.competition.view

import androidx.fragment.app.Fragment

import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.abrustu.englishword.competition.presenter.CptHistoryPromotionRankPresenter
import com.xh.abrustu.chinese.pk.TdConfig
import com.xh.common.base.BaseActivity
import com.xh.view.R

class CptHistoryPromotionRankActivity: BaseActivity(), ICptHistoryPromotionRankView {

    override fun getLayoutResId(): Int = com.xh.abrustu.math.R.layout.activity_history_promotion_rank

    /**
     * The screen is shown without the base activity's header view.
     */
    override fun isNeedHeadView() = false

    override fun initPresenter(): CptHistoryPromotionRankPresenter {
        AppMethodBeat.i(991)
        val presenter = CptHistoryPromotionRankPresenter()
        AppMethodBeat.o(991)
        return presenter
    }

    override fun initView() {
        AppMethodBeat.i(992)
        val beginTransaction = supportFragmentManager.beginTransaction()
        val fragment: Fragment
        val mPattern = intent.getIntExtra("pattern", TdConfig.PATTERN_INTEGRAL)
        fragment = if (TdConfig.PATTERN_KNOCKOUT == mPattern) {
            CptWeedPromoteListFragment()
        } else {
            CptPromoteListFragment()
        }
        // The fragment receives the full set of intent extras as its arguments, so it reads the
        // same keys the activity was started with.
        fragment.arguments = intent.extras
        beginTransaction.replace(R.id.layout_container, fragment)
        // Commits even if the activity's state has already been saved, without throwing an
        // exception.
        beginTransaction.commitAllowingStateLoss()
        AppMethodBeat.o(992)
    }

}
