/*
 * Shows one ranking page for each class the student belongs to. initView loads the class list from
 * PaperDBManager. initData wraps that list and this fragment's arguments in an adapter, attaches
 * the adapter to the ViewPager, and links the TabLayout so each tab shows a class name. A
 * page-change listener stores the selected index in position, and getCurrentFragement uses that
 * index to return the matching child fragment. The adapter's cache is refilled through
 * instantiateItem, so it stays in step with the fragments that FragmentStatePagerAdapter actually
 * shows.
 */
package com.xh.abrustu.physics.pk

import com.xh.abrustu.chinese.pk.PKRankFragment

import android.os.Bundle
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.xh.abrustu.math.R
import com.xh.abrustu.physics.R as PhysicsR
import com.xh.brush.fragment.BaseBrushFragment
import com.xh.common.bean.StudentClassInfoDtoEntity
import com.xh.common.managers.PaperDBManager
import com.xh.common.util.ViewUtils

class PKRankClassContainerFragment : BaseBrushFragment() {
    /**
     * 数据
     */
    var data: List<StudentClassInfoDtoEntity> = ArrayList()
    var pKRankFragmentPagerAdapter: PKRankFragmentPagerAdapter? = null
    /**
     * Index of the page the user last selected. It starts at 0 and changes only in onPageSelected.
     */
    var position = 0
    override fun getLayoutId(): Int {
        return R.layout.fragment_pk_rank_class_container
    }

    override fun initView() {
        super.initView()
        //获取学生所有班级
        data = PaperDBManager.getStudentAllClass()
    }

    override fun initListener() {
        super.initListener()

    }

    override fun initData() {
        super.initData()
        pKRankFragmentPagerAdapter = PKRankFragmentPagerAdapter(
            childFragmentManager,
            data,
            arguments
        )
        requireView().findViewById<ViewPager>(PhysicsR.id.pk_rank_view_pager).adapter =
            pKRankFragmentPagerAdapter
        // With the limit equal to the class count, every class page stays attached, so switching
        // tabs does not recreate the pages.
        requireView().findViewById<ViewPager>(PhysicsR.id.pk_rank_view_pager).offscreenPageLimit =
            data.size

        requireView().findViewById<ViewPager>(PhysicsR.id.pk_rank_view_pager)
            .addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {

                }

                override fun onPageScrollStateChanged(state: Int) {

                }

                override fun onPageSelected(position: Int) {
                    this@PKRankClassContainerFragment.position = position

                }
            })
        pKRankFragmentPagerAdapter?.notifyDataSetChanged();
        ViewUtils.fixTabLayoutOnChange(requireView().findViewById(PhysicsR.id.pk_rank_tab_layout));
        // setupWithViewPager builds the tabs from the adapter's page titles, so it must run after
        // the adapter is attached.
        requireView().findViewById<TabLayout>(PhysicsR.id.pk_rank_tab_layout)
            .setupWithViewPager(requireView().findViewById(PhysicsR.id.pk_rank_view_pager))
    }

    /**
     * The lookup goes through getItem, so it returns the cached fragment for position, or creates
     * and caches a new one if none exists. It returns null only before initData has built the
     * adapter.
     */
    fun getCurrentFragement(): Fragment? {

        return pKRankFragmentPagerAdapter?.getItem(position)
    }

    class PKRankFragmentPagerAdapter(
        fm: FragmentManager,
        studentInfoList: List<StudentClassInfoDtoEntity>,
        bundle: Bundle?
    ) : FragmentStatePagerAdapter(
        fm
    ) {
        /**
         * 班级信息列表
         */
        private var rankHeadBeanList: List<StudentClassInfoDtoEntity> = ArrayList()

        /**
         * 传给子页面的参数
         */
        private var bundle: Bundle? = null

        /**
         * 已创建的页面缓存
         */
        private val cacheFragmentList: HashMap<Int, Fragment> = HashMap()

        init {
            // When the class list is empty, both fields keep their defaults, so getCount returns 0
            // and no tabs appear.
            if (studentInfoList.isNotEmpty()) {
                this.rankHeadBeanList = studentInfoList
                this.bundle = bundle
            }
        }

        override fun getCount(): Int {
            return rankHeadBeanList.size
        }

        /**
         * For example, a class whose classId is 42 gets CLASS_ID_TYPE set to the string "42". The
         * fragment's own arguments are merged in next, so a CLASS_ID_TYPE key there would replace
         * that value.
         */
        override fun getItem(position: Int): Fragment {
            var pkRankClassFragment = cacheFragmentList[position]
            if (pkRankClassFragment == null) {
                pkRankClassFragment = PKRankFragment()
                val studentClassInfoDto = rankHeadBeanList[position]
                val bundle = Bundle()
                bundle.putString("CLASS_ID_TYPE", "${studentClassInfoDto.classId}")
                bundle.putAll(this.bundle)
                pkRankClassFragment.arguments = bundle
                cacheFragmentList[position] = pkRankClassFragment
            }
            return pkRankClassFragment
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            // super returns either a fragment the FragmentManager already holds, such as one
            // restored from saved state, or a new one from getItem. Storing the result makes later
            // getItem calls return the fragment actually on screen rather than a second instance.
            val item = super.instantiateItem(container, position)
            if (item is Fragment) {
                cacheFragmentList[position] = item
            }
            return item
        }

        override fun getPageTitle(position: Int): CharSequence? {
            // An empty list yields an empty title. Otherwise the tab shows the className of the
            // class at that position.
            return if (rankHeadBeanList.isEmpty()) {
                ""
            } else {
                val studentClassInfoDto = rankHeadBeanList[position]
                studentClassInfoDto.className
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
