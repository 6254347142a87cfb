/*
 * Binds each LabelBean to one tag chip in a RecyclerView. The holder shows either the label text
 * or a "more" block, depending on whether labelId equals KEY_MORE. A tap on the whole item is
 * reported through onItemChildViewClick as ITEM_CLICK_MORE or ITEM_CLICK_CHOOSE, and
 * TagFlexLayout's listener switches on that value. Chip width grows with label length so the flex
 * layout can wrap the chips.
 */
package com.xh.abrustu.chinese.wrongquestion.dialog.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout

import com.xh.abrustu.chinese.R
import com.xh.abrustu.chinese.wrongquestion.dialog.adapter.TagFlexLayout.Companion.ITEM_CLICK_CHOOSE
import com.xh.abrustu.chinese.wrongquestion.dialog.adapter.TagFlexLayout.Companion.ITEM_CLICK_MORE
import com.xh.abrustu.chinese.wrongquestion.dialog.adapter.TagFlexLayout.Companion.KEY_MORE
import com.xh.abrustu.math.R.layout
import com.xh.brush.adapter.BaseListRecyclerViewAdapter
import com.xh.brush.adapter.viewholder.BaseRecyclerViewHolder
import com.xh.common.bean.LabelBean
import com.xh.common.widget.FontTextView
import com.xh.xhcore.common.util.DensityUtil

class TagFlexAdapter(context: Context) : BaseListRecyclerViewAdapter<LabelBean>(context) {


    override fun getViewHolder(viewType: Int): BaseRecyclerViewHolder<LabelBean> {
        return TagFlexViewHolder(context, parent)
    }

    inner class TagFlexViewHolder(context: Context, parent: ViewGroup) :
        BaseRecyclerViewHolder<LabelBean>(context, parent) {

        /**
         * Holds the last bound item, so the click listener, set once per holder, reads the current
         * label rather than the first one bound.
         */
        var mData: LabelBean? = null


        override fun layoutId(): Int = layout.item_flex_tag


        override fun initListener() {
            super.initListener()
            itemView.setOnClickListener { view ->
                onItemChildViewClick(view, if (mData?.labelId == KEY_MORE) ITEM_CLICK_MORE else ITEM_CLICK_CHOOSE)
            }
        }

        override fun update(data: LabelBean?) {
            mData = data

            // Null data leaves the views as they were, and mData is now null, so a tap reports
            // ITEM_CLICK_CHOOSE.
            data ?: return

            // Both views are reset first because holders are reused; without this a recycled
            // "more" holder would keep the text hidden.
            itemView.findViewById<ConstraintLayout>(R.id.ll_more).visibility = View.GONE
            itemView.findViewById<FontTextView>(R.id.flexTagText).visibility = View.VISIBLE

            if (mData?.labelId == KEY_MORE) {
                itemView.findViewById<ConstraintLayout>(R.id.ll_more).visibility = View.VISIBLE
                itemView.findViewById<FontTextView>(R.id.flexTagText).visibility = View.GONE
            }

            itemView.findViewById<FontTextView>(R.id.flexTagText).isSelected = data.isSelected
            // Up to five characters gets a fixed 116dp with no padding. Longer labels get 24dp per
            // character plus 8dp side padding, e.g. 7 characters gives 168dp.
            if (data.labelName.count() <= 5) {
                itemView.findViewById<FontTextView>(R.id.flexTagText).width = DensityUtil.dp2px(116f)
                itemView.findViewById<FontTextView>(R.id.flexTagText).setPadding(0, 0, 0, 0)
            } else {
                itemView.findViewById<FontTextView>(R.id.flexTagText).width =
                    DensityUtil.dp2px(24f * data.labelName.count())
                itemView.findViewById<FontTextView>(R.id.flexTagText).setPadding(
                    DensityUtil.dp2px(8f), 0, DensityUtil.dp2px(8f), 0
                )
            }
            itemView.findViewById<FontTextView>(R.id.flexTagText).text = data.labelName
        }
    }

}
