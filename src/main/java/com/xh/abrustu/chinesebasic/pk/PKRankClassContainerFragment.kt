/*
 * Builds one tab for each of the student's classes, read through PaperDBManager, and shows a
 * PKRankFragment for each class in a ViewPager linked to a TabLayout. Each page's arguments carry
 * its class id as a string under "CLASS_ID_TYPE", merged with this fragment's own arguments. The
 * adapter caches fragments by position. onPageSelected records the selected index so that
 * getCurrentFragement can return that page's fragment from the cache. initView must load data
 * before initData builds the adapter, because the adapter keeps the list it receives at
 * construction.
 */
package com.xh.abrustu.chinesebasic.pk

import com.xh.abrustu.chinese.pk.PKRankFragment

import android.os.Bundle
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.xh.abrustu.math.R
import com.xh.brush.fragment.BaseBrushFragment
import com.xh.common.bean.StudentClassInfoDtoEntity
import com.xh.common.managers.PaperDBManager
import com.xh.common.util.ViewUtils
import kotlinx.android.synthetic.main.fragment_pk_rank_class_container.*
import java.util.HashMap

class PKRankClassContainerFragment : BaseBrushFragment() {

    var data: List<StudentClassInfoDtoEntity> = mutableListOf()

    var pKRankFragmentPagerAdapter: PKRankFragmentPagerAdapter? = null
    var position: Int = 0

    class PKRankFragmentPagerAdapter(
        fm: FragmentManager,
        studentInfoList: List<StudentClassInfoDtoEntity>,
        bundle: Bundle?
    ) : FragmentStatePagerAdapter(fm) {
        private val cacheFragmentList: HashMap<Int, Fragment> = HashMap()
        private var rankHeadBeanList: List<StudentClassInfoDtoEntity> = mutableListOf()
        private var bundle: Bundle? = null

        init {
            // An empty class list leaves the adapter with no pages and a null bundle.
            if (!studentInfoList.isNullOrEmpty()) {
                this.rankHeadBeanList = studentInfoList
                this.bundle = bundle
            }
        }

        override fun getCount(): Int {
            return this.rankHeadBeanList.size
        }

        override fun getItem(position: Int): Fragment {
            var targetFragment = cacheFragmentList[position]
            if (targetFragment == null) {
                targetFragment = PKRankFragment()
                val rankHeadBean = rankHeadBeanList[position]
                var fragmentBundle = Bundle()
                // classId is turned into text here, so the page receives it as a String rather
                // than a number.
                fragmentBundle.putString("CLASS_ID_TYPE", rankHeadBean.classId.toString())
                fragmentBundle.putAll(bundle)
                targetFragment.arguments = fragmentBundle
                cacheFragmentList[position] = targetFragment
            }
            return targetFragment
        }

        /**
         * When the pager restores a saved fragment it can skip getItem. The cache is therefore
         * refreshed with whatever instance the pager actually placed at this position.
         */
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val item = super.instantiateItem(container, position)
            if (item is Fragment) {
                cacheFragmentList[position] = item
            }
            return item
        }

        override fun getPageTitle(position: Int): CharSequence {
            // These titles become the tab labels through setupWithViewPager. With no classes, the
            // title is empty.
            return if (rankHeadBeanList.isNullOrEmpty()) {
                ""
            } else {
                rankHeadBeanList[position].className
            }
        }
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
        pKRankFragmentPagerAdapter =
            PKRankFragmentPagerAdapter(childFragmentManager, data, arguments)
        pk_rank_view_pager.adapter =
            pKRankFragmentPagerAdapter
        // The limit equals the class count, so every class page stays loaded once it has been
        // built.
        pk_rank_view_pager.offscreenPageLimit = data.size
        pk_rank_view_pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                // Stored so getCurrentFragement knows which page is shown. It stays 0 until a page
                // is selected.
                this@PKRankClassContainerFragment.position = position
            }
        })
        pKRankFragmentPagerAdapter?.notifyDataSetChanged()
        ViewUtils.fixTabLayoutOnChange(pk_rank_tab_layout)
        // Links the tabs to the pager and takes the tab labels from getPageTitle, after
        // fixTabLayoutOnChange has been applied to the layout.
        pk_rank_tab_layout.setupWithViewPager(pk_rank_view_pager)
    }

    fun getCurrentFragement(): Fragment? {
        // Goes through getItem, which returns the cached fragment for this position, or builds and
        // caches a new one if none is cached yet.
        return pKRankFragmentPagerAdapter?.getItem(position)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_pk_rank_class_container
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
