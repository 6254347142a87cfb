/*
 * Builds one selectable badge row. The row view is inflated once in the constructor, and bindData
 * refills it from a SelectableBadge: it loads the image through GlideUtils, sets the description
 * as the label, and shows the stroke and check overlays only when the row is checked.
 */
package com.xh.abrustu.physics.pk.view.impl

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.xh.abrustu.math.R
import com.xh.abrustu.physics.R.id
import com.xh.abrustu.chinese.pk.bean.SelectableBadge
import com.xh.abrustu.physics.pk.view.HeadInfoItemView
import com.xh.common.util.GlideUtils

class BadgeSelectItemView(ctx: Context, parent: ViewGroup) : HeadInfoItemView {

    /**
     * attachToRoot is false, so the parent only supplies layout params. The same view instance is
     * returned by getItemView and refilled by each bindData call.
     */
    private val itemView = LayoutInflater.from(ctx).inflate(R.layout.item_badge_select, parent, false)

    override fun getItemView(): View {
        return itemView
    }

    override fun bindData(badgeBean: SelectableBadge, isChecked: Boolean) {
        GlideUtils.loadImageWithBox(badgeBean.url, itemView.findViewById<ImageView>(id.iv_badge_select), null, true)
        // A null description sets empty text, so the previous bind's label does not remain.
        itemView.findViewById<TextView>(id.tv_badge_name).text = badgeBean.description ?: ""
        // INVISIBLE rather than GONE keeps the overlay's space, so checking or unchecking does not
        // change the row's layout.
        itemView.findViewById<ImageView>(id.iv_stroke).visibility = if (isChecked) View.VISIBLE else View.INVISIBLE
        itemView.findViewById<ImageView>(id.iv_checked).visibility = if (isChecked) View.VISIBLE else View.INVISIBLE
    }
}
