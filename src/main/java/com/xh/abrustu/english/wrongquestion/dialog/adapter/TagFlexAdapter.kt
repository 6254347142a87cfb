/*
 * Binds label entries into tag cells for a wrapping list and reports taps back through the
 * adapter's child-click channel. Each tap carries either the choose code or the more code,
 * depending on whether the label id equals TagFlexLayout.KEY_MORE. The hosting layout uses that
 * code to either toggle selection or expand the list.
 */
package com.xh.abrustu.english.wrongquestion.dialog.adapter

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

class TagFlexAdapter(context: Context?) : BaseListRecyclerViewAdapter<LabelBean>(context) {
    override fun getViewHolder(viewType: Int): BaseRecyclerViewHolder<LabelBean> {
        return TagFlexViewHolder(context, parent)
    }

    inner class TagFlexViewHolder(context: Context?, parent: ViewGroup) : BaseRecyclerViewHolder<LabelBean>(context, parent) {
        var mData: LabelBean? = null

        override fun layoutId(): Int {
            return R.layout.item_flex_tag
        }

        override fun update(data: LabelBean?) {
            // Keeps the bound label so the click listener, which is set once in initListener,
            // reads whichever item this reused holder shows now.
            mData = data
            if (data == null) {
                return
            }
            itemView.apply {
                // Visibility is reset before the check because holders are reused; without it a
                // cell that once showed the more entry would stay in that state.
                ll_more.visibility = View.GONE
                flexTagText.visibility = View.VISIBLE
                if (mData?.labelId == TagFlexLayout.KEY_MORE) {
                    ll_more.visibility = View.VISIBLE
                    flexTagText.visibility = View.GONE
                }
                flexTagText.isSelected = data.isSelected
                val contentLength = data.labelName.length
                // Labels of up to five characters get a fixed 116dp cell with no padding; longer
                // ones grow 24dp per character, so a 6-character label is 144dp wide with 8dp
                // padding on each side.
                if (contentLength <= 5) {
                    flexTagText.width = DensityUtil.dp2px(116f)
                    flexTagText.setPadding(0, 0, 0, 0)
                } else {
                    var width = contentLength * 24
                    flexTagText.width = DensityUtil.dp2px(width.toFloat())
                    flexTagText.setPadding(DensityUtil.dp2px(8f), 0, DensityUtil.dp2px(8f), 0)
                }
                flexTagText.text = data.labelName
            }
        }


        override fun initListener() {
            super.initListener()
            itemView.setOnClickListener { view: View? ->
                onItemChildViewClick(view, if (mData?.labelId == TagFlexLayout.KEY_MORE) TagFlexLayout.ITEM_CLICK_MORE else TagFlexLayout.ITEM_CLICK_CHOOSE)
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
        }
    }

}
