/*
 * Hosts a tabbed rank screen whose pages come from the RankHeadBean list in data. initView fills
 * that list, and initData hands it with this fragment's arguments to the nested pager adapter,
 * binds the adapter to the ViewPager and TabLayout, and records the selected page in position. The
 * adapter creates each page once and caches it by position. Clicking the down arrow forwards
 * updatePos to the page at the stored position, going one level deeper when that page is the class
 * container.
 */
package com.xh.abrustu.english.pk

import com.xh.abrustu.chinese.pk.PKRankFragment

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
import com.xh.abrustu.english.R
import com.xh.abrustu.chinese.pk.bean.RankHeadBean
import com.xh.brush.fragment.BaseBrushFragment
import com.xh.common.util.ViewUtils

class PKRankContainerFragment : BaseBrushFragment() {

    /**
     * Adapter of the rank pages.
     */
    var pKRankFragmentPagerAdapter: PKRankFragmentPagerAdapter? = null

    /**
     * Index of the selected page; it starts at 0, matching the first page shown, and changes only
     * in onPageSelected.
     */
    var position = 0

    var data: MutableList<RankHeadBean> = mutableListOf()

    class PKRankFragmentPagerAdapter(fm: FragmentManager, subjectList: List<RankHeadBean>, bundle: Bundle?) :
        FragmentStatePagerAdapter(fm) {

        // The adapter keeps the list it was given rather than a copy, so data must be filled
        // before initData builds the adapter.
        private var rankHeadBeanList: List<RankHeadBean> = mutableListOf()
        // Pages by position, so later getItem calls, such as the one from updatePos, return the
        // same instance instead of building a new one.
        private var cacheFragmentList: HashMap<Int, Fragment> = hashMapOf()
        private var bundle: Bundle? = null

        init {
            // With an empty list, the count stays 0 and the extra arguments are dropped as well.
            if (subjectList.isNotEmpty()) {
                rankHeadBeanList = subjectList
                this.bundle = bundle
            }
        }

        override fun getCount(): Int {
            return rankHeadBeanList.size
        }

        override fun getItem(position: Int): Fragment {
            var fragment: Fragment? = cacheFragmentList[position]
            if (fragment == null) {
                // The first tab (class rank) holds its own sub-pages
                fragment =
                    if (position == 0) {
                        PKRankClassContainerFragment()
                    } else {
                        PKRankFragment()
                    }
                val bean = rankHeadBeanList[position]
                val bundle = Bundle()
                bundle.putParcelable("RANK_FILTER_TYPE", bean)
                // The host arguments are copied after the bean, so a host key named
                // RANK_FILTER_TYPE would replace it.
                bundle.putAll(this.bundle)
                fragment.arguments = bundle
                cacheFragmentList[position] = fragment
            }
            return fragment
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            // Stores the fragment the FragmentManager actually returns, which may be a restored
            // instance rather than the one getItem built.
            val item = super.instantiateItem(container, position)
            if (item is Fragment) {
                cacheFragmentList[position] = item
            }
            return item
        }

        override fun getPageTitle(position: Int): CharSequence? {
            // An empty list yields an empty title, which keeps the list from being indexed.
            if (rankHeadBeanList.isEmpty()) {
                return ""
            } else {
                return rankHeadBeanList[position].title
            }
        }
    }

    fun hideCurrentUser() {
        // Both views are hidden only when both are found in the current view.
        if (view?.findViewById<ImageView>(R.id.iv_current_user) != null
            && view?.findViewById<RelativeLayout>(R.id.bg_current_user) != null) {
            view?.findViewById<ImageView>(R.id.iv_current_user)?.visibility = View.GONE
            view?.findViewById<RelativeLayout>(R.id.bg_current_user)?.visibility = View.GONE
        }
    }

    override fun initView() {
        super.initView()
        data.clear()
        // The order fixes the pages: position 0 is the class tab, and positions 1 to 4 become
        // PKRankFragment pages.
        data.add(RankHeadBean("班级", 1))
        data.add(RankHeadBean("年级", 2))
        data.add(RankHeadBean("年级TOP100", 3))
        // add Platform
        data.add(RankHeadBean("平台", 4))
        data.add(RankHeadBean("平台TOP100", 5))
    }

    override fun initListener() {
        super.initListener()
        rootView.findViewById<View>(R.id.iv_down_arrow)
            .setOnClickListener {
                updatePos()
            }
    }

    private fun updatePos() {
        // Does nothing if initData has not yet created the adapter.
        when (val item = pKRankFragmentPagerAdapter?.getItem(position)) {
            is PKRankFragment -> item.updatePos()
            is PKRankClassContainerFragment -> {
                val currentFragement = item.getCurrentFragement()
                if (currentFragement is PKRankFragment) {
                    currentFragement.updatePos()
                }
            }
        }
    }

    override fun initData() {
        super.initData()
        pKRankFragmentPagerAdapter = PKRankFragmentPagerAdapter(childFragmentManager, data, arguments)
        requireView().findViewById<ViewPager>(R.id.pk_rank_view_pager).adapter = pKRankFragmentPagerAdapter
        // With five tabs, the limit of 5 keeps every page alive, so the cached fragments stay
        // attached.
        requireView().findViewById<ViewPager>(R.id.pk_rank_view_pager).offscreenPageLimit = data.size
        requireView().findViewById<ViewPager>(R.id.pk_rank_view_pager)
            .addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {
                }

                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                }

                override fun onPageSelected(position: Int) {
                    this@PKRankContainerFragment.position = position
                }
            })
        pKRankFragmentPagerAdapter?.notifyDataSetChanged()
        ViewUtils.fixTabLayoutOnChange(requireView().findViewById(R.id.pk_rank_tab_layout))
        // The tab labels come from getPageTitle, so each tab shows its bean's title.
        requireView().findViewById<TabLayout>(R.id.pk_rank_tab_layout).setupWithViewPager(requireView().findViewById(R.id.pk_rank_view_pager))
    }

    override fun getLayoutId(): Int {
        return com.xh.abrustu.math.R.layout.fragment_pk_rank_container
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
