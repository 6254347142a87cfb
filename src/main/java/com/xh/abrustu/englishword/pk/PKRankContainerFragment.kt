/*
 * Hosts a tabbed rank screen: initView fills five tab headers, and initData builds a pager adapter
 * over them and binds the ViewPager and TabLayout. A click on the check view forwards updatePos to
 * the page currently showing. The page-change listener keeps position in step with the pager, and
 * updatePos looks up that page through the adapter's cache. initView must run before initData,
 * since the adapter keeps the list it is given.
 */
package com.xh.abrustu.englishword.pk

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
import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.abrustu.chinese.pk.bean.RankHeadBean
import com.xh.abrustu.math.R
import com.xh.brush.fragment.BaseBrushFragment
import com.xh.common.util.ViewUtils

class PKRankContainerFragment : BaseBrushFragment() {

    /**
     * Created in initData and null before that, so updatePos does nothing until then.
     */
    var pKRankFragmentPagerAdapter: PKRankFragmentPagerAdapter? = null

    /**
     * Index of the selected page, written by onPageSelected; starts at 0, matching the pager's
     * first page.
     */
    var position = 0

    /**
     * Shared with the adapter by reference, so clearing it here also empties the adapter's list.
     */
    var data = mutableListOf<RankHeadBean>()

    override fun initView() {
        super.initView()

        // Clearing first keeps the list at five entries if initView runs again.
        data.clear()
        data.add(RankHeadBean("班级", 1))
        data.add(RankHeadBean("年级", 2))
        data.add(RankHeadBean("年级TOP100", 3))
        data.add(RankHeadBean("平台", 4))
        data.add(RankHeadBean("平台TOP100", 5))
    }

    override fun initListener() {
        super.initListener()

        rootView.findViewById<View>(R.id.check).setOnClickListener {

            updatePos()

        }
    }

    fun hideCurrentUser() {
        // The fragment's view is null before onCreateView and after onDestroyView; then nothing is
        // hidden.
        if (view?.findViewById<ImageView>(R.id.iv_current_user) != null && view?.findViewById<RelativeLayout>(R.id.bg_current_user) != null) {
            view?.findViewById<ImageView>(R.id.iv_current_user)?.visibility = View.GONE
            view?.findViewById<RelativeLayout>(R.id.bg_current_user)?.visibility = View.GONE
        }
    }

    private fun updatePos() {
        // getItem returns the cached fragment for this index, or builds a new, unattached one when
        // the cache has none.
        val fragment = pKRankFragmentPagerAdapter?.getItem(position)
        if (fragment is PKRankFragment) {
            fragment.updatePos()
        } else if (fragment is PKRankClassContainerFragment) {
            // Page 0 holds its own child pages, so the call goes one level down to the child it
            // currently shows.
            val currentFragement = fragment.getCurrentFragement()
            if (currentFragement is PKRankFragment) {
                currentFragement.updatePos()
            }
        }
    }

    /**
     * 创建分页适配器，并关联 ViewPager 与 TabLayout
     */
    override fun initData() {
        super.initData()

        val childFragmentManager = childFragmentManager
        val arguments = arguments

        pKRankFragmentPagerAdapter = PKRankFragmentPagerAdapter(childFragmentManager, data, arguments)

        requireView().findViewById<ViewPager>(R.id.pk_rank_view_pager).let {
            it.adapter = pKRankFragmentPagerAdapter
            // Equal to the page count, so the pager keeps every page alive instead of destroying
            // and restoring them.
            it.offscreenPageLimit = data.size

            it.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

                }

                override fun onPageSelected(position: Int) {
                    this@PKRankContainerFragment.position = position
                }

                override fun onPageScrollStateChanged(state: Int) {

                }
            })
            pKRankFragmentPagerAdapter?.notifyDataSetChanged()
        }

        // Runs before setupWithViewPager, which creates one tab per page with getPageTitle as its
        // text.
        ViewUtils.fixTabLayoutOnChange(requireView().findViewById<TabLayout>(R.id.pk_rank_tab_layout))

        requireView().findViewById<TabLayout>(R.id.pk_rank_tab_layout).let {
            it.setupWithViewPager(requireView().findViewById<ViewPager>(R.id.pk_rank_view_pager))
        }

    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_pk_rank_container
    }

    class PKRankFragmentPagerAdapter(fm: FragmentManager, subjectList: List<RankHeadBean>, bundle: Bundle?) : FragmentStatePagerAdapter(fm) {
        /**
         * Maps page index to fragment; both getItem and instantiateItem write to it.
         */
        private val cacheFragmentList = HashMap<Int, Fragment>()
        private var rankHeadBeanList: List<RankHeadBean> = ArrayList()
        private var bundle: Bundle? = null

        init {

            // An empty list leaves the adapter with zero pages and also drops the given bundle.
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
                // Position 0 gets the class container; every other position gets a plain rank
                // fragment.
                fragment = if (position == 0) {
                    PKRankClassContainerFragment()
                } else {
                    PKRankFragment()
                }
                val bean = rankHeadBeanList[position]
                val bundle = Bundle()
                // The header is stored under RANK_FILTER_TYPE, then the host's arguments are
                // merged in, so a host key with that same name would replace it.
                bundle.putParcelable("RANK_FILTER_TYPE", bean)
                this.bundle?.let { bundle.putAll(it) }
                fragment.arguments = bundle

                cacheFragmentList[position] = fragment
            }

            return fragment
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val item = super.instantiateItem(container, position)
            // The pager can return a fragment the FragmentManager recreated rather than one from
            // getItem, so caching it here lets updatePos reach the instance on screen.
            if (item is Fragment) {
                cacheFragmentList[position] = item
            }
            return item
        }

        override fun getPageTitle(position: Int): CharSequence {

            if (rankHeadBeanList.isEmpty()) {
                return ""
            }

            return rankHeadBeanList[position].title
        }
    }
}
