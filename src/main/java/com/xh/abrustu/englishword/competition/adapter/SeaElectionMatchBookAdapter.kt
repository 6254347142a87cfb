/*
 * Shows BookInfo rows, each with the book name, a progress bar and a percentage text for its right
 * rate, and keeps one row marked as selected. Selection lives in two places that must agree: each
 * BookInfo's selected flag, which onBindViewHolder reads for styling, and selectedPosition, which
 * the click handler reads to find the row to clear.
 */
package com.xh.abrustu.englishword.competition.adapter

import android.graphics.Color
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.xh.abrustu.englishword.competition.bean.BookInfo
import com.xh.abrustu.math.R
import com.xh.common.util.BrushMathUtil
import com.xuehai.provider.core.font.FontProvider
import com.xuehai.provider.core.font.FontType
import kotlinx.android.synthetic.main.item_sea_election_match_book.view.*

class SeaElectionMatchBookAdapter(private val bookList: List<BookInfo>) :
    RecyclerView.Adapter<SeaElectionMatchBookAdapter.MatchBookHolder>() {
    // Index of the selected row. While it is null, clicks do nothing, so the owner must set it to
    // the row whose selected flag is true.
    var selectedPosition: Int? = null
    var onBookClickListener: OnBookClickListener? = null

    class MatchBookHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MatchBookHolder {
        val v = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_sea_election_match_book, parent, false)
        return MatchBookHolder(v)
    }

    override fun onBindViewHolder(holder: MatchBookHolder, position: Int) {
        val bookInfo = bookList[position]
        with(holder.itemView) {
            tv_book_name.text = bookInfo.bookName
            // A null rate shows as 0. The bar takes only the integer part, so 87.6 gives progress
            // 87, while the text comes from scaleDouble with scale 1 plus a percent sign.
            val rightRate = bookInfo.rightProportion ?: 0.0
            progress_bar_right_rate.setProgress(rightRate.toInt())
            tv_right_rate.text = BrushMathUtil.scaleDouble(rightRate, 1) + "%"
            val bg: Int
            // Selected rows get larger medium-weight text, a trailing icon with padding and a
            // translucent dark background. The else branch resets each of these because holders
            // are reused for other rows.
            if (bookInfo.selected) {
                tv_book_name.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(com.xh.view.R.dimen.sp_22))
                tv_book_name.typeface = FontProvider.getTypeface(FontType.SANS_MEDIUM)
                tv_book_name.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.judgement_countdown, 0)
                tv_book_name.compoundDrawablePadding = resources.getDimensionPixelSize(com.xh.view.R.dimen.sp_14)
                bg = Color.parseColor("#33000000")
            } else {
                tv_book_name.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(com.xh.view.R.dimen.sp_20))
                tv_book_name.typeface = FontProvider.getTypeface(FontType.SANS_REGULAR)
                tv_book_name.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                tv_book_name.compoundDrawablePadding = 0
                bg = Color.TRANSPARENT
            }

            setBackgroundColor(bg)
            setOnClickListener {
                // A click on the row that is already selected is ignored.
                if (selectedPosition != null && selectedPosition != position) {
                    bookList[selectedPosition!!].selected = false
                    bookList[position].selected = true
                    // Rebinding every row restyles both the old and the new selection before the
                    // listener hears the new index.
                    notifyDataSetChanged()
                    selectedPosition = position
                    onBookClickListener?.onClick(position)
                }

            }
        }


    }

    override fun getItemCount(): Int {
        return bookList.size
    }

    interface OnBookClickListener {
        fun onClick(position: Int)
    }

}
