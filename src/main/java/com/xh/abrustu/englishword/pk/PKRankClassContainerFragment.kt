/*
 * Shows one PKRankFragment page for each of the student's classes, with tabs titled by class name.
 * initView loads the classes from PaperDBManager. initData builds the nested adapter from them and
 * from this fragment's arguments, attaches it, and then links the tab layout. A page listener
 * records the selected index so getCurrentFragement can fetch the visible page. The adapter caches
 * fragments by position and refreshes that cache whenever the pager instantiates a page.
 */
package com.xh.abrustu.englishword.pk

import com.xh.abrustu.chinese.pk.PKRankFragment

import android.os.Bundle
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.abrustu.math.R
import com.xh.brush.fragment.BaseBrushFragment
import com.xh.common.bean.StudentClassInfoDtoEntity
import com.xh.common.managers.PaperDBManager
import com.xh.common.util.ViewUtils
import kotlinx.android.synthetic.main.fragment_pk_rank_class_container.*

class PKRankClassContainerFragment : BaseBrushFragment() {
    // Classes loaded in initView. Each entry becomes one page and one tab, and the list's size
    // also sets the offscreen page limit.
    var data: List<StudentClassInfoDtoEntity> = mutableListOf()
        set(value) {
            AppMethodBeat.i(2422)
            field = value
            AppMethodBeat.o(2422)
        }

    var pKRankFragmentPagerAdapter: PKRankFragmentPagerAdapter? = null
    // Index of the selected page, changed only by onPageSelected. It starts at 0, which matches
    // the first page shown.
    var position = 0

    override fun initView() {
        AppMethodBeat.i(2424)
        super.initView()
        data =  PaperDBManager.getStudentAllClass()
        AppMethodBeat.o(2424)
    }

    override fun initListener() {
        AppMethodBeat.i(2425)
        super.initListener()
        AppMethodBeat.o(2425)
    }

    override fun initData() {
        AppMethodBeat.i(2426)
        super.initData()
        pKRankFragmentPagerAdapter =
            PKRankFragmentPagerAdapter(childFragmentManager, data, arguments)
        pk_rank_view_pager.adapter =
            pKRankFragmentPagerAdapter
        // Equal to the class count, so every class page stays alive once it has been created. For
        // example, 3 classes keep all 3 pages in memory.
        pk_rank_view_pager.offscreenPageLimit =
            data.size
        pk_rank_view_pager
            .addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {

                }

                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {

                }

                override fun onPageSelected(position: Int) {
                    AppMethodBeat.i(2410)
                    this@PKRankClassContainerFragment.position = position
                    AppMethodBeat.o(2410)
                }

            })
        pKRankFragmentPagerAdapter?.notifyDataSetChanged()
        ViewUtils.fixTabLayoutOnChange(pk_rank_tab_layout)
        // bind viewpager and tab layout
        pk_rank_tab_layout
            .setupWithViewPager(pk_rank_view_pager)
        AppMethodBeat.o(2426)
    }

    // Returns the cached fragment for the tracked position. If none is cached yet, getItem builds
    // and caches a new one. The result is null only before initData has created the adapter.
    fun getCurrentFragement(): Fragment? {
        AppMethodBeat.i(2428)
        val item = pKRankFragmentPagerAdapter?.getItem(position)
        AppMethodBeat.o(2428)
        return item
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_pk_rank_class_container
    }

    class PKRankFragmentPagerAdapter(
        fm: FragmentManager,
        studentInfoList: List<StudentClassInfoDtoEntity>,
        bundle: Bundle?
    ) : FragmentStatePagerAdapter(fm) {
        /**
         * Map from position to fragment, filled by both getItem and instantiateItem.
         */
        private var cacheFragmentList: HashMap<Int, Fragment> = hashMapOf()


        private var rankHeadBeanList: List<StudentClassInfoDtoEntity> = mutableListOf()

        private var bundle: Bundle? = null


        /**
         * Arguments are kept only for a non-empty class list. Otherwise getCount returns 0 and no
         * page is built.
         */
        init {
            AppMethodBeat.i(2417)
            if (!studentInfoList.isEmpty()) {
                this.rankHeadBeanList = studentInfoList
                this.bundle = bundle
            }
            AppMethodBeat.o(2417)
        }

        override fun getItem(position: Int): Fragment {
            AppMethodBeat.i(2419)
            var fragment = cacheFragmentList[position]
            if (fragment == null) {
                fragment = PKRankFragment()
                val headEntity = rankHeadBeanList[position]
                var bundle = Bundle()
                // The class id is passed as a string (id 42 becomes "42"). The container's
                // arguments are merged after it, so an argument with the same key would replace
                // it.
                bundle.putString("CLASS_ID_TYPE", headEntity.classId.toString())
                bundle.putAll(this.bundle)
                fragment.arguments = bundle
                cacheFragmentList[position] = fragment
            }
            AppMethodBeat.o(2419)
            return fragment
        }

        override fun getCount(): Int {
            AppMethodBeat.i(2418)
            val size = rankHeadBeanList.size
            AppMethodBeat.o(2418)
            return size
        }

        /**
         * The base class may return a fragment that the FragmentManager restored instead of one
         * built by getItem. Storing it here keeps the cache pointing at the fragment that is
         * actually attached.
         */
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val item = super.instantiateItem(container, position)
            if (item is Fragment) {
                cacheFragmentList[position] = item
            }
            return item
        }

        override fun getPageTitle(position: Int): CharSequence {
            AppMethodBeat.i(2420)
            // Guards the empty list, which has no pages. Otherwise the tab title is the class name
            // at that position.
            if (rankHeadBeanList.isEmpty()) {
                AppMethodBeat.o(2420)
                return ""
            }
            val className = rankHeadBeanList[position].className
            AppMethodBeat.o(2420)
            return className
        }
    }

}
