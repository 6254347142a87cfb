/*
 * Shows a list of books as RecyclerView rows, each with its name, a progress bar and a percentage
 * for its right rate, and styles the selected book differently. The adapter reads and mutates the
 * selected flags on the BookInfo objects it is given. A row click moves the selection only when
 * selectedPosition is already set and differs from the clicked row. It then redraws every row and
 * tells onBookClickListener.
 */
package com.xh.abrustu.chinesebasic.competition.adapter

import android.graphics.Color
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.abrustu.chinesebasic.competition.bean.BookInfo
import com.xh.abrustu.math.R
import com.xh.common.util.BrushMathUtil
import com.xh.common.widget.FontTextView
import com.xh.common.widget.RoundRectProgressbar
import com.xuehai.provider.core.font.FontProvider
import com.xuehai.provider.core.font.FontType
import kotlinx.android.synthetic.main.item_sea_election_match_book.view.*

class SeaElectionMatchBookAdapter(private val bookList: List<BookInfo>) :
    RecyclerView.Adapter<SeaElectionMatchBookAdapter.MatchBookHolder>() {
    // Index of the currently selected book; while it is null, clicks never change the selection,
    // so the caller must set it first.
    var selectedPosition: Int? = null

    /**
     * item 点击监听
     */
    var onBookClickListener: OnBookClickListener? = null

    /**
     * 书本点击监听
     */
    interface OnBookClickListener {
        /**
         * Receives the newly selected adapter position, only after the selection flags have been
         * moved.
         */
        fun onClick(position: Int)
    }

    /**
     * 创建 ViewHolder 对象
     * @param parent ViewGroup
     * @param viewType Int
     * @return MatchBookHolder
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MatchBookHolder {
        // AppMethodBeat.i and AppMethodBeat.o calls with matching ids bracket each method body
        // here.
        AppMethodBeat.i(570);
        val holder = MatchBookHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_sea_election_match_book, parent, false)
        )
        AppMethodBeat.o(570);
        return holder
    }

    /**
     * ViewHolder 绑定的数据和位置
     * @param holder MatchBookHolder
     * @param position Int
     */
    override fun onBindViewHolder(holder: MatchBookHolder, position: Int) {
        AppMethodBeat.i(571);
        val bookInfo = bookList[position]
        holder.itemView.apply {
            tv_book_name.text = bookInfo.bookName
            // A missing proportion is treated as 0.0, so the row shows an empty bar and a zero
            // percentage.
            val rightRate = bookInfo.rightProportion ?: 0.0
            // The bar takes the truncated integer, e.g. 87.65 gives progress 87, while the text
            // keeps a decimal.
            progress_bar_right_rate.progress = rightRate.toInt()
            // The value goes to BrushMathUtil.scaleDouble with scale 1, and a percent sign is
            // appended.
            tv_right_rate.text = "${BrushMathUtil.scaleDouble(rightRate, 1)}%"

            // Both branches set the same four text properties, because recycled holders would
            // otherwise keep a previous row's styling.
            val bgColor = if (bookInfo.selected) {
                tv_book_name.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    resources.getDimension(com.xh.view.R.dimen.sp_22)
                )
                tv_book_name.typeface = FontProvider.getTypeface(FontType.SANS_MEDIUM)
                tv_book_name.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    com.xh.abrutchrank.R.mipmap.jiu_xiao,
                    0
                )
                tv_book_name.compoundDrawablePadding =
                    resources.getDimensionPixelSize(com.xh.view.R.dimen.sp_14)
                // A translucent dark background marks the selected row.
                Color.parseColor("#33000000")
            } else {
                // Resets the size, typeface and end drawable so that an unselected row never keeps
                // the selected look.
                tv_book_name.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    resources.getDimension(com.xh.view.R.dimen.sp_20)
                )
                tv_book_name.typeface = FontProvider.getTypeface(FontType.SANS_REGULAR)
                tv_book_name.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    0,
                    0
                )
                tv_book_name.compoundDrawablePadding = 0
                Color.TRANSPARENT
            }
            setBackgroundColor(bgColor)

            // The listener captures the position from bind time, which stays valid here because
            // any selection change rebinds all rows.
            setOnClickListener {

                // A click on the already selected row, or a click made while nothing is marked
                // selected, leaves the state untouched.
                if (selectedPosition != null && selectedPosition != position) {
                    bookList[selectedPosition!!].selected = false
                    bookList[position].selected = true
                    // Rebinding all rows restyles both the old and the new selected row from their
                    // updated flags.
                    notifyDataSetChanged()
                    selectedPosition = position
                    onBookClickListener?.onClick(position)
                }
                // Click tracking runs on every click, whether or not the selection changed.
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
        }
        AppMethodBeat.o(571);
    }

    /**
     * 获取 item 的总数
     * @return Int
     */
    override fun getItemCount(): Int {
        AppMethodBeat.i(572);
        // The count comes from the list held since construction, so adding or removing books
        // requires a new adapter.
        val size = bookList.size
        AppMethodBeat.o(572);
        return size
    }


    // The holder keeps no view fields, because binding reaches child views through synthetic
    // properties on itemView.
    class MatchBookHolder(view: View) : RecyclerView.ViewHolder(view) {
        init {
            AppMethodBeat.i(567);
            AppMethodBeat.o(567);
        }
    }
}
