/*
 * Inflates one badge-option row from item_badge_select and rebinds it on demand: bindData loads
 * the badge image, writes its name, and shows or hides the selection stroke and tick together from
 * isChecked.
 */
package com.xh.abrustu.chinesebasic.pk.view.impl

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.xh.abrustu.chinesebasic.R.id
import com.xh.abrustu.chinese.pk.bean.SelectableBadge
import com.xh.abrustu.chinesebasic.pk.view.HeadInfoItemView
import com.xh.abrustu.math.R
import com.xh.common.util.GlideUtils

class BadgeSelectItemView(ctx: Context, parent: ViewGroup) : HeadInfoItemView {

    /**
     * Inflated once per instance with attachToRoot false, so the parent only supplies layout
     * params; every bindData call reuses this same view.
     */
    private val itemView: View = LayoutInflater.from(ctx).inflate(R.layout.item_badge_select, parent, false)

    override fun getItemView(): View {
        return itemView
    }

    override fun bindData(badgeBean: SelectableBadge, isChecked: Boolean) {
        GlideUtils.loadImageWithBox(badgeBean.url, getItemView().findViewById<ImageView>(id.iv_badge_select), null, true)
        // A null description becomes empty text, so a row rebound from a named badge does not keep
        // the old name.
        getItemView().findViewById<TextView>(id.tv_badge_name).text = badgeBean.description ?: ""
        // INVISIBLE rather than GONE keeps the stroke's space reserved, so toggling selection does
        // not shift the row's layout.
        getItemView().findViewById<ImageView>(id.iv_stroke).visibility = if (isChecked) View.VISIBLE else View.INVISIBLE
        getItemView().findViewById<ImageView>(id.iv_checked).visibility = if (isChecked) View.VISIBLE else View.INVISIBLE
    }
}
