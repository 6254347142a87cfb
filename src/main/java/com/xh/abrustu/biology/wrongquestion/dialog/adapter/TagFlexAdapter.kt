/*
 * Binds each LabelBean to a tag cell in a recycler list. A label whose id equals
 * TagFlexLayout.KEY_MORE shows the more row in place of its text, and the others show their name
 * with their selected state. Clicks are reported through onItemChildViewClick with an action code,
 * and TagFlexLayout reads that code to either toggle a choice or expand the list.
 */
package com.xh.abrustu.biology.wrongquestion.dialog.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout

import com.xh.abrustu.biology.R
import com.xh.brush.adapter.BaseListRecyclerViewAdapter
import com.xh.brush.adapter.viewholder.BaseRecyclerViewHolder
import com.xh.common.bean.LabelBean
import com.xh.common.widget.FontTextView
import com.xh.xhcore.common.util.DensityUtil

class TagFlexAdapter(context: Context) : BaseListRecyclerViewAdapter<LabelBean>(context) {

    override fun getViewHolder(viewType: Int): BaseRecyclerViewHolder<LabelBean>  =
        TagFlexViewHolder(context,parent)


    inner class TagFlexViewHolder(context: Context, parent: ViewGroup) :
        BaseRecyclerViewHolder<LabelBean>(context, parent) {

        // Kept from update so the click listener can tell the more item from a normal tag; it is
        // null until the first bind.
        var mData: LabelBean? = null

        override fun initListener() {
            super.initListener()
            itemView.setOnClickListener {
                // The action code is ITEM_CLICK_MORE when the bound label is the more item and
                // ITEM_CLICK_CHOOSE otherwise; TagFlexLayout's listener branches on it.
                onItemChildViewClick(it,if (mData?.labelId  == TagFlexLayout.KEY_MORE) TagFlexLayout.ITEM_CLICK_MORE else
                TagFlexLayout.ITEM_CLICK_CHOOSE)
            }
        }

        override fun layoutId(): Int = R.layout.item_flex_tag

        override fun update(data: LabelBean?) {
            mData = data
            if (data == null) return
            // Both views are reset first because a recycled holder may have shown the more item on
            // its previous bind.
            itemView.findViewById<ConstraintLayout>(R.id.ll_more).visibility = View.GONE
            itemView.findViewById<FontTextView>(R.id.flexTagText).visibility = View.VISIBLE

            if (mData?.labelId == TagFlexLayout.KEY_MORE) {
                itemView.findViewById<ConstraintLayout>(R.id.ll_more).visibility = View.VISIBLE
                itemView.findViewById<FontTextView>(R.id.flexTagText).visibility = View.GONE
            }
            // Selection is read from the LabelBean itself, so a notifyDataSetChanged after
            // flipping isSelected is enough to redraw it.
            itemView.findViewById<FontTextView>(R.id.flexTagText).isSelected = data.isSelected
            val length = data.labelName.length
            // Labels of up to five characters share a fixed 116dp width with no padding. Longer
            // ones grow by 24dp per character with 8dp side padding, so an 8-character label is
            // 192dp wide.
            if (length <= 5) {
                itemView.findViewById<FontTextView>(R.id.flexTagText).width = DensityUtil.dp2px(116F)
                itemView.findViewById<FontTextView>(R.id.flexTagText).setPadding(0, 0, 0, 0)
            } else {
                itemView.findViewById<FontTextView>(R.id.flexTagText).width = DensityUtil.dp2px(24F * length)
                itemView.findViewById<FontTextView>(R.id.flexTagText).setPadding(DensityUtil.dp2px(8F), 0, DensityUtil.dp2px(8F), 0)
            }

            itemView.findViewById<FontTextView>(R.id.flexTagText).text = data.labelName
        }
    }
}
