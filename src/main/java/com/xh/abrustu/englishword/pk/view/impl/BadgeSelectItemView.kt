/*
 * Inflates a badge row layout once when constructed, then each bindData call fills it from a
 * SelectableBadge: GlideUtils loads the badge image, the description is shown (empty text when it
 * is null), and the stroke and check-mark images are shown only when the item is checked.
 */
package com.xh.abrustu.englishword.pk.view.impl

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.xh.abrustu.englishword.R.id
import com.xh.abrustu.chinese.pk.bean.SelectableBadge
import com.xh.abrustu.englishword.pk.view.HeadInfoItemView
import com.xh.abrustu.math.R
import com.xh.common.util.GlideUtils

class BadgeSelectItemView(ctx: Context, parent: ViewGroup) : HeadInfoItemView {

    private val itemView: View

    init {
        // Passing the parent with attachToRoot false gives the row the parent's layout params
        // without adding it, so the caller decides where the view is attached.
        itemView = LayoutInflater.from(ctx).inflate(R.layout.item_badge_select, parent, false)
    }

    override fun getItemView(): View {
        return itemView
    }

    override fun bindData(badgeBean: SelectableBadge, isChecked: Boolean) {
        GlideUtils.loadImageWithBox(badgeBean.url, itemView.findViewById(id.iv_badge_select), null, true)
        itemView.findViewById<TextView>(id.tv_badge_name).text = badgeBean.description ?: ""
        // INVISIBLE rather than GONE keeps the stroke's space reserved, so checking or unchecking
        // a badge does not shift the row's layout.
        itemView.findViewById<ImageView>(id.iv_stroke).visibility = if (isChecked) View.VISIBLE else View.INVISIBLE
        itemView.findViewById<ImageView>(id.iv_checked).visibility = if (isChecked) View.VISIBLE else View.INVISIBLE
    }

}
