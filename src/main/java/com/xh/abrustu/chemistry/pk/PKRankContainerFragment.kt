/*
 * Shows a tabbed ranking screen in which each tab is a fragment page inside a ViewPager. initView
 * fills five tab headers. initData then builds the pager adapter from those headers and the host's
 * arguments, and links the pager to the TabLayout. The first page is a
 * PKRankClassContainerFragment and the other pages are PKRankFragment instances. Tapping the
 * current-user view asks the visible page, or the inner fragment of the first page, to run
 * updatePos.
 */
package com.xh.abrustu.chemistry.pk

import com.xh.abrustu.chinese.pk.PKRankFragment

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.xh.abrustu.chinese.pk.bean.RankHeadBean
import com.xh.abrustu.math.R
import com.xh.brush.fragment.BaseBrushFragment
import com.xh.common.util.ViewUtils
import java.util.HashMap

class PKRankContainerFragment : BaseBrushFragment() {

    /**
     * Set by onPageSelected to the most recently selected page index, and starts at 0.
     */
    var position: Int = 0
    var data = mutableListOf<RankHeadBean>()

    /**
     * Stays null until initData runs, so a tap before then does nothing.
     */
    var pKRankFragmentPagerAdapter: PKRankFragmentPagerAdapter?=null

    override fun getLayoutId(): Int {
        return R.layout.fragment_pk_rank_container
    }

    override fun initView() {
        super.initView()

        // Clearing first keeps exactly five headers if initView runs again. The numbers 1 to 5 are
        // stored in each bean alongside its title.
        data.clear()
        data.add(RankHeadBean("班级", 1))
        data.add(RankHeadBean("年级", 2))
        data.add(RankHeadBean("年级TOP100", 3))
        data.add(RankHeadBean("平台", 4))
        data.add(RankHeadBean("平台TOP100", 5))

    }

    override fun initListener() {
        super.initListener()
        rootView.findViewById<View>(R.id.tv_current_user)
            .setOnClickListener {
                updatePos()
            }

    }

    fun hideCurrentUser() {
        // Both views are looked up first, so nothing is hidden unless the layout contains both of
        // them.
        if (view?.findViewById<ImageView>(R.id.iv_current_user) != null &&
                view?.findViewById<RelativeLayout>(R.id.bg_current_user) != null) {
            view?.findViewById<ImageView>(R.id.iv_current_user)?.visibility = View.GONE
            view?.findViewById<RelativeLayout>(R.id.bg_current_user)?.visibility = View.GONE
        }
    }

    private fun updatePos() {
        val pager = view?.findViewById<ViewPager>(R.id.pk_rank_view_pager) ?: return
        // On a FragmentStatePagerAdapter, instantiateItem returns the fragment already attached at
        // that position, or creates one through getItem. This gives the fragment of the page
        // currently on screen.
        val frg = pKRankFragmentPagerAdapter?.instantiateItem(pager, pager.currentItem)
        if (frg is PKRankFragment) {
            frg.updatePos()
        } else if (frg is PKRankClassContainerFragment) {
            val frgFragment = frg.getCurrentFragement()
            if(frgFragment is PKRankFragment){
                frgFragment.updatePos()
            }
        }
    }

    override fun initData() {
        super.initData()
        pKRankFragmentPagerAdapter =
            PKRankFragmentPagerAdapter(childFragmentManager, data, arguments)
        requireView().findViewById<ViewPager>(R.id.pk_rank_view_pager)
            .adapter = pKRankFragmentPagerAdapter
        requireView().findViewById<ViewPager>(R.id.pk_rank_view_pager)
            .offscreenPageLimit = data.size

        requireView().findViewById<ViewPager>(R.id.pk_rank_view_pager)
            .addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                }

                override fun onPageSelected(i: Int) {
                    position = i
                }

                override fun onPageScrollStateChanged(state: Int) {
                }
            })
        pKRankFragmentPagerAdapter?.notifyDataSetChanged()
        ViewUtils.fixTabLayoutOnChange(
            requireView().findViewById<TabLayout>(R.id.pk_rank_tab_layout)
        )
        // Tab titles come from the adapter's getPageTitle.
        requireView().findViewById<TabLayout>(R.id.pk_rank_tab_layout)
            .setupWithViewPager(
                requireView().findViewById<ViewPager>(R.id.pk_rank_view_pager)
            )

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    class PKRankFragmentPagerAdapter(
        fm: FragmentManager,
        subjectList: MutableList<RankHeadBean>,
        bundle: Bundle?
    ) : FragmentStatePagerAdapter(fm) {

        private var rankHeadBeanList = mutableListOf<RankHeadBean>()

        private var bundle: Bundle? = null

        private var cacheFragmentList: HashMap<Int, Fragment?> = HashMap()

        /**
         * An empty list leaves both fields at their defaults, so getCount returns 0 and the host
         * arguments are dropped. A non-empty list is shared by reference, not copied.
         */
        init {
            if (!subjectList.isEmpty()) {
                rankHeadBeanList = subjectList
                this.bundle = bundle
            }
        }

        override fun getCount(): Int {
            return rankHeadBeanList.size
        }

        override fun getItem(position: Int): Fragment {
            //只执行一次
            var frg = cacheFragmentList.get(position)
            if (frg == null) {
                frg = if(position == 0) {
                    PKRankClassContainerFragment()
                } else {
                    PKRankFragment()
                }
                val rankBean = rankHeadBeanList[position]
                val bundle = Bundle()
                bundle.putParcelable("RANK_FILTER_TYPE", rankBean)
                // The host arguments are added after the filter bean, so a host key named
                // RANK_FILTER_TYPE would replace it.
                bundle.putAll(this.bundle)
                frg.arguments = bundle
                cacheFragmentList.put(position, frg)
            }
            return frg
        }

        override fun getPageTitle(position: Int): CharSequence {
            // The empty check stops indexing into an empty list.
            return if (rankHeadBeanList.isEmpty()) {
                ""
            } else {
                rankHeadBeanList[position].title
            }
        }

    }

}
