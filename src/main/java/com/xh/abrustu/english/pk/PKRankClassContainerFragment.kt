/*
 * Shows one ranking page per class of the student, with a tab above a ViewPager for each class,
 * titled by class name. initView loads the class list. initData then builds the adapter from that
 * list and this fragment's arguments, and binds the TabLayout to the pager. The page-selected
 * callback stores the index in position, which getCurrentFragement uses to return the shown
 * class's fragment.
 */
package com.xh.abrustu.english.pk

import com.xh.abrustu.chinese.pk.PKRankFragment

import android.os.Bundle
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.xh.abrustu.english.R.id
import com.xh.abrustu.math.R
import com.xh.brush.fragment.BaseBrushFragment
import com.xh.common.bean.StudentClassInfoDtoEntity
import com.xh.common.managers.PaperDBManager
import com.xh.common.util.ViewUtils

class PKRankClassContainerFragment : BaseBrushFragment() {
    var pKRankFragmentPagerAdapter: PKRankFragmentPagerAdapter? = null
    var data: List<StudentClassInfoDtoEntity> = listOf()

    override fun getLayoutId(): Int {
        return R.layout.fragment_pk_rank_class_container
    }

    override fun initView() {
        super.initView()
        data = PaperDBManager.getStudentAllClass()
    }

    override fun initListener() {
        super.initListener()
    }

    override fun initData() {
        super.initData()
        // This fragment's arguments are forwarded and merged into every class page's bundle.
        pKRankFragmentPagerAdapter = PKRankFragmentPagerAdapter(childFragmentManager, data, arguments)
        requireView().findViewById<ViewPager>(R.id.pk_rank_view_pager).adapter = pKRankFragmentPagerAdapter
        requireView().findViewById<ViewPager>(R.id.pk_rank_view_pager).offscreenPageLimit = data.size
        requireView().findViewById<ViewPager>(R.id.pk_rank_view_pager).addOnPageChangeListener(object :
            ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                this@PKRankClassContainerFragment.position = position
            }

            override fun onPageScrollStateChanged(state: Int) {
            }

        })
        pKRankFragmentPagerAdapter?.notifyDataSetChanged()
        ViewUtils.fixTabLayoutOnChange(requireView().findViewById<TabLayout>(R.id.pk_rank_tab_layout))
        // Runs after the adapter is set, so tabs are created with titles from getPageTitle.
        requireView().findViewById<TabLayout>(R.id.pk_rank_tab_layout)
            .setupWithViewPager(requireView().findViewById(R.id.pk_rank_view_pager))

    }

    /**
     * Starts at 0 and changes only in onPageSelected, so it stays on the first page until the user
     * changes page.
     */
    var position = 0

    /**
     * Goes through getItem, so it returns the cached fragment for position, or builds and caches a
     * new, unattached one if none is stored.
     */
    fun getCurrentFragement(): Fragment? {
        return pKRankFragmentPagerAdapter?.getItem(position)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    class PKRankFragmentPagerAdapter(
        fm: FragmentManager,
        studentInfoList: List<StudentClassInfoDtoEntity>,
        bundle: Bundle?
    ) :
        FragmentStatePagerAdapter(fm) {
        private val cacheFragmentList: HashMap<Int, Fragment> = HashMap()
        private var rankHeadBeanList: List<StudentClassInfoDtoEntity> = mutableListOf()
        private var bundle: Bundle? = null

        /**
         * With an empty class list, the forwarded bundle is discarded too and the pager has no
         * pages.
         */
        init {
            if (studentInfoList.isNotEmpty()) {
                rankHeadBeanList = studentInfoList
                this.bundle = bundle
            }
        }

        override fun getCount(): Int {
            return rankHeadBeanList.size

        }

        override fun getItem(position: Int): Fragment {
            var fragment = cacheFragmentList[position]
            if (fragment == null) {
                fragment = PKRankFragment()
                val rankHeadBean = rankHeadBeanList[position]
                val bundle = Bundle()
                // The class id is passed as text. Because putAll runs after this put, a
                // CLASS_ID_TYPE key in the forwarded arguments would overwrite it.
                bundle.putString("CLASS_ID_TYPE", rankHeadBean.classId.toString())
                bundle.putAll(this.bundle)
                fragment.arguments = bundle
                cacheFragmentList[position] = fragment
            }
            return fragment
        }

        /**
         * FragmentStatePagerAdapter can return a fragment it already holds, such as one restored
         * from saved state, without calling getItem. Storing that fragment keeps the cache on the
         * page actually shown, which getCurrentFragement relies on.
         */
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val item = super.instantiateItem(container, position)
            if (item is Fragment) {
                cacheFragmentList[position] = item
            }
            return item
        }

        override fun getPageTitle(position: Int): CharSequence {
            return if (rankHeadBeanList.isEmpty()) {
                ""
            } else rankHeadBeanList[position].className

        }
    }
}
