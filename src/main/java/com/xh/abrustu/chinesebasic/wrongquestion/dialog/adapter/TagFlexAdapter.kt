/*
 * Shows each label as a tag cell and turns taps into item child-click events. Each holder keeps
 * its last bound label in mData. update() sets the cell's look from that label, and the click
 * listener reads it to choose the click code. A label whose id equals TagFlexLayout.KEY_MORE is
 * drawn as the "more" cell and reports ITEM_CLICK_MORE; every other label reports
 * ITEM_CLICK_CHOOSE.
 */
package com.xh.abrustu.chinesebasic.wrongquestion.dialog.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.xh.abrustu.chinesebasic.R.id
import com.xh.abrustu.math.R
import com.xh.brush.adapter.BaseListRecyclerViewAdapter
import com.xh.brush.adapter.viewholder.BaseRecyclerViewHolder
import com.xh.common.bean.LabelBean
import com.xh.common.widget.FontTextView
import com.xh.xhcore.common.util.DensityUtil

class TagFlexAdapter : BaseListRecyclerViewAdapter<LabelBean> {
    constructor(context: Context?) : super(context)

    override fun getViewHolder(viewType: Int): BaseRecyclerViewHolder<LabelBean>? {
        return TagFlexViewHolder(context, parent)
    }

    inner class TagFlexViewHolder(context: Context?, parent: ViewGroup) : BaseRecyclerViewHolder<LabelBean>(context, parent) {
        /**
         * Set by update() even when the label is null, so a tap on a holder bound to null sends
         * ITEM_CLICK_CHOOSE.
         */
        var mData: LabelBean? = null

        override fun initListener() {
            super.initListener()
            // The whole cell is the click target, and TagFlexLayout switches on the code passed
            // here to either select a tag or expand the list.
            itemView.setOnClickListener(View.OnClickListener { v ->
                onItemChildViewClick(v, if (mData?.getLabelId() == TagFlexLayout.KEY_MORE) TagFlexLayout.ITEM_CLICK_MORE else TagFlexLayout.ITEM_CLICK_CHOOSE)
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            })
        }

        override fun layoutId(): Int {
            return R.layout.item_flex_tag
        }

        protected override fun update(data: LabelBean?) {
            mData = data
            if (data == null) {
                return
            }
            // Both views are reset to the plain-tag state first because holders are recycled, so a
            // holder that once showed the "more" cell must show text again.
            itemView.findViewById<View>(id.ll_more).visibility = View.GONE
            itemView.findViewById<View>(id.flexTagText).visibility = View.VISIBLE
            if (mData?.getLabelId() == TagFlexLayout.KEY_MORE) {
                itemView.findViewById<View>(id.ll_more).visibility = View.VISIBLE
                itemView.findViewById<View>(id.flexTagText).visibility = View.GONE
            }
            itemView.findViewById<FontTextView>(id.flexTagText).setSelected(data.isSelected)
            val length = data.getLabelName().length
            //字数不超过5时使用固定宽度，否则按字数计算宽度
            if (length <= 5) {
                itemView.findViewById<FontTextView>(id.flexTagText).setWidth(DensityUtil.dp2px(116f))
                itemView.findViewById<FontTextView>(id.flexTagText).setPadding(0, 0, 0, 0)
            } else {
                // Example: a 3-character label gets a fixed 116dp with no padding, while a
                // 7-character label gets 24 × 7 = 168dp, with 8dp of that used as padding on each
                // side.
                itemView.findViewById<FontTextView>(id.flexTagText).setWidth(DensityUtil.dp2px(24f * length))
                itemView.findViewById<FontTextView>(id.flexTagText).setPadding(DensityUtil.dp2px(8f), 0, DensityUtil.dp2px(8f), 0)
            }
            itemView.findViewById<FontTextView>(id.flexTagText).setText(data.getLabelName())
        }

    }
}
