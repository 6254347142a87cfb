/*
 * Inflates an honor card that holds a four-column badge grid and fills it from one of two sources.
 * The first is a single subject's battle honors. The second is the level badges gathered from
 * several honor rooms. Each bind sets the title, a new HonorBadgeAdapter, a gained count and an
 * unlock hint string. The gained count covers only badges whose type is 1. Only the battle bind
 * forwards badge long-presses to onBadgeLongClickListener.
 */
package com.xh.abrustu.english.pk.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.abrustu.english.R.id
import com.xh.abrustu.english.pk.adapter.HonorBadgeAdapter
import com.xh.abrustu.chinese.pk.bean.HonorRoomDto
import com.xh.abrustu.chinese.pk.bean.SubjectPkHonorDto
import com.xh.abrustu.math.R
import com.xh.common.constants.QuestionTypeMap

class HonorRoomBadgeView(val ctx: Context, parent: ViewGroup) {
    /**
     * Inflated with attachToRoot false, so the caller must add contentView to its parent.
     */
    val contentView: View = LayoutInflater.from(ctx).inflate(R.layout.item_honor, parent, false)

    init {
        contentView.findViewById<RecyclerView>(id.recycle_content).layoutManager = GridLayoutManager(ctx, 4)
    }

    /**
     * Read when a long click happens, so it can be set before or after binding. If it is null,
     * long-presses are ignored.
     */
    var onBadgeLongClickListener: OnBadgeLongClickListener? = null

    /**
     * 对战的荣誉成就
     */
    fun bindDataForBattle(honorRoomDto: HonorRoomDto) {
        AppMethodBeat.i(2564)
        // A null subjectId gives an empty name, so the title becomes just "成就".
        val subjectName: String = if (honorRoomDto.subjectId == null) "" else QuestionTypeMap.getSubjectName(honorRoomDto.subjectId)
        contentView.findViewById<TextView>(id.tv_title).text = "${subjectName}成就"
        val badgList = honorRoomDto.subjectPkHonorDtoList
        // The cast makes no copy, so the adapter holds the DTO's own list.
        val adapter = HonorBadgeAdapter(badgList as MutableList<SubjectPkHonorDto>)
        adapter.onItemLongClickListener = object : HonorBadgeAdapter.OnItemLongClickListener {
            override fun onLongClick(v: View, badgeData: SubjectPkHonorDto) {
                AppMethodBeat.i(2562)
                // For example, level 2 with condition 10 gives the subject name followed by
                // "2级成就：\n满足胜场数10场".
                val hint =
                    "" + subjectName + "" + badgeData.honorLevel + "级成就：\n满足胜场数" + badgeData.condition + "场"
                onBadgeLongClickListener?.onBadgeLongClick(hint, v)
                AppMethodBeat.o(2562)
            }

        }
        contentView.findViewById<RecyclerView>(id.recycle_content).adapter = adapter
        var badgeCount = 0
        for (data in badgList) {
            // Only type 1 counts as gained. A null or any other type is treated as not yet earned.
            if (data.type != null && data.type == 1) {
                badgeCount++
            }
        }
        contentView.findViewById<TextView>(id.tv_badge_gained).text = "已获成就：$badgeCount"
        contentView.findViewById<TextView>(id.tv_unlock_hint).text = ctx.getText(com.xh.common.R.string.honor_badge_hint)
        AppMethodBeat.o(2564)
    }


    /**
     * 所有等级的成就
     */
    fun bindDataForLevel(dataList: List<HonorRoomDto>) {
        AppMethodBeat.i(2566)
        contentView.findViewById<TextView>(id.tv_title).text = "状元成就"
        // Flattens every room's danImgDtoList in order and skips lists that are null or empty.
        val badgList = ArrayList<SubjectPkHonorDto>()
        var obtainCount = 0
        for (value in dataList) {
            val danImgDtoList = value.danImgDtoList
            if (!danImgDtoList.isNullOrEmpty()) {
                for (badge in danImgDtoList) {
                    badgList.add(badge)
                    if (badge.type != null && badge.type == 1) {
                        obtainCount++
                    }
                }
            }
        }

        // No item long-click listener is assigned here, so level badges never reach
        // onBadgeLongClickListener.
        val adapter = HonorBadgeAdapter(badgList)
        contentView.findViewById<RecyclerView>(id.recycle_content).adapter = adapter
        contentView.findViewById<TextView>(id.tv_badge_gained).text = "已获成就：$obtainCount"
        contentView.findViewById<TextView>(id.tv_unlock_hint).text = ctx.getText(com.xh.common.R.string.honor_number_one_hint)
        AppMethodBeat.o(2566)
    }

    interface OnBadgeLongClickListener {
        fun onBadgeLongClick(condition: String, v: View)
    }
}
