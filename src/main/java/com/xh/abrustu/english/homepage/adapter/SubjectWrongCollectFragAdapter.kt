/*
 * Supplies the two tabs of a pager: position 0 is the wrong-question history list, and any other
 * position is the collected-question list. Each fragment is created once and given the grade under
 * "KEY_STUDENT_GRADE". It is then cached in a SparseArray, so later calls for the same position
 * return the same instance.
 */
package com.xh.abrustu.english.homepage.adapter

import android.os.Bundle
import android.util.SparseArray
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.xh.abrustu.english.homepage.ui.impl.SubjectCollectListFragment
import com.xh.abrustu.english.homepage.ui.impl.SubjectWrongListFragment

class SubjectWrongCollectFragAdapter(fm: FragmentManager,val grade: Int) : FragmentPagerAdapter(fm) {

    private val fragmentArray = SparseArray<Fragment>()

    override fun getPageTitle(position: Int): CharSequence? {
        return if (position == 0) {
            "错题历史"
        } else {
            "收藏题目"
        }
    }

    override fun getItem(position: Int): Fragment {
        var fragment = fragmentArray[position]
        if (fragment == null) {
            if(position == 0){
                fragment = SubjectWrongListFragment()
            }else{
                fragment = SubjectCollectListFragment()
            }
            val bundle = Bundle()
            bundle.putInt("KEY_STUDENT_GRADE",grade)
            fragment.arguments = bundle
            fragmentArray.put(position, fragment)
        }
        return fragment
    }

    /**
     * Fixed at two pages, matching the two titles and the two fragment kinds.
     */
    override fun getCount() = 2

}
