/*
 * Builds one ViewPager page for each list of books. Each page holds a RecyclerView with its own
 * HighSchoolBookAdapter, which shares the pager's callback. An empty list shows the empty layout.
 */
package com.xh.abrustu.chinese.highschool.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.xh.abrustu.math.bookstore.bean.BookResBean
import com.xh.abrustu.math.R
import com.xh.response.libcommon.base.adapter.BaseViewPagerAdapter

class HighSchoolBookViewPageAdapter(val callBack: HighSchoolBookAdapter.CallBack? = null) :
    BaseViewPagerAdapter<List<BookResBean>>() {

    override fun newView(
        item: List<BookResBean>,
        position: Int,
        container: ViewGroup,
        layoutInflater: LayoutInflater
    ): View {
        // The layout is inflated with a null parent, so the root's XML layout params are not
        // applied.
        val inflate = layoutInflater.inflate(R.layout.vp_high_school_home_book, null)
        val rcv = inflate.findViewById<RecyclerView>(R.id.rcv_book)

        val adapter = HighSchoolBookAdapter().apply {
            mCallBack = callBack
        }

        rcv.adapter = adapter

        adapter.setEmptyView(R.layout.view_empty_high_school_home_page_book)
        // toMutableList copies the page's list, so changes inside the inner adapter do not alter
        // the pager's data.
        adapter.setNewInstance(item.toMutableList())

        return inflate
    }


    /**
     * POSITION_NONE makes the pager treat every page as changed on notifyDataSetChanged, so pages
     * are rebuilt with fresh data.
     */
    override fun getItemPosition(`object`: Any): Int {
        return POSITION_NONE
    }
}
