/*
 * Shows one rank page per class of the student, with a tab named after each class above a
 * ViewPager. initView loads the class list from PaperDBManager. initData then builds the nested
 * adapter from that list and this fragment's own arguments, attaches the adapter, and links the
 * TabLayout to the pager. A page listener records the selected index in position, and
 * getCurrentFragement later uses it to return that page's fragment from the adapter. Each page is
 * a PKRankFragment that gets its class id through its arguments.
 */
package com.xh.abrustu.biology.pk

import com.xh.abrustu.chinese.pk.PKRankFragment

import android.os.Bundle
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager

import com.google.android.material.tabs.TabLayout
import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.abrustu.biology.R.id
import com.xh.abrustu.math.R
import com.xh.brush.fragment.BaseBrushFragment
import com.xh.common.bean.StudentClassInfoDtoEntity
import com.xh.common.managers.PaperDBManager
import com.xh.common.util.ViewUtils

class PKRankClassContainerFragment : BaseBrushFragment() {

    /**
     * Set only in initData; until then getCurrentFragement returns null.
     */
    var pKRankFragmentPagerAdapter: PKRankFragmentPagerAdapter? = null

    /**
     * Index of the selected page; starts at 0 and changes only through onPageSelected.
     */
    var position: Int = 0

    var data: List<StudentClassInfoDtoEntity> = ArrayList()
        set(value) {
            AppMethodBeat.i(2918)
            field = value
            AppMethodBeat.o(2918)
        }

    init {
        AppMethodBeat.i(2917)
        AppMethodBeat.o(2917)
    }

    override fun initView() {
        AppMethodBeat.i(2919)
        super.initView()
        val studentAllClass = PaperDBManager.getStudentAllClass()
        data = studentAllClass
        AppMethodBeat.o(2919)
    }

    override fun initListener() {
        AppMethodBeat.i(2920)
        super.initListener()
        AppMethodBeat.o(2920)
    }

    override fun initData() {
        AppMethodBeat.i(2921)

        super.initData()
        // Forwarding arguments lets every class page also receive whatever this fragment was
        // given, alongside its own class id.
        val pKRankFragmentPagerAdapter = PKRankFragmentPagerAdapter(
            childFragmentManager,
            data,
            arguments
        )
        this.pKRankFragmentPagerAdapter = pKRankFragmentPagerAdapter
        requireView()
            .findViewById<ViewPager>(R.id.pk_rank_view_pager)
            .adapter = pKRankFragmentPagerAdapter
        // Every class page stays alive: with three classes the limit is 3, so switching tabs does
        // not rebuild a PKRankFragment.
        requireView()
            .findViewById<ViewPager>(R.id.pk_rank_view_pager)
            .offscreenPageLimit = data.size
        requireView()
            .findViewById<ViewPager>(R.id.pk_rank_view_pager).addOnPageChangeListener(object :
                ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {

                }

                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                }

                override fun onPageSelected(position: Int) {
                    AppMethodBeat.i(2391)
                    this@PKRankClassContainerFragment.position = position
                    AppMethodBeat.o(2391)
                }

            })
        pKRankFragmentPagerAdapter.notifyDataSetChanged()
        ViewUtils.fixTabLayoutOnChange(requireView().findViewById(R.id.pk_rank_tab_layout))
        // Tab labels come from getPageTitle, so each tab shows the className of its class.
        requireView().findViewById<TabLayout>(R.id.pk_rank_tab_layout).setupWithViewPager(
            requireView().findViewById<ViewPager>(R.id.pk_rank_view_pager)
        )
        AppMethodBeat.o(2921)
    }

    /**
     * 获取展示的fragmentItem
     */
    fun getCurrentFragement(): Fragment? {
        AppMethodBeat.i(2923)
        // getItem returns the cached fragment for this position; if none is cached, it builds and
        // caches a new one that the pager has not attached.
        val fragment = pKRankFragmentPagerAdapter?.getItem(position)
        AppMethodBeat.o(2923)
        return fragment
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_pk_rank_class_container
    }

    /**
     * Called when the view previously created by [.onCreateView] has
     * been detached from the fragment.  The next time the fragment needs
     * to be displayed, a new view will be created.  This is called
     * after [.onStop] and before [.onDestroy].  It is called
     * *regardless* of whether [.onCreateView] returned a
     * non-null view.  Internally it is called after the view's state has
     * been saved but before it has been removed from its parent.
     */
    override fun onDestroyView() {
        AppMethodBeat.i(2926)
        super.onDestroyView()
        AppMethodBeat.o(2926)
    }

    /**
     * Maps each StudentClassInfoDtoEntity to one PKRankFragment and keeps the fragments in
     * cacheFragmentList, keyed by page index.
     */
    class PKRankFragmentPagerAdapter(
        fm: FragmentManager,
        studentInfoList: List<StudentClassInfoDtoEntity>,
        bundle: Bundle?
    ) : FragmentStatePagerAdapter(fm) {

        private var cacheFragmentList: HashMap<Int, Fragment> = HashMap()
        private var rankHeadBeanList: List<StudentClassInfoDtoEntity> = ArrayList()
        private var bundle: Bundle? = null

        init {
            AppMethodBeat.i(2396)
            // An empty class list leaves rankHeadBeanList empty and bundle null, which gives zero
            // pages and empty titles.
            if (!studentInfoList.isNullOrEmpty()) {
                this.rankHeadBeanList = studentInfoList
                this.bundle = bundle
            }
            AppMethodBeat.o(2396)
        }

        override fun getCount(): Int {
            AppMethodBeat.i(2398)

            val size = rankHeadBeanList.run {
                size
            }
            AppMethodBeat.o(2398)
            return size
        }

        override fun getItem(position: Int): Fragment {
            AppMethodBeat.i(2399)
            var fragment = cacheFragmentList[position]
            if (fragment == null) {
                fragment = PKRankFragment()
                val studentClassInfoBean = rankHeadBeanList[position]
                // CLASS_ID_TYPE holds the class id as a string, so classId 12 becomes "12".
                // this.bundle is copied after it, so a forwarded argument with the same key
                // overrides it.
                val bundle = Bundle()
                bundle.putString(
                    "CLASS_ID_TYPE",
                    studentClassInfoBean.classId.toString()
                )
                bundle.putAll(this.bundle)
                fragment.arguments = bundle
                cacheFragmentList[position] = fragment
            }
            AppMethodBeat.o(2399)
            return fragment
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            // FragmentStatePagerAdapter calls getItem only when it holds no fragment for the
            // position, and after state restoration it can return fragments the FragmentManager
            // recreated, which getItem never built. Storing whatever it returns keeps the cache
            // pointing at the fragment actually shown.
            val item = super.instantiateItem(container, position)
            if (item is Fragment) {
                cacheFragmentList[position] = item
            }
            return item
        }

        override fun getPageTitle(position: Int): CharSequence? {
            AppMethodBeat.i(2400)

            // The empty check avoids indexing into an empty list; otherwise the title is the
            // className at that position.
            val title: CharSequence = if (rankHeadBeanList.isNullOrEmpty()) {
                ""
            } else {
                rankHeadBeanList[position].className
            }
            AppMethodBeat.o(2400)
            return title
        }
    }
}
