/*
 * Provides one selectable portrait cell for a HeadInfoItemView host. bindData loads the badge
 * image into a circular view and shows the selection tick and stroke only when the cell is
 * checked.
 */
package com.xh.abrustu.physics.pk.view.impl

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.xh.abrustu.math.R
import com.xh.abrustu.chinese.pk.bean.SelectableBadge
import com.xh.abrustu.physics.pk.view.HeadInfoItemView
import com.xh.common.util.GlideUtils
import de.hdodenhof.circleimageview.CircleImageView

class PortraitsSelectItemView(ctx: Context, parent: ViewGroup) : HeadInfoItemView {

    /**
     * With attachToRoot false, the parent supplies layout params, but attaching the view is left
     * to the caller.
     */
    private val itemView: View= LayoutInflater.from(ctx)
        .inflate(R.layout.item_selectable_portrait, parent, false)

    override fun getItemView(): View {
        return itemView
    }

    override fun bindData(badgeBean: SelectableBadge, isChecked: Boolean) {
        itemView.apply {
            GlideUtils.loadImageWithBox(badgeBean.url,
                findViewById<CircleImageView>(R.id.iv_portrait),
            null,true)
            // INVISIBLE rather than GONE keeps the markers' space reserved, so toggling selection
            // does not shift the layout.
            findViewById<ImageView>(R.id.iv_select_status).visibility =
                if(isChecked) View.VISIBLE else View.INVISIBLE
            findViewById<ImageView>(R.id.iv_black_stroke).visibility =
                if(isChecked) View.VISIBLE else View.INVISIBLE
        }
    }
}
