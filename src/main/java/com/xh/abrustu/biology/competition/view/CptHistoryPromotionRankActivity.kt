/*
 * Hosts one promotion-rank list fragment inside layout_container, choosing the fragment from the
 * intent's "pattern" extra. The knockout pattern gets CptWeedPromoteListFragment. Any other value
 * gets CptPromoteListFragment, and so does a missing extra, which defaults to the integral
 * pattern.
 */
package com.xh.abrustu.biology.competition.view

import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.abrustu.biology.competition.presenter.CptHistoryPromotionRankPresenter
import com.xh.abrustu.chinese.pk.TdConfig
import com.xh.common.base.BaseActivity
import com.xh.view.R

class CptHistoryPromotionRankActivity : BaseActivity(), ICptHistoryPromotionRankView {

    init {
        AppMethodBeat.i(935)
        AppMethodBeat.o(935)
    }

    override fun initPresenter(): CptHistoryPromotionRankPresenter {
        AppMethodBeat.i(937)
        return CptHistoryPromotionRankPresenter().apply {
            AppMethodBeat.o(937)
        }
    }

    override fun initView() {
        AppMethodBeat.i(940)
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        val fragment = if (intent.getIntExtra("pattern", TdConfig.PATTERN_INTEGRAL)
                == TdConfig.PATTERN_KNOCKOUT) {
            CptWeedPromoteListFragment()
        } else {
            CptPromoteListFragment()
        }
        // The fragment receives all of the activity's extras as its arguments, so it reads the
        // same keys the launcher put in the intent.
        fragment.arguments = intent.extras
        fragmentTransaction.replace(R.id.layout_container, fragment)
        // Allowing state loss lets the commit go through even if the activity state was already
        // saved.
        fragmentTransaction.commitAllowingStateLoss()
        AppMethodBeat.o(940)

    }

    override fun getLayoutResId(): Int {
        return com.xh.abrustu.math.R.layout.activity_history_promotion_rank
    }

    override fun isNeedHeadView(): Boolean {
        return false
    }


}
