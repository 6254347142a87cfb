/*
 * Serves a two-page pager. Page 0 is SubjectWrongListFragment and page 1 is
 * SubjectCollectListFragment. Each fragment is created on first request, given the grade under
 * "KEY_STUDENT_GRADE", and cached by position in a SparseArray.
 */
package com.xh.abrustu.physics.homepage.adapter

import android.os.Bundle
import android.util.SparseArray

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.xh.abrustu.physics.homepage.ui.impl.SubjectCollectListFragment
import com.xh.abrustu.physics.homepage.ui.impl.SubjectWrongListFragment

class SubjectWrongCollectFragAdapter(fm: FragmentManager, val grade: Int) : FragmentPagerAdapter(fm) {

    private val fragmentArray: SparseArray<Fragment>

    init {
        fragmentArray = SparseArray()
    }

    override fun getItem(position: Int): Fragment {

        // Returns the cached fragment, so arguments are set only once per position.
        var fragment = fragmentArray[position]
        if (fragment == null) {
            fragment = when (position) {
                0 -> {
                    SubjectWrongListFragment()
                }
                else -> {
                    // Any position other than 0 gets the collect list; getCount limits positions
                    // to 0 and 1.
                    SubjectCollectListFragment()
                }
            }
            val args = Bundle()
            args.putInt("KEY_STUDENT_GRADE", grade)
            fragment.arguments = args
            fragmentArray.put(position, fragment)
        }
        return fragment
    }

    override fun getCount(): Int {
        return 2
    }

    override fun getPageTitle(position: Int): CharSequence? {
        // Titles are fixed per position, matching the fragment order in getItem.
        return if (position == 0) "错题历史" else "收藏题目"
    }
}
