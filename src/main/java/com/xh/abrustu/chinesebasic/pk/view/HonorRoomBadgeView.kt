/*
 * Inflates a four-column badge grid with a title, an acquired count and an unlock hint. It fills
 * the grid either from one subject's honor list or from the rank-image lists of several records.
 * Both bind methods replace the grid's adapter and count entries whose type equals 1 as acquired.
 * Only the per-subject path forwards long-presses, turning each badge into a condition text for
 * the outer listener.
 */
package com.xh.abrustu.chinesebasic.pk.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.xh.abrustu.chinesebasic.R
import com.xh.abrustu.chinesebasic.pk.adapter.HonorBadgeAdapter
import com.xh.abrustu.chinese.pk.bean.HonorRoomDto
import com.xh.abrustu.chinese.pk.bean.SubjectPkHonorDto
import com.xh.common.constants.QuestionTypeMap

public class HonorRoomBadgeView(val ctx: Context, parent: ViewGroup) {
    val contentView: View

    interface OnBadgeLongClickListener {
        fun onBadgeLongClick(condition: String, v: View)
    }

    /**
     * Receives long-presses only for grids bound through bindDataForBattle, because
     * bindDataForLevel sets no item listener.
     */
    var onBadgeLongClickListener: OnBadgeLongClickListener? = null

    init {
        val inflater = LayoutInflater.from(ctx)
        // Inflated with attachToRoot false, so the caller must add contentView to a container
        // itself.
        contentView = inflater.inflate(com.xh.abrustu.math.R.layout.item_honor, parent, false)
        contentView.findViewById<RecyclerView>(R.id.recycle_content)
            .setLayoutManager(GridLayoutManager(this.ctx, 4))
    }

    fun bindDataForBattle(honorRoomDto: HonorRoomDto) {
        val subjectName: String
        // A null subject id leaves the prefix empty, so the title shows only the achievement
        // suffix.
        if (honorRoomDto.subjectId == null) {
            subjectName = ""
        } else {
            subjectName = QuestionTypeMap.getSubjectName(honorRoomDto.subjectId)
        }
        contentView.findViewById<TextView>(R.id.tv_title).setText(subjectName + "成就")
        val list = honorRoomDto.subjectPkHonorDtoList as MutableList<SubjectPkHonorDto>
        val badgeAdapter = HonorBadgeAdapter(list)
        badgeAdapter.onItemLongClickListener = object : HonorBadgeAdapter.OnItemLongClickListener {
            override fun onLongClick(v: View, badgeData: SubjectPkHonorDto) {
                // Built from the badge level and its win-count condition; for example, honorLevel
                // 3 and condition 20 place 3 before the level text and 20 inside the wins-needed
                // text.
                val condition: String =
                    subjectName + badgeData.honorLevel + "级成就：\n满足胜场数" + badgeData.condition + "场"
                this@HonorRoomBadgeView.onBadgeLongClickListener?.onBadgeLongClick(condition, v)
            }
        }
        contentView.findViewById<RecyclerView>(R.id.recycle_content).setAdapter(badgeAdapter)
        // Counts badges whose type is 1; for example, types [1, 0, 1] show 2 as acquired.
        var acquireNum = 0
        for (subjectPkHonorDto in list) {
            if (subjectPkHonorDto.type == 1) {
                acquireNum++
            }
        }
        contentView.findViewById<TextView>(R.id.tv_badge_gained).setText("已获成就：" + acquireNum)
        contentView.findViewById<TextView>(R.id.tv_unlock_hint).setText(ctx.getText(com.xh.common.R.string.honor_badge_hint))
    }

    fun bindDataForLevel(dataList: MutableList<HonorRoomDto>) {
        contentView.findViewById<TextView>(R.id.tv_title).setText("状元成就")
        val list: MutableList<SubjectPkHonorDto> = ArrayList<SubjectPkHonorDto>()
        var acquireNum = 0
        for (honorRoomDto in dataList) {
            // Records with a null or empty rank-image list add nothing, and the rest are flattened
            // in input order into one grid.
            if (honorRoomDto.danImgDtoList == null
                || honorRoomDto.danImgDtoList.isEmpty()
            ) {
                continue
            }
            for (honorDto in honorRoomDto.danImgDtoList) {
                list.add(honorDto)
                // The null check comes first, so badges without a type count as not acquired.
                if (honorDto.type != null && honorDto.type == 1) {
                    acquireNum++
                }
            }
        }

        contentView.findViewById<RecyclerView>(R.id.recycle_content).setAdapter(HonorBadgeAdapter(list))
        contentView.findViewById<TextView>(R.id.tv_badge_gained).setText("已获成就：" + acquireNum)
        contentView.findViewById<TextView>(R.id.tv_unlock_hint).setText(ctx.getText(com.xh.common.R.string.honor_number_one_hint))
    }
}
