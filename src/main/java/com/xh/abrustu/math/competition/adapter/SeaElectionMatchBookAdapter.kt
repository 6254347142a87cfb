/*
 * Shows each BookInfo as a row with its name, a progress bar and a percentage for rightProportion,
 * and highlights the row whose selected flag is set with a tinted background, a larger
 * medium-weight name and a check icon. The selection lives in two places that must agree: the
 * selected flag on each BookInfo and selectedPosition. A click moves the flag, rebinds every row
 * and reports the new position to onBookClickListener. Clicks have no effect until
 * selectedPosition has been set to a non-null value.
 */
package com.xh.abrustu.math.competition.adapter

import android.graphics.Color
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.xh.abrustu.math.R
import com.xh.abrustu.math.competition.bean.BookInfo
import com.xh.common.util.BrushMathUtil
import com.xh.common.widget.FontTextView
import com.xh.common.widget.RoundRectProgressbar
import com.xuehai.provider.core.font.FontProvider
import com.xuehai.provider.core.font.FontType

/**
 * 比赛教辅书列表适配类
 */
class SeaElectionMatchBookAdapter(private val bookList:List<BookInfo>): RecyclerView.Adapter<SeaElectionMatchBookAdapter.MatchBookHolder>() {

    class MatchBookHolder(view: View) : RecyclerView.ViewHolder(view){
    }

    /**
     * Called only after the selection has moved to a different row, with that row's adapter
     * position.
     */
    interface OnBookClickListener{
        fun onClick(position: Int)
    }

    // 记录选中的位置
    var selectedPosition : Int? = null

    var onBookClickListener: OnBookClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MatchBookHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_sea_election_match_book, parent, false)
        return MatchBookHolder(view)
    }

    override fun onBindViewHolder(holder: MatchBookHolder, position: Int) {
        val book = bookList[position]
        holder.itemView.apply {
            findViewById<FontTextView>(R.id.tv_book_name).text = book.bookName
            // A null rate is shown as 0, so both the bar and the text read zero.
            val rate = book.rightProportion ?: 0.0
            // The bar takes an Int, so the rate is cut down, for example 87.6 becomes 87.
            findViewById<RoundRectProgressbar>(R.id.progress_bar_right_rate).progress = rate.toInt()
            findViewById<FontTextView>(R.id.tv_right_rate).text = "${BrushMathUtil.scaleDouble(rate,1)}%"
            val color: Int
            if(book.selected){
                color = Color.parseColor("#33000000")
                findViewById<FontTextView>(R.id.tv_book_name).setTextSize(TypedValue.COMPLEX_UNIT_PX,resources.getDimension(R.dimen.sp_22))
                // 设置中粗体
                findViewById<FontTextView>(R.id.tv_book_name).setTypeface(FontProvider.getTypeface(FontType.SANS_MEDIUM))
                // 设置右侧选中标志
                findViewById<FontTextView>(R.id.tv_book_name).setCompoundDrawablesWithIntrinsicBounds(0,0,R.mipmap.jiaofushu_xuanzhong_gou,0)
                // 设置右侧选中标志和文字的间距
                findViewById<FontTextView>(R.id.tv_book_name).setCompoundDrawablePadding(resources.getDimensionPixelSize(R.dimen.sp_14))
            }else{
                // Holders are recycled, so this branch resets the size, typeface, icon and padding
                // that the selected branch sets. Without it, a reused row would keep the check
                // mark.
                color = Color.TRANSPARENT
                findViewById<FontTextView>(R.id.tv_book_name).setTextSize(TypedValue.COMPLEX_UNIT_PX,resources.getDimension(R.dimen.sp_20))
                // 设置常规体
                findViewById<FontTextView>(R.id.tv_book_name).setTypeface(FontProvider.getTypeface(FontType.SANS_REGULAR))
                findViewById<FontTextView>(R.id.tv_book_name).setCompoundDrawablesWithIntrinsicBounds(0,0,0,0)
                findViewById<FontTextView>(R.id.tv_book_name).setCompoundDrawablePadding(0)
            }
            setBackgroundColor(color)

            setOnClickListener {
                // 点击回调
                if(selectedPosition!= null && selectedPosition!=position){
                    // Clicking the row that is already selected does nothing.
                    bookList[selectedPosition!!].selected = false
                    bookList[position].selected = true
                    // Every row is rebound so the old highlight is cleared and the new one is
                    // drawn.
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




}
