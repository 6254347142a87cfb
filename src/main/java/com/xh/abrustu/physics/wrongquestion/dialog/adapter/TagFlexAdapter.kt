/*
 * Turns a list of LabelBean items into tag cells built from item_flex_tag. Each holder keeps the
 * bean it was last bound to, and a tap goes through the base adapter's child-click path with code
 * 2 for the placeholder whose labelId is "-1" and code 1 for an ordinary tag. TagFlexLayout reads
 * those codes to decide whether to expand or to change the selection. Cell width grows with label
 * length so that longer names fit.
 */
package com.xh.abrustu.physics.wrongquestion.dialog.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.xh.abrustu.math.R
import com.xh.brush.adapter.BaseListRecyclerViewAdapter
import com.xh.brush.adapter.viewholder.BaseRecyclerViewHolder
import com.xh.common.bean.LabelBean
import com.xh.xhcore.common.util.DensityUtil
import kotlinx.android.synthetic.main.item_flex_tag.view.*

class TagFlexAdapter constructor(context: Context?) :
    BaseListRecyclerViewAdapter<LabelBean>(context) {

    override fun getViewHolder(viewType: Int): BaseRecyclerViewHolder<LabelBean> {
        return TagFlexViewHolder(context, parent)
    }

    inner class TagFlexViewHolder constructor(context: Context?, parent: ViewGroup) :
        BaseRecyclerViewHolder<LabelBean>(context, parent) {
        /**
         * Stays null until update runs, so a tap before binding is reported as an ordinary choose
         * (code 1).
         */
        var mData: LabelBean? = null

        override fun initListener() {
            super.initListener()
            // The "-1" label is the placeholder that expands the full list
            itemView.setOnClickListener { v: View ->
                onItemChildViewClick(
                    v, if (mData?.labelId == "-1") 2 else 1
                )
                // Reports the click to the Sensors analytics SDK only after it has been
                // dispatched.
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        }

        override fun update(data: LabelBean?) {
            mData = data
            // mData has already been set to null at this point, so a recycled holder drops its
            // previous item even when nothing is drawn.
            if (data == null) return
            // Both views are reset before the placeholder check because holders are recycled;
            // without this, a holder that once showed the placeholder would keep its text hidden.
            itemView.ll_more.visibility = View.GONE
            itemView.flexTagText.visibility = View.VISIBLE
            if (mData?.labelId == "-1") {
                itemView.ll_more.visibility = View.VISIBLE
                itemView.flexTagText.visibility = View.GONE
            }
            itemView.flexTagText.isSelected = data.isSelected
            // Worked widths: a label of up to 5 characters gets a fixed 116dp with no padding,
            // while a 7-character label gets 24*7 = 168dp plus 8dp of padding on each side.
            if (mData?.labelName?.length!! <= 5) {
                itemView.flexTagText.width = DensityUtil.dp2px(116f)
                itemView.flexTagText.setPadding(0, 0, 0, 0)
            } else {
                itemView.flexTagText.width =
                    DensityUtil.dp2px(24f * mData?.labelName?.length!!.toFloat())
                itemView.flexTagText.setPadding(
                    DensityUtil.dp2px(8f),
                    0,
                    DensityUtil.dp2px(8f),
                    0
                )
            }
            itemView.flexTagText.text = data.labelName
        }

        override fun layoutId(): Int {
            return R.layout.item_flex_tag
        }
    }
}
