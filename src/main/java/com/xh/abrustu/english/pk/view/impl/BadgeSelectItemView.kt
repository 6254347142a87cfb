/*
 * Shows one selectable badge as a list item. The layout is inflated once in the constructor and
 * reused. Each bindData call loads the badge image, sets its name and shows or hides the two
 * selection marks.
 */
package com.xh.abrustu.english.pk.view.impl

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.xh.abrustu.english.R
import com.xh.abrustu.chinese.pk.bean.SelectableBadge
import com.xh.abrustu.english.pk.view.HeadInfoItemView
import com.xh.common.util.GlideUtils

class BadgeSelectItemView(ctx: Context, parent: ViewGroup) : HeadInfoItemView {
    /**
     * attachToRoot is false, so the parent only supplies layout params and whoever calls
     * getItemView must add the view to a container.
     */
    private val itemView: View = LayoutInflater.from(ctx)
            .inflate(R.layout.item_badge_select, parent, false)

    override fun getItemView(): View = itemView

    override fun bindData(badgeBean: SelectableBadge, isChecked: Boolean) {
        GlideUtils.loadImageWithBox(badgeBean.url, itemView.findViewById(R.id.iv_badge_select), null, true)
        // A null description shows as empty text rather than the literal "null".
        itemView.findViewById<TextView>(R.id.tv_badge_name).text = badgeBean.description ?: ""
        // The stroke and check marks are set together from isChecked. INVISIBLE keeps their space,
        // so toggling selection does not shift the item's layout.
        itemView.findViewById<ImageView>(R.id.iv_stroke).visibility = if (isChecked) View.VISIBLE else View.INVISIBLE
        itemView.findViewById<ImageView>(R.id.iv_checked).visibility = if (isChecked) View.VISIBLE else View.INVISIBLE
    }
}
