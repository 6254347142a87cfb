/*
 * Hosts the history promotion ranking screen as a single fragment container. initView reads the
 * "pattern" extra and picks the list fragment. The knockout pattern gets
 * CptWeedPromoteListFragment, while the integral pattern, a missing extra or any other value gets
 * CptPromoteListFragment. All intent extras are passed on as the fragment's arguments.
 */
package com.xh.abrustu.math.competition.view

import com.xh.abrustu.chinese.competition.view.ICptHistoryPromotionRankView
import com.xh.abrustu.chinese.competition.view.CptWeedPromoteListFragment
import com.xh.abrustu.chinese.competition.view.CptPromoteListFragment
import com.xh.abrustu.math.competition.presenter.CptHistoryPromotionRankPresenter
import com.xh.abrustu.chinese.pk.TdConfig
import com.xh.common.base.BaseActivity
import com.xh.view.R

/**
 * 功能	描述：历史晋级榜
 */
class CptHistoryPromotionRankActivity : BaseActivity(), ICptHistoryPromotionRankView {
    override fun getLayoutResId(): Int {
        return com.xh.abrustu.math.R.layout.activity_history_promotion_rank
    }

    override fun isNeedHeadView(): Boolean {
        return false
    }

    override fun initPresenter(): CptHistoryPromotionRankPresenter? {
        return CptHistoryPromotionRankPresenter()
    }

    override fun initView() {
        val fragmentManager = supportFragmentManager
        val transaction = fragmentManager.beginTransaction()
        val intent = intent
        val defaultPattern = TdConfig.PATTERN_INTEGRAL
        // If the "pattern" extra is missing, the integral pattern is used, which leads to
        // CptPromoteListFragment.
        val pattern = intent.getIntExtra("pattern", defaultPattern)!!
        val ft = defaultPattern
        // ft equals TdConfig.PATTERN_INTEGRAL, so its branch and the else branch both create the
        // same fragment type.
        val fragment = when (pattern) {
            ft -> {
                CptPromoteListFragment()
            }
            TdConfig.PATTERN_KNOCKOUT -> {
                CptWeedPromoteListFragment()
            }
            else -> {
                CptPromoteListFragment()
            }
        }
        // The fragment gets every extra of this activity, so it can read the same keys the caller
        // put in the intent.
        fragment.arguments = intent.getExtras()
        transaction.replace(R.id.layout_container, fragment)
        // commitAllowingStateLoss lets the commit run even after the activity state has been
        // saved. In that case the fragment may not come back when the state is restored.
        transaction.commitAllowingStateLoss()
    }
}
