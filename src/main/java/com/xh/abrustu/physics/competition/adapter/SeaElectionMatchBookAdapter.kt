/*
 * Binds a list of BookInfo rows into a RecyclerView, showing each book's name and its correct rate
 * both as a progress bar and as percent text. The selected book is highlighted with larger
 * medium-weight text, a trailing icon and a dark translucent background. Selection lives in two
 * places that the click handler keeps in step: each BookInfo's selected flag and selectedPosition.
 * Clicks do nothing until the caller sets selectedPosition.
 */
package com.xh.abrustu.physics.competition.adapter

import android.graphics.Color
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.xh.abrustu.math.R
import com.xh.abrustu.physics.competition.bean.BookInfo
import com.xh.common.util.BrushMathUtil
import com.xuehai.provider.core.font.FontProvider
import com.xuehai.provider.core.font.FontType
import kotlinx.android.synthetic.main.item_sea_election_match_book.view.*

class SeaElectionMatchBookAdapter(private val bookList: List<BookInfo>) :
    RecyclerView.Adapter<SeaElectionMatchBookAdapter.MatchBookHolder>() {

    // Called only after the highlight has moved to another row; while it is null, clicks still
    // move the highlight.
    var onBookClickListener: OnBookClickListener? = null

    // Index into bookList of the highlighted book; the caller must set it to match the initial
    // selected flag, since a null value makes every click a no-op.
    var selectedPosition: Int? = null

    class MatchBookHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): MatchBookHolder {
        val view =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_sea_election_match_book, parent, false)
        return MatchBookHolder(view)
    }

    override fun onBindViewHolder(holder: MatchBookHolder, position: Int) {
        val item = bookList[position]
        holder.itemView.run {
            tv_book_name.text = item.bookName
            // A null rate fills nothing, and the Double is truncated, so 87.9 sets progress 87.
            progress_bar_right_rate.progress = item.rightProportion?.toInt() ?: 0
            // A null rate is formatted as 0.0 before the percent sign is appended.
            tv_right_rate.text = BrushMathUtil.scaleDouble(item.rightProportion ?: 0.0, 1).toString() + "%"

            // Views are recycled, so both branches must set text size, typeface, icon and padding,
            // and the transparent default clears a highlight left on a reused view.
            var color = Color.TRANSPARENT

            if (item.selected) {
                tv_book_name.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(com.xh.view.R.dimen.sp_22))
                tv_book_name.setTypeface(FontProvider.getTypeface(FontType.SANS_MEDIUM))
                tv_book_name.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    com.xh.abrutchrank.R.mipmap.jifen,
                    0
                )
                tv_book_name.compoundDrawablePadding =
                    resources.getDimensionPixelSize(com.xh.view.R.dimen.sp_14)

                // Black at alpha 0x33 darkens only the selected row.
                color = Color.parseColor("#33000000")

            } else {
                // Reverts every change the selected branch makes.
                tv_book_name.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(com.xh.view.R.dimen.sp_20))
                tv_book_name.setTypeface(FontProvider.getTypeface(FontType.SANS_REGULAR))
                tv_book_name.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    0,
                    0
                )
                tv_book_name.compoundDrawablePadding = 0
            }

            setBackgroundColor(color)

        }

        // For example, with selectedPosition 0, a click on row 2 clears book 0, marks book 2,
        // rebinds every row, stores 2 and then passes 2 to the listener, so the listener sees the
        // finished state.
        holder.itemView.setOnClickListener {
            // Only react when a different book than the current selection is clicked
            if (selectedPosition != null && selectedPosition != position) {
                bookList[selectedPosition!!].selected = false
                bookList[position].selected = true
                notifyDataSetChanged()
                selectedPosition = position

                onBookClickListener?.onClick(position)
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
