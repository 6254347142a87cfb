/*
 * Shows a two-page rank screen: a ViewPager holds one PKRankContainerFragment per rank type, and a
 * CheckBox acts as a switch between the two pages. initView fills data with the types 1 and 2.
 * initData then gives that list and the launching intent's extras to the nested
 * PKRankFragmentPagerAdapter, and initListener wires up the back button and the switch. The
 * switch's click handler and the pager's page listener keep each other in step: checked means page
 * 1, unchecked means page 0.
 */
package com.xh.abrustu.biology.pk

import android.os.Bundle
import android.widget.CheckBox
import android.widget.ImageView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.abrustu.biology.R.id
import com.xh.abrustu.math.R
import com.xh.brush.activity.BaseBrushActivity
import com.xh.brush.listener.OnImageViewTouchListener

class PKRankActivity : BaseBrushActivity() {

    /**
     * Rank types, one page each; when the list is non-empty, initData passes this same list object
     * to the adapter, so its size is the page count.
     */
    var data: MutableList<Int> = ArrayList()
        set(value) {
            AppMethodBeat.i(2383)
            field = value
            AppMethodBeat.o(2383)
        }

    init {
        AppMethodBeat.i(2382)
        AppMethodBeat.o(2382)
    }

    override fun initView() {
        AppMethodBeat.i(2385)
        super.initView()
        // Clearing first keeps the list at exactly the types 1 and 2 even if initView runs again;
        // initData needs the list filled before it builds the adapter.
        data.clear()
        data.add(1)
        data.add(2)
        AppMethodBeat.o(2385)
    }

    override fun initListener() {
        AppMethodBeat.i(2386)
        super.initListener()
        findViewById<ImageView>(id.iv_back).setOnClickListener {
            AppMethodBeat.i(2390)
            finish()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
            AppMethodBeat.o(2390)
        }
        findViewById<CheckBox>(id.cb_rank_switch)
            .setOnClickListener {
                AppMethodBeat.i(2392)
                // The click has already toggled the box, so its new state picks the page: checked
                // shows page 1 (rank type 2), unchecked shows page 0 (type 1).
                if (it is CheckBox) {
                    val isChecked = it.isChecked
                    if (isChecked) {
                        findViewById<ViewPager>(id.pk_rank_container_pager).currentItem = 1
                    } else {
                        findViewById<ViewPager>(id.pk_rank_container_pager).currentItem = 0
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
                AppMethodBeat.o(2392)
            }
        findViewById<ImageView>(id.iv_back)
            .setOnTouchListener(OnImageViewTouchListener.getInstance())
        AppMethodBeat.o(2386)
    }

    override fun initData() {
        AppMethodBeat.i(2387)
        super.initData()
        val viewPagerAdapter = PKRankFragmentPagerAdapter(
            supportFragmentManager,
            data,
            intent.extras
        )
        findViewById<ViewPager>(id.pk_rank_container_pager).adapter = viewPagerAdapter
        // With two types the limit is 2, so neither page's fragment is destroyed while the other
        // is shown.
        findViewById<ViewPager>(id.pk_rank_container_pager).offscreenPageLimit = data.size
        findViewById<ViewPager>(id.pk_rank_container_pager).adapter?.notifyDataSetChanged()
        findViewById<ViewPager>(id.pk_rank_container_pager).addOnPageChangeListener(object :
            ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // Mirrors a swipe back onto the switch, the reverse of the click handler: page 0
            // unchecks it and any other page checks it. Setting isChecked does not fire the click
            // listener, so the two handlers do not call each other in a loop.
            override fun onPageSelected(position: Int) {
                AppMethodBeat.i(2372)
                val id =
                    findViewById<CheckBox>(com.xh.abrustu.biology.R.id.cb_rank_switch)
                if (position == 0) {
                    id.isChecked = false
                } else {
                    id.isChecked = true
                }
                AppMethodBeat.o(2372)
            }

        })
        AppMethodBeat.o(2387)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_pk_rank
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        AppMethodBeat.at(this, hasFocus)
    }

    /**
     * Supplies one PKRankContainerFragment per entry of typeList; each is built once, then reused
     * from cacheFragmentList by position.
     */
    class PKRankFragmentPagerAdapter(
        fm: FragmentManager,
        typeList: List<Int>,
        bundle: Bundle?
    ) : FragmentStatePagerAdapter(fm) {

        private var cacheFragmentList: HashMap<Int, Fragment> = HashMap()
        var typeList: List<Int> = ArrayList()
            set(value) {
                AppMethodBeat.i(2380)
                field = value
                AppMethodBeat.o(2380)
            }

        var bundle: Bundle? = null

        /**
         * An empty list leaves typeList empty and bundle null, so getCount returns 0 and no page
         * is built.
         */
        init {
            AppMethodBeat.i(2379)
            if (!typeList.isNullOrEmpty()) {
                this.typeList = typeList
                this.bundle = bundle
            }
            AppMethodBeat.o(2379)
        }

        override fun getCount(): Int {
            AppMethodBeat.i(2381)
            val size = typeList.size
            AppMethodBeat.o(2381)
            return size
        }

        override fun getItem(position: Int): Fragment {
            AppMethodBeat.i(2384)
            var fragment = cacheFragmentList[position]
            if (fragment == null) {
                fragment = PKRankContainerFragment()
                // Each page's arguments carry its rank type under RANK_TYPE plus every forwarded
                // extra; the extras are copied last, so one with the same key would replace the
                // type. Example: position 1 with typeList [1, 2] gets RANK_TYPE 2.
                val bundle = Bundle()
                bundle.putInt("RANK_TYPE", typeList[position])
                bundle.putAll(this.bundle)
                fragment?.arguments = bundle
                cacheFragmentList[position] = fragment
            }
            AppMethodBeat.o(2384)
            return fragment
        }

    }
}
