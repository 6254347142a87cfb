/*
 * Shows one row per BookInfo with its name, a progress bar and a percent label built from
 * rightProportion. The row whose selected flag is true gets a translucent dark background, a
 * larger medium-weight name and a trailing icon. Tapping a different row moves the flag within the
 * shared bookList, rebinds all rows, updates selectedPosition and notifies onBookClickListener.
 * The caller must set selectedPosition first, or taps have no effect.
 */
package com.xh.abrustu.english.competition.adapter

import android.graphics.Color
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.xh.abrustu.english.R
import com.xh.abrustu.english.competition.bean.BookInfo
import com.xh.common.util.BrushMathUtil
import com.xh.common.widget.FontTextView
import com.xh.common.widget.RoundRectProgressbar
import com.xuehai.provider.core.font.FontProvider
import com.xuehai.provider.core.font.FontType

class SeaElectionMatchBookAdapter(private val bookList: List<BookInfo>) : RecyclerView.Adapter<SeaElectionMatchBookAdapter.MatchBookHolder>() {

    /**
     * Index of the currently selected row. While it is null, every tap is ignored, so it should
     * match the book whose selected flag is true.
     */
    var selectedPosition: Int? = null
    var onBookClickListener: OnBookClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MatchBookHolder {
        val inflatedView = LayoutInflater.from(parent.context).inflate(com.xh.abrustu.math.R.layout.item_sea_election_match_book, parent, false)
        return MatchBookHolder(inflatedView)
    }

    override fun onBindViewHolder(holder: MatchBookHolder, position: Int) {
        val bookInfo = bookList[position]
        with(holder.itemView) {
            findViewById<FontTextView>(R.id.tv_book_name).text = bookInfo.bookName
            // A missing proportion is treated as 0. The bar gets the truncated integer (87.56
            // becomes 87). The label passes the value to scaleDouble with 1 and adds a percent
            // sign.
            val rightProportion = bookInfo.rightProportion ?: 0.0
            findViewById<RoundRectProgressbar>(R.id.progress_bar_right_rate).progress = rightProportion.toInt()
            findViewById<FontTextView>(R.id.tv_right_rate).text = "${BrushMathUtil.scaleDouble(rightProportion,1)}%"
            // Both branches set every styled property, because a recycled holder keeps whatever
            // styling its previous row had.
            var rootBgColor: Int
            if (bookInfo.selected) {
                rootBgColor = Color.parseColor("#33000000")
                findViewById<FontTextView>(R.id.tv_book_name).setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(com.xh.view.R.dimen.sp_22))
                findViewById<FontTextView>(R.id.tv_book_name).typeface = FontProvider.getTypeface(FontType.SANS_MEDIUM)
                findViewById<FontTextView>(R.id.tv_book_name).setCompoundDrawablesWithIntrinsicBounds(0, 0, com.xh.abrustu.math.R.mipmap.judgement_icon_default, 0)
                findViewById<FontTextView>(R.id.tv_book_name).compoundDrawablePadding = resources.getDimensionPixelSize(com.xh.view.R.dimen.sp_14)
            } else {
                rootBgColor = Color.TRANSPARENT
                findViewById<FontTextView>(R.id.tv_book_name).setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(com.xh.view.R.dimen.sp_20))
                findViewById<FontTextView>(R.id.tv_book_name).typeface = FontProvider.getTypeface(FontType.SANS_REGULAR)
                findViewById<FontTextView>(R.id.tv_book_name).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                findViewById<FontTextView>(R.id.tv_book_name).compoundDrawablePadding = 0
            }
            setBackgroundColor(rootBgColor)
            setOnClickListener {
                val currently = selectedPosition
                // Tapping the row that is already selected does nothing, so the listener only
                // fires when the selection changes.
                if (currently != null && currently != position) {
                    bookList[currently].selected = false
                    bookList[position].selected = true
                    // Rebinding every row restyles both the old selection and the new one.
                    notifyDataSetChanged()
                    selectedPosition = position
                    onBookClickListener?.onClick(position)
                }
            }
        }
    }

    override fun getItemCount(): Int = bookList.size

    class MatchBookHolder(view: View) : RecyclerView.ViewHolder(view)

    /**
     * Receives the index of the newly selected row, after selectedPosition has been updated.
     */
    interface OnBookClickListener {

        fun onClick(position: Int)
    }
}
