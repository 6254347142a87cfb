/*
 * Feeds a two-page pager: page 0 is the wrong-question list and page 1 the collected-question
 * list. Each fragment is created on first request, given the grade under "KEY_STUDENT_GRADE", and
 * cached by position.
 */
package com.xh.abrustu.englishword.homepage.adapter

import android.os.Bundle
import android.util.SparseArray
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.abrustu.englishword.homepage.ui.impl.SubjectCollectListFragment
import com.xh.abrustu.englishword.homepage.ui.impl.SubjectWrongListFragment

/**
 * 错题收藏列表
 */
class SubjectWrongCollectFragAdapter(fm: FragmentManager, val grade: Int) :
        FragmentPagerAdapter(fm) {
    init {
        AppMethodBeat.i(1476)
        AppMethodBeat.o(1476)
    }

    override fun getPageTitle(position: Int): String {
        return if (position == 0) {
            "错题历史"
        } else {
            "收藏题目"
        }
    }

    /**
     * Caches fragments by position so repeated getItem calls for a page return the same instance
     * and arguments.
     */
    private val fragmentArray: SparseArray<Fragment> = SparseArray()
    override fun getItem(position: Int): Fragment {
        AppMethodBeat.i(1477)
        var fragment: Fragment? = fragmentArray.get(position)
        if (fragment == null) {
            fragment = when (position) {
                0 -> SubjectWrongListFragment()
                else -> SubjectCollectListFragment()
            }
            val bundle = Bundle()
            bundle.putInt("KEY_STUDENT_GRADE", grade)
            fragment.arguments = bundle
            fragmentArray.put(position, fragment)
        }
        return fragment.also { AppMethodBeat.o(1477) }
    }

    override fun getCount(): Int {
        // Kept in line with getItem and getPageTitle, which treat every position other than 0 as
        // the collect page.
        return 2
    }
}
