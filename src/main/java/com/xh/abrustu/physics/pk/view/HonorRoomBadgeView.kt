/*
 * Inflates an honor card and shows its badges in a four-column grid through HonorBadgeAdapter,
 * with a title, a count of gained badges and an unlock hint. The constructor inflates the card and
 * sets the grid layout. The caller then calls one of the two bind methods, and each call replaces
 * the adapter. bindDataForBattle shows one subject's badges and forwards long presses as hint
 * text. bindDataForLevel merges every dto's danImgDtoList into one list and sets no long-press
 * handler.
 */
package com.xh.abrustu.physics.pk.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.abrustu.math.R
import com.xh.abrustu.physics.R as PhysicsR
import com.xh.abrustu.physics.pk.adapter.HonorBadgeAdapter
import com.xh.abrustu.chinese.pk.bean.HonorRoomDto
import com.xh.abrustu.chinese.pk.bean.SubjectPkHonorDto
import com.xh.common.constants.QuestionTypeMap

class HonorRoomBadgeView(
    val ctx: Context,
    parent: ViewGroup,
) {
    val contentView: View =
        LayoutInflater.from(ctx).inflate(R.layout.item_honor, parent, false)

    init {
        AppMethodBeat.i(2572)
        contentView.findViewById<RecyclerView>(PhysicsR.id.recycle_content).apply {
            layoutManager = GridLayoutManager(ctx, 4)
        }
        AppMethodBeat.o(2572)
    }

    var onBadgeLongClickListener: OnBadgeLongClickListener? = null

    fun bindDataForBattle(honorRoomDto: HonorRoomDto) {
        AppMethodBeat.i(2576)
        // A null subjectId gives an empty name, so the title is only "成就".
        val subjectName = honorRoomDto.subjectId?.let { QuestionTypeMap.getSubjectName(it) } ?: ""
        contentView.findViewById<TextView>(PhysicsR.id.tv_title).setText(subjectName + "成就")
        // The adapter receives this same list object, not a copy.
        val honorList = honorRoomDto.subjectPkHonorDtoList as MutableList<SubjectPkHonorDto>
        val adapter = HonorBadgeAdapter(honorList)
        adapter.onItemLongClickListener = object : HonorBadgeAdapter.OnItemLongClickListener {
            override fun onLongClick(v: View, badgeData: SubjectPkHonorDto) {
                AppMethodBeat.i(2570)
                // For example, honorLevel 3 and condition 10 give the subject name plus "3级成就：", a
                // line break, then "满足胜场数10场".
                val badgeHint = subjectName + badgeData.honorLevel + "级成就：\n" +
                        "满足胜场数" + badgeData.condition + "场"
                onBadgeLongClickListener?.onBadgeLongClick(badgeHint, v)
                AppMethodBeat.o(2570)
            }
        }
        contentView.findViewById<RecyclerView>(PhysicsR.id.recycle_content)
            .setAdapter(adapter)
        var gainedBadgeNumber = 0
        honorList.forEach {
            // Only entries with type 1 are counted; types 1, 0, 1 give "已获成就：2".
            if (it.type == 1) {
                gainedBadgeNumber++
            }
        }
        contentView.findViewById<TextView>(PhysicsR.id.tv_badge_gained)
            .setText("已获成就：$gainedBadgeNumber")
        contentView.findViewById<TextView>(PhysicsR.id.tv_unlock_hint)
            .setText(ctx.getText(com.xh.common.R.string.honor_badge_hint))
        AppMethodBeat.o(2576)
    }

    fun bindDataForLevel(dataList: List<HonorRoomDto>) {
        AppMethodBeat.i(2577)
        contentView.findViewById<TextView>(PhysicsR.id.tv_title).setText("状元成就")
        val data = mutableListOf<SubjectPkHonorDto>()
        var gainedBadgeNumber = 0
        dataList.forEach { dto ->
            if (!dto.danImgDtoList.isNullOrEmpty()) {
                dto.danImgDtoList.forEach {
                    data.add(it)
                    if (it.type == 1) {
                        gainedBadgeNumber++
                    }
                }
            }
        }
        contentView.findViewById<RecyclerView>(PhysicsR.id.recycle_content)
            .setAdapter(HonorBadgeAdapter(data))
        contentView.findViewById<TextView>(PhysicsR.id.tv_badge_gained)
            .setText("已获成就：$gainedBadgeNumber")
        contentView.findViewById<TextView>(PhysicsR.id.tv_unlock_hint)
            .setText(ctx.getText(com.xh.common.R.string.honor_number_one_hint))
        AppMethodBeat.o(2577)
    }

    interface OnBadgeLongClickListener {
        fun onBadgeLongClick(condition: String, v: View)
    }
}
