/*
 * Supplies a two-page pager, with wrong-question history at position 0 and collected questions at
 * position 1. Each fragment receives the grade under "KEY_STUDENT_GRADE". Fragments are cached per
 * position, so getItem returns the same instance on repeated calls.
 */
package com.xh.abrustu.biology.homepage.adapter

import android.os.Bundle
import android.util.SparseArray

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.xh.abrustu.biology.homepage.ui.impl.SubjectCollectListFragment
import com.xh.abrustu.biology.homepage.ui.impl.SubjectWrongListFragment

class SubjectWrongCollectFragAdapter(fm: FragmentManager, val grade: Int) : FragmentPagerAdapter(fm) {
    private val fragmentArray: SparseArray<Fragment> = SparseArray<Fragment>()

    override fun getPageTitle(position: Int): CharSequence? {
        return getPageTitleText(position)
    }

    override fun getItem(position: Int): Fragment {
        // A cached fragment is reused, so its arguments are set only once, when it is created.
        var fragment = fragmentArray.get(position)
        if (fragment == null) {
            fragment = if (position == 0) SubjectWrongListFragment() else SubjectCollectListFragment()
            val bundle = Bundle()
            bundle.putInt("KEY_STUDENT_GRADE", grade)
            fragment.setArguments(bundle)
            fragmentArray.put(position, fragment)
        }
        return fragment
    }

    override fun getCount(): Int {
        // Fixed at two pages, matching getItem and getPageTitleText, which treat every position
        // other than 0 as the collect page.
        return 2
    }

    fun getPageTitleText(position: Int): String {
        return if (position == 0) "错题历史" else "收藏题目"
    }
}
