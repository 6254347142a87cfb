/*
 * Binds each LabelBean to a tag view in a wrapping list. The entry whose labelId equals
 * TagFlexLayout.KEY_MORE shows the ll_more view in place of the text. Other entries show their
 * name, their selected state and a width that grows with name length. Clicks go out through
 * onItemChildViewClick with a type code, so TagFlexLayout can either expand the list or toggle a
 * choice.
 */
package com.xh.abrustu.chemistry.wrongquestion.dialog.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout

import com.xh.abrustu.chemistry.R
import com.xh.brush.adapter.BaseListRecyclerViewAdapter
import com.xh.brush.adapter.viewholder.BaseRecyclerViewHolder
import com.xh.common.bean.LabelBean
import com.xh.common.widget.FontTextView
import com.xh.xhcore.common.util.DensityUtil

class TagFlexAdapter(context: Context?) : BaseListRecyclerViewAdapter<LabelBean>(context) {

    override fun getViewHolder(viewType: Int): BaseRecyclerViewHolder<LabelBean?>? {
        return TagFlexViewHolder(context, parent)
    }

    inner class TagFlexViewHolder(context: Context?, parent: ViewGroup) :
        BaseRecyclerViewHolder<LabelBean?>(context, parent) {
        /**
         * Kept so the click listener, which is set once, reads the item bound most recently.
         */
        var mData: LabelBean? = null

        override fun layoutId(): Int {
            return com.xh.abrustu.math.R.layout.item_flex_tag
        }

        override fun update(data: LabelBean?) {
            mData = data
            // On null the views keep whatever an earlier item left, and mData becomes null, so a
            // click reports ITEM_CLICK_CHOOSE.
            if (null == data) {
                return
            }

            itemView.run {
                // Both visibilities are reset first because holders are reused; a holder that last
                // showed the More entry would otherwise keep its text hidden.
                findViewById<ConstraintLayout>(R.id.ll_more).visibility = View.GONE
                findViewById<FontTextView>(R.id.flexTagText).visibility = View.VISIBLE
                if (mData?.labelId == TagFlexLayout.KEY_MORE){
                    findViewById<ConstraintLayout>(R.id.ll_more).visibility = View.VISIBLE
                    findViewById<FontTextView>(R.id.flexTagText).visibility = View.GONE
                }
                findViewById<FontTextView>(R.id.flexTagText).isSelected = data.isSelected
                val size = data.labelName.length
                // Names of up to 5 characters get a fixed 116dp with no padding; a 6-character
                // name gets 144dp (6×24) plus 8dp on each side.
                if (size <= 5){
                    findViewById<FontTextView>(R.id.flexTagText).width = DensityUtil.dp2px(116F)
                    findViewById<FontTextView>(R.id.flexTagText).setPadding(0,0,0,0)
                } else {
                    findViewById<FontTextView>(R.id.flexTagText).width = DensityUtil.dp2px((size*24).toFloat())
                    findViewById<FontTextView>(R.id.flexTagText).setPadding(DensityUtil.dp2px(8F),0,DensityUtil.dp2px(8F),0)
                }
                findViewById<FontTextView>(R.id.flexTagText).text = data.labelName
            }
        }

        override fun initListener() {
            super.initListener()
            itemView.setOnClickListener {
                // The type code uses the same KEY_MORE test as update, so the More entry always
                // reports ITEM_CLICK_MORE.
                onItemChildViewClick(it,if (mData?.labelId == TagFlexLayout.KEY_MORE) TagFlexLayout.ITEM_CLICK_MORE else TagFlexLayout.ITEM_CLICK_CHOOSE)
            }
        }
    }

}
