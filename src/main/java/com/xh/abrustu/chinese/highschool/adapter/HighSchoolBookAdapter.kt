/*
 * Binds each BookResBean to a book-cover item. The cover first gets a placeholder drawable and is
 * then loaded from its URL, and taps are passed to an optional CallBack.
 */
package com.xh.abrustu.chinese.highschool.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.xh.abrustu.math.bookstore.bean.BookResBean
import com.xh.abrustu.math.R
import com.xh.common.ext.shakeClickNoMsg
import com.xh.common.util.GlideUtils

class HighSchoolBookAdapter : BaseQuickAdapter<BookResBean, BaseViewHolder>(
    R.layout.item_rcv_high_school_home_page_book
) {

    var mCallBack: CallBack? = null

    override fun convert(holder: BaseViewHolder, item: BookResBean) {
        val cover = holder.getView<ImageView>(R.id.iv_book_cover)
        // The cover is reset before loading so a reused view does not keep showing the previous
        // book's cover.
        cover.setImageResource(R.drawable.bg_border_dcdcdc)
        GlideUtils.loadImage(item.bookCoverUrl, cover)

        // mCallBack is read when the click happens, so a callback set after binding still receives
        // it.
        holder.itemView.shakeClickNoMsg {
            mCallBack?.onBook(item)
        }

    }

    interface CallBack{
        /**
         * 点击书本
         */
        fun onBook(bookResBean: BookResBean)
    }
}
