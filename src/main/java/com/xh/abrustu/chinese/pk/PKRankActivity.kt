/*
 * Shows a two-page ranking screen: a ViewPager of PKRankContainerFragment pages and a CheckBox
 * that switches between them. Each page gets a RANK_TYPE of 1 or 2, plus the activity's intent
 * extras. initView fills the type list and initListener wires the back button and the checkbox.
 * initData then builds the adapter from that list, so the list must be filled first: the adapter
 * keeps the list only when it is non-empty. The checkbox and the pager follow each other both
 * ways.
 */
package com.xh.abrustu.chinese.pk

import android.os.Bundle
import android.widget.CheckBox
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.xh.abrustu.chinese.R
import com.xh.brush.activity.BaseBrushActivity
import com.xh.brush.listener.OnImageViewTouchListener
import java.util.HashMap

/**
 * 排行榜主界面
 *
 */
class PKRankActivity : BaseBrushActivity() {

    /**
     * Page types in pager order. After initView, position 0 holds type 1 and position 1 holds type
     * 2.
     */
    var data: MutableList<Int> = mutableListOf()

   
    override fun initView() {
        super.initView()
        // Clearing first keeps exactly two entries even if initView runs again.
        data?.clear()
        data?.add(1)
        data?.add(2)
    }

    override fun initListener() {
        super.initListener()
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { v ->
            finish()
        }
        // Checked selects page 1 (type 2) and unchecked selects page 0 (type 1).
        findViewById<CheckBox>(R.id.cb_rank_switch).setOnClickListener { v ->
            if (v is CheckBox) {
                if (v.isChecked) {
                    findViewById<ViewPager>(R.id.pk_rank_container_pager).currentItem = 1
                } else {
                    findViewById<ViewPager>(R.id.pk_rank_container_pager).currentItem = 0
                }
            }
        }
        findViewById<ImageView>(R.id.iv_back).setOnTouchListener(OnImageViewTouchListener.getInstance())
    }

    override fun initData() {
        super.initData()
        findViewById<ViewPager>(R.id.pk_rank_container_pager).adapter = PKRankFragmentPagerAdapter(supportFragmentManager, data, intent.extras)
        // The limit equals the page count, 2 here, so both pages stay alive while switching.
        findViewById<ViewPager>(R.id.pk_rank_container_pager).offscreenPageLimit = data.size
        findViewById<ViewPager>(R.id.pk_rank_container_pager).adapter?.notifyDataSetChanged()
        findViewById<ViewPager>(R.id.pk_rank_container_pager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                // Keeps the box in step after a swipe. Setting isChecked in code does not fire the
                // click listener, so this does not loop back.
                findViewById<CheckBox>(R.id.cb_rank_switch).isChecked = position != 0
            }

        })
    }

    /**
     * Builds and caches one container fragment per entry in typeList.
     */
    class PKRankFragmentPagerAdapter : FragmentStatePagerAdapter {
        var bundle: Bundle? = null
        private val cacheFragmentList = HashMap<Int, Fragment>()
        var typeList: MutableList<Int> = mutableListOf()

        /**
         * With an empty list, typeList stays empty, bundle stays null and getCount returns 0.
         */
        constructor(fm: FragmentManager, typeList: MutableList<Int>, bundle: Bundle?) : super(fm) {
            if (typeList.isNotEmpty()) {
                this.typeList = typeList
                this.bundle = bundle
            }
        }

        override fun getCount(): Int {
            return typeList.size
        }

        /**
         * Repeated calls for a position return the cached instance. RANK_TYPE is written before
         * putAll, so an extra with the same key replaces it.
         */
        override fun getItem(position: Int): Fragment {
            var fragment = cacheFragmentList.get(position)
            if (fragment == null) {
                fragment = PKRankContainerFragment()
                val bundle = Bundle()
                bundle.putInt("RANK_TYPE", typeList[position])
                bundle.putAll(this.bundle)
                fragment.arguments = bundle
                cacheFragmentList.put(position, fragment)
            }
            return fragment
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_pk_rank
    }
}
