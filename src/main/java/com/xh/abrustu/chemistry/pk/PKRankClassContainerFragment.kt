/*
 * Shows one PKRankFragment page per class of the student, read from PaperDBManager, with tabs
 * titled by each class's className. Each page gets its class id under CLASS_ID_TYPE plus this
 * fragment's own arguments. A page listener records the selected position, and getCurrentFragement
 * uses it to return that page's fragment from the adapter's cache. The adapter fills its cache
 * both when it builds fragments and when the state adapter instantiates them, so a fragment
 * restored from saved state replaces any cached one.
 */
package com.xh.abrustu.chemistry.pk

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

/**
 * One rank page per class of the student, switched by tabs.
 */
class PKRankClassContainerFragment : BaseBrushFragment() {

    // Loaded in initView, which must run before initData because the adapter and the offscreen
    // limit read it.
    var data = mutableListOf<StudentClassInfoDtoEntity>()
    // Index of the last selected page; it starts at 0 and only onPageSelected changes it.
    var position: Int = 0
    var pKRankFragmentPagerAdapter: PKRankFragmentPagerAdapter? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_pk_rank_class_container
    }

    override fun onDestroyView() {
        super.onDestroyView()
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
        pKRankFragmentPagerAdapter = PKRankFragmentPagerAdapter(childFragmentManager, data, arguments)
        pk_rank_view_pager.adapter = pKRankFragmentPagerAdapter
        // Keeping every class page offscreen avoids rebuilding them on tab switches. With no
        // classes the value is 0, which ViewPager raises to its minimum of 1.
        pk_rank_view_pager.offscreenPageLimit = data.size
        pk_rank_view_pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                this@PKRankClassContainerFragment.position = position
            }
        })
        pKRankFragmentPagerAdapter?.notifyDataSetChanged()

        ViewUtils.fixTabLayoutOnChange(pk_rank_tab_layout)
        // The tab labels come from the adapter's getPageTitle.
        pk_rank_tab_layout.setupWithViewPager(pk_rank_view_pager)
    }

    fun getCurrentFragement(): Fragment? {
        // If no fragment is cached at this position, getItem builds a new one that is not attached
        // to the pager.
        return pKRankFragmentPagerAdapter?.getItem(position)
    }

    class PKRankFragmentPagerAdapter(fm: FragmentManager, studentInfoList: List<StudentClassInfoDtoEntity>, bundle: Bundle?) : FragmentStatePagerAdapter(fm) {
        private val cacheFragmentList = HashMap<Int, Fragment>()
        private var rankHeadBeanList: List<StudentClassInfoDtoEntity> = mutableListOf()
        private var bundle: Bundle? = null

        /**
         * An empty list leaves both fields at their defaults, so the pager shows no pages.
         */
        init {
            if (studentInfoList.isNotEmpty()) {
                this.rankHeadBeanList = studentInfoList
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
                bundle.putString("CLASS_ID_TYPE", rankHeadBean.classId.toString())
                // The copied arguments are applied after CLASS_ID_TYPE, so a caller argument with
                // that key overrides the class id.
                bundle.putAll(this.bundle)
                fragment.arguments = bundle
                cacheFragmentList[position] = fragment
            }
            return fragment
        }

        /**
         * FragmentStatePagerAdapter can restore a page from saved state without calling getItem,
         * so recording the result here keeps the cache pointing at the attached fragment.
         */
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val item = super.instantiateItem(container, position)
            if (item is Fragment) {
                cacheFragmentList[position] = item
            }
            return item
        }

        /**
         * The empty check returns an empty title when there are no classes, instead of indexing
         * into an empty list.
         */
        override fun getPageTitle(position: Int): CharSequence {
            return if (rankHeadBeanList.isEmpty()) {
                ""
            } else {
                rankHeadBeanList[position].className
            }
        }
    }
}
