/*
 * Hosts a single list fragment for a match's history promotion ranking. The fragment is chosen by
 * the "pattern" intent extra: a knockout pattern gets CptWeedPromoteListFragment, and anything
 * else gets CptPromoteListFragment. All intent extras are passed on as the fragment's arguments.
 */
package com.xh.abrustu.english.competition.view

import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.abrustu.english.competition.presenter.CptHistoryPromotionRankPresenter
import com.xh.abrustu.chinese.pk.TdConfig
import com.xh.common.base.BaseActivity
import com.xh.view.R

class CptHistoryPromotionRankActivity : BaseActivity(), ICptHistoryPromotionRankView {
    override fun initPresenter(): CptHistoryPromotionRankPresenter {
        AppMethodBeat.i(983)
        val presenter = CptHistoryPromotionRankPresenter()
        AppMethodBeat.o(983)
        return presenter
    }

    override fun getLayoutResId(): Int {
        return com.xh.abrustu.math.R.layout.activity_history_promotion_rank
    }

    override fun initView() {
        AppMethodBeat.i(984)

        val ft = supportFragmentManager.beginTransaction()
        // If the extra is missing, the integral pattern is used, which leads to
        // CptPromoteListFragment.
        val pattern = intent.getIntExtra("pattern", TdConfig.PATTERN_INTEGRAL.toInt())
        val fragment  =
            if (pattern == TdConfig.PATTERN_KNOCKOUT) CptWeedPromoteListFragment()
            else CptPromoteListFragment()
        // The fragment receives the same extras bundle, so it reads the same keys the activity was
        // started with.
        fragment.arguments = intent.extras
        ft.replace(R.id.layout_container, fragment)
        // The transaction is committed even after state saving, so a late initView still shows the
        // fragment.
        ft.commitAllowingStateLoss()

        AppMethodBeat.o(984)
    }

    override fun isNeedHeadView(): Boolean {
        return false
    }

    init {
        AppMethodBeat.i(982)

        AppMethodBeat.o(982)
    }
}
