/*
 * Shows a list of books, each row with its name, a progress bar and a correct-answer percentage,
 * and moves a single highlight between rows. The highlight is tracked in two places. The selected
 * flag on each BookInfo drives the styling in onBindViewHolder. selectedPosition tells the click
 * handler which flag to clear. The caller seeds selectedPosition, and the adapter then updates
 * both and reports taps through onBookClickListener.
 */
package com.xh.abrustu.biology.competition.adapter

import android.graphics.Color
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.xh.abrustu.math.R
import com.xh.view.R as ViewR
import com.xh.abrustu.biology.competition.bean.BookInfo
import com.xh.common.util.BrushMathUtil
import com.xh.common.widget.FontTextView
import com.xh.common.widget.RoundRectProgressbar
import com.xuehai.provider.core.font.FontProvider
import com.xuehai.provider.core.font.FontType
import kotlinx.android.synthetic.main.item_sea_election_match_book.view.*

class SeaElectionMatchBookAdapter(private val bookList:List<BookInfo>):RecyclerView.Adapter<SeaElectionMatchBookAdapter.MatchBookHolder>() {

    // Index of the highlighted row. While it is null, every tap is ignored, so it must be set to
    // the index of the book whose selected flag is true.
    var selectedPosition:Int? = null

    var onBookClickListener:OnBookClickListener? = null

    interface OnBookClickListener{
        fun onClick(position: Int)
    }

    class MatchBookHolder(view:View):RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MatchBookHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_sea_election_match_book, parent, false)
        return MatchBookHolder(view)
    }

    override fun getItemCount(): Int {
        return bookList.size
    }

    override fun onBindViewHolder(holder: MatchBookHolder, position: Int) {
        val bookInfo = bookList[position]
        holder.itemView.apply {
            (tv_book_name as FontTextView).text = bookInfo.bookName
            // A missing proportion shows as 0. The bar gets the value truncated by toInt, so 87.6
            // fills to 87, while the label is built from the unrounded double.
            val rightProportion = bookInfo.rightProportion ?: 0.0
            (progress_bar_right_rate as RoundRectProgressbar).progress = rightProportion.toInt()
            tv_right_rate.text = "${BrushMathUtil.scaleDouble(rightProportion, 1)}%"

            // Both branches set text size, typeface, icon and padding because holders are reused.
            // Leaving one out would carry the highlighted style onto another book's row.
            setBackgroundColor(
                if (bookInfo.selected){
                    tv_book_name.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(ViewR.dimen.sp_22))
                    tv_book_name.typeface = FontProvider.getTypeface(FontType.SANS_MEDIUM)
                    tv_book_name.setCompoundDrawablesWithIntrinsicBounds(0,0,R.mipmap.jinji_bg_two,0)
                    tv_book_name.compoundDrawablePadding = resources.getDimensionPixelSize(ViewR.dimen.sp_14)
                    Color.parseColor("#33000000")
                }else{
                    tv_book_name.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(ViewR.dimen.sp_20))
                    tv_book_name.typeface = FontProvider.getTypeface(FontType.SANS_REGULAR)
                    tv_book_name.setCompoundDrawablesWithIntrinsicBounds(0, 0,0, 0)
                    tv_book_name.compoundDrawablePadding =0
                    Color.TRANSPARENT
                }
            )
            // Tapping the row that is already highlighted does nothing. Otherwise the old flag is
            // cleared and the new one set, every row is rebound, and then the listener receives
            // the new index.
            setOnClickListener {
                if (selectedPosition != null && selectedPosition != position){
                    bookList[selectedPosition!!].selected = false
                    bookList[position].selected = true
                    notifyDataSetChanged()
                    selectedPosition = position
                    onBookClickListener?.onClick(position)
                }
            }
        }
    }
}
