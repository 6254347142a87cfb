/*
 * Inflates one selectable badge item and fills it from a SelectableBadge: the image goes through
 * GlideUtils, the description becomes the name, and two overlay images mark the checked state.
 */
package com.xh.abrustu.biology.pk.view.impl

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.xh.abrustu.biology.R
import com.xh.abrustu.chinese.pk.bean.SelectableBadge
import com.xh.abrustu.biology.pk.view.HeadInfoItemView
import com.xh.common.util.GlideUtils

class BadgeSelectItemView(ctx: Context, parent: ViewGroup) : HeadInfoItemView {
    private val itemView: View

    init {
        // Passing the parent with attachToRoot false gives the root layout params for that parent
        // without adding it; the caller adds the view from getItemView.
        itemView = LayoutInflater.from(ctx).inflate(com.xh.abrustu.math.R.layout.item_badge_select, parent, false)
    }

    override fun getItemView(): View {
        return itemView
    }

    override fun bindData(badgeBean: SelectableBadge, isChecked: Boolean) {
        GlideUtils.loadImageWithBox(
            badgeBean.url, itemView.findViewById(R.id.iv_badge_select), null, true
        )
        itemView.findViewById<TextView>(R.id.tv_badge_name).text = badgeBean.description ?: ""
        // INVISIBLE rather than GONE keeps the space reserved, so toggling selection does not
        // shift the item.
        itemView.findViewById<ImageView>(R.id.iv_stroke).visibility = if (isChecked) View.VISIBLE else View.INVISIBLE
        itemView.findViewById<ImageView>(R.id.iv_checked).visibility = if (isChecked) View.VISIBLE else View.INVISIBLE
    }
}
