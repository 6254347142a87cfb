/*
 * Shows a two-page ranking screen, one PKRankContainerFragment per rank type (1 and 2), and keeps
 * a checkbox and the pager in step. initView fills data before initData builds the adapter from
 * it, so the page count comes from that list. Each page gets its rank type plus the activity's
 * intent extras. Checking the box selects page 1 and unchecking selects page 0, while swiping
 * updates the box through the page listener.
 */
package com.xh.abrustu.chemistry.pk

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

class PKRankActivity : BaseBrushActivity() {
    // Rank types, one page each; its size sets the page count and the offscreen limit.
    var data = mutableListOf<Int>()

    override fun getLayoutId(): Int {
        return R.layout.activity_pk_rank
    }

    override fun initView() {
        super.initView()
        // Clearing first keeps the list at exactly two entries if initView runs again.
        data.clear()
        data.add(1)
        data.add(2)
    }

    override fun initListener() {
        super.initListener()
        iv_back.setOnClickListener { finish() }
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
        pk_rank_container_pager.adapter = PKRankFragmentPagerAdapter(supportFragmentManager, data, intent.extras)
        // A limit equal to the page count keeps both pages alive, so switching does not rebuild
        // them.
        pk_rank_container_pager.offscreenPageLimit = data.size
        pk_rank_container_pager.adapter?.notifyDataSetChanged()
        pk_rank_container_pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                // Setting isChecked in code does not fire the click listener, so this sync cannot
                // loop back into changing the page.
                cb_rank_switch.isChecked = position != 0
            }
        })
    }

    // With an empty type list the init block keeps the empty default list and a null bundle, so
    // getCount returns 0.
    class PKRankFragmentPagerAdapter(fm: FragmentManager, typeList: List<Int>, bundle: Bundle?) : FragmentStatePagerAdapter(fm) {
        private val cacheFragmentList = HashMap<Int, Fragment>()
        var typeList: List<Int> = mutableListOf()
        var bundle: Bundle? = null

        init {
            if (typeList.isNotEmpty()) {
                this.typeList = typeList
                this.bundle = bundle
            }
        }


        override fun getCount(): Int {
            return typeList.size
        }

        override fun getItem(position: Int): Fragment {
            // Fragments are cached by position, so repeated calls for the same page return the
            // same instance.
            var fragment = cacheFragmentList[position]
            if (fragment == null) {
                fragment = PKRankContainerFragment()
                val bundle = Bundle()
                bundle.putInt("RANK_TYPE", typeList[position])
                // The extras are copied after RANK_TYPE, so an extra with that same key overrides
                // the rank type.
                bundle.putAll(this.bundle)
                fragment.arguments = bundle
                cacheFragmentList[position] = fragment
            }
            return fragment
        }

    }

}
