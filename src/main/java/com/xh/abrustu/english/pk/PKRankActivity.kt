/*
 * Shows a two-page ranking screen: a ViewPager holding one PKRankContainerFragment per rank type,
 * with a CheckBox that switches between the pages. initView fills data with types 1 and 2.
 * initData builds the pager adapter from that list and the intent extras. initListener wires the
 * back button and the toggle. The toggle and the pager keep each other in step: a click on the
 * CheckBox moves the pager, and a selected page, including one reached by swiping, sets the
 * CheckBox state.
 */
package com.xh.abrustu.english.pk

import android.os.Bundle
import android.widget.CheckBox
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.abrustu.english.R.id
import com.xh.abrustu.math.R
import com.xh.brush.activity.BaseBrushActivity
import com.xh.brush.listener.OnImageViewTouchListener

class PKRankActivity : BaseBrushActivity() {
    /**
     * Holds the rank types, one per page. The adapter keeps this same list object, not a copy, so
     * initView must have filled it before initData builds the adapter.
     */
    var data: MutableList<Int> = mutableListOf()

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        AppMethodBeat.at(this, hasFocus)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_pk_rank
    }

    override fun initView() {
        super.initView()
        data.clear()
        data.add(1)
        data.add(2)
    }

    override fun initListener() {
        super.initListener()
        findViewById<ImageView>(id.iv_back).setOnClickListener {
            finish()
        }
        // Checked shows page 1 and unchecked shows page 0. onPageSelected writes isChecked back
        // from the position, and a programmatic isChecked does not fire this click listener, so
        // the two do not loop.
        findViewById<CheckBox>(id.cb_rank_switch).setOnClickListener {
            if (it is CheckBox) {
                if (it.isChecked) {
                    findViewById<ViewPager>(id.pk_rank_container_pager).currentItem = 1
                } else {
                    findViewById<ViewPager>(id.pk_rank_container_pager).currentItem = 0
                }
            }
        }
        findViewById<ImageView>(id.iv_back).setOnTouchListener(OnImageViewTouchListener.getInstance())
    }

    override fun initData() {
        super.initData()
        findViewById<ViewPager>(id.pk_rank_container_pager).adapter =
            PKRankFragmentPagerAdapter(supportFragmentManager, data, intent.extras)
        // Set to the page count, here 2, so both ranking pages stay created while either one is
        // shown.
        findViewById<ViewPager>(id.pk_rank_container_pager).offscreenPageLimit = data.size
        findViewById<ViewPager>(id.pk_rank_container_pager).adapter?.notifyDataSetChanged()

        findViewById<ViewPager>(id.pk_rank_container_pager).addOnPageChangeListener(object :
            ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                findViewById<CheckBox>(id.cb_rank_switch).isChecked = position != 0
            }

            override fun onPageScrollStateChanged(state: Int) {
            }

        })
    }

    /**
     * Maps each page index to one rank type. Fragments are built on first request and cached by
     * position.
     */
    class PKRankFragmentPagerAdapter(fm: FragmentManager, typeList: MutableList<Int>, bundle: Bundle?) :
        FragmentStatePagerAdapter(fm) {
        private val cacheFragmentList: HashMap<Int, Fragment> = HashMap()
        var typeList = mutableListOf<Int>()
        var bundle: Bundle? = null

        init {
            // With an empty list, typeList and bundle both keep their defaults, so getCount
            // returns 0 and the extras are dropped.
            if (typeList.isNotEmpty()) {
                this.typeList = typeList
                this.bundle = bundle
            }
        }

        override fun getCount(): Int {
            return typeList.size

        }

        override fun getItem(position: Int): Fragment {
            var fragment = cacheFragmentList[position]
            if (fragment == null) {
                fragment = PKRankContainerFragment()
                val bundle = Bundle()
                bundle.putInt("RANK_TYPE", typeList[position])
                // putAll runs after putInt, so an extra named RANK_TYPE in the activity's extras
                // would overwrite the page's type. Without such an extra, position 1 gets
                // RANK_TYPE 2.
                bundle.putAll(this.bundle)
                fragment.arguments = bundle
                cacheFragmentList[position] = fragment
            }
            return fragment
        }

    }
}
