/*
 * Shows a tabbed ranking screen: a ViewPager whose pages come from the nested adapter, with the
 * tab layout bound to that pager. initView fills the heading list, and initData then builds the
 * adapter from that list and this fragment's arguments, so initView must run first or there are no
 * pages. A page-change listener stores the selected index, and the current-user button uses it to
 * forward updatePos to the ranking fragment on that page. Each method body sits between
 * AppMethodBeat.i and AppMethodBeat.o calls that carry the same id.
 */
package com.xh.abrustu.chinesebasic.pk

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

    // Holds one heading bean per tab. When the list is not empty, the adapter keeps this same
    // list, so its contents set the page count and the tab titles.
    var data: MutableList<RankHeadBean> = ArrayList()

    var pKRankFragmentPagerAdapter: PKRankFragmentPagerAdapter? = null

    // Holds the selected page index, updated by onPageSelected. It stays 0 until the user changes
    // page.
    var position = 0

    init {
        AppMethodBeat.i(2429); AppMethodBeat.o(2429);
    }

    override fun initView() {
        AppMethodBeat.i(2433);
        super.initView()
        // Clearing first means a repeated call still leaves exactly five headings and adds no
        // duplicates.
        data.clear()
        data.add(RankHeadBean("班级", 1))
        data.add(RankHeadBean("年级", 2))
        data.add(RankHeadBean("年级TOP100", 3))
        data.add(RankHeadBean("平台", 4))
        data.add(RankHeadBean("平台TOP100", 5))
        AppMethodBeat.o(2433);
    }

    override fun initListener() {
        AppMethodBeat.i(2434);
        super.initListener()

        // On click, updatePos is called for the page stored in position.
        rootView.findViewById<View>(R.id.iv_current_user).setOnClickListener {
            AppMethodBeat.i(2440);
            updatePos()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
            AppMethodBeat.o(2440);
        }
        AppMethodBeat.o(2434);
    }

    fun hideCurrentUser() {
        AppMethodBeat.i(2435);
        // The synthetic view properties can be null when the layout is not present, and this check
        // stops the call from failing then.
        if (iv_current_user != null
                && bg_current_user != null){
            iv_current_user.visibility = View.GONE
            bg_current_user.visibility = View.GONE
        }
        AppMethodBeat.o(2435);
    }

    private fun updatePos() {
        AppMethodBeat.i(2436);
        // getItem returns the cached fragment for this index. If none is cached, it creates and
        // caches a new, unattached one.
        val fragment  = pKRankFragmentPagerAdapter?.getItem(position)

        if (fragment is PKRankFragment){
            fragment.updatePos()
        }else if(fragment is PKRankClassContainerFragment){
            val currentFragement = fragment.getCurrentFragement()
            if (currentFragement is PKRankFragment){
                currentFragement.updatePos()
            }
        }
        AppMethodBeat.o(2436);
    }

    override fun initData() {
        AppMethodBeat.i(2437);
        super.initData()
        pKRankFragmentPagerAdapter =
                PKRankFragmentPagerAdapter(childFragmentManager, data, arguments)
        pk_rank_view_pager.adapter = pKRankFragmentPagerAdapter
        // A limit equal to the page count (five here) keeps every page alive, so the cached
        // fragments stay the attached ones.
        pk_rank_view_pager.offscreenPageLimit = data.size

        pk_rank_view_pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                AppMethodBeat.i(2426);
                this@PKRankContainerFragment.position = position
                AppMethodBeat.o(2426);
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
        pKRankFragmentPagerAdapter?.notifyDataSetChanged()
        ViewUtils.fixTabLayoutOnChange(pk_rank_tab_layout)
        pk_rank_tab_layout.setupWithViewPager(pk_rank_view_pager)
        AppMethodBeat.o(2437);
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_pk_rank_container
    }

    override fun onDestroyView() {
        AppMethodBeat.i(2441);
        super.onDestroyView()
        AppMethodBeat.o(2441);
    }

    class PKRankFragmentPagerAdapter(
            fm: FragmentManager, subjectList: List<RankHeadBean>, bundle: Bundle?
    ) : FragmentStatePagerAdapter(fm) {
        /**
         * Caches fragments by position. getItem fills it, and instantiateItem replaces entries
         * with the fragment the pager actually uses, which may be a restored one.
         */
        private val cacheFragmentList = HashMap<Int, Fragment>()
        private var rankHeadBeanList: List<RankHeadBean> = ArrayList()

        private var bundle: Bundle? = null

        init {
            AppMethodBeat.i(2427);
            // With an empty list, the default empty list stays in place and the bundle is dropped,
            // so getCount returns 0.
            if (subjectList.isNotEmpty()) {
                rankHeadBeanList = subjectList
                this.bundle = bundle
            }
            AppMethodBeat.o(2427);
        }

        override fun getCount(): Int {
            AppMethodBeat.i(2428);
            val size = rankHeadBeanList.size
            AppMethodBeat.o(2428);
            return size
        }

        override fun getItem(position: Int): Fragment {
            AppMethodBeat.i(2430);
            var fragment = cacheFragmentList[position]
            if (fragment == null) {
                // Index 0 gets the class container, and every other index gets a PKRankFragment.
                // For example, index 2 ("年级TOP100") gets a PKRankFragment whose arguments hold
                // that bean.
                fragment = if (position == 0){
                    PKRankClassContainerFragment()
                }else {
                    PKRankFragment()
                }
                val bean = rankHeadBeanList[position]
                val bundle = Bundle()
                bundle.putParcelable("RANK_FILTER_TYPE", bean)
                // The outer arguments are added after the filter bean, so an outer value under the
                // same key would replace it.
                bundle.putAll(this.bundle)
                fragment.arguments = bundle
                cacheFragmentList[position] = fragment
            }
            AppMethodBeat.o(2430);
            return fragment
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val item = super.instantiateItem(container, position)
            if (item is Fragment) {
                cacheFragmentList[position] = item
            }
            return item
        }

        override fun getPageTitle(position: Int): CharSequence {
            AppMethodBeat.i(2431);
            // With no headings, an empty title is returned before the list is indexed.
            if (rankHeadBeanList.isEmpty()) {
                val sequence: CharSequence = ""
                AppMethodBeat.o(2431);
                return sequence
            }
            val title: CharSequence = rankHeadBeanList[position].title
            AppMethodBeat.o(2431);
            return title
        }
    }

}
