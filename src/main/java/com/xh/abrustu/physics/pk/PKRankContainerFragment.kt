/*
 * Builds a tabbed pager of five rank pages from a fixed list of RankHeadBean headers. initView
 * fills the list and initData hands it to the nested adapter, so initView must run first. The
 * pager's page-change listener stores the selected index in position. A tap on the rule view
 * forwards updatePos to the page at that index, reaching one level deeper when that page is the
 * class container. The adapter keeps an index-to-fragment map so later lookups return the same
 * instance.
 */
package com.xh.abrustu.physics.pk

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
import com.xh.abrustu.physics.R
import com.xh.abrustu.chinese.pk.bean.RankHeadBean
import com.xh.brush.fragment.BaseBrushFragment
import com.xh.common.util.ViewUtils

class PKRankContainerFragment : BaseBrushFragment() {
    /**
     * Tab headers in display order, with ids 1 to 5; the list's size also sets the pager's page
     * count and offscreen limit.
     */
    var data: MutableList<RankHeadBean> = mutableListOf()

    var pKRankFragmentPagerAdapter: PKRankFragmentPagerAdapter?=null
    /**
     * Index of the selected page, changed only by onPageSelected; it starts at 0, matching the
     * first tab before any swipe.
     */
    var position = 0

    override fun initView() {
        super.initView()
        // Clearing first keeps exactly five entries if initView runs again on the same instance.
        data.clear()
        val rankHeadBean = RankHeadBean("班级", 1)
        data.add(rankHeadBean)

        val rankHeadGradeBean = RankHeadBean("年级", 2)
        data.add(rankHeadGradeBean)

        val HOT100RankHeadGradeBean = RankHeadBean("年级TOP100", 3)
        data.add(HOT100RankHeadGradeBean)

        val platformRankHeadGradeBean = RankHeadBean("平台", 4)
        data.add(platformRankHeadGradeBean)

        val HOT100PlatformRankHeadGradeBean = RankHeadBean("平台TOP100", 5)
        data.add(HOT100PlatformRankHeadGradeBean)
    }

    override fun initListener() {
        super.initListener()
        rootView.findViewById<View>(R.id.pk_rank_rl_rule).setOnClickListener {
            updatePos()
        }
    }

    /**
     * Hides both current-user views only when both are found; if either lookup returns null,
     * neither view changes.
     */
    fun hideCurrentUser(){
        if(view?.findViewById<ImageView>(R.id.iv_current_user)!=null && view?.findViewById<RelativeLayout>(R.id.bg_current_user)!=null) {
            view?.findViewById<ImageView>(R.id.iv_current_user)?.visibility=View.GONE
            view?.findViewById<RelativeLayout>(R.id.bg_current_user)?.visibility=View.GONE
        }
    }

    private fun updatePos(){
        // Goes through the adapter's cache so the fragment stored for this index is reused; before
        // initData the adapter is null and the tap does nothing.
        val fragement=pKRankFragmentPagerAdapter?.getItem(position)
        if(fragement==null){
            return
        }
        if(fragement is PKRankFragment){
            fragement.updatePos()
        } else if(fragement is PKRankClassContainerFragment){
            val currentFragement = fragement.getCurrentFragement()
            if(currentFragement is PKRankFragment){
                currentFragement.updatePos()
            }
        }
    }

    override fun initData() {
        super.initData()
        val fragmentManager = childFragmentManager
        // Pages are children of this fragment, and this fragment's arguments are merged into every
        // page's bundle.
        pKRankFragmentPagerAdapter = PKRankFragmentPagerAdapter(fragmentManager, data, arguments)
        requireView().findViewById<ViewPager>(R.id.pk_rank_view_pager).adapter=pKRankFragmentPagerAdapter
        // With a limit of data.size (5), every page stays alive, so the cached fragments remain
        // the ones on screen.
        requireView().findViewById<ViewPager>(R.id.pk_rank_view_pager).offscreenPageLimit=data.size
        requireView().findViewById<ViewPager>(R.id.pk_rank_view_pager).addOnPageChangeListener(
            object :ViewPager.OnPageChangeListener{
                override fun onPageScrollStateChanged(state: Int) {
                }

                override fun onPageScrolled( position: Int,positionOffset: Float,positionOffsetPixels: Int) {
                }

                override fun onPageSelected( position: Int) {
                    // The parameter shadows the field, so the qualified this is needed to update
                    // the outer position.
                    this@PKRankContainerFragment.position=position
                }
            }
        )
        pKRankFragmentPagerAdapter?.notifyDataSetChanged()
        ViewUtils.fixTabLayoutOnChange(requireView().findViewById<TabLayout>(R.id.pk_rank_tab_layout))
        // Tabs are built from getPageTitle, one per header.
        requireView().findViewById<TabLayout>(R.id.pk_rank_tab_layout).setupWithViewPager(requireView().findViewById<ViewPager>(R.id.pk_rank_view_pager))
    }

    override fun getLayoutId(): Int {
        return com.xh.abrustu.math.R.layout.fragment_pk_rank_container
    }

    class PKRankFragmentPagerAdapter (
        fm: FragmentManager,
        subjectList: List<RankHeadBean>,
        bundle: Bundle?,
    ) : FragmentStatePagerAdapter(fm) {
        /**
         * Keyed by page index and filled by both getItem and instantiateItem.
         */
        private val cacheFragmentList = HashMap<Int, Fragment>()

        private var rankHeadBeanList: List<RankHeadBean> = ArrayList()
        private var bundle: Bundle? = null

        /**
         * With an empty list, both fields keep their defaults, so the count is 0 and the host
         * bundle is ignored.
         */
        init {
            if (subjectList.isNotEmpty()) {
                this.rankHeadBeanList = subjectList
                this.bundle = bundle
            }
        }

        override fun getCount(): Int {
            return rankHeadBeanList.size
        }

        override fun getItem(position: Int): Fragment {
            var fragment = cacheFragmentList[position]
            if(fragment==null){
                fragment =
                    if(position == 0){
                        PKRankClassContainerFragment()
                    }else{
                        PKRankFragment()
                    }
                val rankHeadBean = rankHeadBeanList[position]
                val bundle = Bundle()
                bundle.putParcelable("RANK_FILTER_TYPE", rankHeadBean)
                // The host's entries are added after the filter entry, so a host key named
                // RANK_FILTER_TYPE would replace the per-page header.
                bundle.putAll(this.bundle)
                fragment.arguments = bundle
                cacheFragmentList[position] = fragment
            }
            return fragment
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            // super may return a fragment restored from saved state instead of one from getItem;
            // caching it keeps updatePos aimed at the page actually shown.
            val item = super.instantiateItem(container, position)
            if (item is Fragment) {
                cacheFragmentList[position] = item
            }
            return item
        }

        override fun getPageTitle(position: Int): CharSequence? {
            // Returns an empty title for an empty list; otherwise the index must be in range.
            return if (rankHeadBeanList.isEmpty()) "" else rankHeadBeanList[position].title
        }
    }
}
