/*
 * Shows one tab per class the student belongs to, with the class list read from PaperDBManager.
 * Each tab is a PKRankFragment that receives its class id as CLASS_ID_TYPE, plus this fragment's
 * own arguments. initView loads the list and initData builds the adapter and binds the TabLayout
 * for titles. initData also records the selected page in position, which getCurrentFragement uses
 * to look up the fragment for the current tab. The adapter keeps a map from position to fragment,
 * refreshed whenever the pager instantiates a page.
 */
package com.xh.abrustu.chinese.pk

import android.os.Bundle
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.xh.abrustu.chinese.R
import com.xh.brush.fragment.BaseBrushFragment
import com.xh.common.bean.StudentClassInfoDtoEntity
import com.xh.common.managers.PaperDBManager
import com.xh.common.util.ViewUtils
import java.util.ArrayList
import java.util.HashMap

/**
 * 全国排名/班级排名
 *
 */
class PKRankClassContainerFragment : BaseBrushFragment() {

    var data: List<StudentClassInfoDtoEntity> = ArrayList()

    /**
     * Index of the selected tab, updated only by onPageSelected. It starts at 0.
     */
    var position:Int = 0
    override fun initView() {
        super.initView()
        val studentInfoList = PaperDBManager.getStudentAllClass()
        // The list must be set before initData, because the adapter keeps it only when it is
        // non-empty.
        data = studentInfoList
    }

    override fun initListener() {
        super.initListener()
    }

    var pKRankFragmentPagerAdapter: PKRankFragmentPagerAdapter? = null
    override fun initData() {
        super.initData()
        pKRankFragmentPagerAdapter = PKRankFragmentPagerAdapter(childFragmentManager, data, arguments)
        view!!.findViewById<ViewPager>(R.id.pk_rank_view_pager).adapter = pKRankFragmentPagerAdapter
        // The limit equals the class count, so every class page is kept in memory.
        view!!.findViewById<ViewPager>(R.id.pk_rank_view_pager).offscreenPageLimit = data.size

        view!!.findViewById<ViewPager>(R.id.pk_rank_view_pager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                this@PKRankClassContainerFragment.position =  position
            }

        })
        pKRankFragmentPagerAdapter?.notifyDataSetChanged()
        view?.let { ViewUtils.fixTabLayoutOnChange(it.findViewById<TabLayout>(R.id.pk_rank_tab_layout)) }
        // Tab labels come from getPageTitle, giving one tab per class.
        view!!.findViewById<TabLayout>(R.id.pk_rank_tab_layout).setupWithViewPager(view!!.findViewById<ViewPager>(R.id.pk_rank_view_pager))
    }
    
    /**
     * Goes through getItem with the recorded position. That returns the cached instance once the
     * pager has instantiated that page.
     */
    fun getCurrentFragement():Fragment?{
        return pKRankFragmentPagerAdapter?.getItem(position)
    }

    class PKRankFragmentPagerAdapter : FragmentStatePagerAdapter {
        private var bundle: Bundle? = null
        private val cacheFragmentList = HashMap<Int, Fragment>()
        private var rankHeadBeanList: List<StudentClassInfoDtoEntity> = ArrayList()

        /**
         * With no classes, the list stays empty, bundle stays null and the pager shows no pages.
         */
        constructor(fm: FragmentManager, studentInfoList: List<StudentClassInfoDtoEntity>, bundle: Bundle?) : super(fm) {
            if (studentInfoList.isNotEmpty()) {
                this.rankHeadBeanList = studentInfoList
                this.bundle = bundle
            }
        }

        override fun getCount(): Int {
            return rankHeadBeanList.size
        }

        /**
         * The class id is stored as a string. putAll runs afterwards, so an argument named
         * CLASS_ID_TYPE would replace it.
         */
        override fun getItem(position: Int): Fragment {
            var fragment = cacheFragmentList.get(position)
            if (fragment == null) {
                fragment = PKRankFragment()
                val rankHeadBean = rankHeadBeanList[position]
                val bundle = Bundle()
                bundle.putString("CLASS_ID_TYPE", rankHeadBean.classId.toString())
                bundle.putAll(this.bundle)
                fragment.arguments = bundle
                cacheFragmentList.put(position, fragment)
            }
            return fragment
        }

        /**
         * super may return a fragment it already holds, such as one restored from saved state,
         * instead of calling getItem. Storing that fragment keeps the cache pointing at the
         * instance the pager shows.
         */
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val item = super.instantiateItem(container, position)
            if (item is Fragment) {
                cacheFragmentList[position] = item
            }
            return item
        }

        /**
         * The empty check returns a blank title. Otherwise the tab shows that entry's className.
         */
        override fun getPageTitle(position: Int): CharSequence? {
            if (rankHeadBeanList.isEmpty()) {
                return ""
            } else {
                return rankHeadBeanList[position].className
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_pk_rank_class_container
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
