/*
 * Inflates one honor card and fills its four-column badge grid, either from one subject's battle
 * honors or from the level honors of several entries. Each bind call sets the title and builds a
 * fresh HonorBadgeAdapter. It counts badges whose type is 1 as gained and sets a hint text from
 * the common resources. Only the battle binding passes long presses, as a built description, on to
 * a listener.
 */
package com.xh.abrustu.englishword.pk.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.xh.abrustu.englishword.R
import com.xh.abrustu.englishword.pk.adapter.HonorBadgeAdapter
import com.xh.abrustu.chinese.pk.bean.HonorRoomDto
import com.xh.abrustu.chinese.pk.bean.SubjectPkHonorDto
import com.xh.common.constants.QuestionTypeMap

class HonorRoomBadgeView(val ctx: Context, parent: ViewGroup) {

    /**
     * The card is inflated with attachToRoot set to false, so the caller must add getContentView()
     * to a parent itself.
     */
    private val contentView: View = LayoutInflater.from(ctx).inflate(R.layout.item_honor, parent, false)

    init {
        contentView.findViewById<RecyclerView>(R.id.recycle_content).layoutManager = GridLayoutManager(ctx, 4)
    }

    fun bindDataForBattle(honorRoomDto: HonorRoomDto) {
        val subjectId = honorRoomDto.subjectId
        // A null subject id gives an empty name, so the title and the long-press text begin
        // directly with their fixed wording.
        val subjectName = if (subjectId == null) "" else QuestionTypeMap.getSubjectName(subjectId)
        contentView.findViewById<TextView>(R.id.tv_title).text = "${subjectName}成就"
        val badgeListData =
            honorRoomDto.subjectPkHonorDtoList as MutableList<SubjectPkHonorDto>
        val adapter = HonorBadgeAdapter(badgeListData)
        adapter.onItemLongClickListener = object : HonorBadgeAdapter.OnItemLongClickListener {
            override fun onLongClick(v: View, badgeData: SubjectPkHonorDto) {
                val badgeDescription = "${subjectName}${badgeData.honorLevel}级成就：\n满足胜场数${badgeData.condition}场"
                onBadgeLongClickListener?.onBadgeLongClick(badgeDescription, v)
            }
        }
        contentView.findViewById<RecyclerView>(R.id.recycle_content).adapter = adapter
        // Counts the gained badges. For example, a list with types 1, 0 and 1 shows 2.
        var badgePileCount = 0
        for (item in badgeListData) {
            if (item.type == 1) {
                badgePileCount += 1
            }
        }
        contentView.findViewById<TextView>(R.id.tv_badge_gained).text = "已获成就：$badgePileCount"
        contentView.findViewById<TextView>(R.id.tv_unlock_hint).text =
            ctx.getText(com.xh.common.R.string.honor_badge_hint)
    }

    fun bindDataForLevel(dataList: List<HonorRoomDto>) {
        contentView.findViewById<TextView>(R.id.tv_title).text = "状元成就"
        var count = 0
        val datas = ArrayList<SubjectPkHonorDto>()
        for (item in dataList) {
            // Entries with a null or empty list are skipped. Badges from all other entries are
            // joined in input order into one grid, so the gained count adds up across entries.
            if (item.danImgDtoList.isNullOrEmpty().not()) {
                for (data in item.danImgDtoList ?: mutableListOf()) {
                    datas.add(data)
                    if (data.type == 1) {
                        count += 1
                    }
                }
            }
        }

        contentView.findViewById<RecyclerView>(R.id.recycle_content).adapter = HonorBadgeAdapter(datas)
        contentView.findViewById<TextView>(R.id.tv_badge_gained).text = "已获成就：$count"
        contentView.findViewById<TextView>(R.id.tv_unlock_hint).text =
            ctx.getText(com.xh.common.R.string.honor_number_one_hint)
    }

    fun getContentView() = contentView
    /**
     * This is read when the long press happens, so it can be assigned after bindDataForBattle. A
     * null value means long presses are ignored.
     */
    var onBadgeLongClickListener: OnBadgeLongClickListener? = null

    interface OnBadgeLongClickListener {
        fun onBadgeLongClick(condition: String, v: View)
    }
}
