/*
 * Shows a two-page ranking screen. initView fills data with the types 1 and 2. initData passes
 * that list and the launching intent's extras to a pager adapter, which builds one
 * PKRankContainerFragment per type. The checkbox and the ViewPager mirror each other: checking the
 * box selects page 1, unchecking it selects page 0, and selecting any page other than 0 checks the
 * box. The adapter's page count and the offscreen limit both read data, so data must be filled
 * before initData runs.
 */
package com.xh.abrustu.physics.pk

import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.xh.abrustu.math.R
import com.xh.abrustu.physics.R as PhysicsR
import com.xh.brush.activity.BaseBrushActivity
import com.xh.brush.listener.OnImageViewTouchListener

class PKRankActivity : BaseBrushActivity() {
    /**
     * 数据
     */
    var data: MutableList<Int> = ArrayList()
    override fun getLayoutId(): Int {
        return R.layout.activity_pk_rank
    }
    override fun initView() {
        super.initView()
        //两种排行类型，对应两个页面
        data.clear()
        data.add(1)
        data.add(2)
    }
    override fun initListener() {
        super.initListener()
        findViewById<View>(PhysicsR.id.iv_back).setOnClickListener { v: View? ->
            finish()
        }
        //排行榜开关，切换页面
        findViewById<View>(PhysicsR.id.cb_rank_switch).setOnClickListener { v: View ->
            if (v is CheckBox){
                // Checked maps to the second page (index 1) and unchecked maps to the first page
                // (index 0).
                if (v.isChecked){
                    findViewById<ViewPager>(PhysicsR.id.pk_rank_container_pager).setCurrentItem(1)
                }else {
                    findViewById<ViewPager>(PhysicsR.id.pk_rank_container_pager).setCurrentItem(0)
                }
            }
        }
        findViewById<View>(PhysicsR.id.iv_back)
            .setOnTouchListener(OnImageViewTouchListener.getInstance())
    }

    override fun initData() {
        super.initData()
        findViewById<ViewPager>(PhysicsR.id.pk_rank_container_pager).adapter = PKRankFragmentPagerAdapter(
            supportFragmentManager,
            data,
            intent.extras
        )
        // Setting the limit to the page count (2 here) keeps both pages alive, so switching
        // between them does not rebuild either one.
        findViewById<ViewPager>(PhysicsR.id.pk_rank_container_pager).offscreenPageLimit =
            data.size
        findViewById<ViewPager>(PhysicsR.id.pk_rank_container_pager).adapter?.notifyDataSetChanged();
        findViewById<ViewPager>(PhysicsR.id.pk_rank_container_pager).addOnPageChangeListener(object :
            ViewPager.OnPageChangeListener {
            override fun onPageSelected(position: Int) {
                // Setting isChecked from code does not fire the click listener, so a swipe updates
                // the switch without looping back into setCurrentItem.
                findViewById<CheckBox>(PhysicsR.id.cb_rank_switch).isChecked = (position != 0)
            }
            override fun onPageScrollStateChanged(state: Int) {}
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }
        })
    }

    class PKRankFragmentPagerAdapter( //加载碎片页面
        fm: FragmentManager,
        typeList: List<Int>,
        bundle: Bundle?
    ) : FragmentStatePagerAdapter(
        fm
    ) {
        /**
         * 类型列表
         */
        var typeList: List<Int> = ArrayList()

        /**
         * 传给子页面的参数
         */
        var bundle: Bundle? = null
        /**
         * 已创建的页面缓存
         */
        private val cacheFragmentList: HashMap<Int, Fragment> = HashMap()

        /**
         * When the list is empty, typeList and bundle keep their defaults (an empty list and
         * null), so getCount returns 0.
         */
        init {
            if (typeList.isNotEmpty()) {
                this.typeList = typeList
                this.bundle = bundle
            }
        }

        override fun getCount(): Int {
            return typeList.size
        }

        /**
         * A fragment is built only on the first request for a position and is then reused from the
         * cache. putAll runs after putInt, so a RANK_TYPE key in the activity extras replaces the
         * per-page type.
         */
        override fun getItem(position: Int): Fragment {
            var pkRankContainerFragment = cacheFragmentList[position]
            if (pkRankContainerFragment == null) {
                pkRankContainerFragment = PKRankContainerFragment()
                val rankType = typeList[position]
                val bundle = Bundle()
                bundle.putInt("RANK_TYPE", rankType)
                bundle.putAll(this.bundle)
                pkRankContainerFragment.arguments = bundle
                cacheFragmentList[position] = pkRankContainerFragment
            }
            return pkRankContainerFragment
        }
    }


    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
    }
}
