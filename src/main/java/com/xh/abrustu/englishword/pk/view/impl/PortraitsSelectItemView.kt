/*
 * Inflates one selectable portrait cell and binds a badge to it. The image is loaded from the
 * badge URL, and the selection mark and black stroke are shown only while the item is checked.
 */
package com.xh.abrustu.englishword.pk.view.impl

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.xh.abrustu.math.R
import com.xh.abrustu.chinese.pk.bean.SelectableBadge
import com.xh.abrustu.englishword.pk.view.HeadInfoItemView
import com.xh.common.util.GlideUtils
import kotlinx.android.synthetic.main.item_selectable_portrait.view.*

class PortraitsSelectItemView
(ctx: Context,parent: ViewGroup)
    :HeadInfoItemView {
    private val itemView : View
    init {
        // Inflated against parent for layout params but not attached, so whoever takes getItemView
        // must add it to a container.
        itemView = 
            LayoutInflater.from(ctx).inflate(R.layout.item_selectable_portrait,parent,false)
    }

    override fun getItemView(): View =itemView

    override fun bindData(badgeBean: SelectableBadge, isChecked: Boolean) {
        getItemView().let { itemView ->
            GlideUtils.loadImageWithBox(badgeBean.url,itemView.iv_portrait
                ,null,true)
            // INVISIBLE rather than GONE keeps the overlay's space, so the cell size does not
            // change when selection toggles.
            itemView.iv_select_status.visibility = 
                if(isChecked){
                    View.VISIBLE
                }else{
                    View.INVISIBLE
                }

            itemView.iv_black_stroke.visibility =
                if (isChecked){
                    View.VISIBLE
                }else{
                    View.INVISIBLE
                }
        }
    }
}
