/*
 * Shows a two-page rank screen: a ViewPager whose pages are PKRankContainerFragment instances,
 * each given a rank type (1 or 2) in its arguments, with a checkbox acting as a switch between the
 * pages. initView fills data with the two types. initData hands that same list and the launching
 * intent's extras to the nested adapter. The checkbox moves the pager, and the pager's page
 * listener sets the checkbox back, so the two stay in step whether the user taps or swipes.
 */
package com.xh.abrustu.englishword.pk

import android.os.Bundle
import android.widget.CheckBox
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.abrustu.math.R
import com.xh.brush.activity.BaseBrushActivity
import com.xh.brush.listener.OnImageViewTouchListener
import kotlinx.android.synthetic.main.activity_pk_rank.*

class PKRankActivity : BaseBrushActivity() {



    // Rank types, one page each. The adapter keeps a reference to this list object, and the list's
    // size sets the page count, so an empty list gives a pager with no pages.
    var data: MutableList<Int> = mutableListOf()
        set(value){
            AppMethodBeat.i(2407)
            field = value
            AppMethodBeat.o(2407)
        }
    override fun initView() {
        AppMethodBeat.i(2409)
        super.initView()
        // Clearing first keeps the list at exactly [1, 2] even if initView runs more than once.
        data.clear()
        data.add(1)
        data.add(2)
        AppMethodBeat.o(2409)
    }

    override fun initListener() {
        AppMethodBeat.i(2411)
        super.initListener()
        iv_back.setOnClickListener {
            finish()
        }
        // Checked shows page 1 (type 2); unchecked shows page 0 (type 1).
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
        AppMethodBeat.o(2411)
    }

    override fun initData() {
        AppMethodBeat.i(2412)
        super.initData()
        pk_rank_container_pager.adapter =
            PKRankFragmentPagerAdapter(supportFragmentManager, data, intent.extras)
        // With two types the limit is 2, so both pages stay alive and switching between them does
        // not rebuild them.
        pk_rank_container_pager.offscreenPageLimit = data.size
        pk_rank_container_pager.adapter?.notifyDataSetChanged()
        pk_rank_container_pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            override fun onPageSelected(position: Int) {
                AppMethodBeat.i(2399)
                // Swiping to page 1 checks the box, and page 0 unchecks it. Setting isChecked in
                // code does not fire the click listener, so this does not move the pager again.
                cb_rank_switch.isChecked = position != 0
                AppMethodBeat.o(2399)
            }

        })
        AppMethodBeat.o(2412)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_pk_rank
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        AppMethodBeat.at(this, hasFocus)
    }

    // Adapter that turns each rank type into one container fragment.
    class PKRankFragmentPagerAdapter(
        fm: FragmentManager,
        typeList: List<Int>,
        bundle: Bundle?
    ) : FragmentStatePagerAdapter(fm) {
        private var cacheFragmentList: HashMap<Int, Fragment> = hashMapOf()


        var typeList: List<Int> = mutableListOf()
            set(value) {
                AppMethodBeat.i(2404)
                field = value
                AppMethodBeat.o(2404)
            }

        var bundle: Bundle? = null


        /**
         * The extras are kept only when the list is non-empty. With an empty list both fields keep
         * their defaults and getCount returns 0.
         */
        init {
            AppMethodBeat.i(2403)
            if (!typeList.isEmpty()) {
                this.typeList = typeList
                this.bundle = bundle
            }
            AppMethodBeat.o(2403)
        }

        override fun getItem(position: Int): Fragment {
            AppMethodBeat.i(2408)
            // Fragments are cached by position. Repeated calls for a position return the same
            // instance, and its arguments are set only on first creation.
            var fragment = cacheFragmentList[position]
            if (fragment == null) {
                fragment = PKRankContainerFragment()
                var bundle = Bundle()
                bundle.putInt("RANK_TYPE", typeList[position])
                // The extras are merged after RANK_TYPE, so an extra with that same key would
                // replace it.
                bundle.putAll(this.bundle)
                fragment.arguments = bundle
                cacheFragmentList[position] = fragment
            }
            AppMethodBeat.o(2408)
            return fragment
        }

        override fun getCount(): Int {
            AppMethodBeat.i(2406)
            val size = typeList.size
            AppMethodBeat.o(2406)
            return size
        }
    }

}
