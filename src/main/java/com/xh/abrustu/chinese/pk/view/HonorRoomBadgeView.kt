/*
 * Inflates an honor card and lays its badges out in a four-column grid. It binds in one of two
 * modes. bindDataForBattle shows one subject's badges and forwards long-click hints to
 * onBadgeLongClickListener. bindDataForLevel flattens the danImgDtoList of several entries into
 * one list and sets no long-click handler. Both modes count a badge as gained when its type is 1.
 */
package com.xh.abrustu.chinese.pk.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.xh.abrustu.chinese.R
import com.xh.abrustu.chinese.pk.adapter.HonorBadgeAdapter
import com.xh.abrustu.chinese.pk.bean.HonorRoomDto
import com.xh.abrustu.chinese.pk.bean.SubjectPkHonorDto
import com.xh.common.constants.QuestionTypeMap

class HonorRoomBadgeView(val ctx: Context, parent: ViewGroup) {
    val contentView = LayoutInflater.from(ctx).inflate(com.xh.abrustu.math.R.layout.item_honor, parent, false)
    /**
     * This is only used by bindDataForBattle and is read when the long click happens, so it can be
     * set after binding.
     */
    var onBadgeLongClickListener : OnBadgeLongClickListener? = null

    init {
        contentView.findViewById<RecyclerView>(com.xh.abrustu.chinese.R.id.recycle_content)
            .layoutManager = GridLayoutManager(ctx, 4)
    }

    fun bindDataForBattle(honorRoomDto: HonorRoomDto) {
        var subjectName = ""
        // When subjectId is null, subjectName stays empty and the title reads just "成就".
        if (honorRoomDto.subjectId != null) {
            subjectName = QuestionTypeMap.getSubjectName(honorRoomDto.subjectId)
        }
        contentView.findViewById<TextView>(R.id.tv_title).text = "${subjectName}成就"
        val data = honorRoomDto.subjectPkHonorDtoList as MutableList<SubjectPkHonorDto>
        val adapter = HonorBadgeAdapter(data)
        adapter.setOnItemLongClickListener(object : HonorBadgeAdapter.OnItemLongClickListener {
            override fun onLongClick(v: View, badgeData: SubjectPkHonorDto) {
                // With honorLevel 3 and condition 10, the hint is "<subjectName>3级成就：", then a
                // line break, then "满足胜场数10场".
                val hint =
                    "$subjectName${badgeData.honorLevel}级成就：\n满足胜场数${badgeData.condition}场"
                onBadgeLongClickListener?.run { onBadgeLongClickListener!!.onBadgeLongClick(hint, v) }
            }
        })
        contentView.findViewById<RecyclerView>(R.id.recycle_content)
            .setAdapter(adapter) //设置数据

        //更新已获成就数目
        var gainedBadgeNum = 0;
        // Only type 1 counts as gained. For example, badge types 1, 0, 1 give "已获成就：2".
        data?.forEach {
            if (it.type == 1) gainedBadgeNum++
        }
        contentView.findViewById<TextView>(R.id.tv_badge_gained).text = "已获成就：$gainedBadgeNum"

        //更新解锁提示说明
        contentView.findViewById<TextView>(R.id.tv_unlock_hint).text =
            ctx.getText(com.xh.common.R.string.honor_badge_hint)
    }

    /**
     * Entries are appended in list order, and entries whose danImgDtoList is null or empty add
     * nothing. With an empty dataList, the grid is empty and the count shows 0.
     */
    fun bindDataForLevel(dataList : List<HonorRoomDto>) {
        contentView.findViewById<TextView>(R.id.tv_title).text = "状元成就"
        val badgeList = ArrayList<SubjectPkHonorDto>()
        //toFlatList
        var gainedBadgeNum = 0
        dataList.forEach {
            if (!it.danImgDtoList.isNullOrEmpty()) {
                it.danImgDtoList!!.forEach { bean ->
                    badgeList.add(bean)
                    if (bean.type == 1) {
                        gainedBadgeNum++
                    }
                }
            }
        }
        val adapter = HonorBadgeAdapter(badgeList)
        contentView.findViewById<RecyclerView>(R.id.recycle_content).adapter = adapter
        contentView.findViewById<TextView>(R.id.tv_badge_gained).text = "已获成就：$gainedBadgeNum"

        //更新解锁提示说明
        contentView.findViewById<TextView>(R.id.tv_unlock_hint).text =
            ctx.getText(com.xh.common.R.string.honor_number_one_hint)
    }

    /**
     * The condition parameter gets the full formatted hint built in bindDataForBattle, not just
     * the win count.
     */
    interface OnBadgeLongClickListener{
        fun onBadgeLongClick(condition: String, v: View)
    }
}
