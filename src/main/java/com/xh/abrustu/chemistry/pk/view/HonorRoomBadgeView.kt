/*
 * Inflates one achievement card with a title, a four-column badge grid, a count of gained badges
 * and an unlock hint. bindDataForBattle fills the card from one subject's honor list and reports
 * long presses with a condition text it builds. bindDataForLevel merges the badge lists of several
 * entries into one grid and adds no long-press handling. Each bind call replaces the grid's
 * adapter, so whichever ran last decides what is shown.
 */
package com.xh.abrustu.chemistry.pk.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.xh.abrustu.chemistry.R.id
import com.xh.abrustu.chemistry.pk.adapter.HonorBadgeAdapter
import com.xh.abrustu.chinese.pk.bean.HonorRoomDto
import com.xh.abrustu.chinese.pk.bean.SubjectPkHonorDto
import com.xh.abrustu.math.R
import com.xh.common.constants.QuestionTypeMap

class HonorRoomBadgeView(val ctx: Context, parent: ViewGroup) {
    /**
     * The view is inflated without being attached to the parent; the caller adds it.
     */
    val contentView: View =
        LayoutInflater.from(ctx).inflate(R.layout.item_honor, parent, false)

    init {
        contentView.findViewById<RecyclerView>(id.recycle_content).layoutManager =
            GridLayoutManager(ctx, 4)
    }

    fun bindDataForBattle(honorRoomDto: HonorRoomDto) {
        // A null subject id gives an empty name, so the title is only the suffix.
        val subjectName = if (honorRoomDto.subjectId == null) "" else
            QuestionTypeMap.getSubjectName(honorRoomDto.subjectId)
        contentView.findViewById<TextView>(id.tv_title).text =
            subjectName + "成就"
        val list = honorRoomDto.subjectPkHonorDtoList as MutableList<SubjectPkHonorDto>
        val adapter = HonorBadgeAdapter(list)
        adapter.onItemLongClickListener = object : HonorBadgeAdapter.OnItemLongClickListener {
            override fun onLongClick(v: View, badgeData: SubjectPkHonorDto) {
                val cond =
                    subjectName + badgeData.honorLevel + "级成就：\n满足胜场数" + badgeData.condition + "场"
                // The condition text joins the subject name, honor level and required win count;
                // nothing is reported if no listener is set.
                onBadgeLongClickListener?.onBadgeLongClick(cond, v)
            }
        }
        contentView.findViewById<RecyclerView>(id.recycle_content).adapter = adapter
        // A badge counts as gained only when its type equals 1; null and other types are skipped.
        // For types [1, null, 2, 1] the count is 2.
        var gainedCount = 0
        for (item in list) {
            if (item.type != null && item.type == 1) {
                gainedCount++
            }
        }
        contentView.findViewById<TextView>(id.tv_badge_gained).text = "已获成就：$gainedCount"
        val resources = ctx.resources
        val string = resources.getText(com.xh.common.R.string.honor_badge_hint)
        contentView.findViewById<TextView>(id.tv_unlock_hint).text = string
    }

    fun bindDataForLevel(dataList: List<HonorRoomDto>) {
        contentView.findViewById<TextView>(id.tv_title).text = "状元成就"
        val list = mutableListOf<SubjectPkHonorDto>()
        var gainedCount = 0
        dataList.forEach {
            // Entries with a null or empty badge list add nothing; the badges of the other entries
            // are appended in their order.
            if (!it.danImgDtoList.isNullOrEmpty()) {
                it.danImgDtoList.forEach { badge ->
                    list += badge
                    if (badge.type != null && badge.type == 1) {
                        gainedCount++
                    }
                }
            }
        }
        contentView.findViewById<RecyclerView>(id.recycle_content).adapter =
            HonorBadgeAdapter(list)
        contentView.findViewById<TextView>(id.tv_badge_gained).text = "已获成就：$gainedCount"
        contentView.findViewById<TextView>(id.tv_unlock_hint).text =
            ctx.resources.getText(com.xh.common.R.string.honor_number_one_hint)
    }

    interface OnBadgeLongClickListener {
        fun onBadgeLongClick(condition: String, v: View)
    }

    var onBadgeLongClickListener: OnBadgeLongClickListener? = null
}
