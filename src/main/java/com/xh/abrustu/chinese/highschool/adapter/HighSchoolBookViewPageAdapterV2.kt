/*
 * Shows the same per-page book grid as HighSchoolBookViewPageAdapter, but as a BaseQuickAdapter
 * where each item is a whole list of books drawn by a nested HighSchoolBookAdapter.
 */
package com.xh.abrustu.chinese.highschool.adapter

import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.xh.abrustu.math.bookstore.bean.BookResBean
import com.xh.abrustu.math.R

class HighSchoolBookViewPageAdapterV2(val callBack: HighSchoolBookAdapter.CallBack? = null) :
    BaseQuickAdapter<List<BookResBean>,BaseViewHolder>(R.layout.vp_high_school_home_book){

    override fun convert(holder: BaseViewHolder, item: List<BookResBean>) {
        val rcv = holder.getView<RecyclerView>(R.id.rcv_book)

        // A new inner adapter is made on every bind, so a reused page never keeps the previous
        // page's books.
        val adapter = HighSchoolBookAdapter().apply {
            mCallBack = callBack
        }

        rcv.adapter = adapter

        adapter.setEmptyView(R.layout.view_empty_high_school_home_page_book)
        adapter.setNewInstance(item.toMutableList())
    }

}
