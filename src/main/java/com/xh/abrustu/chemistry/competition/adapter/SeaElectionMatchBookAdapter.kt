/*
 * Shows a list of books as RecyclerView rows with name, correct-rate bar and percentage, and
 * highlights one selected row. Selection lives in each BookInfo's selected flag plus
 * selectedPosition, and a row click moves the flag, rebinds the rows and reports the new index to
 * onBookClickListener.
 */
package com.xh.abrustu.chemistry.competition.adapter

import android.graphics.Color
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.xh.abrustu.chemistry.competition.bean.BookInfo
import com.xh.abrustu.math.R
import com.xh.common.util.BrushMathUtil
import com.xh.common.widget.FontTextView
import com.xh.common.widget.RoundRectProgressbar
import com.xuehai.provider.core.font.FontProvider
import com.xuehai.provider.core.font.FontType
import kotlinx.android.synthetic.main.item_sea_election_match_book.view.*

class SeaElectionMatchBookAdapter(private val bookList: List<BookInfo>) : RecyclerView.Adapter<SeaElectionMatchBookAdapter.MatchBookHolder>() {

    // Must be set by the caller before row clicks take effect, and should match the item whose
    // selected flag is true.
    var selectedPosition: Int? = null

    var onBookClickListener: OnBookClickListener? = null


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MatchBookHolder {
        // attachToRoot is false because RecyclerView adds the row view itself.
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_sea_election_match_book, parent, false)
        return MatchBookHolder(itemView)
    }

    override fun onBindViewHolder(holder: MatchBookHolder, position: Int) {
        val bookInfo = bookList[position];
        holder.itemView.apply {
            tv_book_name.text = bookInfo.bookName     //教材名称

            // A missing rate shows as 0, giving an empty bar.
            val rightRate = bookInfo.rightProportion ?: 0.0;
            // toInt truncates, so a rate of 87.9 fills the bar to 87.
            progress_bar_right_rate.progress = rightRate.toInt()        //正确率进度
            tv_right_rate.text = "${BrushMathUtil.scaleDouble(rightRate, 1)}%" //正确率

            val bgColor :Int;
            // Both branches set size, font, drawable, padding and background, so a recycled view
            // never keeps another row's styling.
            if (bookInfo.selected) {
                tv_book_name.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(com.xh.view.R.dimen.sp_22))
                tv_book_name.typeface = FontProvider.getTypeface(FontType.SANS_MEDIUM)
                tv_book_name.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.jinji_bg_one, 0)
                tv_book_name.compoundDrawablePadding = resources.getDimensionPixelSize(com.xh.view.R.dimen.sp_14)
                // Alpha 0x33 is 51/255, about 20% black behind the selected row.
                bgColor = Color.parseColor("#33000000")
            } else {
                tv_book_name.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(com.xh.view.R.dimen.sp_20))
                tv_book_name.typeface = FontProvider.getTypeface(FontType.SANS_REGULAR)
                tv_book_name.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                tv_book_name.compoundDrawablePadding = 0
                bgColor = Color.TRANSPARENT
            }

            setBackgroundColor(bgColor)

            setOnClickListener {
                // A click only acts when a selection exists and the clicked row differs from it;
                // clicking the selected row again does nothing.
                if (selectedPosition != null
                        && (selectedPosition != null && selectedPosition != position)) {
                    bookList[selectedPosition!!].selected = false;
                    bookList[position].selected = true
                    // Rebinds every row so the old and new rows both restyle; selectedPosition is
                    // then updated before the listener hears the index.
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

    class MatchBookHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
