/*
 * Shows a ranking screen with one tab per entry in data, and lets a title click tell the visible
 * ranking page to update. initView fills data with five tab headers. initData wraps data and this
 * fragment's arguments in the pager adapter, binds the adapter to the ViewPager and TabLayout, and
 * stores the selected page in position. A click on the back-to-top title then calls updatePos,
 * which asks the adapter for the page at position. The adapter caches pages by index, so getItem
 * and instantiateItem return the same instances that updatePos reaches.
 */
package com.xh.abrustu.chinese.pk

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.abrustu.chinese.R
import com.xh.abrustu.chinese.pk.bean.RankHeadBean
import com.xh.brush.fragment.BaseBrushFragment
import com.xh.common.util.ViewUtils

/**
 * pk 排行榜
 */
class PKRankContainerFragment : BaseBrushFragment() {
    /**
     * Selected tab index, changed only by onPageSelected; 0 matches the pager's first page.
     */
    var position = 0
    /**
     * The adapter keeps the list instance it got in initData, so assigning a new list afterwards
     * does not change the tabs.
     */
    var data: MutableList<RankHeadBean> = ArrayList()
        set(data) {
            AppMethodBeat.i(2428)
            field = data
            AppMethodBeat.o(2428)
        }
    var pKRankFragmentPagerAdapter: PKRankFragmentPagerAdapter? = null

    override fun initView() {
        AppMethodBeat.i(2431)
        super.initView()
        // Cleared first so a second initView call still leaves exactly five headers; index 0 (type
        // 1) becomes the class container page, the rest plain ranking pages.
        data.clear()
        data.add(RankHeadBean("班级", 1))
        data.add(RankHeadBean("年级", 2))
        data.add(RankHeadBean("年级TOP100", 3))
        data.add(RankHeadBean("平台", 4))
        data.add(RankHeadBean("平台TOP100", 5))
        AppMethodBeat.o(2431)
    }

    override fun initListener() {
        AppMethodBeat.i(2434)
        super.initListener()
        rootView.findViewById<View>(R.id.tv_title_back_top).setOnClickListener {
            AppMethodBeat.i(2441)
            updatePos()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
            AppMethodBeat.o(2441)
        }
        AppMethodBeat.o(2434)
    }

    /**
     * 隐藏当前用户
     */
    fun hideCurrentUser() {
        AppMethodBeat.i(2436)
        // The view is null outside the view lifecycle; if it is null or either view is missing,
        // nothing is hidden.
        if (view?.findViewById<ImageView>(R.id.iv_current_user) != null && view?.findViewById<RelativeLayout>(
                R.id.bg_current_user
            ) != null
        ) {
            view!!.findViewById<ImageView>(R.id.iv_current_user).visibility = View.GONE
            view!!.findViewById<RelativeLayout>(R.id.bg_current_user).visibility = View.GONE
        }
        AppMethodBeat.o(2436)
    }

    private fun updatePos() {
        AppMethodBeat.i(2437)
        // Returns the cached page for position, e.g. position 0 gives the class container and 2 a
        // PKRankFragment.
        val fragment: Fragment? = pKRankFragmentPagerAdapter?.getItem(position)
        if (fragment is PKRankFragment) {
            fragment.updatePos()
        } else if (fragment is PKRankClassContainerFragment) {
            // The class container has its own inner pages, so the call goes on to its current
            // inner page only when that page is a PKRankFragment.
            val currentFragment: Fragment? = fragment.getCurrentFragement()
            if (currentFragment is PKRankFragment) {
                currentFragment.updatePos()
            }
        }
        AppMethodBeat.o(2437)
    }

    override fun initData() {
        AppMethodBeat.i(2438)
        super.initData()
        pKRankFragmentPagerAdapter =
            PKRankFragmentPagerAdapter(childFragmentManager, data, arguments)
        view!!.findViewById<ViewPager>(R.id.pk_rank_view_pager).adapter = pKRankFragmentPagerAdapter
        // With all five tabs kept off screen, no page is destroyed while swiping, so cached pages
        // stay the ones on screen.
        view!!.findViewById<ViewPager>(R.id.pk_rank_view_pager).offscreenPageLimit = data.size
        view!!.findViewById<ViewPager>(R.id.pk_rank_view_pager).addOnPageChangeListener(object :
            ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            override fun onPageScrollStateChanged(state: Int) {}
            override fun onPageSelected(position: Int) {
                AppMethodBeat.i(2417)
                this@PKRankContainerFragment.position = position
                AppMethodBeat.o(2417)
            }
        })
        pKRankFragmentPagerAdapter?.notifyDataSetChanged()
        ViewUtils.fixTabLayoutOnChange(view!!.findViewById(R.id.pk_rank_tab_layout))
        // Tab labels come from getPageTitle, i.e. each header's title.
        view!!.findViewById<TabLayout>(R.id.pk_rank_tab_layout)
            .setupWithViewPager(view!!.findViewById(R.id.pk_rank_view_pager))
        AppMethodBeat.o(2438)
    }

    override fun getLayoutId(): Int {
        // The layout is taken from the math module's resources, not this package's R.
        return com.xh.abrustu.math.R.layout.fragment_pk_rank_container
    }

    override fun onDestroyView() {
        AppMethodBeat.i(2442)
        super.onDestroyView()
        AppMethodBeat.o(2442)
    }

    class PKRankFragmentPagerAdapter(
        fm: FragmentManager,
        subjectList: List<RankHeadBean>,
        bundle: Bundle?
    ) :
        FragmentStatePagerAdapter(fm) {
        /**
         * Page index to fragment; filled by getItem and refreshed by instantiateItem.
         */
        private val cacheFragmentList: HashMap<Int, Fragment> = HashMap()
        private var rankHeadBeanList: List<RankHeadBean> = ArrayList()
        private var bundle: Bundle? = null
        override fun getCount(): Int {
            AppMethodBeat.i(2420)
            val size = rankHeadBeanList.size
            AppMethodBeat.o(2420)
            return size
        }

        override fun getItem(position: Int): Fragment {
            AppMethodBeat.i(2423)
            var fragment = cacheFragmentList[position]
            if (fragment == null) {
                // Only the first tab gets the class container; all other indexes get a plain
                // ranking page.
                if (position == 0) {
                    fragment = PKRankClassContainerFragment()
                } else {
                    fragment = PKRankFragment()
                }
                val rankHeadBean: RankHeadBean = rankHeadBeanList[position]
                val bundle = Bundle()
                bundle.putParcelable("RANK_FILTER_TYPE", rankHeadBean)
                // Host arguments are copied after the tab header, so a host entry under the same
                // key replaces the header.
                bundle.putAll(this.bundle)
                fragment.arguments = bundle
                cacheFragmentList[position] = fragment
            }
            AppMethodBeat.o(2423)
            return fragment
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val item = super.instantiateItem(container, position)
            if (item is Fragment) {
                // Pages restored from saved state skip getItem, so caching what the base class
                // returns keeps the map pointing at the fragments that are actually shown.
                cacheFragmentList[position] = item
            }
            return item
        }

        override fun getPageTitle(position: Int): CharSequence? {
            AppMethodBeat.i(2425)
            // Guards an empty list so no index lookup is made on it.
            if (rankHeadBeanList.isEmpty()) {
                AppMethodBeat.o(2425)
                return ""
            }
            val rankHeadBean: RankHeadBean = rankHeadBeanList[position]
            AppMethodBeat.o(2425)
            return rankHeadBean.title
        }

        init {
            AppMethodBeat.i(2418)
            // With an empty list, rankHeadBeanList stays empty and bundle stays null, so getCount
            // returns 0 and no pages are built.
            if (!subjectList.isEmpty()) {
                rankHeadBeanList = subjectList
                this.bundle = bundle
            }
            AppMethodBeat.o(2418)
        }
    }
}
