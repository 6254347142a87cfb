/*
 * Inflates one badge-option row once and reuses it: each bindData call loads the badge image, sets
 * the name from the description, and shows the stroke and check mark only while the option is
 * checked.
 */
package com.xh.abrustu.chemistry.pk.view.impl

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.abrustu.chemistry.R
import com.xh.abrustu.chinese.pk.bean.SelectableBadge
import com.xh.abrustu.chemistry.pk.view.HeadInfoItemView
import com.xh.common.util.GlideUtils

/**
 * Description: 徽章选择中的单个子选项
 */
class BadgeSelectItemView: HeadInfoItemView{

    /**
     * Created once in the constructor, so every bindData call overwrites the previous badge's
     * image, text and markers.
     */
    private val itemView:View

    constructor(ctx: Context, parent: ViewGroup) {
        AppMethodBeat.i(2583)
        // With attachToRoot false, the parent only supplies layout params; whoever calls
        // getItemView must add the view.
        itemView = LayoutInflater.from(ctx).inflate(com.xh.abrustu.math.R.layout.item_badge_select,parent,false);
        AppMethodBeat.o(2583)
    }

    override fun getItemView(): View {
        return itemView;
    }

    override fun bindData(badgeBean: SelectableBadge, isChecked: Boolean) {
        AppMethodBeat.i(2584)
        GlideUtils.loadImageWithBox(badgeBean.url,itemView.findViewById(R.id.iv_badge_select), null, true)
        // A null description becomes an empty string, so a reused row never keeps the previous
        // badge's name.
        itemView.findViewById<TextView>(R.id.tv_badge_name).text = badgeBean.description ?: ""
        // INVISIBLE rather than GONE keeps the markers' space, so checking an option does not
        // shift the row's layout.
        itemView.findViewById<ImageView>(R.id.iv_stroke).visibility = if (isChecked) View.VISIBLE else View.INVISIBLE
        itemView.findViewById<ImageView>(R.id.iv_checked).visibility = if (isChecked) View.VISIBLE else View.INVISIBLE
        AppMethodBeat.o(2584)
    }
}
