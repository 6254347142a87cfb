/*
 * Holds one portrait-choice row for a HeadInfoItemView list. The row is inflated once in the
 * constructor, getItemView returns it unchanged, and bindData refreshes it in place so the same
 * view can be reused for different badges. Binding loads the badge image with a rounded center
 * crop. The selection mark and the black stroke both follow isChecked.
 */
package com.xh.abrustu.chinesebasic.pk.view.impl

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.abrustu.chinese.pk.bean.SelectableBadge
import com.xh.abrustu.chinesebasic.pk.view.HeadInfoItemView
import com.xh.abrustu.math.R
import com.xh.common.util.GlideUtils

import kotlinx.android.synthetic.main.item_selectable_portrait.view.*

/**
 * @description:头像选择项item
 */
class PortraitsSelectItemView(ctx: Context, parent: ViewGroup) :
    HeadInfoItemView {

    init {
        AppMethodBeat.i(2637)
        AppMethodBeat.o(2637)
    }

    // Passing parent with attachToRoot false only supplies layout params; the caller is
    // responsible for adding the view.
    private val itemView: View = LayoutInflater.from(ctx).inflate(
        R.layout.item_selectable_portrait, parent, false
    )

    override fun getItemView(): View = itemView

    override fun bindData(badgeBean: SelectableBadge, isChecked: Boolean) {
        AppMethodBeat.i(2638)
        itemView.run {
            iv_portrait.let {
                GlideUtils.loadImageWithBox(
                    badgeBean.getUrl(),
                    it,
                    isUseCornerCenterCrop = true
                )
            }
            // 选中态
            iv_select_status.visibility = if (isChecked) View.VISIBLE else View.INVISIBLE
            // 设置图标显示
            iv_black_stroke.visibility = if (isChecked) View.VISIBLE else View.INVISIBLE
        }
        AppMethodBeat.o(2638)
    }
}
