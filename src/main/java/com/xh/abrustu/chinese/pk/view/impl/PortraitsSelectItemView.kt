/*
 * Inflates one selectable portrait item when constructed and keeps it for reuse. bindData loads
 * the badge image into the circular view and shows the two selection overlays only when the item
 * is checked.
 */
package com.xh.abrustu.chinese.pk.view.impl

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.abrustu.chinese.R.id
import com.xh.abrustu.chinese.pk.bean.SelectableBadge
import com.xh.abrustu.chinese.pk.view.HeadInfoItemView
import com.xh.abrustu.math.R
import com.xh.common.util.GlideUtils

import de.hdodenhof.circleimageview.CircleImageView

/**
 * 可选头像
 */
class PortraitsSelectItemView (ctx: Context, parent: ViewGroup) : HeadInfoItemView {
    private val itemView: View

    override fun getItemView(): View = itemView

    init {
        AppMethodBeat.i(2621)
        // Inflating against the parent with attachToRoot false gives the item the parent's layout
        // params and leaves adding it to the caller.
        itemView = LayoutInflater.from(ctx).inflate(R.layout.item_selectable_portrait, parent, false)
        AppMethodBeat.o(2621)
    }

    override fun bindData(badgeBean: SelectableBadge, isChecked: Boolean) {
        AppMethodBeat.i(2624)
        GlideUtils.loadImageWithBox(badgeBean.url, itemView.findViewById<CircleImageView>(id.iv_portrait), null, true)
        //设置是否选中
        itemView.findViewById<ImageView>(id.iv_select_status).visibility =  if (isChecked) View.VISIBLE  else View.INVISIBLE
        //外框
        itemView.findViewById<ImageView>(id.iv_black_stroke).visibility = if (!isChecked) View.INVISIBLE else View.VISIBLE
        AppMethodBeat.o(2624)
    }
}
