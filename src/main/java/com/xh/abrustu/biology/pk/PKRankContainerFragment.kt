/*
 * Hosts a tabbed ranking screen that pairs a tab layout with a view pager of ranking pages.
 * initView fills the shared data list with five rank heads, and initData hands that same list to
 * the pager adapter. The adapter builds one page per head and caches it by index. A page-change
 * listener records the selected index, and the update button uses it to find the visible page and
 * forward updatePos to it.
 */
package com.xh.abrustu.biology.pk

import com.xh.abrustu.chinese.pk.PKRankFragment

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.abrustu.chinese.pk.bean.RankHeadBean
import com.xh.abrustu.math.R
import com.xh.brush.fragment.BaseBrushFragment
import com.xh.common.util.ViewUtils
import kotlinx.android.synthetic.main.fragment_pk_rank_container.*

class PKRankContainerFragment : BaseBrushFragment() {

    // Created in initData; it stays null until then, so updatePos does nothing if it runs before
    // that.
    var pKRankFragmentPagerAdapter: PKRankFragmentPagerAdapter? = null

    // The adapter keeps a reference to this same list, so its page count and titles follow later
    // changes to it.
    var data: MutableList<RankHeadBean> = mutableListOf()
        get() = field
        set(value) {
            AppMethodBeat.i(2407)
            field = value
            AppMethodBeat.o(2407)
        }

    // Index of the selected pager page, starting at 0; onPageSelected keeps it in step, and
    // updatePos reads it.
    var position = 0

    override fun initView() {
        AppMethodBeat.i(2408)
        super.initView()
        // Clearing first keeps a repeated initView from adding a second set of heads; the numbers
        // 1 to 5 are the heads' types.
        data.clear()
        data.add(RankHeadBean("班级", 1))
        data.add(RankHeadBean("年级", 2))
        data.add(RankHeadBean("年级TOP100", 3))
        data.add(RankHeadBean("平台", 4))
        data.add(RankHeadBean("平台TOP100", 5))
        AppMethodBeat.o(2408)
    }

    override fun initListener() {
        AppMethodBeat.i(2409)
        super.initListener()
        rootView.findViewById<View>(R.id.tv_updatePos).setOnClickListener {
            AppMethodBeat.i(2418)
            updatePos()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
            AppMethodBeat.o(2418)
        }
        AppMethodBeat.o(2409)
    }

    fun hideCurrentUser() {
        AppMethodBeat.i(2410)
        // The synthetic view lookups give null when the view is not there, so both are checked
        // before hiding them.
        if (iv_current_user != null && bg_current_user != null) {
            iv_current_user.visibility = View.GONE
            bg_current_user.visibility = View.GONE
        }
        AppMethodBeat.o(2410)
    }

    private fun updatePos() {
        AppMethodBeat.i(2411)
        // getItem returns the cached fragment for that index, which instantiateItem keeps pointing
        // at the page that is actually attached.
        val fragment = pKRankFragmentPagerAdapter?.getItem(position)
        if (fragment is PKRankFragment) {
            fragment.updatePos()
        } else if (fragment is PKRankClassContainerFragment) {
            val fragemnt = fragment.getCurrentFragement()
            if (fragemnt is PKRankFragment) {
                fragemnt.updatePos()
            }
        }
        AppMethodBeat.o(2411)
    }

    override fun initData() {
        AppMethodBeat.i(2412)
        super.initData()
        pKRankFragmentPagerAdapter = PKRankFragmentPagerAdapter(childFragmentManager, data, arguments)
        pk_rank_view_pager.adapter = pKRankFragmentPagerAdapter
        // With five heads the limit is 5, so every page stays alive as the user switches tabs.
        pk_rank_view_pager.offscreenPageLimit = data.size
        pk_rank_view_pager.addOnPageChangeListener(object :
            ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                AppMethodBeat.i(2401)
                this@PKRankContainerFragment.position = position
                AppMethodBeat.o(2401)
            }

        })

        pKRankFragmentPagerAdapter?.notifyDataSetChanged()
        ViewUtils.fixTabLayoutOnChange(pk_rank_tab_layout)
        pk_rank_tab_layout.setupWithViewPager(pk_rank_view_pager)
        AppMethodBeat.o(2412)
    }

    // Builds one page per rank head and caches each page by its index so that callers can reach
    // live pages.
    class PKRankFragmentPagerAdapter(fm: FragmentManager, subjectList: List<RankHeadBean>, bundle: Bundle?) : FragmentStatePagerAdapter(fm) {

        private var rankHeadBeanList: List<RankHeadBean> = ArrayList()
        private val cacheFragmentList = HashMap<Int, Fragment>()

        private var bundle: Bundle? = null

        init {
            AppMethodBeat.i(2402)
            // With an empty list the extra bundle is not stored and the pager shows no pages.
            if (!subjectList.isNullOrEmpty()) {
                rankHeadBeanList = subjectList
                this.bundle = bundle
            }
            AppMethodBeat.o(2402)
        }

        override fun getCount(): Int {
            AppMethodBeat.i(2403)
            val size = rankHeadBeanList.size
            AppMethodBeat.o(2403)
            return size
        }

        override fun getItem(position: Int): Fragment {
            AppMethodBeat.i(2404)
            var fragment = cacheFragmentList[position]
            if (fragment == null) {
                fragment =
                    if (position == 0) PKRankClassContainerFragment() else PKRankFragment()
                        val bean = rankHeadBeanList[position]
                        val arguments = Bundle()
                        arguments.putParcelable("RANK_FILTER_TYPE", bean)
                        // This runs after the head is stored, so a "RANK_FILTER_TYPE" key in the
                        // host's arguments would replace it.
                        arguments.putAll(bundle)
                        fragment.arguments = arguments
                        cacheFragmentList[position] = fragment
            }
            AppMethodBeat.o(2404)
            return fragment
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val item = super.instantiateItem(container, position)
            if (item is Fragment) {
                // A page restored from saved state is a new fragment object, so this replaces the
                // cache entry that getItem made.
                cacheFragmentList[position] = item
            }
            return item
        }

        override fun getPageTitle(position: Int): CharSequence? {
            AppMethodBeat.i(2406)
            if (rankHeadBeanList.isNullOrEmpty()) {
                AppMethodBeat.o(2406)
                return ""
            }
            val title = rankHeadBeanList[position].title
            AppMethodBeat.o(2406)
            return title
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_pk_rank_container
    }

    override fun onDestroyView() {
        AppMethodBeat.i(2419)
        super.onDestroyView()
        AppMethodBeat.o(2419)
    }

}
