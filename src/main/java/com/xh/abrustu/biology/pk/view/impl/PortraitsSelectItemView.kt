/*
 * Builds one selectable portrait cell. Each instance inflates item_selectable_portrait once and
 * reuses that view. bindData can be called again for each badge to rebind it.
 */
package com.xh.abrustu.biology.pk.view.impl

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.xh.abrustu.biology.R
import com.xh.abrustu.chinese.pk.bean.SelectableBadge
import com.xh.abrustu.biology.pk.view.HeadInfoItemView
import com.xh.common.util.GlideUtils
import de.hdodenhof.circleimageview.CircleImageView

class PortraitsSelectItemView : HeadInfoItemView {
    private val itemView: View

    constructor(ctx: Context, parent: ViewGroup) {
        // Passing attachToRoot false means the parent is used only for layout params. The caller
        // must add the view itself.
        itemView = LayoutInflater.from(ctx).inflate(R.layout.item_selectable_portrait, parent, false)
    }

    override fun getItemView(): View {
        return itemView
    }

    override fun bindData(badgeBean: SelectableBadge, isChecked: Boolean) {
        val view = getItemView()
        GlideUtils.loadImageWithBox(badgeBean.url, view.findViewById<CircleImageView>(R.id.iv_portrait), null, true)
        // The check mark and the black stroke are always shown or hidden together. INVISIBLE keeps
        // their space, so the cell size does not change with selection.
        view.findViewById<ImageView>(R.id.iv_select_status).visibility = if (isChecked) View.VISIBLE else View.INVISIBLE
        view.findViewById<ImageView>(R.id.iv_black_stroke).visibility = if (isChecked) View.VISIBLE else View.INVISIBLE
    }
}
