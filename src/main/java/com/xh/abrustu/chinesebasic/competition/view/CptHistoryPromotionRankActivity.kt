/*
 * Hosts one promotion list fragment, chosen by the "pattern" intent extra, and passes it the
 * launching intent's extras.
 */
package com.xh.abrustu.chinesebasic.competition.view

import com.xh.abrustu.chinesebasic.competition.presenter.CptHistoryPromotionRankPresenter
import com.xh.abrustu.chinese.pk.TdConfig
import com.xh.common.base.BaseActivity
import com.xh.view.R

/**
 * 晋级率 晋级排行榜 - 历程
 */
class CptHistoryPromotionRankActivity : BaseActivity(), ICptHistoryPromotionRankView {

    override fun getLayoutResId(): Int {
        return com.xh.abrustu.math.R.layout.activity_history_promotion_rank
    }

    override fun initPresenter(): CptHistoryPromotionRankPresenter {
        return CptHistoryPromotionRankPresenter()
    }

    override fun initView() {
        val intent = intent
        // An absent extra counts as integral mode, and any pattern other than knockout gets
        // CptPromoteListFragment.
        val pattern = intent.getIntExtra("pattern", TdConfig.PATTERN_INTEGRAL)

        val fragment =
            if (pattern == TdConfig.PATTERN_KNOCKOUT) CptWeedPromoteListFragment()
            else CptPromoteListFragment()

        // The whole extras bundle is forwarded, so the fragment reads the same keys the activity
        // was started with.
        fragment.arguments = intent.extras

        supportFragmentManager.beginTransaction().let {
            it.replace(R.id.layout_container, fragment)
            it.commitAllowingStateLoss()
        }
    }

    override fun isNeedHeadView(): Boolean {
        return false
    }
}
