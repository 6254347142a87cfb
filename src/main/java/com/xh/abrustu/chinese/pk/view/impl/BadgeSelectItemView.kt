/*
 * Inflates one badge cell at construction and keeps it, so each bindData call re-fills that same
 * view with a badge image, name and checked state.
 */
package com.xh.abrustu.chinese.pk.view.impl

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.abrustu.chinese.R
import com.xh.abrustu.chinese.pk.bean.SelectableBadge
import com.xh.abrustu.chinese.pk.view.HeadInfoItemView
import com.xh.common.util.GlideUtils

class BadgeSelectItemView(ctx: Context, parent: ViewGroup) : HeadInfoItemView {

    private val itemView: View

    init {
        AppMethodBeat.i(2573)
        // attachToRoot is false, so parent only supplies layout params and the caller must add the
        // returned view itself.
        itemView = LayoutInflater.from(ctx)
            .inflate(com.xh.abrustu.math.R.layout.item_badge_select, parent, false)
        AppMethodBeat.o(2573)
    }

    override fun getItemView(): View {
        return itemView
    }


    override fun bindData(badgeBean: SelectableBadge, isChecked: Boolean) {
        AppMethodBeat.i(2575)
        GlideUtils.loadImageWithBox(
            badgeBean.url,
            itemView.findViewById<ImageView>(R.id.iv_badge_select),
            null,
            true
        )
        // A null description shows as empty text instead of keeping the text from an earlier bind.
        itemView.findViewById<TextView>(R.id.tv_badge_name).text = badgeBean.description ?: ""
        // INVISIBLE rather than GONE keeps the stroke and tick space reserved, so checking a badge
        // does not shift the layout.
        itemView.findViewById<ImageView>(R.id.iv_stroke).visibility =
            if (isChecked) View.VISIBLE else View.INVISIBLE
        itemView.findViewById<ImageView>(R.id.iv_checked).visibility =
            if (isChecked) View.VISIBLE else View.INVISIBLE
        AppMethodBeat.o(2575)
    }

}
