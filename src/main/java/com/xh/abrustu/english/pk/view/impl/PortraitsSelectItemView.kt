/*
 * Inflates one selectable portrait item and binds a badge image and a selection mark to it.
 * Callers get the inflated view through getItemView.
 */
package com.xh.abrustu.english.pk.view.impl

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.xh.abrustu.english.R
import com.xh.abrustu.chinese.pk.bean.SelectableBadge
import com.xh.abrustu.english.pk.view.HeadInfoItemView
import com.xh.common.util.GlideUtils

import de.hdodenhof.circleimageview.CircleImageView

class PortraitsSelectItemView constructor(ctx: Context, parent: ViewGroup) :
    HeadInfoItemView {

    /**
     * Inflated once per instance and not attached to the parent, so the caller adds it. bindData
     * only updates this same view, so one item can be rebound to different badges.
     */
    private val itemView: View =
        LayoutInflater.from(ctx).inflate(R.layout.item_selectable_portrait, parent, false)

    override fun getItemView(): View {
        return itemView
    }

    override fun bindData(badgeBean: SelectableBadge, isChecked: Boolean) {
        itemView.apply {
            GlideUtils.loadImageWithBox(badgeBean.url, findViewById<CircleImageView>(R.id.iv_portrait), null, true)

            // INVISIBLE rather than GONE keeps the mark's space, so the layout does not shift when
            // the selection changes. The mark and the stroke always follow the same flag.
            findViewById<ImageView>(R.id.iv_select_status).visibility =
                if (isChecked) View.VISIBLE else View.INVISIBLE
            findViewById<ImageView>(R.id.iv_black_stroke).visibility =
                if (isChecked) View.VISIBLE else View.INVISIBLE
        }
    }
}
