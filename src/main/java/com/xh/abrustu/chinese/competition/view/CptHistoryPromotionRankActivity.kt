/*
 * Hosts one of two history promotion list fragments in a screen with no head view, choosing
 * between them by the "pattern" int extra. initView reads the extra, defaulting to the integral
 * pattern. It swaps in the knockout list fragment only when the extra equals a non-null knockout
 * pattern, and passes the activity's extras to the fragment as arguments.
 */
package com.xh.abrustu.chinese.competition.view

import androidx.fragment.app.Fragment
import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.abrustu.chinese.competition.presenter.CptHistoryPromotionRankPresenter
import com.xh.abrustu.chinese.pk.TdConfig
import com.xh.common.base.BaseActivity
import com.xh.view.R

class CptHistoryPromotionRankActivity : BaseActivity(), ICptHistoryPromotionRankView {

    init {
        AppMethodBeat.i(989)
        AppMethodBeat.o(989)
    }

    override fun initPresenter(): CptHistoryPromotionRankPresenter {
        AppMethodBeat.i(990)
        val presenter = CptHistoryPromotionRankPresenter()
        AppMethodBeat.o(990)
        return presenter
    }

    override fun initView() {
        AppMethodBeat.i(992)
        val manager = supportFragmentManager
        val transaction = manager.beginTransaction()
        val data = intent.getIntExtra("pattern", TdConfig.PATTERN_INTEGRAL)
        var fragment: Fragment = CptPromoteListFragment() //历史晋级名次表
        if (TdConfig.PATTERN_KNOCKOUT != null && data == TdConfig.PATTERN_KNOCKOUT) {
            fragment = CptWeedPromoteListFragment()
        }
        // The fragment gets the same extras bundle, including the pattern key.
        fragment.arguments = intent.extras
        transaction.replace(R.id.layout_container, fragment)
        // Commits even after state saving; the replacement can be lost if the activity is later
        // restored.
        transaction.commitAllowingStateLoss()
        AppMethodBeat.o(992)
    }

    override fun getLayoutResId(): Int {
        return com.xh.abrustu.math.R.layout.activity_history_promotion_rank
    }

    override fun isNeedHeadView(): Boolean {
        return false
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        AppMethodBeat.at(this, hasFocus)
    }
}
