/*
 * Hosts one fragment that lists past promotion rankings, chosen by the "pattern" intent extra. The
 * knockout pattern gets CptWeedPromoteListFragment, and any other value gets
 * CptPromoteListFragment, including a missing extra, which counts as the integral pattern. Every
 * intent extra is passed on as the fragment's arguments. The presenter comes from initPresenter,
 * and the base head view is turned off.
 */
package com.xh.abrustu.physics.competition.view

import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.abrustu.physics.competition.presenter.CptHistoryPromotionRankPresenter
import com.xh.abrustu.chinese.pk.TdConfig
import com.xh.common.base.BaseActivity
import com.xh.view.R

class CptHistoryPromotionRankActivity : BaseActivity(), ICptHistoryPromotionRankView {

    init {
        AppMethodBeat.i(965)
        AppMethodBeat.o(965)
    }

    override fun getLayoutResId(): Int {
        return com.xh.abrustu.math.R.layout.activity_history_promotion_rank
    }

    override fun initPresenter(): CptHistoryPromotionRankPresenter {
        AppMethodBeat.i(967)
        val presenter = CptHistoryPromotionRankPresenter()
        AppMethodBeat.o(967)
        return presenter
    }

    override fun initView() {
        AppMethodBeat.i(972)
        supportFragmentManager.beginTransaction().apply {
            // A missing "pattern" extra counts as PATTERN_INTEGRAL, which leads to
            // CptPromoteListFragment.
            val fragment = if (intent.getIntExtra(
                    "pattern",
                    TdConfig.PATTERN_INTEGRAL
                ) == TdConfig.PATTERN_KNOCKOUT
            ) CptWeedPromoteListFragment() else CptPromoteListFragment()
            // The fragment gets the intent's extras as they are, so it reads the same keys the
            // activity was started with.
            fragment.arguments = intent.extras
            // replace rather than add, so running initView again swaps the fragment instead of
            // stacking a second one.
            this.replace(R.id.layout_container, fragment)
            // Does not throw if the activity has already saved its state.
            commitAllowingStateLoss()
        }
        AppMethodBeat.o(972)
    }

    override fun isNeedHeadView(): Boolean {
        return false
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        AppMethodBeat.at(this, hasFocus)
    }
}
