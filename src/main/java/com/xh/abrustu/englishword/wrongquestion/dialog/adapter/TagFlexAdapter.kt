/*
 * Binds LabelBean items to tag chips in a recycler list and turns a chip tap into one of two click
 * codes defined in TagFlexLayout. Each holder keeps the item it last bound in mData. Its click
 * listener, set once in initListener, uses that item to tell the special more entry (labelId equal
 * to KEY_MORE) from an ordinary label. update switches between the more view and the text chip,
 * then sizes the chip from the label's length.
 */
package com.xh.abrustu.englishword.wrongquestion.dialog.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.abrustu.englishword.R.id
import com.xh.abrustu.math.R
import com.xh.brush.adapter.BaseListRecyclerViewAdapter
import com.xh.brush.adapter.viewholder.BaseRecyclerViewHolder
import com.xh.common.bean.LabelBean
import com.xh.common.widget.FontTextView
import com.xh.xhcore.common.util.DensityUtil

class TagFlexAdapter(
	context: Context
) : BaseListRecyclerViewAdapter<LabelBean>(context) {



	override fun getViewHolder(viewType: Int): BaseRecyclerViewHolder<LabelBean> {
		AppMethodBeat.i(2827)
		val tagFlexViewHolder =
            TagFlexViewHolder(context,
				parent) as BaseRecyclerViewHolder<LabelBean>
		AppMethodBeat.o(2827)
		return tagFlexViewHolder
	}

	inner class TagFlexViewHolder (
		context: Context,
	parent: ViewGroup
	) : BaseRecyclerViewHolder<LabelBean>(context, parent) {

	    /**
	     * 数据对象
	     */
	    var mData: LabelBean? = null

		override fun layoutId(): Int {
			return R.layout.item_flex_tag
		}



		override fun initListener() {
			AppMethodBeat.i(2830)
			super.initListener()
			itemView.setOnClickListener { v: View? ->
				AppMethodBeat.i(2836)
                // mData is read when the tap happens, not captured when the listener is set, so a
                // reused holder reports the code for the item it shows now. A null mData counts as
                // a choose click.
                onItemChildViewClick(v, if (null != mData && mData?.labelId == TagFlexLayout.KEY_MORE) TagFlexLayout.ITEM_CLICK_MORE else TagFlexLayout.ITEM_CLICK_CHOOSE)
				SensorsDataAutoTrackHelper.trackViewOnClick(v)
				AppMethodBeat.o(2836)
			}
			AppMethodBeat.o(2830)
		}

		protected override fun update(data: LabelBean?) {
			AppMethodBeat.i(2834)
			mData = data
			if (data == null) {
				AppMethodBeat.o(2834)
				return
			}
            // Both views are reset before the more check because holders are reused. Without the
            // reset, a chip that once showed the more item would keep its text hidden.
            itemView.findViewById<ConstraintLayout>(id.ll_more).visibility = View.GONE
			itemView.findViewById<FontTextView>(id.flexTagText).visibility = View.VISIBLE

	        if(mData?.labelId == TagFlexLayout.KEY_MORE){
				itemView.findViewById<ConstraintLayout>(id.ll_more).visibility = View.VISIBLE
				itemView.findViewById<FontTextView>(id.flexTagText).visibility = View.GONE
			}
			itemView.findViewById<FontTextView>(id.flexTagText).isSelected = data.isSelected
			val labelLength = data.labelName.length
			// Labels of up to five characters get a fixed 116dp width with no padding. Longer
			// labels get 24dp per character plus 8dp on each side, so an eight-character label is
			// 192dp wide.
			if (labelLength <= 5){
				itemView.findViewById<FontTextView>(id.flexTagText).width = DensityUtil.dp2px(116F)
				itemView.findViewById<FontTextView>(id.flexTagText).setPadding(0,0,0,0)
			} else {
				itemView.findViewById<FontTextView>(id.flexTagText).width = DensityUtil.dp2px(24F * labelLength)
				itemView.findViewById<FontTextView>(id.flexTagText).setPadding(DensityUtil.dp2px(8F), 0,DensityUtil.dp2px(8F),0)
			}
			itemView.findViewById<FontTextView>(id.flexTagText).text = data.labelName
			AppMethodBeat.o(2834)
		}
	}
}
