/*
 * Hosts one promotion rank list fragment, chosen from the "pattern" intent extra. The knockout
 * value selects the knockout list, and any other value selects the default list. A missing extra
 * counts as PATTERN_INTEGRAL. The activity's extras are passed to the fragment unchanged.
 */
package com.xh.abrustu.chemistry.competition.view

import com.xh.abrustu.chemistry.competition.presenter.CptHistoryPromotionRankPresenter
import com.xh.abrustu.chinese.pk.TdConfig
import com.xh.common.base.BaseActivity
import com.xh.view.R

class CptHistoryPromotionRankActivity : BaseActivity(), ICptHistoryPromotionRankView {
    override fun initPresenter(): CptHistoryPromotionRankPresenter {
        return CptHistoryPromotionRankPresenter()
    }

    override fun isNeedHeadView(): Boolean {
        return false
    }

    override fun initView() {
        supportFragmentManager.beginTransaction().apply {
            val pattern = intent.getIntExtra("pattern", TdConfig.PATTERN_INTEGRAL)
            val fragment=when (pattern) {
                TdConfig.PATTERN_KNOCKOUT -> CptWeedPromoteListFragment()
                else->CptPromoteListFragment()
            }
            // The fragment reads the same extras the activity was started with, so callers pass
            // its arguments through this intent.
            fragment.arguments=intent.extras
            replace(R.id.layout_container, fragment)
            // Allowing state loss lets the replace go through even after state is saved. In that
            // case the change may not survive a restore.
            commitAllowingStateLoss()
        }
    }

    override fun getLayoutResId(): Int {
        return com.xh.abrustu.math.R.layout.activity_history_promotion_rank
    }

}
