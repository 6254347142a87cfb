/*
 * Shows one row of a portrait picker. The layout is inflated once at construction without being
 * attached to the parent, and bindData loads the badge image and shows or hides the two selection
 * overlays together.
 */
package com.xh.abrustu.chemistry.pk.view.impl

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.xh.abrustu.chinese.pk.bean.SelectableBadge
import com.xh.abrustu.chemistry.pk.view.HeadInfoItemView
import com.xh.abrustu.math.R
import com.xh.common.util.GlideUtils

import kotlinx.android.synthetic.main.item_selectable_portrait.view.*

class PortraitsSelectItemView(ctx: Context, parent: ViewGroup) : HeadInfoItemView {
    private val itemView: View =
        LayoutInflater.from(ctx).inflate(R.layout.item_selectable_portrait, parent, false)

    override fun getItemView(): View = itemView

    override fun bindData(badgeBean: SelectableBadge, isChecked: Boolean) {
        GlideUtils.loadImageWithBox(badgeBean.url, itemView.iv_portrait, null, true)

        // INVISIBLE rather than GONE keeps the row the same size whether or not it is selected.
        itemView.iv_select_status.visibility = if (isChecked) View.VISIBLE else View.INVISIBLE
        itemView.iv_black_stroke.visibility = if (isChecked) View.VISIBLE else View.INVISIBLE
    }
}
