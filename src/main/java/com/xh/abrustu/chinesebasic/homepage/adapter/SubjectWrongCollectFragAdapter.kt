/*
 * Supplies the two pages of a pager holding a wrong-question list and a collected-question list.
 * Position 0 gets the wrong-list fragment and every other position the collect-list fragment. Each
 * page is created once, cached in a SparseArray, and given the grade under the key
 * KEY_STUDENT_GRADE.
 */
package com.xh.abrustu.chinesebasic.homepage.adapter

import android.os.Bundle
import android.util.SparseArray

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.xh.abrustu.chinesebasic.homepage.ui.impl.SubjectCollectListFragment
import com.xh.abrustu.chinesebasic.homepage.ui.impl.SubjectWrongListFragment

/**
 *
 * 错题历史与收藏题目Fragment Adapter
 */
class SubjectWrongCollectFragAdapter(fm: FragmentManager, val grade: Int) :
    FragmentPagerAdapter(fm) {

    private val fragmentArray: SparseArray<Fragment> = SparseArray()

    override fun getItem(position: Int): Fragment {
        // Returning the cached instance means repeated calls for the same position never create a
        // second fragment.
        var fragment = fragmentArray[position]
        if (null == fragment) {
            if (position == 0) {
                fragment = SubjectWrongListFragment()
            } else {
                fragment = SubjectCollectListFragment()
            }
            val bundle = Bundle()
            bundle.putInt("KEY_STUDENT_GRADE", grade)
            fragment.arguments = bundle
            fragmentArray.put(position, fragment)
        }
        return fragment

    }

    /**
     * The count is fixed at 2, and getItem and getPageTitle treat any non-zero position as the
     * second page.
     */
    override fun getCount(): Int {
        return 2
    }

    override fun getPageTitle(position: Int): String {
        var titleName: String = "错题历史"
        if (position == 0) {
            titleName = "错题历史"
        } else {
            titleName = "收藏题目"
        }
        return titleName
    }
}
