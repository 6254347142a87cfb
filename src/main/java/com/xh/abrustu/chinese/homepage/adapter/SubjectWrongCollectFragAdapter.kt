/*
 * Supplies a two-page pager, with the wrong-question list at position 0 and the collected-question
 * list at any other position. Each fragment is created once per position, cached in a SparseArray
 * and given the grade under "KEY_STUDENT_GRADE".
 */
package com.xh.abrustu.chinese.homepage.adapter

import android.os.Bundle
import android.util.SparseArray
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.xh.abrustu.chinese.homepage.ui.impl.SubjectCollectListFragment
import com.xh.abrustu.chinese.homepage.ui.impl.SubjectWrongListFragment

/**
 * 错题集和收藏夹的碎片Adapter
 */
class SubjectWrongCollectFragAdapter(fm: FragmentManager, val grade: Int) : FragmentPagerAdapter(fm) {
    private val fragmentArray: SparseArray<Fragment>
    override fun getPageTitle(position: Int): String {
        return if (position == 0) "错题历史" else "收藏题目"
    }

    override fun getItem(position: Int): Fragment {
        // A cache hit returns the same instance, so each position's fragment and its arguments are
        // created only once for this adapter.
        var fragment = fragmentArray[position]
        if (fragment == null) {
            fragment =
                if (position == 0) {
                    SubjectWrongListFragment()
                } else {
                    SubjectCollectListFragment()
                }
            val bundle = Bundle()
            bundle.putInt("KEY_STUDENT_GRADE", grade)
            fragment.arguments = bundle
            fragmentArray.put(position, fragment)
        }
        return fragment
    }

    override fun getCount(): Int {
        // Fixed at two pages, matching the two titles and the two creation branches.
        return 2
    }

    init {
        // Runs at construction, before any getItem call can read the array.
        fragmentArray = SparseArray()
    }
}
