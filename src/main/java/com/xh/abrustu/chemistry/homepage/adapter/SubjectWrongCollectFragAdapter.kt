/*
 * Pager adapter with exactly two pages: position 0 builds a SubjectWrongListFragment and position
 * 1 a SubjectCollectListFragment. Each fragment is created on first request with the student grade
 * in its arguments. It is then cached so later calls return the same instance.
 */
package com.xh.abrustu.chemistry.homepage.adapter

import android.os.Bundle
import android.util.SparseArray

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.xh.abrustu.chemistry.homepage.ui.impl.SubjectCollectListFragment
import com.xh.abrustu.chemistry.homepage.ui.impl.SubjectWrongListFragment

/**
 *
 * 学科错题与收藏页面适配器
 *
 */
class SubjectWrongCollectFragAdapter(fm: FragmentManager, val grade: Int) : FragmentPagerAdapter(fm) {

    /**
     * Indexed by page position; holds each fragment after its first creation.
     */
    private val fragmentArray: SparseArray<Fragment> = SparseArray()

    override fun getPageTitle(position: Int): CharSequence {
        return titleFor(position)
    }

    override fun getItem(position: Int): Fragment {
        var fragment = fragmentArray.get(position)
        if (fragment == null) {
            // Any position other than 0 gets the collect list, matching the title choice in
            // titleFor.
            fragment = if (position == 0) SubjectWrongListFragment() else SubjectCollectListFragment()

            val argument = Bundle()
            // Receiving fragments read the grade back under this exact key.
            argument.putInt("KEY_STUDENT_GRADE", grade)
            fragment.arguments = argument
            fragmentArray.put(position, fragment)
        }

        return fragment
    }

    override fun getCount(): Int {
        return 2
    }

    /**
     * Position 0 gets the first title and every other position the second, in step with getItem.
     */
    fun titleFor(position: Int): String {
        return if (position == 0) "错题历史" else "收藏题目"
    }

}
