/*
 * Shows books as rows with a name, a correct-rate bar and a percentage, and keeps one book
 * highlighted. Each BookInfo.selected flag decides a row's style at bind time, and
 * selectedPosition records which index holds that flag. A tap on another row moves the flag,
 * rebinds every row, then reports the new index to onBookClickListener.
 */
package com.xh.abrustu.chinese.competition.adapter

import android.graphics.Color
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.xh.abrustu.chinese.competition.bean.BookInfo
import com.xh.abrustu.math.R
import com.xh.common.util.BrushMathUtil
import com.xuehai.provider.core.font.FontProvider
import com.xuehai.provider.core.font.FontType
import kotlinx.android.synthetic.main.item_sea_election_match_book.view.*

class SeaElectionMatchBookAdapter(private val bookList: MutableList<BookInfo>) : RecyclerView.Adapter<SeaElectionMatchBookAdapter.MatchBookHolder>() {

    // While null, taps are ignored, so the owner must set it to the index whose selected flag is
    // true.
    var selectedPosition: Int? = null
    var onBookClickListener: OnBookClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MatchBookHolder {
        return MatchBookHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_sea_election_match_book, parent, false))
    }

    override fun onBindViewHolder(holder: MatchBookHolder, position: Int) {
        val bookInfo = bookList[position]
        holder.itemView.apply {
            tv_book_name.text = bookInfo.bookName
            // The bar takes the integer part of the rate, e.g. 87.6 gives 87; a null rate gives 0.
            progress_bar_right_rate.progress = (bookInfo.rightProportion ?: 0.0).toInt()
            tv_right_rate.text = "${BrushMathUtil.scaleDouble(bookInfo.rightProportion ?: 0.0, 1)}%"
            // Both branches set the same four text properties because holders are recycled, so a
            // row that was styled as selected must be reset.
            val background = if (bookInfo.selected) {
                tv_book_name.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.resources.getDimension(com.xh.view.R.dimen.sp_22))
                tv_book_name.typeface = FontProvider.getTypeface(FontType.SANS_MEDIUM)
                tv_book_name.setCompoundDrawablesWithIntrinsicBounds(0, 0, com.xh.abrutchrank.R.mipmap.jinpai, 0)
                tv_book_name.compoundDrawablePadding = this.resources.getDimensionPixelSize(com.xh.view.R.dimen.sp_14)
                Color.parseColor("#33000000")
            } else {
                tv_book_name.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.resources.getDimension(com.xh.view.R.dimen.sp_20))
                tv_book_name.typeface = FontProvider.getTypeface(FontType.SANS_REGULAR)
                tv_book_name.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                tv_book_name.compoundDrawablePadding = 0
                Color.TRANSPARENT
            }
            setBackgroundColor(background)
            // The listener is replaced on each bind and captures this bind's position.
            setOnClickListener {
                // Tapping the row that is already selected does nothing.
                selectedPosition?.let {pos ->
                    if (pos != position) {
                        // The old flag is cleared before the new one is set, so only one book
                        // stays flagged.
                        bookList[selectedPosition!!].selected = false
                        bookList[position].selected = true
                        // A full refresh rebinds both changed rows, so their styles update.
                        notifyDataSetChanged()
                        selectedPosition = position
                        onBookClickListener?.onClick(position)
                    }
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return bookList.size
    }

    class MatchBookHolder(view: View) : RecyclerView.ViewHolder(view) {

    }

    // Called only when the selection moves to a different index.
    interface OnBookClickListener {
        fun onClick(position: Int)
    }
}
