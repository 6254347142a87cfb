/*
 * Inflates one honor section with a title, a four-column badge grid, and count and hint texts. It
 * fills these from either one subject's battle honors or the level images of several records. Each
 * bind installs a fresh HonorBadgeAdapter, so rebinding replaces the previous list. Only the
 * battle binding sends badge long clicks on, as composed text, to onBadgeLongClickListener.
 */
package com.xh.abrustu.biology.pk.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.xh.abrustu.biology.R
import com.xh.abrustu.biology.pk.adapter.HonorBadgeAdapter
import com.xh.abrustu.chinese.pk.bean.HonorRoomDto
import com.xh.abrustu.chinese.pk.bean.SubjectPkHonorDto
import com.xh.common.constants.QuestionTypeMap

class HonorRoomBadgeView(val ctx:Context,parent:ViewGroup) {

    private val contentView: View

    /**
     * Gets the composed description and the pressed view. Long clicks are dropped while this is
     * null.
     */
    var onBadgeLongClickListener:OnBadgeLongClickListener? = null

    init {
        contentView = LayoutInflater.from(ctx).inflate(R.layout.item_honor,parent,false)

        // The layout manager is set once here; the bind methods only swap adapters.
        contentView.findViewById<RecyclerView>(R.id.recycle_content).layoutManager = GridLayoutManager(ctx,4)
    }

    fun getContentView():View{
        return contentView
    }

    fun bindDataForBattle(honorRoomDto: HonorRoomDto) {
        // A null subject id leaves the subject empty, so the title shows only its suffix.
        val subject = if (honorRoomDto.subjectId == null) "" else QuestionTypeMap.getSubjectName(honorRoomDto.subjectId)

        contentView.findViewById<TextView>(R.id.tv_title).text = subject+"成就"

        val dataList = honorRoomDto.subjectPkHonorDtoList as MutableList<SubjectPkHonorDto>

        val adapter = HonorBadgeAdapter(dataList)
        adapter.onItemLongClickListener = object :HonorBadgeAdapter.OnItemLongClickListener{
            override fun onLongClick(view: View, badgeData: SubjectPkHonorDto) {
                // For subject S, honorLevel 2 and condition 10, the text is S followed by "2级成就：",
                // a newline, then "满足胜场数10场".
                val sb = StringBuilder()
                    .append(subject)
                    .append(badgeData.honorLevel)
                    .append("级成就：\n")
                    .append("满足胜场数").append(badgeData.condition).append("场")
                onBadgeLongClickListener?.onBadgeLongClick(sb.toString(),view)
            }
        }
        contentView.findViewById<RecyclerView>(R.id.recycle_content).adapter = adapter

        // Counts entries whose type is 1; for example, types 1, 0, null, 1 give 2.
        var count = 0
        dataList.forEach {
            if (it.type != null && it.type == 1){
                count++
            }
        }
        contentView.findViewById<TextView>(R.id.tv_badge_gained).text = "已获成就："+count
        contentView.findViewById<TextView>(R.id.tv_unlock_hint).text = ctx.getText(com.xh.common.R.string.honor_badge_hint)

    }

    fun bindDataForLevel(dataList: List<HonorRoomDto>) {
        contentView.findViewById<TextView>(R.id.tv_title).text = "状元成就"

        val list = mutableListOf<SubjectPkHonorDto>()

        var count = 0
        // Flattens each record's danImgDtoList in order, skipping null or empty lists, and counts
        // type-1 entries in the same pass.
        dataList.forEach { dto->
            if (dto.danImgDtoList != null && dto.danImgDtoList.isNotEmpty()){
                dto.danImgDtoList.forEach {
                    list.add(it)
                    if (it.type != null && it.type == 1)count++
                }
            }
        }

        // No long-click listener is attached here, so level badges never report long clicks.
        val adapter = HonorBadgeAdapter(list)
        contentView.findViewById<RecyclerView>(R.id.recycle_content).adapter = adapter

        contentView.findViewById<TextView>(R.id.tv_badge_gained).text  = "已获成就："+count
        contentView.findViewById<TextView>(R.id.tv_unlock_hint).text = ctx.getText(com.xh.common.R.string.honor_number_one_hint)
    }

    interface OnBadgeLongClickListener{
        fun onBadgeLongClick(condition:String,v:View)
    }
}
