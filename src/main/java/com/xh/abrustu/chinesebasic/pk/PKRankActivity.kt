/*
 * Shows two rank pages in a ViewPager, one for each rank type held in data, and keeps a check box
 * in step with the visible page. Each page is a PKRankContainerFragment. Its arguments carry the
 * page's rank type under "RANK_TYPE", merged with the activity's intent extras. Clicking the box
 * moves the pager, and swiping to a page sets the box.
 */
package com.xh.abrustu.chinesebasic.pk

import android.os.Bundle
import android.widget.CheckBox
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.xh.abrustu.math.R
import com.xh.brush.activity.BaseBrushActivity
import com.xh.brush.listener.OnImageViewTouchListener
import kotlinx.android.synthetic.main.activity_pk_rank.*
import java.util.HashMap

class PKRankActivity : BaseBrushActivity() {

    /**
     * These are the rank types, one per page in order. initView fills the list with 1 and 2 and
     * initData reads it, so it must hold its types before the adapter is built.
     */
    var data: MutableList<Int> = mutableListOf()

    class PKRankFragmentPagerAdapter(fm: FragmentManager, typeList: List<Int>, bundle: Bundle?) :
        FragmentStatePagerAdapter(fm) {
        private val cacheFragmentList: HashMap<Int, Fragment> = HashMap()
        var typeList: List<Int> = mutableListOf()
        var bundle: Bundle? = null

        // An empty type list leaves the default empty list and a null bundle, so getCount returns
        // 0 and no page is built.
        init {
            if (!typeList.isNullOrEmpty()) {
                this.typeList = typeList
                this.bundle = bundle
            }
        }

        override fun getCount(): Int {
            return this.typeList.size
        }

        override fun getItem(position: Int): Fragment {
            // Fragments are cached by position, so asking twice for one position returns the same
            // instance. For example, position 1 gets RANK_TYPE 2 on first use.
            var targetFragment = cacheFragmentList[position]
            if (targetFragment == null) {
                targetFragment = PKRankContainerFragment()
                var fragmentBundle = Bundle()
                fragmentBundle.putInt("RANK_TYPE", typeList[position])
                fragmentBundle.putAll(bundle)
                targetFragment.arguments = fragmentBundle
                cacheFragmentList[position] = targetFragment
            }
            return targetFragment
        }
    }

    override fun initView() {
        super.initView()
        data.clear()
        data.add(1)
        data.add(2)
    }

    override fun initListener() {
        super.initListener()
        iv_back.setOnClickListener {
            finish()
        }
        cb_rank_switch.setOnClickListener {
            if (it is CheckBox) {
                if (it.isChecked) {
                    pk_rank_container_pager.currentItem = 1
                } else {
                    pk_rank_container_pager.currentItem = 0
                }
            }
        }
        iv_back.setOnTouchListener(OnImageViewTouchListener.getInstance())


    }

    override fun initData() {
        super.initData()
        pk_rank_container_pager.adapter =
            PKRankFragmentPagerAdapter(supportFragmentManager, data, this@PKRankActivity.intent.extras)
        // A limit equal to the page count keeps both pages alive, so switching back does not
        // rebuild a page.
        pk_rank_container_pager.offscreenPageLimit = data.size
        pk_rank_container_pager.adapter?.notifyDataSetChanged()
        pk_rank_container_pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                // Page 0 unchecks the box and any other page checks it. Setting isChecked does not
                // fire the click listener, so this does not move the pager again.
                cb_rank_switch.isChecked = position != 0
            }
        })
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_pk_rank
    }
}
